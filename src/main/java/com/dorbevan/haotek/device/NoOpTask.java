/*
 * A Runnable with an empty run, submitted by FileManager.submitFetch.
 */
package com.dorbevan.haotek.device;

class NoOpTask implements Runnable {
   final FileManager owner;

   NoOpTask(FileManager owner) {
      this.owner = owner;
   }

   @Override public void run() {
   }
}
