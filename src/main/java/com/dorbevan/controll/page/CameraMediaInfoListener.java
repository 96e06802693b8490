/*
 * Tracks MediaPlayer buffering for CameraMediaFragment: when buffering starts it shows the
 * fragment's progress bar and sets its buffering flag, and when buffering ends it hides the bar
 * and clears the flag.
 */
package com.dorbevan.controll.page;

import android.media.MediaPlayer;
import android.view.View;

class CameraMediaInfoListener implements MediaPlayer.OnInfoListener {
    final CameraMediaFragment fragment;

    CameraMediaInfoListener(CameraMediaFragment cameraMediaFragment) {
        this.fragment = cameraMediaFragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 701 and 702 are MediaPlayer buffering start and end. Nothing changes while the player is
        // null or playbackPaused is set.
        if (what != 701) {
            if (what == 702) {
                if (!(this.fragment.mediaPlayer == null || this.fragment.playbackPaused)) {
                    // pbMedia may be null, and the buffering flag still changes when there is no
                    // bar to hide.
                    if (this.fragment.pbMedia != null) {
                        this.fragment.pbMedia.setVisibility(View.INVISIBLE);
                    }
                    this.fragment.buffering = false;
                }
            }
        } else if (!(this.fragment.mediaPlayer == null || this.fragment.playbackPaused)) {
            if (this.fragment.pbMedia != null) {
                this.fragment.pbMedia.setVisibility(View.VISIBLE);
            }
            this.fragment.buffering = true;
        }
        // Returning false reports the info event as not handled here.
        return false;
    }
}
