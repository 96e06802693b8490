/*
 * Converts dp to pixels and reads the screen width and the content-area height from the given
 * context or activity, returning 0 for a null argument.
 */
package com.dorbevan.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 屏幕相关工具类
 *
 */
public class ScreenUtils {
    public static int dpToPx(Context context, float dp) {
        if (null == context) {
            return 0;
        }


        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, and plus
        // 0.5 gives 5 px.
        int value = (int) (dp * scale + 0.5f);
        return value;
    }

    public static int screenWidth(Context context) {
        if (null == context) {
            return 0;
        }


        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int contentHeight(FragmentActivity activity) {
        if (null == activity) {
            return 0;
        }


        Rect rect = new Rect();
        // Uses the content view's drawing rect, so the height is 0 until that view has been laid
        // out.
        activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);
        return rect.height();
    }
}
