/*
 * Media player info listener that shows the pbMedia progress bar when buffering starts and hides
 * it when buffering ends; it skips both while mediaPlayer or pbMedia is null.
 */
package com.dorbevan.controll;

import android.media.MediaPlayer;
import android.view.View;

class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final FullscreenLiveActivity activity;

    MediaInfoListener(FullscreenLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            if (null != activity.mediaPlayer && null != activity.pbMedia) {
                activity.pbMedia.setVisibility(View.VISIBLE);
            }
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            if (null != activity.mediaPlayer && null != activity.pbMedia) {
                activity.pbMedia.setVisibility(View.GONE);
            }
        }

        // Returning false reports the info as not handled, and all other info codes pass through
        // unchanged.
        return false;
    }
}
