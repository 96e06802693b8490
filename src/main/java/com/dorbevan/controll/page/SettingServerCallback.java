/*
 * Text entry callback that parses the entered text as an integer auto-stop time and applies it
 * with the flag true; cancel does nothing.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.TextCallback;

class SettingServerCallback implements TextCallback {

    final SettingFragment fragment;

    SettingServerCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextEntered(String input) {
        // Integer.valueOf throws NumberFormatException on empty or non-numeric input; the result
        // is unboxed to int for the call.
        fragment.applyAutoStopTime(Integer.valueOf(input), true);
    }

    @Override
    public void onCancel() {
    }

}
