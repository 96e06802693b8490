/*
 * Text watcher for LoginActivity's code field: after each edit it records the code length on the
 * activity and sets loginButton's enabled state from the activity's isLoginEnabled.
 */
package com.dorbevan.controll;

import android.text.Editable;
import android.text.TextWatcher;

class LoginCodeTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginCodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates the UI after each edit of the code field. authCodeLength is stored before
     * isLoginEnabled is asked.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // This watcher only supplies the length; the decision itself comes from isLoginEnabled,
        // which may weigh other state too.
        activity.authCodeLength = s.length();
        if (activity.isLoginEnabled()) {
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
        }
    }
}
