package com.dorbevan.controll.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Looks up the four views of a history row and assigns them to the holder. unbind nulls them all.
 */
public class RecyclerHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    private RecyclerHistoryAdapter.HistoryViewHolder target;

    @UiThread
    public RecyclerHistoryAdapter$HistoryViewHolder_ViewBinding(RecyclerHistoryAdapter.HistoryViewHolder historyViewHolder, View view) {
        this.target = historyViewHolder;
        // Each lookup fails if its id is missing or its view has another type, so every field must
        // match the layout.
        historyViewHolder.ivLeft = Utils.findRequiredViewAsType(view, 2131296522, "field 'ivLeft'", ImageView.class);
        historyViewHolder.ivPlus = Utils.findRequiredViewAsType(view, 2131296537, "field 'ivPlus'", ImageView.class);
        historyViewHolder.tvHistory = Utils.findRequiredViewAsType(view, 2131296955, "field 'tvHistory'", TextView.class);
        historyViewHolder.tvAddress = Utils.findRequiredViewAsType(view, 2131296916, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerHistoryAdapter.HistoryViewHolder historyViewHolder = this.target;
        // unbind may run only once. After the first call target is null and a repeat throws.
        if (historyViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        historyViewHolder.ivLeft = null;
        historyViewHolder.ivPlus = null;
        historyViewHolder.tvHistory = null;
        historyViewHolder.tvAddress = null;
    }
}
