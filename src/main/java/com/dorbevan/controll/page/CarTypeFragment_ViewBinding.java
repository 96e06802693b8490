/*
 * Connects CarTypeFragment's lvCarType field to the view with that id, and clears it again on
 * unbind. Because unbind nulls the target, a second unbind throws IllegalStateException.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class CarTypeFragment_ViewBinding implements Unbinder {
  private CarTypeFragment target;

  @UiThread
  public CarTypeFragment_ViewBinding(CarTypeFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a ListView.
    target.lvCarType = Utils.findRequiredViewAsType(source, R.id.lvCarType, "field 'lvCarType'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeFragment target = this.target;
    // The target is nulled before the field is cleared, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCarType = null;
  }
}
