/*
 * Looks up the brand list view and the letter side bar in the given root and stores them on
 * CarBrandFragment; unbind nulls both fields.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.CommonSideBar;

public class CarBrandFragment_ViewBinding implements Unbinder {
  private CarBrandFragment target;

  @UiThread
  public CarBrandFragment_ViewBinding(CarBrandFragment target, View source) {
    this.target = target;

    target.lvCarType = Utils.findRequiredViewAsType(source, R.id.lv_car_type, "field 'lvCarType'", ListView.class);
    target.sidebarIndex = Utils.findRequiredViewAsType(source, R.id.sideBar_index, "field 'sidebarIndex'", CommonSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCarType = null;
    target.sidebarIndex = null;
  }
}
