/*
 * Click listener that sends the camera version fragment back through goBack, without looking at
 * the clicked view.
 */
package com.dorbevan.controll.page;

import android.view.View;

class CameraVersionClickListener implements View.OnClickListener {

    final CameraVersionFragment fragment;

    CameraVersionClickListener(CameraVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
