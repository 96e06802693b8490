/*
 * Gives ButterKnife the view binding for a history entry row. The constructor looks up the row's
 * two icons and two text views by id and assigns them into the holder's package-visible fields.
 * unbind nulls the same four fields and its own target, so the holder no longer keeps the row's
 * views.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecyclerHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    private RecyclerHistoryAdapter.HistoryViewHolder target;

    @UiThread
    public RecyclerHistoryAdapter$HistoryViewHolder_ViewBinding(RecyclerHistoryAdapter.HistoryViewHolder historyViewHolder, View view) {
        this.target = historyViewHolder;
        // Each lookup throws if its id is missing from the row layout or has a different view
        // type, so the layout must contain all four views.
        historyViewHolder.ivLeft = Utils.findRequiredViewAsType(view, R.id.iv_left_recycler_history, "field 'ivLeft'", ImageView.class);
        historyViewHolder.ivPlus = Utils.findRequiredViewAsType(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        historyViewHolder.tvHistory = Utils.findRequiredViewAsType(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
        historyViewHolder.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address_recycler_history, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerHistoryAdapter.HistoryViewHolder historyViewHolder = this.target;
        // A repeated unbind finds target already cleared and throws.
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
