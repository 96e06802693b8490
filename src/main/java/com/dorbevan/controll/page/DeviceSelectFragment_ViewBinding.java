/*
 * Fills and clears DeviceSelectFragment's four view fields by id. The constructor looks each one
 * up in the source view and fails with the field name in the message if it is missing. unbind
 * nulls the fields and drops the target.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class DeviceSelectFragment_ViewBinding implements Unbinder {
  private DeviceSelectFragment target;

  @UiThread
  public DeviceSelectFragment_ViewBinding(DeviceSelectFragment target, View source) {
    this.target = target;

    target.viewLj1st = Utils.findRequiredView(source, R.id.viewLj1st, "field 'viewLj1st'");
    target.viewLj2st = Utils.findRequiredView(source, R.id.viewLj2st, "field 'viewLj2st'");
    target.viewLjELite = Utils.findRequiredView(source, R.id.viewLjELite, "field 'viewLjELite'");
    target.viewLjcamera = Utils.findRequiredView(source, R.id.viewLjcamera, "field 'viewLjcamera'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLj1st = null;
    target.viewLj2st = null;
    target.viewLjELite = null;
    target.viewLjcamera = null;
  }
}
