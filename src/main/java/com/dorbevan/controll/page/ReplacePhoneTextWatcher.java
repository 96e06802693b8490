/*
 * Reacts to each edit of a ReplacePhoneFragment input. It stores the text length in codeState and
 * shows clearButton only for non-empty text. sendCodeButton is enabled only at exactly 11
 * characters, and submitButton only when mode is at least page_change_pass and the length equals
 * vcode_num.
 */
package com.dorbevan.controll.page;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorbevan.controll.R;

class ReplacePhoneTextWatcher implements TextWatcher {
    final ReplacePhoneFragment fragment;

    ReplacePhoneTextWatcher(ReplacePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // codeState holds a length: typing the 11th character sets it to 11, which also enables
        // sendCodeButton below.
        this.fragment.codeState = s.length();
        if (s.length() > 0) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.clearButton.setVisibility(View.GONE);
        }
        if (s.length() == 11) {
            this.fragment.sendCodeButton.setEnabled(true);
        } else {
            this.fragment.sendCodeButton.setEnabled(false);
        }
        if (this.fragment.mode >= this.fragment.getResources().getInteger(R.integer.page_change_pass) && this.fragment.codeState == this.fragment.getResources().getInteger(R.integer.vcode_num)) {
            this.fragment.submitButton.setEnabled(true);
        } else {
            this.fragment.submitButton.setEnabled(false);
        }
    }
}
