/*
 * On confirm, applies the map mode picked earlier into selected[0]: index 0 calls
 * applyMapMode(true, true), index 1 calls applyMapMode(false, true), and any other value leaves
 * the mode as it was.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class MapModeConfirmListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;
    final int[] selected;

    MapModeConfirmListener(SettingFragment fragment, int[] selected) {
        this.fragment = fragment;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.selected[0] == 0) {
            this.fragment.applyMapMode(true, true);
        }
        if (this.selected[0] == 1) {
            this.fragment.applyMapMode(false, true);
        }
    }
}
