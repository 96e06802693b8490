/*
 * Runnable that calls SplashActivity.pullSettings with the VehicleRecord captured when it was
 * built, so the settings load can be passed to anything that runs a Runnable.
 */
package com.dorbevan.controll;

import com.dorbevan.common.db.model.VehicleRecord;

class SplashLoadTask implements Runnable {
    final VehicleRecord userInfo;
    final SplashActivity splashActivity;

    SplashLoadTask(SplashActivity splashActivity, VehicleRecord userInfo) {
        this.splashActivity = splashActivity;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        this.splashActivity.pullSettings(this.userInfo);
    }
}
