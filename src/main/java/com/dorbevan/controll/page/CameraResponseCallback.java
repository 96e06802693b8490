/*
 * OkHttp callback for a camera video download. On a network failure it closes the download dialog
 * and shows a failure toast. On a response it asks the fragment to write the body to a file for
 * the stored url. It then closes the dialog and, depending on whether saving worked, posts a hide
 * or show runnable to the UI thread, each followed by a toast.
 */
package com.dorbevan.controll.page;

import java.io.IOException;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CameraResponseCallback implements Callback {
    final CameraIjkMediaFragment cameraFragment;
    final String url;

    CameraResponseCallback(CameraIjkMediaFragment fragment, String s) {
        cameraFragment = fragment;
        url = s;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        cameraFragment.dismissDownloadDialog();
        ToastUtils.postShortToast(cameraFragment.getString(R.string.download_fail));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (cameraFragment.saveResponseToFile(url, response)) {
            cameraFragment.dismissDownloadDialog();
            // OkHttp runs callbacks off the main thread, so view changes go through post2UI rather
            // than being made here.
            cameraFragment.post2UI(new VideoHideRunnable(this));
            ToastUtils.postShortToastRes(R.string.camera_download_success);
        } else {
            cameraFragment.dismissDownloadDialog();
            cameraFragment.post2UI(new VideoShowRunnable(this));
            ToastUtils.postShortToast(cameraFragment.getString(R.string.download_fail));
        }
    }
}
