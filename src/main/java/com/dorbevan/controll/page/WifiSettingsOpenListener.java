/*
 * Dialog button handler that sets the hint-dialog flag in HudPreferences to true for the
 * fragment's activity, whatever button index is passed in.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

import com.dorbevan.common.HudPreferences;

class WifiSettingsOpenListener implements DialogInterface.OnClickListener {
    final WifiSettFragment fragment;

    WifiSettingsOpenListener(WifiSettFragment wifiSettFragment) {
        this.fragment = wifiSettFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HudPreferences.setHintDialog(this.fragment.getActivity(), true);
    }
}
