/*
 * Dialog button listener on the setting page that hides the soft keyboard attached to the car
 * number field, whichever button was pressed.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

import com.dorbevan.common.KeyboardUtil;

class SettingToastClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingToastClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), this.fragment.carNumberEdit);
    }
}
