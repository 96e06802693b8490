/*
 * Connects CarSeriesFragment's lvCarSeries field to the view with that id, and clears it again on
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

public class CarSeriesFragment_ViewBinding implements Unbinder {
  private CarSeriesFragment target;

  @UiThread
  public CarSeriesFragment_ViewBinding(CarSeriesFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a ListView, so a layout without this id
    // fails here.
    target.lvCarSeries = Utils.findRequiredViewAsType(source, R.id.lvCarSeries, "field 'lvCarSeries'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesFragment target = this.target;
    // The target is nulled before the field is cleared, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCarSeries = null;
  }
}
