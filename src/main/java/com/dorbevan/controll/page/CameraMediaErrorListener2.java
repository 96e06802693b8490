/*
 * Handles ijk player errors for the camera media page: once the page is marked prepared, it shows
 * a video error toast, stops and releases the player, then leaves the page.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CameraMediaErrorListener2 implements IMediaPlayer.OnErrorListener {
    final CameraIjkMediaFragment fragment;

    CameraMediaErrorListener2(CameraIjkMediaFragment cameraIjkMediaFragment) {
        this.fragment = cameraIjkMediaFragment;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
        AILog.d("CameraIjkMediaFragment", "onError");
        // An error before preparation is only logged, and the player is left untouched.
        if (this.fragment.prepared) {
            ToastUtils.showShort(this.fragment.getResources().getString(R.string.hint_vedio_error));
            iMediaPlayer.stop();
            iMediaPlayer.release();
            this.fragment.goBack();
        }
        // False is returned in both cases, so the player is told the error was not handled here.
        return false;
    }
}
