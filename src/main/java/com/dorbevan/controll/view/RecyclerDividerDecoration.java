/*
 * Draws a drawable divider between items of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves room for the divider before every item but the first: at the top in
 * vertical lists and at the left in horizontal ones. onDraw paints the divider into that room.
 * drawFirst adds a divider before the first attached child, and drawLast adds one after the last.
 */
package com.dorbevan.controll.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private boolean drawFirst = false;
    private boolean drawLast = false;

    public RecyclerDividerDecoration(Drawable divider, boolean drawFirst, boolean drawLast) {
        this(divider);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    public RecyclerDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no divider, no extra space is added.
        if (divider == null) {
            return;
        }
        // Layout position 0 gets no leading gap, so reserved space sits only between items.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }

        // Only the cross-axis bounds are fixed here; the main-axis pair is set for each child in
        // the loops below.
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // i indexes attached children, not adapter positions; with drawFirst off, the first
        // attached child gets no leading divider.
        int startShowIndex = drawFirst ? 0 : 1;
        for (int i = startShowIndex; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider fills the space just before the child's leading margin. Example: top
                // 120, topMargin 8 and height 2 give bounds 110 to 112.
                bottom = child.getTop() - params.topMargin;
                top = bottom - size;
            } else { //horizontal
                // Horizontal lists mirror this to the left of the child. Example: left 200,
                // leftMargin 4 and width 3 give bounds 193 to 196.
                right = child.getLeft() - params.leftMargin;
                left = right - size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The trailing divider is drawn just past the last child's trailing margin; getItemOffsets
        // reserves no space for it.
        if (drawLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private int getOrientation(RecyclerView parent) {
        // Any other layout manager makes this throw IllegalStateException, which reaches onDraw
        // and getItemOffsets whenever a divider is set.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager)parent.getLayoutManager()).getOrientation();
    }

}
