/*
 * Click listener that clears the shared music sync manager's scanned results before leaving the
 * music page, so nothing scanned survives the exit.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.controll.music.MusicSyncManager;

class MusicClickListener implements View.OnClickListener {
    final MusicFragment musicFragment;

    MusicClickListener(MusicFragment fragment) {
        this.musicFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MusicSyncManager.getInstance().clearScanned();
        this.musicFragment.goBack();
    }
}
