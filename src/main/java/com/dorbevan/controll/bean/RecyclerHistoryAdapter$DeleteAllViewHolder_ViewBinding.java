/*
 * Gives ButterKnife the view binding for the delete-all footer holder of the history list. The
 * constructor looks up the footer's text view and stores it in the holder, and unbind clears it
 * again.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecyclerHistoryAdapter$DeleteAllViewHolder_ViewBinding implements Unbinder {
    private RecyclerHistoryAdapter.DeleteAllViewHolder target;

    @UiThread
    public RecyclerHistoryAdapter$DeleteAllViewHolder_ViewBinding(RecyclerHistoryAdapter.DeleteAllViewHolder deleteAllViewHolder, View view) {
        this.target = deleteAllViewHolder;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name appears in that error.
        deleteAllViewHolder.tvHistoryDel = Utils.findRequiredViewAsType(view, R.id.tv_history_del, "field 'tvHistoryDel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerHistoryAdapter.DeleteAllViewHolder deleteAllViewHolder = this.target;
        // After the first unbind, target is null, so a second call throws instead of silently
        // passing.
        if (deleteAllViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        deleteAllViewHolder.tvHistoryDel = null;
    }
}
