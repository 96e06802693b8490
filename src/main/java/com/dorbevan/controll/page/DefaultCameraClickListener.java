package com.dorbevan.controll.page;

import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.bean.DefaultCameraAdapter;
import com.dorbevan.haotek.network.model.CameraMediaItem;

import java.util.ArrayList;

/**
 * Routes adapter clicks to DefaultCameraFragment and logs each one as a video or an image event.
 */
class DefaultCameraClickListener implements DefaultCameraAdapter.OnItemClickListener {

    final DefaultCameraFragment fragment;

    DefaultCameraClickListener(DefaultCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClickItem(CameraMediaItem item) {
        if (item == null) {
            return;
        }

        String name = item.name;
        // The check is case-sensitive, so only names ending in "MOV" take the video path. Cached
        // videos go to openVideoItem and the rest to openMediaPlayer. Every other name is handled as an
        // image.
        if (name.endsWith("MOV")) {
            if (item.cached) {
                fragment.openVideoItem(item);
            } else {
                fragment.openMediaPlayer(item, false);
            }
            AnalyticsTracker.onEvent("DefaultCamera", "CameraMedia");
        } else {
            fragment.openImage(item);
            AnalyticsTracker.onEvent("DefaultCamera", "CameraImage");
        }
    }

    @Override public void onClickMore(String day, ArrayList<CameraMediaItem> groupData) {
        fragment.openMoreCameras(day, groupData);
    }
}
