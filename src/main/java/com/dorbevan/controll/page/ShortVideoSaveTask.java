/*
 * Finishes a clip session: it dismisses the loading dialog, then checks the temporary output file
 * written at outputPath plus ".tmp". A large enough file is renamed to outputPath and opened in
 * the short-video player, using the Ijk page on MIUI. Otherwise a failure toast is shown.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.RomUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.stack.NodeFragmentBundle;

import java.io.File;

 class ShortVideoSaveTask implements Runnable{
    final VideoClipRunnable session;

    ShortVideoSaveTask(VideoClipRunnable session) {
        this.session=session;
    }

    @Override
    public void run() {
        // Dismissed first so the loading dialog closes on both outcomes.
        session.cameraFragment.loadingView.dismiss();
        File videoFile = new File(session.outputPath + ".tmp");
        // A temporary file of 10240 bytes or less counts as a failed cut, so a 4000-byte file
        // shows the failure toast.
        if (videoFile.exists() && videoFile.length() > 10240) {
            videoFile.renameTo(new File(session.outputPath));
            NodeFragmentBundle bundle = new NodeFragmentBundle();
            bundle.putString("media_source", session.outputPath);
            bundle.putBoolean("short_video", true);
            bundle.putString("media_title", session.fileInfo.name.substring(0, session.fileInfo.name.indexOf(".")));
            if (RomUtils.MiuiChecker.isMiui()) {
                ChatManager.openFragment(CameraIjkMediaFragment.class, bundle);
            } else {
                ChatManager.openFragment(CameraMediaFragment.class, bundle);
            }
        } else {
            ToastUtils.showShort(session.cameraFragment.getString(R.string.cutting_short_video_fail));
        }
    }
}
