/*
 * Dialog callback for the device select page. Only the positive button acts, calling unbindDevice
 * with false. Plain clicks and the negative button do nothing, so dismissing the dialog leaves the
 * device bound.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class DeviceSelectDialogCallback implements BaseDialogFragment.DialogClickCallback {
    final DeviceSelectFragment fragment;

    DeviceSelectDialogCallback(DeviceSelectFragment deviceSelectFragment) {
        this.fragment = deviceSelectFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public void onPositive(DialogInterface dialogInterface, int i) {
        this.fragment.unbindDevice(false);
    }

    @Override
    public void onNegative(DialogInterface dialogInterface, int i) {
    }
}
