/*
 * Dialog button handler for WifiSettFragment that hides the soft keyboard from the captured
 * password field and does nothing else, whichever button index is passed.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dorbevan.common.KeyboardUtil;

class WifiDialogCancelListener implements DialogInterface.OnClickListener {
    final WifiSettFragment fragment;
    final EditText passwordInput;

    WifiDialogCancelListener(WifiSettFragment wifiSettFragment, EditText editText) {
        this.fragment = wifiSettFragment;
        this.passwordInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), this.passwordInput);
    }
}
