/*
 * Follows the same guarded pattern as RecordingStartTask, but sends CustomCommand2003 with the
 * index and stores it in MediaController.stoppedIndex. A status of "1" brackets the send with
 * CustomParamCommand 0 and CustomParamCommand 1; the 0 command must answer "0" and is followed by
 * a 300 ms pause. The callback receives null on success, or the exception.
 */
package com.dorbevan.haotek.device;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.command.custom.CustomCommand2003;
import com.dorbevan.haotek.command.record.CustomParamCommand;
import com.dorbevan.haotek.command.record.RecordingStatusCommand;
import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class RecordingStopTask implements Runnable {
   final MediaController owner;
   final CommandCallback callback;
   final int index;

   RecordingStopTask(MediaController owner, CommandCallback callback, int index) {
      this.owner = owner;
      this.callback = callback;
      this.index = index;
   }

   @Override
   public void run() {
      BaseCommand stopRefreshCommand = new CustomParamCommand(owner.getConnection(), 1, 0);
      BaseCommand stopValueListCommand = new CustomParamCommand(owner.getConnection(), 1, 1);

      try {
         RecordingStatusCommand.RecordingStatusResult statusResponse =
                 (RecordingStatusCommand.RecordingStatusResult) (new RecordingStatusCommand(owner.getConnection(),1)).execute();
         if (statusResponse.status.equals("1")){
            //recording
            CustomParamCommand.ParamResponse refreshResponse=(CustomParamCommand.ParamResponse) stopRefreshCommand.execute();
            // Any other reply, including null, reports a RuntimeException and returns before
            // CustomCommand2003 is sent, so stoppedIndex is unchanged.
            if("0".equals(refreshResponse.result.value)){
               Thread.sleep(300);
            }else{
               if (callback != null){
                  callback.onResult(owner, new RuntimeException(""));
               }
               return;
            }
         }

         CustomCommand2003.Response2 response =
                 (CustomCommand2003.Response2) (new CustomCommand2003(owner.getConnection(),1, index)).execute();

         // Runs only on the status "1" path, after the CustomCommand2003 call has returned.
         if(statusResponse.status.equals("1")){
            stopValueListCommand.execute();
         }

         // Set only after both commands have returned, under the owner's lock.
         synchronized (this.owner.lock) {
            this.owner.stoppedIndex = index;
         }

         if (callback != null) {
            callback.onResult(owner, null);
         }
      }
      catch (Exception e) {
         // Interrupts, cast failures and I/O errors are all logged and handed to the callback.
         Log.d(MediaController.TAG, "Exception" + e);
         if (callback != null) {
            callback.onResult(owner, e);
         }
      }
   }
}
