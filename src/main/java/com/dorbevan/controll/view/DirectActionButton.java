/*
 * ImageView that keeps a tint colour and dims itself while disabled. setColor stores the colour
 * and applies it as a colour filter, and setEnabled ties the opacity to the enabled state.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Arrow button of the travel day row (previous / next day), like material-calendarview's own
 * direction button: tinted with a colour, and dimmed while disabled.
 */
public class DirectActionButton extends AppCompatImageView {

    /**
     * Stored colour; the filter itself is applied only by setColor.
     */
    private int color = 0xff000000;

    public DirectActionButton(Context context) {
        this(context, null);
    }

    public DirectActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        // SRC_ATOP paints the colour only where the image has pixels, so the arrow keeps its shape
        // and transparency.
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button drops to 10% opacity, and enabling it restores full opacity.
        setAlpha(enabled ? 1f : 0.1f);
    }
}
