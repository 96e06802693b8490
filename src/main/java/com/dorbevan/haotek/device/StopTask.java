/*
 * Applies a boolean to a DeviceController through StopStateCommand, with 1 for true and 0 for
 * false, and stores it in controller.enabled. When RecordingStatusCommand reads "1", a
 * CustomParamCommand with 0 is sent first and must answer "0", and a CustomParamCommand with 1
 * follows the setting. The callback receives null on success, or the exception.
 */
package com.dorbevan.haotek.device;

import android.text.TextUtils;
import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.command.state.StopStateCommand;
import com.dorbevan.haotek.command.record.CustomParamCommand;
import com.dorbevan.haotek.command.record.RecordingStatusCommand;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class StopTask implements Runnable {
    final DeviceController controller;
    final CommandCallback callback;
    final boolean enabled;

    StopTask(DeviceController controller, CommandCallback callback, boolean enabled) {
        this.controller = controller;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        BaseCommand stopObtainCommand = new RecordingStatusCommand(controller.getConnection(),1); //录像状态
        BaseCommand stopRefreshCommand = new CustomParamCommand(controller.getConnection(), 1, 0);
        BaseCommand stopValueListCommand = new CustomParamCommand(controller.getConnection(), 1, 1);

        try {
            //check if recording
            RecordingStatusCommand.RecordingStatusResult statusResponse =
                    (RecordingStatusCommand.RecordingStatusResult) stopObtainCommand.execute();
            if (statusResponse.status.equals("1")){
                //recording
                CustomParamCommand.ParamResponse refreshResponse=(CustomParamCommand.ParamResponse) stopRefreshCommand.execute();
                // No 300 ms pause follows an accepted reply here. Any other reply reports an
                // Exception and returns before setEnabled is called.
                if(!"0".equals(refreshResponse.result.value)){
                    if (callback != null){
                        callback.onResult(controller, new Exception("not stop"));
                    }
                    return;
                }
            }

            Connection connection = controller.getConnection();

            // Runs before the device command, so it has already taken effect locally if
            // StopStateCommand then fails; controller.enabled is written only on success.
            controller.setEnabled(enabled);

            // Example: true sends 1, false sends 0.
            BaseCommand command = new StopStateCommand(connection, 1, enabled ? 1 : 0);
            StopStateCommand.StopStateResult stopStateResult = (StopStateCommand.StopStateResult)command.execute();
            // Recording is restarted, as the other setting tasks do, whenever it was stopped above,
            // whatever message the command returns.
            if(statusResponse.status.equals("1")){
                stopValueListCommand.execute();
            }

            // Written under controller.lock, after the device has replied.
            synchronized (controller.lock) {
                controller.enabled = enabled;
            }
            if (callback != null) {
                callback.onResult(controller, null);
            }
        } catch (Exception e) {
            // Logged with DeviceController.TAG; the callback receives the exception, and enabled
            // keeps its old value.
            Log.d(DeviceController.TAG, "Exception" + e);
            if (callback != null) {
            callback.onResult(controller, e);
         }
      }
   }
}
