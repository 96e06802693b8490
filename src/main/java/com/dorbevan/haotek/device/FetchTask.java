/*
 * Calls fetchCurrentValue once on its ValueFetcher; with no callback, an IOException is only
 * printed.
 */
package com.dorbevan.haotek.device;

import java.io.IOException;

class FetchTask implements Runnable {
   final ValueFetcher controller;

   FetchTask(ValueFetcher controller) {
      this.controller = controller;
   }

   @Override public void run() {
      try {
         controller.fetchCurrentValue();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
