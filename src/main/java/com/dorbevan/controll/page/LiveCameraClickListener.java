package com.dorbevan.controll.page;

import android.view.View;

/**
 * A plain, non-debounced listener. Every click leaves the page (goBack), which stops the stream.
 */
class LiveCameraClickListener implements View.OnClickListener {
    final LiveCameraFragment fragment;

    LiveCameraClickListener(LiveCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
