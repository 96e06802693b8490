/*
 * Wraps a prepared tire pressure request in a Runnable that sends it through
 * HttpTrigger.sendInNoneUIThread; the data string travels with it so the callback can store and
 * report what was uploaded.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.controll.server.internet.HoneyTireSettingRequest;

class TirePressureUploadRunnable implements Runnable {
    final SettingFragment fragment;
    final HoneyTireSettingRequest request;
    final String data;

    TirePressureUploadRunnable(SettingFragment fragment, HoneyTireSettingRequest request, String data) {
        this.fragment = fragment;
        this.request = request;
        this.data = data;
    }

    @Override
    public void run() {
        HttpTrigger.sendInNoneUIThread(this.request, new TirePressureUploadCallback(this));
    }
}
