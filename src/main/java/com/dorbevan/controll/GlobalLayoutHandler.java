/*
 * One-shot layout listener: on the first global layout pass, once view sizes are known, it calls
 * setupSurfaceView and then unregisters itself from svLive's observer.
 */
package com.dorbevan.controll;

import android.os.Build;
import android.view.ViewTreeObserver;

class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    final FullscreenLiveActivity activity;

    GlobalLayoutHandler(FullscreenLiveActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        activity.setupSurfaceView();
        // remove global layout listener
        if (Build.VERSION.SDK_INT >= 16) {
            activity.svLive.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.svLive.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
