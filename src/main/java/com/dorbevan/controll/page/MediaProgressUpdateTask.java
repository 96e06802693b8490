/*
 * Runnable that shows the remaining play time on the camera media page. The remaining time is the
 * page's duration minus the position captured when the task was created.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.common.AILog;

class MediaProgressUpdateTask implements Runnable {
    final CameraIjkMediaFragment fragment;
    final int currentPosition;

    MediaProgressUpdateTask(CameraIjkMediaFragment cameraIjkMediaFragment, int i) {
        this.fragment = cameraIjkMediaFragment;
        this.currentPosition = i;
    }

    @Override
    public void run() {
        // Nothing is shown until a positive duration is known, or when the time view has been
        // cleared.
        if (this.fragment.duration > 0 && this.fragment.tvMedia != null) {
            this.fragment.tvMedia.setVisibility(View.VISIBLE);
            AILog.e("CameraIjkMediaFragment", "duration+" + this.fragment.duration + ",current：" + this.currentPosition);
            // A position past the duration would give a negative remainder, so the text is then
            // left as it was. For example, duration 60000 and position 15000 shows formatTime of
            // 45000.
            if (this.fragment.duration - this.currentPosition >= 0) {
                this.fragment.tvMedia.setText(this.fragment.formatTime(this.fragment.duration - this.currentPosition));
            }
        }
    }
}
