/*
 * Draws 27 index letters in equal cells over its height. A touch maps its y position to a cell by
 * the same division that is used for drawing. A touch that lands on a new letter updates
 * selectedIndex, notifies the listener and redraws. The overlay shows the letter under the finger
 * while it is down, and setSelected lets the list move the highlight without a touch.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index ("#" last) beside a sorted list. Touching or sliding over a letter reports it
 * to the listener and shows it in the optional overlay text view; the list can mark the letter of
 * its first visible row with setSelected.
 */
public class CommonSideBar extends View {

    /**
     * 27 entries. Drawing and touch both split the height into this many equal cells.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    /**
     * Optional; it may stay null, and every use checks for that.
     */
    private TextView overlayView;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;

    public CommonSideBar(Context context) {
        this(context, null);
    }

    public CommonSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, since scaledDensity follows the user's font size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The text view that shows the touched letter while a finger is down.
     */
    public void setView(TextView overlay) {
        this.overlayView = overlay;
    }

    /**
     * Highlights the given letter; an unknown letter clears the highlight.
     */
    public void setSelected(String letter) {
        int index = -1;
        // Linear search with a case-sensitive match. Null or "a" leaves index at -1 and clears the
        // highlight.
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                index = i;
                break;
            }
        }
        // Redraws only on a change, so the list can call this on every scroll.
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Before layout there is no height to divide.
        if (height == 0) {
            return;
        }
        // With a height of 540, each cell is 20 px and letter i sits on baseline 20 * i + 16.
        float cell = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? Color.parseColor("#3399ff") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight();
        // A y of 300 in a height of 540 gives 300 / 540 * 27 = 15, which is "P". Casting truncates
        // toward zero, so a y slightly above the top, such as -10, still gives 0, which is "A".
        int index = height == 0 ? -1 : (int) (event.getY() / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayView != null) {
                    // Lifting the finger hides the overlay but keeps the highlight.
                    overlayView.setVisibility(View.INVISIBLE);
                }
                return true;
            default:
                if (index >= 0 && index < LETTERS.length) {
                    // The listener fires only when the letter changes. The overlay is updated on
                    // every move.
                    if (index != selectedIndex) {
                        selectedIndex = index;
                        if (listener != null) {
                            listener.onLetterSelected(LETTERS[index]);
                        }
                        invalidate();
                    }
                    if (overlayView != null) {
                        overlayView.setText(LETTERS[index]);
                        overlayView.setVisibility(View.VISIBLE);
                    }
                }
                // Every event is consumed so the bar keeps receiving the moves of the gesture.
                return true;
        }
    }
}
