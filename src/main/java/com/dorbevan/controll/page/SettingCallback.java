/*
 * Text entry callback that passes the entered text to the speed compensation setter with the flag
 * true; cancel does nothing.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.TextCallback;

class SettingCallback implements TextCallback {

    final SettingFragment fragment;

    SettingCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextEntered(String input) {
        fragment.updateSpeedCompensation(input, true);
    }

    @Override
    public void onCancel() {
    }
}
