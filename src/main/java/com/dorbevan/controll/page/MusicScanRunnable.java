/*
 * Runnable wrapper that starts scanMusicFiles on the music scan fragment, so the scan can be
 * handed to a thread or handler.
 */
package com.dorbevan.controll.page;

class MusicScanRunnable implements Runnable {
    final MusicScanFragment musicScanFragment;

    MusicScanRunnable(MusicScanFragment fragment) {
        musicScanFragment = fragment;
    }

    @Override
    public void run() {
        musicScanFragment.scanMusicFiles();
    }
}
