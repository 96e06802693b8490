package com.dorbevan.controll.page;

import com.dorbevan.controll.bean.MoreCameraMediaAdapter;
import com.dorbevan.haotek.network.model.CameraMediaItem;

class MoreCameraItemClickListener implements MoreCameraMediaAdapter.OnItemClickListener {
    final MoreCameraFragment moreCameraFragment;

    MoreCameraItemClickListener(MoreCameraFragment fragment) {
        this.moreCameraFragment = fragment;
    }

    @Override
    public void onClickItem(CameraMediaItem item) {
        // Null items are ignored. Paths ending in "MOV" (case-sensitive) are videos: cached
        // ones go to playOrDownload, others to playMedia. All else opens as an image.
        if (item != null) {
            if (item.path.endsWith("MOV")) {
                if (item.cached) {
                    this.moreCameraFragment.playOrDownload(item);
                } else {
                    this.moreCameraFragment.playMedia(item, false);
                }
            } else {
                this.moreCameraFragment.showImage(item);
            }
        }
    }
}
