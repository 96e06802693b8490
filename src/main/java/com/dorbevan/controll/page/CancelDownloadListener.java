/*
 * Dialog button handler that cancels the fragment's pending request and then closes the dialog;
 * which is ignored, so any button wired to it cancels.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final CameraMediaFragment fragment;

    CancelDownloadListener(CameraMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.cancelRequest();
        dialog.dismiss();
    }
}
