/*
 * Runs once the ActivityDialog is on screen. It clears the not-focusable flag that
 * showFromActivity set, so the dialog can take input, and on Lollipop and later lets the window
 * draw system bar backgrounds with a transparent status bar. The changed flags take effect when
 * the window's current attributes are pushed to the WindowManager through updateViewLayout.
 */
package com.dorbevan.carrobot.qrcorde.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Dialog显示后恢复可获取焦点，并刷新窗口布局
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final ActivityDialog dialog;
    final Activity activity;

    DialogShowListener(ActivityDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager windowService = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        windowService.updateViewLayout(this.dialog.getWindow().getDecorView(), lp);
    }
}
