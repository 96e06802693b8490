package com.dorbevan.controll.page;

import android.view.View;

/**
 * A plain, non-debounced listener. Every click reaches onLiveViewClick.
 */
class LiveCameraClickListener implements View.OnClickListener {
    final LiveCameraFragment fragment;

    LiveCameraClickListener(LiveCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onLiveViewClick();
    }
}
