/*
 * Runs fetchDetails and then fetchStatus on a GroupController. Each IOException is caught
 * separately, so a failure in the first call does not stop the second; nothing reports the
 * outcome.
 */
package com.dorbevan.haotek.device;

import java.io.IOException;

class GroupInitTask implements Runnable {
   final GroupController controller;

   GroupInitTask(GroupController controller) {
      this.controller = controller;
   }

   @Override public void run() {
      try {
         controller.fetchDetails();
      } catch (IOException e) {
         e.printStackTrace();
      }
      try {
         controller.fetchStatus();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
