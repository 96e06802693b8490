/*
 * Ease-out curve 1 + (t-1)^5 with a fast start and slow finish; t=0 gives 0, t=0.5 gives 0.96875
 * and t=1 gives 1.
 */
package com.dorbevan.controll.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
