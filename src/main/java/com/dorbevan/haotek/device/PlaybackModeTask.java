/*
 * Sends CustomCommand2004 with 1 for true and 0 for false, then records the flag in
 * MediaController.playbackEnabled. When RecordingStatusCommand answers "1", a CustomParamCommand
 * with 0 goes first: a "0" reply is followed by a 300 ms wait, and a CustomParamCommand with 1 is
 * sent afterwards.
 */
package com.dorbevan.haotek.device;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.command.custom.CustomCommand2004;
import com.dorbevan.haotek.command.record.CustomParamCommand;
import com.dorbevan.haotek.command.record.RecordingStatusCommand;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

class PlaybackModeTask implements Runnable {
    final MediaController owner;
    final CommandCallback callback;
    final boolean enabled;

    PlaybackModeTask(MediaController owner, CommandCallback callback, boolean enabled) {
        this.owner = owner;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        BaseCommand statusCommand = new RecordingStatusCommand(owner.getConnection(),1);
        BaseCommand stopRefreshCommand = new CustomParamCommand(owner.getConnection(), 1, 0);
        BaseCommand stopValueListCommand = new CustomParamCommand(owner.getConnection(), 1, 1);

        try {
            RecordingStatusCommand.RecordingStatusResult statusResponse =
                    (RecordingStatusCommand.RecordingStatusResult) statusCommand.execute();
            if (statusResponse.status.equals("1")){
                //recording
                CustomParamCommand.ParamResponse refreshResponse=(CustomParamCommand.ParamResponse) stopRefreshCommand.execute();
                // Any reply other than "0" stops the task before setPlaybackMode or the device
                // command runs, and reports a RuntimeException.
                if("0".equals(refreshResponse.result.value)){
                    Thread.sleep(300);
                }else{
                    if (callback != null){
                        callback.onResult(owner, new RuntimeException(""));
                    }
                    return;
                }
            }

            Connection connection = owner.getConnection();

            // Called before the device command, so setPlaybackMode has already run if the send
            // then throws; playbackEnabled below is set only on success.
            owner.setPlaybackMode(enabled);

            BaseCommand command = new CustomCommand2004(connection,1, enabled ? 1 : 0);
            CustomCommand2004.Response2 recordResults = (CustomCommand2004.Response2)command.execute();

            // Sent only when the first status was "1", which at this point also means the 0
            // command was accepted.
            if(statusResponse.status.equals("1")){
                stopValueListCommand.execute();
            }

            synchronized (this.owner.lock) {
                this.owner.playbackEnabled = enabled;
            }

            if (callback != null) {
                callback.onResult(owner, null);
            }
        }
        catch (Exception e) {
            // Failures, including an interrupt during the sleep, are logged under
            // MediaController.TAG and passed to the callback.
            Log.d(MediaController.TAG, "Exception" + e);
            if (callback != null) {
                callback.onResult(owner, e);
            }
        }
    }
}
