/*
 * Click listener that closes the camera playback page by calling goBack on the fragment it was
 * built with.
 */
package com.dorbevan.controll.page;

import android.view.View;

class CameraControlClickListener implements View.OnClickListener {
    final CameraIjkMediaFragment cameraFragment;

    CameraControlClickListener(CameraIjkMediaFragment cameraIjkMediaFragment) {
        this.cameraFragment = cameraIjkMediaFragment;
    }

    @Override
    public void onClick(View view) {
        this.cameraFragment.goBack();
    }
}
