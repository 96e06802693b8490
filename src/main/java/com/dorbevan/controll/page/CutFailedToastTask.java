/*
 * Runs the failure feedback for a VideoCutRunnable, reaching the camera fragment through that
 * runnable's moreCameraFragment. It touches views, so it must run on the main thread.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class CutFailedToastTask implements Runnable {
    final VideoCutRunnable parent;

    CutFailedToastTask(VideoCutRunnable videoCutRunnable) {
        this.parent = videoCutRunnable;
    }

    @Override
    public void run() {
        // Shows the download error toast and dismisses the camera page's loading view.
        ToastUtils.showShort(this.parent.moreCameraFragment.getString(R.string.hint_download_error));
        // loadingView is read from the fragment when the task runs, not when it was built.
        this.parent.moreCameraFragment.loadingView.dismiss();
    }
}
