/*
 * Shows the HUD as offline on the settings page. It prints the stored serial number after an
 * "S/N:" prefix, sets the offline label in red and shows the offline guide, the same result as the
 * offline branch of HudStateRunnable.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.R;

class HudOfflineRunnable implements Runnable {
	final SettingFragmentResponseHandler settingHolder;

	HudOfflineRunnable(SettingFragmentResponseHandler settingHolder) {
		this.settingHolder = settingHolder;
	}

	@Override
	public void run() {
		{
			String sn = HudPreferences.getSn(settingHolder.fragment.getActivity());
			settingHolder.fragment.tvSetHudSN.setText("S/N:"+sn);
			settingHolder.fragment.tvSetHudState.setText(settingHolder.fragment.getString(R.string.offline));
			settingHolder.fragment.tvSetHudState.setTextColor(settingHolder.fragment.getResources().getColor(R.color.color_red));
			settingHolder.fragment.flOfflineGuide.setVisibility(View.VISIBLE);
		}
	}
}
