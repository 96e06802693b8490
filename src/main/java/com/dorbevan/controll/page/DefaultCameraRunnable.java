/*
 * Reads the cached camera entries from CacheFiles. When at least one entry exists it posts a
 * LiveCameraNavigator to the fragment's UI; otherwise it dismisses the fragment's loading view and
 * shows the camera-unavailable toast.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.network.model.CmdEntry;

import java.util.ArrayList;

class DefaultCameraRunnable implements Runnable {
    final DefaultCameraFragment fragment;

    DefaultCameraRunnable(DefaultCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<CmdEntry> entries = (ArrayList) CacheFiles.getEntries();
        // A null list and an empty list both take the failure path.
        if (entries != null && entries.size() > 0) {
            fragment.post2UI(new LiveCameraNavigator(this));
        } else {
            fragment.loadingView.dismiss();
            ToastUtils.postShortToast(fragment.getString(R.string.camera_info_unavailable));
        }

    }
}
