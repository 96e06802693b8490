package com.dorbevan.controll.page;

import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.command.soapalt.SoapStatusAltCommand;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Loads the camera's file list into CacheFiles, then hands callback to the fragment.
 */
class CameraCommandTask implements Runnable {

    final DefaultCameraFragment fragment;

    final Runnable              callback;

    CameraCommandTask(DefaultCameraFragment fragment, Runnable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override public void run() {
        try {
            CacheFiles.loadEntries(((SoapStatusAltCommand.ResultList) new SoapStatusAltCommand(fragment.wifiDevice, 1)
                    .execute()).items);
            fragment.post2UI(callback);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            fragment.addCameraCallback();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.addCameraCallback();
        }
    }
}
