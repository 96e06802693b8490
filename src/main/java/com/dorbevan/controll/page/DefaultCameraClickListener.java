package com.dorbevan.controll.page;

import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.bean.DefaultCameraAdapter;
import com.dorbevan.haotek.network.media.CameraMediaItem;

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
        // videos go to access$2000 and the rest to access$2100. Every other name is handled as an
        // image.
        if (name.endsWith("MOV")) {
            if (item.cached) {
                DefaultCameraFragment.access$2000(fragment, item);
            } else {
                DefaultCameraFragment.access$2100(fragment, item, false);
            }
            AnalyticsTracker.onEvent("DefaultCamera", "CameraMedia");
        } else {
            DefaultCameraFragment.access$1900(fragment, item);
            AnalyticsTracker.onEvent("DefaultCamera", "CameraImage");
        }
    }

    @Override public void onClickMore(String day, ArrayList<CameraMediaItem> groupData) {
        DefaultCameraFragment.access$2200(fragment, day, groupData);
    }
}
