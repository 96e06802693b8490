package com.dorbevan.controll.page;

import android.view.View;

/**
 * Forwards every click, whatever view it came from, to the fragment's goBack().
 */
class CameraMediaClickListener implements View.OnClickListener {
    final CameraMediaFragment fragment;

    CameraMediaClickListener(CameraMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
