/*
 * Routes seek bar movement to the fragment's media player. onProgressChanged seeks only when the
 * user made the change and a player exists, so progress set by code never triggers a seek and
 * dragging before a player is set does nothing. The touch start and stop callbacks only log the
 * bar position.
 */
package com.dorbevan.controll.page;

import android.widget.SeekBar;

import com.dorbevan.aibase.common.AILog;

class CameraMediaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CameraMediaFragment fragment;

    CameraMediaSeekListener(CameraMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isUserChange) {
        AILog.d("CameraMediaFragment", "seek progress = " + progress + " user = " + isUserChange);
        if (isUserChange && fragment.mediaPlayer != null) {
            fragment.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AILog.d("CameraMediaFragment", "seek onStartTrackingTouch = " + seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AILog.d("CameraMediaFragment", "seek onStopTrackingTouch = " + seekBar.getProgress());
    }

}
