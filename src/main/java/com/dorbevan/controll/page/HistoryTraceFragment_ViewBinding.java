/*
 * Binds the location, zoom-in and zoom-out buttons of HistoryTraceFragment. The constructor finds
 * each required view and attaches its own listener holding this binding and the fragment. It keeps
 * the views so unbind can detach them. unbind clears the target first and throws
 * IllegalStateException if it was already called.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class HistoryTraceFragment_ViewBinding implements Unbinder {
  private HistoryTraceFragment target;

  private View locationView;

  private View zoomInView;

  private View zoomOutView;

  @UiThread
  public HistoryTraceFragment_ViewBinding(final HistoryTraceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ib_location, ib_zoom_in or ib_zoom_out is missing, so the layout
    // must contain all three.
    view = Utils.findRequiredView(source, R.id.ib_location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new HistoryTraceLocationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_zoom_in, "method 'onClick'");
    zoomInView = view;
    view.setOnClickListener(new HistoryTraceZoomInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_zoom_out, "method 'onClick'");
    zoomOutView = view;
    view.setOnClickListener(new HistoryTraceZoomOutClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTraceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, and a later call is rejected by the null check
    // above.
    this.target = null;

    // With the listeners removed, later button clicks no longer reach the fragment.
    locationView.setOnClickListener(null);
    locationView = null;
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
  }
}
