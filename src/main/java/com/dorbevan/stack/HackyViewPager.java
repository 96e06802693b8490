/*
 * Wraps BaseViewPager's touch handling so that an IllegalArgumentException thrown while
 * intercepting or handling a MotionEvent is printed and the event dropped, instead of propagating.
 */
package com.dorbevan.stack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * BaseViewPager that survives the "pointerIndex out of range" IllegalArgumentException some
 * devices throw from multi-touch event handling: such an event is logged and dropped.
 */
public class HackyViewPager extends BaseViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not intercept, so the event goes on to the
            // child views as usual.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False reports the event as not consumed, so the parent may stop sending this
            // gesture's later events here.
            return false;
        }
    }
}
