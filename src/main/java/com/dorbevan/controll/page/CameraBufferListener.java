/*
 * Receives buffering updates from the IjkPlayer media player for the camera fragment and only
 * writes each reported value to the debug log under that fragment's tag.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.common.AILog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CameraBufferListener implements IMediaPlayer.OnBufferingUpdateListener {
    final CameraIjkMediaFragment cameraFragment;

    CameraBufferListener(CameraIjkMediaFragment fragment) {
        cameraFragment = fragment;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        AILog.d("CameraIjkMediaFragment", "buffer = " + i);
    }
}
