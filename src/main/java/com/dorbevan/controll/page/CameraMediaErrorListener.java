/*
 * Ends camera media playback when the player reports an error, but only once the fragment is
 * marked prepared; then it warns, stops and releases the player, and goes back.
 */
package com.dorbevan.controll.page;

import android.media.MediaPlayer;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class CameraMediaErrorListener implements MediaPlayer.OnErrorListener {
    final CameraMediaFragment cameraFragment;

    CameraMediaErrorListener(CameraMediaFragment fragment) {
        cameraFragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AILog.d("CameraMediaFragment", "onError");

        if (cameraFragment.prepared) {
            ToastUtils.showShort(cameraFragment.getResources().getString(R.string.please_wait));
            mp.stop();
            mp.release();
            cameraFragment.goBack();
        }

        // Returning false means the error is not treated as handled, so Android's MediaPlayer then
        // calls the player's completion listener if one is set.
        return false;
    }
}
