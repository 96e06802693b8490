/*
 * Click listener that sends the device selection fragment back through goBack, for any clicked
 * view.
 */
package com.dorbevan.controll.page;

import android.view.View;

class DeviceSelectClickListener implements View.OnClickListener {

    final DeviceSelectFragment fragment;

    DeviceSelectClickListener(DeviceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
