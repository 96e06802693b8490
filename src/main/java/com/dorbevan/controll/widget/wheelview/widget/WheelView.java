/*
 * A ListView that works as a wheel picker. It measures itself to exactly wheelSize rows and tracks
 * which data item sits in the middle row while scrolling. When scrolling stops, it moves the top
 * row fully in or out so the rows line up. Data and row count reach the BaseWheelAdapter through
 * setWheelData, setWheelSize and setWheelAdapter in either order, since each passes the stored
 * values on. A change of selection goes to the adapter and restyles the visible rows.
 * WheelSkinFactory rebuilds the background when skin, style or size changes, but only once the
 * view has a width.
 */
package com.dorbevan.controll.widget.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbevan.controll.wheel.adapter.BaseWheelAdapter;
import com.dorbevan.controll.wheel.skin.WheelSkinFactory;

import java.util.List;

/**
 * Wheel picker: a list showing wheelSize rows (odd) where the centre row is the selection. A
 * scroll snaps to the nearest row. The adapter pads the data so the first and last items can reach
 * the centre. A skin draws the background and the centre band; extra text (e.g. a unit) is drawn
 * right of the centre row.
 */
public class WheelView extends ListView {

    /**
     * Row height in dp, shared with WheelItem so the row views and the measured height agree.
     */
    static final int ITEM_HEIGHT_DP = 40;

    public enum Skin {
        Common, Holo, None
    }

