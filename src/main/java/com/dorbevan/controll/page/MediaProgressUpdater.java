/*
 * Runnable that updates the media fragment's countdown label for one playback position, fixed when
 * the runnable is built. It reads duration and tvMedia from the fragment only when it runs, and it
 * changes views, so it belongs on the UI thread.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.common.AILog;

class MediaProgressUpdater implements Runnable {

    final CameraMediaFragment fragment;

    final int               current;

    MediaProgressUpdater(CameraMediaFragment fragment, int current) {
        this.fragment = fragment;
        this.current = current;
    }

    /**
     * Shows the remaining time, duration minus current. For example, 60 and 45 pass 15 to
     * formatTime.
     */
    @Override public void run() {
        // With no positive duration there is no remaining time to show, so the label is left
        // untouched.
        if (fragment.duration <= 0) {
            return;
        }

        if (fragment.tvMedia == null) {
            return;
        }
        fragment.tvMedia.setVisibility(View.VISIBLE);

        AILog.e("CameraMediaFragment", "duration+" + fragment.duration + ",current：" + current);
        // A position past the end would give a negative time, so in that case the label is made
        // visible but keeps its old text.
        if (fragment.duration - current >= 0) {
            fragment.tvMedia.setText(fragment.formatTime(fragment.duration - current));
        }
    }
}
