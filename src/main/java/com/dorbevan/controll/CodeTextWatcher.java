/*
 * Text watcher for the verification code field of BindingPhoneNumberActivity: after every edit it
 * enables or disables the activity's nextButton, depending on whether the field is empty.
 */
package com.dorbevan.controll;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    /**
     * Its nextButton field is read directly, so the button must already exist when the first edit
     * arrives.
     */
    final BindingPhoneNumberActivity activity;

    CodeTextWatcher(BindingPhoneNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Next is enabled as soon as the code field holds any text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // For example, deleting the last character gives length 0 and disables the button, while
        // typing one digit enables it.
        if (s.length() > 0) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
