/*
 * Shows the foreign warning as a toast and also in the fragment's tips panel, making the panel
 * visible, through RobotMusicVersionTask's fragment.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class WarningTipsRunnable implements Runnable {
	final RobotMusicVersionTask host;

	WarningTipsRunnable(RobotMusicVersionTask host) {
		this.host = host;
	}

	@Override
	public void run() {
		ToastUtils.showShort(host.fragment.getString(R.string.foreign_warning_content));
		host.fragment.llTipsWarning.setVisibility(View.VISIBLE);
		host.fragment.tvWarningTips.setText(R.string.foreign_warning_content);
	}
}
