/*
 * Toggles the live camera page's progress bar on MediaPlayer buffering events: shown at buffering
 * start, hidden at buffering end, each only while the fragment still holds both the player and the
 * bar.
 */
package com.dorbevan.controll.page;

import android.media.MediaPlayer;
import android.view.View;

class LiveCameraInfoListener implements MediaPlayer.OnInfoListener {
    final LiveCameraFragment fragment;

    LiveCameraInfoListener(LiveCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (this.fragment.mediaPlayer != null && this.fragment.pbMedia != null) {
                    this.fragment.pbMedia.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (this.fragment.mediaPlayer != null && this.fragment.pbMedia != null) {
                    this.fragment.pbMedia.setVisibility(View.GONE);
                    break;
                }
        }
        // Returning false reports the event as unhandled to MediaPlayer; what codes other than the
        // two buffering ones change nothing.
        return false;
    }
}
