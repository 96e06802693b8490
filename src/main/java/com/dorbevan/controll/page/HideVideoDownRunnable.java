/*
 * Runnable that reaches the fragment through the UploadCallback when it runs and hides that
 * fragment's videoDown view.
 */
package com.dorbevan.controll.page;

import android.view.View;

class HideVideoDownRunnable implements Runnable {

    final UploadCallback callback;

    HideVideoDownRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.videoDown.setVisibility(View.GONE);
    }
}
