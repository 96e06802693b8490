/*
 * Dialog button listener that submits the car number with the flag captured at construction, then
 * hides the keyboard from the car number field. It acts the same for any button.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

import com.dorbevan.common.KeyboardUtil;

class SettingDialogListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    /**
     * Passed unchanged to submitCarNumber on every click.
     */
    final boolean enabled;

    SettingDialogListener(SettingFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitCarNumber(enabled);
        KeyboardUtil.hideKeyboard(fragment.getActivity(), fragment.carNumberEdit);
    }
}
