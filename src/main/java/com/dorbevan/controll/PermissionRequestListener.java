/*
 * Dialog button listener that, on any button, asks the system for the stored permissions under the
 * stored request code; the outcome arrives in the activity's permission-result callback with that
 * code.
 */
package com.dorbevan.controll;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final String[] permissions;
    final int requestCode;

    PermissionRequestListener(BaseActivity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
