/*
 * Updates AddNickNameFragment's clear and save buttons after each edit. The before and on-change
 * callbacks are empty because only the final text matters.
 */
package com.dorbevan.controll.page;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Nickname input: the clear button shows while there is text, and Save is enabled only for a
 * non-blank name.
 */
class NickNameTextWatcher implements TextWatcher {
    final AddNickNameFragment fragment;

    NickNameTextWatcher(AddNickNameFragment fragment) {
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
        // The two checks differ: clear shows for any character, spaces included, while save needs
        // a non-space one. For example, "  " shows clear but leaves save disabled.
        boolean hasText = !TextUtils.isEmpty(s.toString().trim());
        // Unlike the plate watcher there is no null check, so both buttons must be bound before
        // this watcher is added to the field.
        fragment.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        fragment.saveButton.setEnabled(hasText);
    }
}
