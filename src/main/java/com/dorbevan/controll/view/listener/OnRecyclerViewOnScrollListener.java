/*
 * Turns each RecyclerView scroll into an onScrolled(int) call carrying the first visible adapter
 * position. Only LinearLayoutManager and its subclasses, such as GridLayoutManager, report a
 * position. Other managers, and NO_POSITION as on an empty list, produce no call.
 */
package com.dorbevan.controll.view.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that reports the adapter position of the first visible row.
 */
public abstract class OnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                onScrolled(position);
            }
        }
    }

    public abstract void onScrolled(int position);
}
