/*
 * Logs the end of playback from the ijk player and pauses the camera media page instead of
 * releasing the player, so the page can resume the same media.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.common.AILog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CameraMediaCompletionListener implements IMediaPlayer.OnCompletionListener {
    final CameraIjkMediaFragment fragment;

    CameraMediaCompletionListener(CameraIjkMediaFragment cameraIjkMediaFragment) {
        this.fragment = cameraIjkMediaFragment;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        AILog.d("CameraIjkMediaFragment", "complete");
        this.fragment.pausePlayback();
    }
}
