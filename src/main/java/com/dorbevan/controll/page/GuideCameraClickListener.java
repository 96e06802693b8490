package com.dorbevan.controll.page;

import android.view.View;

/**
 * Advances the guide by calling proceed on any click.
 */
class GuideCameraClickListener implements View.OnClickListener {
    final GuideCameraFragment fragment;

    GuideCameraClickListener(GuideCameraFragment guideCameraFragment) {
        this.fragment = guideCameraFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.proceed();
    }
}
