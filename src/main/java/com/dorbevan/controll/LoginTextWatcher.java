/*
 * Watches the phone number field. After each edit it records the text length on the activity and
 * refreshes the clear button, the send-code button and the login button.
 */
package com.dorbevan.controll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.phoneLength = s.length();
        if (s.length() >= 1) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }

        // Send-code is enabled only at exactly the configured phone number length and while no
        // countdown runs; a length one digit short or one digit over disables it.
        if (s.length() == activity.getResources().getInteger(R.integer.phoneNumberLength) && !activity.countingDown) {
            activity.sendCodeButton.setEnabled(true);
        } else {
            activity.sendCodeButton.setEnabled(false);
        }
        if (activity.isLoginEnabled()) {
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
        }
    }
}
