/*
 * A dialog that copies its host activity's system UI visibility flags onto its own window.
 * showFromActivity keeps a weak reference to the host and, when one is given, shows the window as
 * not focusable. onCreate runs during the first show; it copies the visibility flags and installs
 * DialogShowListener, which clears the not-focusable flag once the dialog is visible. Exceptions
 * in both steps are printed and swallowed.
 */
package com.dorbevan.carrobot.qrcorde.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 跟随宿主Activity系统UI可见性的Dialog
 */
public class ActivityDialog extends Dialog {
    private WeakReference<Activity> activityRef;

    public ActivityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showFromActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        try {
            if (activity != null) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                this.show();
            } else {
                this.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (activityRef.get() != null) {
                Activity activity = activityRef.get();
                this.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                this.setOnShowListener(new DialogShowListener(this, activity));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
