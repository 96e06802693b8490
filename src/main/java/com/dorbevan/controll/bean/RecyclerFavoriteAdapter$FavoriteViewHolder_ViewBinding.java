/*
 * ButterKnife binding for FavoriteViewHolder. It stores the row's icon, plus icon, name text and
 * address text in the holder, and unbind nulls all four so the holder no longer references the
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

public class RecyclerFavoriteAdapter$FavoriteViewHolder_ViewBinding implements Unbinder {
  private RecyclerFavoriteAdapter.FavoriteViewHolder target;

  @UiThread
  public RecyclerFavoriteAdapter$FavoriteViewHolder_ViewBinding(RecyclerFavoriteAdapter.FavoriteViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when its id is missing or has another type; the quoted text names the
    // field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left_recycler_history, "field 'ivLeft'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_recycler_history, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFavoriteAdapter.FavoriteViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivPlus = null;
    target.tvHistory = null;
    target.tvAddress = null;
  }
}
