/*
 * Navigation click listener that calls SettingCameraFragment.goBack on every click, ignoring which
 * view was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class SettingCameraClickListener implements View.OnClickListener {

    final SettingCameraFragment fragment;

    SettingCameraClickListener(SettingCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }

}
