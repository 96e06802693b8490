/*
 * Click listener that opens AddWiFiFragment through ChatManager with no bundle. It keeps the
 * WifiSettFragment it was created with.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.controll.ChatManager;

class WifiSettClickListener2 implements View.OnClickListener {
    final WifiSettFragment fragment;

    WifiSettClickListener2(WifiSettFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so every view with this listener opens the same page.
        ChatManager.openFragment(AddWiFiFragment.class, null);
    }
}
