/*
 * Result callback for preparing a music source. Success starts the scan on the fragment; failure
 * only shows a long toast, so no scan begins.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.ipmsg.callback.ResultCallback;

class MusicScanCallback implements ResultCallback {
    final MusicScanFragment musicScanFragment;

    MusicScanCallback(MusicScanFragment musicScanFragment2) {
        this.musicScanFragment = musicScanFragment2;
    }

    @Override
    public void onSuccess() {
        this.musicScanFragment.startScan();
    }

    @Override
    public void onFailure() {
        ToastUtils.showLong(this.musicScanFragment.getString(R.string.prepare_source_failed));
    }
}
