/*
 * Gives ButterKnife the view binding for the empty-state holder of the history list. The
 * constructor stores the required text view in the holder, and unbind releases it.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecyclerHistoryAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private RecyclerHistoryAdapter.EmptyViewHolder target;

    @UiThread
    public RecyclerHistoryAdapter$EmptyViewHolder_ViewBinding(RecyclerHistoryAdapter.EmptyViewHolder emptyViewHolder, View view) {
        this.target = emptyViewHolder;
        // The view must exist under this id and be a TextView, or the lookup throws with the
        // quoted field name in its message.
        emptyViewHolder.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty_recycler_history, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerHistoryAdapter.EmptyViewHolder emptyViewHolder = this.target;
        // A binding can be released only once, because target is nulled on the first call.
        if (emptyViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        emptyViewHolder.tvEmpty = null;
    }
}
