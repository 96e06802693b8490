/*
 * Abstract BaseAdapter that keeps its items in mList and gets its LayoutInflater from the given
 * activity. getCount, getItem and getItemId all read mList, so a subclass only has to build rows.
 */
package com.dorbevan.controll.bean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a replaceable list. Subclasses supply getView and read mList and inflater.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before setList is ever called.
     */
    protected List<T> mList = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected Activity mContext;

    public ArrayListAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is shown as empty. The caller still calls notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        // The caller's list is stored by reference, so later changes to it show up at the next
        // notifyDataSetChanged.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }
}
