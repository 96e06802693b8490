package com.dorbevan.controll.page;

import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.command.soapalt.SoapStatusAltCommand;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Loads the camera's settings snapshot (3014) into CacheFiles, then hands callback to the fragment;
 * after a failure callback runs on the entries it finds (none: it closes the loading dialog with a
 * toast) and the camera is checked again.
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
            fragment.post2UI(callback);
            fragment.addCameraCallback();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.post2UI(callback);
            fragment.addCameraCallback();
        }
    }
}
