/*
 * Maps a wheel's list positions onto the item list. The wheel either loops endlessly or is padded
 * with blank rows so the first and last items can reach the center row. getCount and getView apply
 * this mapping, and subclasses only supply createView for a real item index. The setters store a
 * value and refresh the list. setSelectable together with setSelectedIndex limits the enabled rows
 * to the selected one.
 */
package com.dorbevan.controll.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbevan.controll.wheel.view.util.ListUtils;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> items = null;
    protected boolean loop = false;
    protected int visibleCount = 3;
    protected boolean selectable = false;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    @Override
    public final int getCount() {
        if (loop)
            return Integer.MAX_VALUE;
        return !ListUtils.isEmpty(items) ? items.size() + visibleCount - 1 : 0;
    }

    @Override
    public final T getItem(int index) {
        return !ListUtils.isEmpty(items) ? items.get(index % items.size()) : null;
    }

    @Override
    public final long getItemId(int index) {
        // Ids repeat every items.size() positions.
        return !ListUtils.isEmpty(items) ? index % items.size() : index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int newPos;
        // newPos -1 marks a padding row.
        if (loop)
            newPos = position % items.size();
        else if (position >= visibleCount / 2 && position < visibleCount / 2 + items.size())
            newPos = position - visibleCount / 2;
        else
            newPos = -1;
        View itemView = null;
        // Padding rows still build item 0's view so they keep a row height; they are hidden below.
        if (newPos == -1)
            itemView = createView(0, convertView, parent);
        else
            itemView = createView(newPos, convertView, parent);
        // In loop mode every row is a real item, so the view's visibility is left as it is.
        if (!loop) {
            if (newPos == -1)
                itemView.setVisibility(View.INVISIBLE);
            else
                itemView.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !selectable;
    }

    @Override
    public boolean isEnabled(int position) {
        if (selectable) {
            if (loop) {
                if (position % items.size() == selectedIndex)
                    return true;
                else
                    return false;
            } else {
                // Example: visibleCount 3 and selectedIndex 2 enable position 3.
                if (position == visibleCount / 2 + selectedIndex)
                    return true;
                else
                    return false;
            }
        } else
            return false;
    }

    /**
     * Does not refresh the list, so the new enabled row shows only after the next refresh.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * If true, only the selected item is enabled.
     */
    public final BaseWheelAdapter setSelectable(boolean selectable) {
        // Refreshes only when the value actually changes.
        if (selectable != this.selectable) {
            this.selectable = selectable;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final BaseWheelAdapter setLoop(boolean loop) {
        if (loop != this.loop) {
            this.loop = loop;
            super.notifyDataSetChanged();
        }
        return this;
    }


    public final BaseWheelAdapter setVisibleCount(int count) {
        this.visibleCount = count;
        super.notifyDataSetChanged();
        return this;
    }

    public final BaseWheelAdapter setItems(List<T> items) {
        this.items = items;
        super.notifyDataSetChanged();
        return this;
    }

    protected abstract View createView(int position, View convertView, ViewGroup parent);

    /**
     * Final, so subclasses can't change it; the setters above already refresh by calling super
     * directly.
     */
    @Override
    @Deprecated
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    @Deprecated
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
}
