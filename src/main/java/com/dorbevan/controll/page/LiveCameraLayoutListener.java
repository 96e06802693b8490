/*
 * Registered on the root view's tree observer, it waits for the first global layout, unregisters
 * itself, then hands the now-measured view to LiveCameraFragment.setupSurface.
 */
package com.dorbevan.controll.page;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs setupSurface once, after the first layout pass gives the root view its width.
 */
class LiveCameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveCameraFragment fragment;
    final View view;

    LiveCameraLayoutListener(LiveCameraFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // remove global layout listener
        if (Build.VERSION.SDK_INT >= 16) {
            // removeOnGlobalLayoutListener exists from API 16 on. Older releases only have the
            // deprecated removeGlobalOnLayoutListener, hence the version check and the suppressed
            // warning.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        fragment.setupSurface(view);
    }
}
