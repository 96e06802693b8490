/*
 * Click listener that closes the more-camera media page by calling goBack on its fragment.
 */
package com.dorbevan.controll.page;

import android.view.View;

class MoreCameraClickListener implements View.OnClickListener {
    final MoreCameraFragment moreCameraFragment;

    MoreCameraClickListener(MoreCameraFragment fragment) {
        this.moreCameraFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.moreCameraFragment.goBack();
    }
}
