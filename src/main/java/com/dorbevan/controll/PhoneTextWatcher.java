/*
 * Watches the phone field of BindingPhoneNumberActivity: after each edit it shows the clear button
 * only while text is present and enables send-code only when the length equals phone_num_length
 * and no countdown runs.
 */
package com.dorbevan.controll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
    final BindingPhoneNumberActivity activity;

    PhoneTextWatcher(BindingPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // codeType receives the current text length on every edit.
        activity.codeType = s.length();
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        if (s.length() == activity.getResources().getInteger(R.integer.phone_num_length) && !activity.counting) {
            activity.sendCodeButton.setEnabled(true);
        } else {
            activity.sendCodeButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
