/*
 * Seek bar listener that moves the camera fragment's media player when the user drags, and logs
 * each tracking event under the fragment's tag.
 */
package com.dorbevan.controll.page;

import android.widget.SeekBar;

import com.dorbevan.aibase.common.AILog;

class CameraSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraIjkMediaFragment cameraFragment;

    CameraSeekBarListener(CameraIjkMediaFragment cameraIjkMediaFragment) {
        this.cameraFragment = cameraIjkMediaFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AILog.d("CameraIjkMediaFragment", "seek progress = " + progress + " user = " + fromUser);
        // Seeking only on fromUser skips the player's own progress updates; progress goes raw to
        // seekTo, so the bar's range must match the player's position units.
        if (fromUser && this.cameraFragment.mediaPlayer != null) {
            this.cameraFragment.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AILog.d("CameraIjkMediaFragment", "seek onStartTrackingTouch = " + seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AILog.d("CameraIjkMediaFragment", "seek onStopTrackingTouch = " + seekBar.getProgress());
    }
}
