/*
 * Click handler for ConnectingDeviceFragment that posts a ReturnToDefaultRunnable to the UI when
 * apOnline is set and otherwise calls exitConnecting directly.
 */
package com.dorbevan.controll.page;

import android.view.View;

class ConnectingDeviceClickListener implements View.OnClickListener {

    final ConnectingDeviceFragment fragment;

    ConnectingDeviceClickListener(ConnectingDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.apOnline) {
            fragment.post2UI(new ReturnToDefaultRunnable(this));
        } else {
            fragment.exitConnecting();
        }
    }
}
