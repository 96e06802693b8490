/*
 * ButterKnife binding for EmptyViewHolder. It stores the placeholder text view in the holder and
 * nulls it on unbind, and a repeated unbind throws.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecyclerFavoriteAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private RecyclerFavoriteAdapter.EmptyViewHolder target;

  @UiThread
  public RecyclerFavoriteAdapter$EmptyViewHolder_ViewBinding(RecyclerFavoriteAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the id is absent or not a TextView.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_recycler_history, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFavoriteAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
  }
}
