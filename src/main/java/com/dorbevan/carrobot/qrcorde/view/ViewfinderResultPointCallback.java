/*
 * Connects ZXing's ResultPointCallback to the viewfinder: each candidate point reported during
 * decoding is passed straight to ViewfinderView.addPossibleResultPoint, which stores it under a
 * lock.
 */
package com.dorbevan.carrobot.qrcorde.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }

}
