/*
 * Updates the HUD status on the settings page from a CarLocationResponse. Both branches print the
 * stored serial number, and the online flag picks the label, its color and whether the offline
 * guide is shown.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.CarLocationResponse;

class HudStateRunnable implements Runnable {
	final CarLocationResponse hudStatus;
	final SettingFragmentResponseHandler settingHolder;

	HudStateRunnable(SettingFragmentResponseHandler settingHolder, CarLocationResponse hudStatus) {
		this.settingHolder = settingHolder;
		this.hudStatus = hudStatus;
	}

	@Override
	public void run() {
		// Online shows the online text in light blue and hides the guide with GONE, so it takes no
		// space. Offline shows red text and the guide.
		if (hudStatus.online) {
			// The serial number comes from preferences, not from the response.
			String sn = HudPreferences.getSn(settingHolder.fragment.getActivity());
			settingHolder.fragment.tvSetHudSN.setText("S/N:"+sn);
			settingHolder.fragment.tvSetHudState.setText(settingHolder.fragment.getString(R.string.online));
			settingHolder.fragment.tvSetHudState.setTextColor(settingHolder.fragment.getResources().getColor(R.color.color_light_blue));
			settingHolder.fragment.flOfflineGuide.setVisibility(View.GONE);
		} else {
			String sn = HudPreferences.getSn(settingHolder.fragment.getActivity());
			settingHolder.fragment.tvSetHudSN.setText("S/N:"+sn);
			settingHolder.fragment.tvSetHudState.setText(settingHolder.fragment.getString(R.string.offline));
			settingHolder.fragment.tvSetHudState.setTextColor(settingHolder.fragment.getResources().getColor(R.color.color_red));
			settingHolder.fragment.flOfflineGuide.setVisibility(View.VISIBLE);
		}
	}
}
