/*
 * Hands the FM wheel dialog's value to SettingFragment.applyFm with sync on, so it is stored, sent
 * and shown. Cancelling leaves everything unchanged.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.TextCallback;

/**
 * FM wheel dialog result: the picked frequency is stored and sent to the HUD.
 */
class SettingFmCallback implements TextCallback {
    final SettingFragment fragment;

    SettingFmCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextEntered(String input) {
        fragment.applyFm(input, true);
    }

    @Override
    public void onCancel() {
    }
}
