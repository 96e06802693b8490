package com.dorbevan.controll.page;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Tracks the buffering state of the camera media player. Buffering info events toggle the page's
 * progress spinner and its buffering flag. They are ignored while the player is null or the page
 * is paused, so a pause never shows the spinner.
 */
class CameraMediaInfoListener2 implements IMediaPlayer.OnInfoListener {
    final CameraIjkMediaFragment fragment;

    CameraMediaInfoListener2(CameraIjkMediaFragment cameraIjkMediaFragment) {
        this.fragment = cameraIjkMediaFragment;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        switch (i) {
            // Code 701 is treated as the counterpart of 702: it shows the spinner and sets the
            // buffering flag.
            case 701:
                if (this.fragment.mediaPlayer != null && !this.fragment.paused) {
                    // The spinner view may be null; the buffering flag is still updated in that
                    // case.
                    if (this.fragment.pbMedia != null) {
                        this.fragment.pbMedia.setVisibility(View.VISIBLE);
                    }
                    this.fragment.buffering = true;
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END /*702*/:
                if (this.fragment.mediaPlayer != null && !this.fragment.paused) {
                    if (this.fragment.pbMedia != null) {
                        this.fragment.pbMedia.setVisibility(View.INVISIBLE);
                    }
                    this.fragment.buffering = false;
                }
                break;
        }
        // Other info codes change nothing, and false is returned for every code.
        return false;
    }
}
