/*
 * When the media player reaches the end of its source, logs the completion and tells the camera
 * media fragment to pause playback.
 */
package com.dorbevan.controll.page;

import android.media.MediaPlayer;

import com.dorbevan.aibase.common.AILog;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final CameraMediaFragment fragment;

    MediaCompletionListener(CameraMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AILog.d("CameraMediaFragment", "complete");
        fragment.pausePlayback();
    }
}
