/*
 * Binds CarLocationFragment's name, address, loading and location-panel views. It also attaches
 * click listeners, each built from this binding and the fragment, to the locate, current-location,
 * zoom-in and zoom-out buttons. Those four buttons have no fields on the fragment, so their views
 * are kept here only so unbind can detach the listeners. unbind then nulls everything and throws
 * if it runs a second time.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class CarLocationFragment_ViewBinding implements Unbinder {
  private CarLocationFragment target;

  private View refreshView;

  private View locateView;

  private View zoomInView;

  private View zoomOutView;

  @UiThread
  public CarLocationFragment_ViewBinding(final CarLocationFragment target, View source) {
    // Each required lookup throws if its id is missing from the layout, so the layout must supply
    // all eight.
    this.target = target;

    View view;
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.rlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rlLoadingLayout, "field 'rlLoadingLayout'", RelativeLayout.class);
    target.llCarLocation = Utils.findRequiredViewAsType(source, R.id.llCarLocation, "field 'llCarLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLocate, "method 'onClick'");
    // refreshView holds the ivLocate button and locateView below holds ivCurrentLocation, so these
    // field names do not match the ids.
    refreshView = view;
    view.setOnClickListener(new CarLocationRefreshClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivCurrentLocation, "method 'onClick'");
    locateView = view;
    view.setOnClickListener(new CarLocationLocateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivZoomIn, "method 'onClick'");
    zoomInView = view;
    view.setOnClickListener(new CarLocationZoomInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivZoomOut, "method 'onClick'");
    zoomOutView = view;
    view.setOnClickListener(new CarLocationZoomOutClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.tvLocationName = null;
    target.tvLocationAddress = null;
    target.rlLoadingLayout = null;
    target.llCarLocation = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
    locateView.setOnClickListener(null);
    locateView = null;
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
  }
}
