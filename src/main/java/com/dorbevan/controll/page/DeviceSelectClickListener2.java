/*
 * Click listener that starts the camera link step of the device selection fragment, whatever view
 * was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class DeviceSelectClickListener2 implements View.OnClickListener {

    final DeviceSelectFragment fragment;

    DeviceSelectClickListener2(DeviceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.linkCamera();
    }
}
