package com.dorbevan.controll.page;

import android.view.View;

// Shows the video download button again after a failed download.
class VideoDownShowRunnable implements Runnable {
    final VideoDownCallback owner;

    VideoDownShowRunnable(VideoDownCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // The view reference can be null when the fragment's views are not bound, so it is checked
        // before use.
        if (this.owner.fragment.videoDown != null) {
            this.owner.fragment.videoDown.setVisibility(View.VISIBLE);
        }
    }
}
