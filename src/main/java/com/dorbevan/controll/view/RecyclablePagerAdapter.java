/*
 * Base adapter holding the item list for RecyclableViewPager. The page count comes from the list,
 * and subclasses supply instantiateItem and destroyItem.
 */
package com.dorbevan.controll.view;

import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list: one page per item. Subclasses build and remove the page views.
 */
public abstract class RecyclablePagerAdapter<T> extends PagerAdapter {

    /**
     * Held as given, not copied. Changes to the list reach getCount after notifyDataSetChanged.
     */
    protected List<T> items;

    public RecyclablePagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // No bounds check; callers pass positions below getCount.
        return items.get(position);
    }
}
