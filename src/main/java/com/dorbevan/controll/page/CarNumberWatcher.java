/*
 * Keeps the car page's query button in step with the plate field: after every edit, the button is
 * enabled only if the text has a non-space character. The other two TextWatcher callbacks are
 * required by the interface and do nothing.
 */
package com.dorbevan.controll.page;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Plate number input of the car message page: the query button is enabled only while a number is
 * typed.
 */
class CarNumberWatcher implements TextWatcher {
    final CarMessageFragment fragment;

    CarNumberWatcher(CarMessageFragment fragment) {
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
        // The button field can be null, e.g. if text changes before the view is bound, and the
        // update is skipped then.
        if (fragment.queryButton != null) {
            // trim drops surrounding spaces, so "  " leaves the button disabled.
            fragment.queryButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
