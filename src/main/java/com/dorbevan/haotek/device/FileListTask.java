/*
 * Runs FileManager.fetchFileListBlocking once fetchFileList submits it, then tells the optional
 * callback the outcome: null after the list is stored, or the IOException.
 */
package com.dorbevan.haotek.device;

import java.io.IOException;

import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class FileListTask implements Runnable {
   final FileManager             owner;
   final CommandCallback mCallback;

   FileListTask(FileManager owner, CommandCallback callback) {
      this.owner = owner;
      mCallback = callback;
   }

   /**
    * The callback runs after fileList has been replaced, so it can read getFileList straight away.
    */
   @Override public void run() {
      try {
        owner.fetchFileListBlocking();

         if (mCallback != null) {
            mCallback.onResult(owner, null);
         }
      }
      catch (IOException e) {
         e.printStackTrace();

         if (mCallback != null) {
            mCallback.onResult(owner, e);
         }
      }
   }
}
