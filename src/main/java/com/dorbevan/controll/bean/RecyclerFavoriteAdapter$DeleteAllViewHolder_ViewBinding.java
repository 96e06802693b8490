/*
 * ButterKnife binding for DeleteAllViewHolder. It stores the row's delete text view in the holder
 * and clears it again on unbind, which may run only once.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecyclerFavoriteAdapter$DeleteAllViewHolder_ViewBinding implements Unbinder {
  private RecyclerFavoriteAdapter.DeleteAllViewHolder target;

  @UiThread
  public RecyclerFavoriteAdapter$DeleteAllViewHolder_ViewBinding(RecyclerFavoriteAdapter.DeleteAllViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the id is absent or not a TextView.
    target.tvHistoryDel = Utils.findRequiredViewAsType(source, R.id.tv_history_del, "field 'tvHistoryDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFavoriteAdapter.DeleteAllViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryDel = null;
  }
}
