/*
 * Runnable that makes the music scan fragment update its guide's visibility each time it runs.
 */
package com.dorbevan.controll.page;

class MusicScanReloadRunnable implements Runnable {
    final MusicScanFragment musicScanFragment;

    MusicScanReloadRunnable(MusicScanFragment musicScanFragment2) {
        this.musicScanFragment = musicScanFragment2;
    }

    @Override
    public void run() {
        this.musicScanFragment.updateGuideVisibility();
    }
}
