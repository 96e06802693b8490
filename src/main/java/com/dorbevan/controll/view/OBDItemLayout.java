/*
 * Vertical layout built in code, with no XML. A header row holds the icon and the state text, and
 * a container below it holds the trouble rows. addTroubleItem appends rows and setNormal decides
 * whether the container is visible. reset empties and hides it, so a new check should call reset
 * before adding rows.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One part of the car check (engine, body, chassis, network): an icon and a state line, and below
 * them the trouble codes found, one row each (code and explanation). A normal part shows no
 * trouble rows.
 */
public class OBDItemLayout extends LinearLayout {

    private final ImageView iconView;
    private final TextView stateView;
    private final LinearLayout troubleContainer;

    public OBDItemLayout(Context context) {
        this(context, null);
    }

    public OBDItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8 dp in pixels, for example 16 px at density 2, used as the header padding and the gap
        // before the text.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        header.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateView = new TextView(context);
        stateView.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 lets the state text take all the room left beside the icon.
        header.addView(stateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        troubleContainer = new LinearLayout(context);
        troubleContainer.setOrientation(VERTICAL);
        // Hidden until setNormal(false), even after rows are added.
        troubleContainer.setVisibility(View.GONE);
        addView(troubleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setObdItemIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setObdItemStateText(String text) {
        stateView.setText(text);
    }

    public void setObdItemStateTextColor(int color) {
        stateView.setTextColor(color);
    }

    /**
     * A normal part hides the trouble rows; otherwise they show.
     */
    public void setNormal(boolean normal) {
        // Only visibility changes here. The rows stay until reset, so setNormal(false) shows
        // whatever was added before.
        troubleContainer.setVisibility(normal ? View.GONE : View.VISIBLE);
    }

    /**
     * Rows are appended and never deduplicated, so adding the same code twice shows it twice.
     */
    public void addTroubleItem(String code, String explain) {
        TextView row = new TextView(getContext());
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        // At density 2 this is 32 px on the left, 16 px on the right and 8 px above and below,
        // which indents rows under the header.
        row.setPadding(padding * 2, padding / 2, padding, padding / 2);
        // Code and explanation are joined with two spaces on one line.
        row.setText(code + "  " + explain);
        row.setTextColor(0xFFDDDDDD);
        troubleContainer.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Back to the state before a check: no trouble rows.
     */
    public void reset() {
        troubleContainer.removeAllViews();
        troubleContainer.setVisibility(View.GONE);
    }
}
