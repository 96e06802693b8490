/*
 * Forwards download byte counts to CameraMediaFragment as ints, with the total length first and
 * the bytes read second.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ProgressReceiver;

class MediaProgressReceiver extends ProgressReceiver {
    final CameraMediaFragment fragment;

    MediaProgressReceiver(CameraMediaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgress2(long bytesRead, long contentLength, boolean done) {
        // Reports where either count is zero or below, e.g. a length given as -1, are skipped, so
        // the fragment only sees positive values.
        if (contentLength > 0 && bytesRead > 0) {
            this.fragment.updateDownloadProgress((int) contentLength, (int) bytesRead);
        }
    }
}
