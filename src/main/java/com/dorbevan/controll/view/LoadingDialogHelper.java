/*
 * Keeps at most one loading dialog visible. show returns early while the last dialog is still
 * showing; otherwise it builds a new cancelable dialog from dlg_loading that ignores outside
 * touches. dismiss hides the dialog if it is showing and always drops the reference, so the next
 * show builds a fresh one.
 */
package com.dorbevan.controll.view;

import android.app.Activity;
import android.view.View;

import com.dorbevan.controll.R;

public class LoadingDialogHelper {
    private LoadingDialog loadingDialog;

    public void show(Activity activity) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        View contentView = View.inflate(activity, R.layout.dlg_loading, null);
        loadingDialog = new LoadingDialog(activity, 0, 0, contentView, R.style.loading_dialog_message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
