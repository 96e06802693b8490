/*
 * Dialog callback for the storage page where only the positive button acts: it asks the fragment
 * to request storage info. The plain click and negative callbacks have empty bodies.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class StorageCameraDialogListener implements BaseDialogFragment.DialogClickCallback {

    final StorageCameraFragment fragment;

    StorageCameraDialogListener(StorageCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        fragment.requestStorageInfo();
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
}
