/*
 * On every touch of the nickname input, reads its trimmed text into the fragment's nickName, shows
 * the clear button when that text is non-empty, and makes the field focusable in touch mode.
 */
package com.dorbevan.controll.page;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class NickNameTouchListener implements View.OnTouchListener {
    final AddNickNameFragment fragment;

    NickNameTouchListener(AddNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.nickName = this.fragment.nickNameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(this.fragment.nickName)) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        }
        this.fragment.nickNameInput.setFocusableInTouchMode(true);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
