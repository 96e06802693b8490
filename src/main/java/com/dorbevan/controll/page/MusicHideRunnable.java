/*
 * Hides the music layout shown before a scan, using GONE so it takes no space; it touches a view,
 * so it must run on the UI thread.
 */
package com.dorbevan.controll.page;

import android.view.View;

class MusicHideRunnable implements Runnable {
    final MusicScanFragment musicScanFragment;

    MusicHideRunnable(MusicScanFragment fragment) {
        musicScanFragment = fragment;
    }

    @Override
    public void run() {
        musicScanFragment.rlMusicBefore.setVisibility(View.GONE);
    }
}
