/*
 * Same two-step fetch as ControllerInitTask, but on a MediaController: fetchGroups, then
 * fetchEntries, each guarded separately. An IOException is printed, and no callback reports
 * success or failure.
 */
package com.dorbevan.haotek.device;

import java.io.IOException;

class ControllerRefreshTask implements Runnable {
    final MediaController controller;

    ControllerRefreshTask(MediaController controller) {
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
