package com.dorbevan.controll.page;

import android.view.View;

/**
 * Leaves the guide (goBack) on any click of the back arrow.
 */
class GuideCameraClickListener implements View.OnClickListener {
    final GuideCameraFragment fragment;

    GuideCameraClickListener(GuideCameraFragment guideCameraFragment) {
        this.fragment = guideCameraFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.goBack();
    }
}
