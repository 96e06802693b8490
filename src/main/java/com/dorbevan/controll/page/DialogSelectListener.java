/*
 * Records the tapped item index in slot 0 of the caller's one-element array, so the choice
 * outlives this call; nothing is applied on tap.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class DialogSelectListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;
    final int[] selected;

    DialogSelectListener(SettingFragment fragment, int[] selected) {
        this.fragment = fragment;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.selected[0] = which;
    }
}
