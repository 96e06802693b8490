/*
 * Runs after a video cut finishes. It dismisses the loading view and checks the downloaded .tmp
 * file. It renames that file to the final output path, then opens a player page for it as a short
 * video titled after the media item.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.RomUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.stack.NodeFragmentBundle;

import java.io.File;

class DownloadCompleteTask implements Runnable {
    final VideoCutRunnable parent;

    DownloadCompleteTask(VideoCutRunnable videoCutRunnable) {
        this.parent = videoCutRunnable;
    }

    @Override
    public void run() {
        this.parent.moreCameraFragment.loadingView.dismiss();
        File file = new File(this.parent.outputPath + ".tmp");
        // A missing temp file, or one of 10240 bytes or less, counts as a failed download. An
        // error toast is shown and the temp file stays where it is.
        if (!file.exists() || file.length() <= 10240) {
            ToastUtils.showShort(this.parent.moreCameraFragment.getString(R.string.hint_download_error));
            return;
        }
        // The result of renameTo is not checked; the player page is opened with the final path
        // either way.
        file.renameTo(new File(this.parent.outputPath));
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        bundle.putString("media_source", this.parent.outputPath);
        bundle.putBoolean("short_video", true);
        // The title is the name up to its first dot; for example, clip.mp4 becomes clip.
        bundle.putString("media_title", this.parent.mediaItem.name.substring(0, this.parent.mediaItem.name.indexOf(".")));
        // MIUI devices get the ijk-based player page, and every other device gets
        // CameraMediaFragment.
        if (RomUtils.MiuiChecker.isMiui()) {
            ChatManager.openFragment(CameraIjkMediaFragment.class, bundle);
        } else {
            ChatManager.openFragment(CameraMediaFragment.class, bundle);
        }
    }
}
