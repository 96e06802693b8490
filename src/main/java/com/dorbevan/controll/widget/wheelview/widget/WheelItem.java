/*
 * Builds a single-line, centred, black 16 sp text row whose height equals the row height WheelView
 * measures with, so the visible rows fill the wheel exactly.
 */
package com.dorbevan.controll.widget.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * One row of a WheelView: centred text of the wheel's item height.
 */
public class WheelItem extends TextView {

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Same dp-to-pixel conversion WheelView uses for itemHeight: 40 dp at a density of 3.0
        // gives 120 px.
        int height = (int) (WheelView.ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
}
