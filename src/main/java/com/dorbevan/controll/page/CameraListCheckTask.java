/*
 * Runs once a camera file check is done: it hides the fragment's loading view, then opens
 * SettingCameraFragment when CacheFiles has entries, or shows a no-picture toast when it has none.
 */
package com.dorbevan.controll.page;

import java.util.ArrayList;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.network.model.CmdEntry;

class CameraListCheckTask implements Runnable {
    final DefaultCameraFragment fragment;

    CameraListCheckTask(DefaultCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingView.dismiss();
        ArrayList<CmdEntry> entries = (ArrayList) CacheFiles.getEntries();
        // A null list and an empty list both count as no pictures.
        if (entries == null || entries.size() <= 0) {
            this.fragment.loadingView.dismiss();
            ToastUtils.showShort(this.fragment.getString(R.string.no_get_picture_tip));
            return;
        }
        this.fragment.startFragmentWithBundle(SettingCameraFragment.class, null);
    }
}
