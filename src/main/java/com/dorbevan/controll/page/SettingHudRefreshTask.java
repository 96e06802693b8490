/*
 * Runnable that shows the HUD as offline on the settings page. It writes the saved serial number
 * into the S/N label, sets the state text and color to the off resources, and hides the offline
 * guide.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.R;

class SettingHudRefreshTask implements Runnable {

    final SettingFragment fragment;

    SettingHudRefreshTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The serial comes from HudPreferences, so the label shows whatever serial was last saved
        // there.
        final String sn = HudPreferences.getSn(fragment.getActivity());
        fragment.tvSetHudSN.setText("S/N:" + sn);
        fragment.tvSetHudState.setText(fragment.getString(R.string.haotek_hud_state_off));
        fragment.tvSetHudState.setTextColor(fragment.getResources().getColor(R.color.haotek_hud_state_off));
        fragment.flOfflineGuide.setVisibility(View.GONE);
    }
}
