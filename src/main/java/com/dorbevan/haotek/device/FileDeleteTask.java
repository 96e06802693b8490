package com.dorbevan.haotek.device;

import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class FileDeleteTask implements Runnable {
   final FileManager             owner;
   final String                  name;
   final CommandCallback callback;

   FileDeleteTask(FileManager controller, String name, CommandCallback callback) {
      owner = controller;
      this.name = name;
      this.callback = callback;
   }

   /**
    * Any exception from deleteFileBlocking, a refused delete included, goes to the callback. A
    * normal return gives null.
    */
   @Override public void run() {
      try {
        owner.deleteFileBlocking(name);

         if (callback != null) {
            callback.onResult(owner, null);
         }
      }
      catch (Exception e) {
         e.printStackTrace();

         if (callback != null) {
            callback.onResult(owner, e);
         }
      }
   }
}
