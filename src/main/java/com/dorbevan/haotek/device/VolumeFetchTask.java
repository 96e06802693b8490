/*
 * Runs FileManager.fetchVolumeBlocking and reports to the optional callback: null once the volume
 * is set, otherwise the exception.
 */
package com.dorbevan.haotek.device;

import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class VolumeFetchTask implements Runnable {
   final FileManager             owner;
   final CommandCallback mCallback;

   VolumeFetchTask(FileManager owner, CommandCallback callback) {

      this.owner = owner;
      mCallback = callback;
   }

   @Override public void run() {
      try {
        owner.fetchVolumeBlocking();

         if (mCallback != null) {
            mCallback.onResult(owner, null);
         }
      }
      catch (Exception e) {
         // Catching Exception also routes a NumberFormatException from parsing the reply to the
         // callback.
         e.printStackTrace();

         if (mCallback != null) {
            mCallback.onResult(owner, e);
         }
      }
   }
}
