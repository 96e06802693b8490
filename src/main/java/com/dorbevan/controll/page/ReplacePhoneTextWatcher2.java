package com.dorbevan.controll.page;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorbevan.controll.R;

/**
 * Enables submit only when the input length reaches integer_4 and the new number (codeState) has
 * vcode_num digits, as ReplacePhoneTextWatcher does. Any other combination disables it.
 */
class ReplacePhoneTextWatcher2 implements TextWatcher {

    final ReplacePhoneFragment fragment;

    ReplacePhoneTextWatcher2(ReplacePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // mode holds the current input length and is updated on every edit.
        fragment.mode = s.length();
        if (fragment.mode >= fragment.getResources().getInteger(R.integer.integer_4) && fragment.codeState == fragment
                .getResources().getInteger(R.integer.vcode_num)) {
            fragment.submitButton.setEnabled(true);
        } else {
            fragment.submitButton.setEnabled(false);
        }
    }

}
