/*
 * Rewinds a finished MediaPlayer to its start so the same beep can replay.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
