/*
 * Finishes the given activity from three entry points: a dialog button click, a dialog cancel, or
 * being run as a Runnable, as InactivityTimer does after its timeout. All three go through run.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 结束Activity的监听器
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
        Runnable {
    private final Activity activity;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }
}
