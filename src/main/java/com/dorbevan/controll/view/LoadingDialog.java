/*
 * Dialog built in one step from a content view, a theme style and optional pixel sizes. The window
 * is centered, and the sizes are written into its layout params only when they are positive.
 */
package com.dorbevan.controll.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Centered dialog showing the given content view. A width or height of 0 keeps the content's
 * own size.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int width, int height, View layout, int style) {
        // The style argument is the dialog theme.
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Only positive sizes are applied, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) passed
            // here is ignored, just as 0 is.
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            // The params object is written back, since changes to it take effect through
            // setAttributes.
            window.setAttributes(params);
        }
    }
}
