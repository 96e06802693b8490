package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

/**
 * Shows that the HUD's songs could not be read (no FTP session, or the listing failed) both as a
 * toast and in the warning row. It touches views, so it must run on the main thread.
 */
class WarningTipsTask implements Runnable {

    final RobotMusicLoadListener listener;

    WarningTipsTask(RobotMusicLoadListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        ToastUtils.postShortToast(listener.fragment.getString(R.string.music_hud_unreachable));
        listener.fragment.llTipsWarning.setVisibility(View.VISIBLE);
        listener.fragment.tvWarningTips.setText(R.string.music_hud_unreachable);
    }
}
