/*
 * Sends an ItemListCommand on behalf of FileManager.setPlaybackState and reports the result to the
 * callback. It uses the same status guard as the MediaController tasks: a RecordingStatusCommand
 * reading "1" brings a CustomParamCommand with 0 before and one with 1 after. The first list
 * item's status decides success, and a refusal of the 0 command ends the task before the item list
 * is requested.
 */
package com.dorbevan.haotek.device;

import java.io.IOException;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.command.record.CustomParamCommand;
import com.dorbevan.haotek.command.record.RecordingStatusCommand;
import com.dorbevan.haotek.command.response.ItemListCommand;
import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class VolumeRefreshTask implements Runnable {
   final FileManager             owner;
   final CommandCallback mCallback;

   VolumeRefreshTask(FileManager owner, CommandCallback callback) {
      this.owner = owner;

      mCallback = callback;
   }

   @Override public void run() {

      // Built every time; only a status of "1" makes them execute.
      BaseCommand stopRefreshCommand = new CustomParamCommand(owner.getConnection(), 1, 0);
      BaseCommand stopValueListCommand = new CustomParamCommand(owner.getConnection(), 1, 1);

      try {
         RecordingStatusCommand.RecordingStatusResult statusResponse =
                 (RecordingStatusCommand.RecordingStatusResult) (new RecordingStatusCommand(owner.getConnection(),1)).execute();
         if (statusResponse.status.equals("1")){
            //recording
            CustomParamCommand.ParamResponse refreshResponse=(CustomParamCommand.ParamResponse) stopRefreshCommand.execute();
            // Example: with status "1" and reply "0", the task pauses 300 ms, requests the item
            // list, then sends the 1 command. Any other reply, or a null value, reports a
            // RuntimeException, and neither the list request nor the 1 command is sent.
            if("0".equals(refreshResponse.result.value)){
               Thread.sleep(300);
            }else{
               if (mCallback != null){
                  mCallback.onResult(owner, new RuntimeException(""));
               }
               return;
            }
         }
         ItemListCommand.ItemListResult valueListResult =
                 (ItemListCommand.ItemListResult) (new ItemListCommand(owner.getConnection(), 1, 1)).execute();
         // Recording restarts when it was stopped above, whatever the format's answer. Only the
         // first item's text is checked: not "0" is a refused format. An empty list throws, and
         // the catch below reports it.
         boolean formatted = valueListResult.items.get(0).status.equals("0");
         if (statusResponse.status.equals("1")) {
            stopValueListCommand.execute();
         }
         if (!formatted) {
            // Thrown after the 1 command, so the catch reports the refusal only once the paired
            // command has been sent.
            throw new IOException("format refused, status " + valueListResult.items.get(0).status);
         }

         if (mCallback != null) {
            mCallback.onResult(owner, null);
         }
      }
      catch (Exception e) {
         Log.d(FileManager.TAG, "Exception" + e);
         if (mCallback != null) {
            mCallback.onResult(owner, e);
         }
      }
   }
}
