/*
 * Passes transfer progress on to the camera image fragment. Callbacks where either count is zero
 * or negative are dropped, so the fragment only ever receives positive values.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ProgressReceiver;

class CameraImageProgressListener extends ProgressReceiver {
    final CameraImageFragment fragment;

    CameraImageProgressListener(CameraImageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgress2(long total, long current, boolean done) {
        if (current > 0 && total > 0) {
            // Both longs are cast to int before the fragment's updateProgress is called.
            fragment.updateProgress((int) current, (int) total);
        }
    }
}
