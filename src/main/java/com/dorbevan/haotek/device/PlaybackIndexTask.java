/*
 * Sends CustomCommand2005 with the given index and, once the device answers, stores the index in
 * MediaController.playbackIndex. When RecordingStatusCommand reports "1", a CustomParamCommand
 * with 0 goes first and must answer "0", and a CustomParamCommand with 1 follows the index
 * command. The optional callback receives null on success, or the exception.
 */
package com.dorbevan.haotek.device;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.command.custom.CustomCommand2005;
import com.dorbevan.haotek.command.record.CustomParamCommand;
import com.dorbevan.haotek.command.record.RecordingStatusCommand;
import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;

        class PlaybackIndexTask implements Runnable {
            final MediaController owner;
            final CommandCallback callback;
            final int index;

            PlaybackIndexTask(MediaController owner, CommandCallback callback, int index) {
                this.owner = owner;
                this.callback = callback;
                this.index = index;
            }

            @Override
            public void run() {
                // All three commands use the owner's connection; the 0 and 1 variants execute only
                // on the status "1" path.
                BaseCommand stopRefreshCommand = new RecordingStatusCommand(owner.getConnection(),1);
                BaseCommand stopRefreshValue = new CustomParamCommand(owner.getConnection(), 1, 0);
                BaseCommand stopValueListCommand = new CustomParamCommand(owner.getConnection(), 1, 1);

                try {
                    //1.check if recording
                    RecordingStatusCommand.RecordingStatusResult statusResponse =
                            (RecordingStatusCommand.RecordingStatusResult)stopRefreshCommand.execute();
                    if (statusResponse.status.equals("1")){
                        //recording
                        CustomParamCommand.ParamResponse refreshResponse=(CustomParamCommand.ParamResponse) stopRefreshValue.execute();
                        // Trace: a reply of "0" gives a 300 ms sleep and then the index command. A
                        // reply of "2" or null sends a RuntimeException to the callback and
                        // returns, so neither the index command nor the 1 command is sent and
                        // playbackIndex is unchanged.
                        if("0".equals(refreshResponse.result.value)){
                            Thread.sleep(300);
                        }else{
                            if (callback != null){
                                callback.onResult(owner, new RuntimeException(""));
                            }
                            return;
                        }
                    }
                    BaseCommand command = new CustomCommand2005(owner.getConnection(),1, index);
                    CustomCommand2005.Response2 recordResults = (CustomCommand2005.Response2)command.execute();
                    // Reuses the first status reading, so the 1 command follows only an accepted 0
                    // command.
                    if(statusResponse.status.equals("1")){
                        stopValueListCommand.execute();
                    }

                    // Written under owner.lock only after both device commands have returned
                    // without throwing.
                    synchronized (owner.lock) {
                        owner.playbackIndex = index;
                    }

                    if (callback != null) {
                        callback.onResult(owner, null);
                    }
                }
                catch (Exception e) {
                    // An interrupt during the sleep, a failed cast and an I/O error all land here
                    // and reach the callback.
                    Log.d(MediaController.TAG, "Exception" + e);
                    if (callback != null) {
                        callback.onResult(owner, e);
                    }
                }
            }
        }
