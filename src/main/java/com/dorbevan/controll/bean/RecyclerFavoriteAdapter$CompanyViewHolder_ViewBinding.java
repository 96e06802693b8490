/*
 * ButterKnife binding for CompanyViewHolder. The constructor looks up the icon and the two address
 * text views in the row and stores them in the holder, and unbind nulls those fields so the holder
 * no longer references the views.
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

public class RecyclerFavoriteAdapter$CompanyViewHolder_ViewBinding implements Unbinder {
  private RecyclerFavoriteAdapter.CompanyViewHolder target;

  @UiThread
  public RecyclerFavoriteAdapter$CompanyViewHolder_ViewBinding(RecyclerFavoriteAdapter.CompanyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type; the quoted text
    // names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left_recycler_history, "field 'ivLeft'", ImageView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFavoriteAdapter.CompanyViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvAddressName = null;
    target.tvAddressDetail = null;
  }
}
