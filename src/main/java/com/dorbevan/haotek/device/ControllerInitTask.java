/*
 * Runs fetchGroups and then fetchEntries on a DeviceController, each in its own try. An
 * IOException from the first fetch still lets the second run, and failures are only printed.
 */
package com.dorbevan.haotek.device;

import java.io.IOException;

class ControllerInitTask implements Runnable {
    final DeviceController controller;

    ControllerInitTask(DeviceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.fetchGroups();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            controller.fetchEntries();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
