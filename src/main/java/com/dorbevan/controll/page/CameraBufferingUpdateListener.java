/*
 * Logs each MediaPlayer buffering update under the CameraMediaFragment tag, with percent as the
 * player reports it; no state on the fragment is changed.
 */
package com.dorbevan.controll.page;

import android.media.MediaPlayer;

import com.dorbevan.aibase.common.AILog;

class CameraBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final CameraMediaFragment fragment;

    CameraBufferingUpdateListener(CameraMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        AILog.d("CameraMediaFragment", "buffer = " + percent);
    }
}
