/*
 * RecyclerView decoration that adds horizontal spacing between columns and vertical spacing
 * between rows. getItemOffsets picks a strategy from the layout manager type. Grid and staggered
 * grid share applyGridOffsets, which uses the item's column and the span count, and a linear list
 * gets fixed side spacing with top and bottom gaps. includeEdge decides whether the outer edges
 * also receive spacing.
 */
package com.dorbevan.controll.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;
    private int verticalSpacing = 0;
    private boolean includeEdge = false;

    public GridSpacingItemDecoration(int spacing,int verticalSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // row is set to this raw adapter position, so row < spanCount holds only for the first
        // spanCount items.
        int position = parent.getChildAdapterPosition(view); // item position
        int column;
        int row;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = position % spanCount; // item column
            row = position;
            applyGridOffsets(outRect, row, column, spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Staggered grids read the column from the span index stored in the item's layout
            // params instead of deriving it from position.
            column = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
            row = position;
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            applyGridOffsets(outRect, row, column, spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // A linear list gets the same spacing on both sides. With includeEdge the first item
            // also gets a top gap and every item a bottom gap; otherwise only items after the
            // first get a top gap.
            outRect.left = outRect.right = spacing;

            if (includeEdge) {

                if (position == 0) {
                    outRect.top = verticalSpacing;
                }

                outRect.bottom = verticalSpacing;
            } else {
                if (position > 0) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }

    private void applyGridOffsets(Rect outRect, int row, int column, int spanCount) {
        if (includeEdge) {
            // Edge mode gives the outer sides the full spacing while each inner gap still sums to
            // spacing. Example: spacing 30 and 3 columns give column 0 left 30 and right 10,
            // column 1 20 and 20, and column 2 10 and 30.
            outRect.left = (spanCount - column) * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (row < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges the outer sides get 0 and each inner gap sums to spacing. Example:
            // spacing 30 and 3 columns give column 0 0 and 20, column 1 10 and 10, and column 2 20
            // and 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing * (spanCount - 1 - column) / spanCount;
            // Only items past the first spanCount positions get a top gap, so the first row stays
            // flush with the top.
            if (row >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }

    }
}
