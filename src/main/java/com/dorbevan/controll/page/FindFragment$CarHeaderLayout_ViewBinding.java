/*
 * Binds the four header views of one card (image, title, description and arrow) into a
 * CarHeaderLayout by id, and clears them again on unbind. Ids are searched only inside the given
 * source view. FindFragment passes each card view as the source, so the same ids can appear in all
 * three cards without clashing.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class FindFragment$CarHeaderLayout_ViewBinding implements Unbinder {
  private FindFragment.CarHeaderLayout target;

  @UiThread
  public FindFragment$CarHeaderLayout_ViewBinding(FindFragment.CarHeaderLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is missing or the view has
    // another type, so every card layout must contain all four ids.
    target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.iv_card_header, "field 'mHeaderImage'", ImageView.class);
    target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_card_header_tilte, "field 'mHeaderName'", TextView.class);
    target.mHeaderDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_header_desc, "field 'mHeaderDesc'", TextView.class);
    target.mHeaderArr = Utils.findRequiredViewAsType(source, R.id.iv_card_header_arr, "field 'mHeaderArr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment.CarHeaderLayout target = this.target;
    // target is read and nulled before the fields are cleared, so a second unbind fails fast
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderImage = null;
    target.mHeaderName = null;
    target.mHeaderDesc = null;
    target.mHeaderArr = null;
  }
}
