/*
 * Sets and clears the five dot ImageView fields of ConnectingDeviceFragment for ButterKnife: the
 * constructor looks each one up by id in the inflated view, and unbind sets them back to null.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class ConnectingDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ConnectingDeviceFragment target;

  @UiThread
  public ConnectingDeviceFragment_ViewBinding(ConnectingDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.ivPointOne = Utils.findRequiredViewAsType(source, R.id.iv_point_one, "field 'ivPointOne'", ImageView.class);
    target.ivPointTwo = Utils.findRequiredViewAsType(source, R.id.iv_point_two, "field 'ivPointTwo'", ImageView.class);
    target.ivPointThree = Utils.findRequiredViewAsType(source, R.id.iv_point_three, "field 'ivPointThree'", ImageView.class);
    target.ivPointFour = Utils.findRequiredViewAsType(source, R.id.iv_point_four, "field 'ivPointFour'", ImageView.class);
    target.ivPointFive = Utils.findRequiredViewAsType(source, R.id.iv_point_five, "field 'ivPointFive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectingDeviceFragment target = this.target;
    // Unbinding twice throws instead of silently passing; after the first unbind the fragment's
    // dot fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPointOne = null;
    target.ivPointTwo = null;
    target.ivPointThree = null;
    target.ivPointFour = null;
    target.ivPointFive = null;
  }
}
