/*
 * Confirm-button handler for NodeFragment's permission rationale dialog. It sends the runtime
 * permission request with the same permissions and request code, so the result reaches
 * onRequestPermissionsResult, which matches it against the stored request code.
 */
package com.dorbevan.stack;

import android.content.DialogInterface;

class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    final NodeFragment fragment;
    final String[] permissions;
    final int requestCode;

    PermissionRationaleClickListener(NodeFragment fragment, String[] permissions, int requestCode) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
