/*
 * A RecyclerView adapter that shows nothing. getItemCount returns zero, so the RecyclerView never
 * asks it to create or bind a row, and the constructor ignores both of its arguments.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbevan.controll.R;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.FindViewHolder> {

    public FindAdapter(Context context, Object o) {
    }

    @Override
    public FindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_find, parent, false);
        return new FindViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(FindViewHolder holder, int position) {

    }
    /**
     * Implements OnClickListener but never registers itself on the view, so its empty onClick is
     * not called.
     */
    class FindViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        public FindViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
