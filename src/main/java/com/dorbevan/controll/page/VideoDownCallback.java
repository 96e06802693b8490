/*
 * Completes a video download started from CameraMediaFragment. On a response it asks the fragment
 * to store the body under path. It then toggles the download button through VideoDownHideRunnable
 * or VideoDownShowRunnable, closes the download dialog and posts a toast. A transport failure only
 * closes the dialog and posts the error toast.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp runs these callbacks off the UI thread. View changes therefore go through post2UI, and
 * both paths skip all work once the fragment is detached.
 */
class VideoDownCallback implements Callback {
    final CameraMediaFragment fragment;
    /**
     * Destination handed unchanged to saveMedia.
     */
    final String path;

    VideoDownCallback(CameraMediaFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Checking both getActivity and isAdded keeps getString from running on a detached
        // fragment, where it would throw for lack of a context.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.dismissDownloadDialog();
            ToastUtils
                    .postShortToast(this.fragment.getString(R.string.video_down_error));
        }
    }

    /**
     * saveMedia decides the outcome. On success the download button is hidden. On failure it is
     * shown again so the user can retry.
     */
    @Override
    public void onResponse(Call call, Response response)  {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            if (this.fragment.saveMedia(path,response)) {
                this.fragment.post2UI(new VideoDownHideRunnable(this));
                this.fragment.dismissDownloadDialog();
                // postShortToastRes takes the resource id. The error path instead resolves the
                // string itself through the fragment.
                ToastUtils
                        .postShortToastRes(R.string.video_down_success);
            } else {
                this.fragment.post2UI(new VideoDownShowRunnable(this));
                this.fragment.dismissDownloadDialog();
                ToastUtils
                        .postShortToast(this.fragment.getString(R.string.video_down_error));
            }
        }
    }
}
