/*
 * Defers CameraIjkMediaFragment's setup until the root view has been laid out, then unregisters
 * itself so it runs once. initMediaSource runs before setupSurface, and setupSurface gets the view
 * whose layout fired this call.
 */
package com.dorbevan.controll.page;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reads the media source, then sets up the surface once the first layout pass gives the root view
 * its width. Runs only once.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CameraIjkMediaFragment fragment;
    final View view;

    GlobalLayoutListener(CameraIjkMediaFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // remove global layout listener
        if (Build.VERSION.SDK_INT >= 16) {
            // This method has existed since API 16; older releases only offer the deprecated
            // removeGlobalOnLayoutListener used below.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Runs after the removal, so a layout pass triggered by the setup cannot re-enter this
        // method.
        fragment.initMediaSource();
        fragment.setupSurface(view);
    }
}
