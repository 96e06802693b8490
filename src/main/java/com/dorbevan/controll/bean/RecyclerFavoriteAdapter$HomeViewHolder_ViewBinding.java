/*
 * ButterKnife binding for HomeViewHolder. It stores the icon and the two address text views in the
 * holder, and unbind nulls them; a second unbind throws.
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

public class RecyclerFavoriteAdapter$HomeViewHolder_ViewBinding implements Unbinder {
  private RecyclerFavoriteAdapter.HomeViewHolder target;

  @UiThread
  public RecyclerFavoriteAdapter$HomeViewHolder_ViewBinding(RecyclerFavoriteAdapter.HomeViewHolder target,
      View source) {
    this.target = target;

    // Lookups fail when an id is missing or has the wrong type, with the quoted field name in the
    // error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left_recycler_history, "field 'ivLeft'", ImageView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFavoriteAdapter.HomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvAddressName = null;
    target.tvAddressDetail = null;
  }
}
