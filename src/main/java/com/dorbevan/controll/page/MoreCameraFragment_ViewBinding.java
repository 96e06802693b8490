/*
 * Binds MoreCameraFragment's single RecyclerView by id on construction and nulls it in unbind. The
 * binder keeps its own target reference, so a second unbind throws IllegalStateException. The
 * layout must contain recycler_view_more or construction fails.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class MoreCameraFragment_ViewBinding implements Unbinder {
  private MoreCameraFragment target;

  @UiThread
  public MoreCameraFragment_ViewBinding(MoreCameraFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_more, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCameraFragment  target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
