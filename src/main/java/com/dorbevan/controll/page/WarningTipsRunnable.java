package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

/**
 * Shows the foreign warning as a toast and in the warning bar of the host activity. It touches
 * views, so it runs on the UI thread.
 */
class WarningTipsRunnable implements Runnable {
	final WarningTipsHost host;

	WarningTipsRunnable(WarningTipsHost host) {
		this.host = host;
	}

	@Override
	public void run() {
		ToastUtils.showShort(host.activity.getString(R.string.foreign_warning_content));
		host.activity.llTipsWarning.setVisibility(View.VISIBLE);
		host.activity.tvWarningTips.setText(R.string.foreign_warning_content);
	}
}