    /**
     * Colours and sizes of the rows; -1 means "use the skin's default".
     */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int holoBorderWidth = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    private BaseWheelAdapter adapter;
    /**
     * Kept so that data set before the adapter can be handed on later; it also bounds the
     * selection.
     */
    private List data;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    /**
     * Odd once set through setWheelSize, so there is a single middle row; the default 3 shows one
     * row above it and one below.
     */
    private int wheelSize = 3;
    private int itemHeight;
    /**
     * Data index of the item in the middle row; refreshRows finds that row at adapter position
     * selection + wheelSize / 2.
     */
    private int selection;
    private String extraText;
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int extraMargin;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        // A transparent selector and no divider keep ListView from drawing its own highlight and
        // lines over the skin.
        setSelector(android.R.color.transparent);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Snapping waits for idle; the smooth scroll it starts ends in idle again, when
                // the top offset is 0 and snapToCentre returns at once.
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToCentre();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Calls that come before any row is laid out are skipped.
                if (getChildCount() > 0) {
                    updateSelection();
                }
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        adapter.setVisibleCount(wheelSize);
        if (data != null) {
            adapter.setItems(data);
        }
        // setAdapter comes last, after the row count and data have been pushed, so the list builds
        // its rows from a filled adapter.
        setAdapter(adapter);
    }

    public void setWheelData(List data) {
        // Stored even without an adapter; setWheelAdapter passes it on later.
        this.data = data;
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

    /**
     * Number of visible rows; raised to the next odd number.
     */
    public void setWheelSize(int size) {
        // Even sizes go up by one: 4 becomes 5, which gives two rows above the middle row and two
        // below it.
        if (size % 2 == 0) {
            size++;
        }
        this.wheelSize = size;
        if (adapter != null) {
            adapter.setVisibleCount(size);
        }
        // onMeasure reads wheelSize, so a layout pass is needed; the new height then rebuilds the
        // background through onSizeChanged.
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        updateBackground();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        updateBackground();
        refreshRows();
    }

    /**
     * Text drawn right of the centre row, in the given colour and pixel size, margin pixels right
     * of the middle.
     */
    public void setExtraText(String text, int color, int textSize, int margin) {
        this.extraText = text;
        extraPaint.setColor(color);
        extraPaint.setTextSize(textSize);
        this.extraMargin = margin;
        invalidate();
    }

    /**
     * Puts the item at this index in the centre row.
     */
    @Override
    public void setSelection(int index) {
        // Stored before super.setSelection so refreshRows sees the new index. Super puts adapter
        // position index in the top row, which puts data item index in the middle row.
        this.selection = index;
        if (adapter != null) {
            adapter.setSelectedIndex(index);
        }
        super.setSelection(index);
        refreshRows();
    }

    public int getSelection() {
        return selection;
    }

    /**
     * The item in the centre row, or null without data.
     */
    public Object getSelectionItem() {
        if (data == null || data.isEmpty()) {
            return null;
        }
        // Out-of-range selections are clamped: with 5 items, a selection of 7 returns the item at
        // 4 and -1 returns the first.
        int index = Math.max(0, Math.min(selection, data.size() - 1));
        return data.get(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to itemHeight × wheelSize whatever the parent offers, e.g. 3 rows
        // of 120 px give 360 px; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The skin is sized from the width, so a new size needs a new background; this is also the
        // first point where the width is known.
        updateBackground();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (extraText != null) {
            // Baseline that centres the text in the middle row. The row's top is (wheelSize / 2) ×
            // itemHeight, half a row more reaches its centre, and subtracting half of descent +
            // ascent (ascent is negative) moves from that centre to the baseline. With 5 rows of
            // 120 px, the centre is at 2 × 120 + 60 = 300.
            float y = (wheelSize / 2) * itemHeight + itemHeight / 2f - (extraPaint.descent() + extraPaint.ascent()) / 2f;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, y, extraPaint);
        }
    }

    private void updateBackground() {
        // Before the first layout the width is 0 and no skin can be sized; onSizeChanged calls
        // this again once the width is known.
        if (getWidth() == 0) {
            return;
        }
        setBackground(WheelSkinFactory.createSkin(skin, getWidth(), itemHeight * wheelSize, style, wheelSize, itemHeight));
    }

    /**
     * The first visible row (plus the scrolled-away part) decides which item sits in the centre.
     */
    private void updateSelection() {
        View first = getChildAt(0);
        int position = getFirstVisiblePosition();
        // The top row counts as gone once more than half of it has left the top. With 120 px rows,
        // a top of -70 moves to the next position, while -50 keeps the current one.
        if (first != null && Math.abs(first.getTop()) > itemHeight / 2) {
            position++;
        }
        if (data != null && !data.isEmpty()) {
            // Clamped to valid data indexes; without data, the raw position is kept.
            position = Math.max(0, Math.min(position, data.size() - 1));
        }
        // The adapter and rows are updated only on a change, since onScroll fires many times
        // during one scroll.
        if (position != selection) {
            selection = position;
            if (adapter != null) {
                adapter.setSelectedIndex(position);
            }
            refreshRows();
        }
    }

    private void snapToCentre() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int top = first.getTop();
        if (top == 0) {
            return;
        }
        // top is the part of the first row above the list top, given as a negative number. If more
        // than half the row is hidden, the list scrolls forward by the visible rest (itemHeight +
        // top), otherwise back by top. With 120 px rows, a top of -70 scrolls 50 px forward and a
        // top of -30 scrolls 30 px back.
        int distance = Math.abs(top) > itemHeight / 2 ? itemHeight + top : top;
        smoothScrollBy(distance, 200);
    }

    /**
     * Applies the text style; the centre row gets the selected size and colour.
     */
    private void refreshRows() {
        // Index of the middle row among the visible rows, e.g. 2 when wheelSize is 5.
        int centre = wheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextView rows can be styled; other children are skipped.
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView row = (TextView) child;
            // A row is the selected one when its adapter position equals selection + centre, which
            // is where the current selection sits in the middle row.
            boolean selected = getFirstVisiblePosition() + i == selection + centre;
            // The colour falls back from the selected colour to the common text colour and then to
            // black; -1 means unset.
            int color = selected && style.selectedTextColor != -1 ? style.selectedTextColor
                    : (style.textColor != -1 ? style.textColor : Color.BLACK);
            row.setTextColor(color);
            // With no size set, the row keeps the size it already has (WheelItem starts at 16 sp);
            // setTextSize reads the value as sp.
            int size = selected && style.selectedTextSize != -1 ? style.selectedTextSize : style.textSize;
            if (size != -1) {
                row.setTextSize(size);
            }
        }
    }
}
