/*
 * Reports one file result back to RobotMusicFragment. Success and failure both increment the
 * shared deleteProgress[0] counter, add the file to selectedList or failedList, and send handler
 * message what=1 with the new count in arg1.
 */
package com.dorbevan.controll.page;

import android.os.Message;

import com.dorbevan.ipmsg.callback.ResultCallback;

class FtpUploadListener implements ResultCallback {
    final RobotMusicFragment fragment;
    final it.sauronsoftware.ftp4j.FTPFile file;

    FtpUploadListener(RobotMusicFragment fragment, it.sauronsoftware.ftp4j.FTPFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onFailure() {
        fragment.deleteProgress[0]++;
        fragment.failedList.add(file);
        Message msg = fragment.handler.obtainMessage();
        msg.what = 1;
        // arg1 is the running total across every callback that shares the counter. For example,
        // the third result of either kind sends 3.
        msg.arg1 = fragment.deleteProgress[0];
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess() {
        fragment.deleteProgress[0]++;
        fragment.selectedList.add(file);
        Message msg = fragment.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = fragment.deleteProgress[0];
        fragment.handler.sendMessage(msg);
    }
}
