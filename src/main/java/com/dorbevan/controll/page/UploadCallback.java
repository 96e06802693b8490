/*
 * OkHttp callback for a camera image transfer. On a response it passes the response and target
 * path to CameraImageFragment.saveImage, posts one of two runnables through post2UI depending on
 * the result, shows a success or failure toast and closes the progress dialog. On a network
 * failure it only closes the dialog and shows the failure toast.
 */
package com.dorbevan.controll.page;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class UploadCallback implements Callback {

    final CameraImageFragment fragment;
    final String path;

    UploadCallback(CameraImageFragment fragment,String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fragment.dismissProgressDialog();

        ToastUtils.postShortToast(fragment.getString(R.string.str_camera_image_upload_failed));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // OkHttp calls this on a worker thread, which is why view work goes through post2UI and
        // toasts through postShortToast.
        boolean result = fragment.saveImage(path,response);

        if (result) {
            fragment.post2UI(new HideVideoDownRunnable(this));
            ToastUtils.postShortToast(fragment.getString(R.string.str_camera_image_upload_success));
        } else {
            ToastUtils.postShortToast(fragment.getString(R.string.str_camera_image_upload_failed));
            fragment.post2UI(new VideoDownRunnable(this));
        }

        // The dialog is closed in both branches, after the toast and runnable have been queued.
        fragment.dismissProgressDialog();
    }

}
