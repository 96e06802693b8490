package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

/**
 * Shows the version-mismatch text both as a toast and in the warning row. It touches views, so it
 * must run on the main thread.
 */
class WarningTipsTask implements Runnable {

    final RobotMusicLoadListener listener;

    WarningTipsTask(RobotMusicLoadListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        ToastUtils.postShortToast(listener.fragment.getString(R.string.robot_version_dismatch_tips));
        listener.fragment.llTipsWarning.setVisibility(View.VISIBLE);
        listener.fragment.tvWarningTips.setText(R.string.robot_version_dismatch_tips);
    }
}
