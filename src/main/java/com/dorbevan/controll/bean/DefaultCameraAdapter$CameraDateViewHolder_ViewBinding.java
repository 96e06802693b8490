/*
 * Connects the date-header view holder's fields to views inside a row and disconnects them again.
 * The constructor looks up each view by id and stores it in the holder, checking the view's type
 * where one is given. unbind() sets the same fields to null and forgets the holder, so a second
 * call throws IllegalStateException.
 */
package com.dorbevan.controll.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class DefaultCameraAdapter$CameraDateViewHolder_ViewBinding implements Unbinder {
  private DefaultCameraAdapter.CameraDateViewHolder target;

  @UiThread
  public DefaultCameraAdapter$CameraDateViewHolder_ViewBinding(DefaultCameraAdapter.CameraDateViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source, so the row
    // layout must contain all four ids.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvCameraDate = Utils.findRequiredViewAsType(source, R.id.tv_camera_date, "field 'tvCameraDate'", TextView.class);
    target.tvCameraWarningCount = Utils.findRequiredViewAsType(source, R.id.tv_camera_warning_count, "field 'tvCameraWarningCount'", TextView.class);
    target.llCameraWarningCount = Utils.findRequiredViewAsType(source, R.id.ll_camera_warning_count, "field 'llCameraWarningCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultCameraAdapter.CameraDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvCameraDate = null;
    target.tvCameraWarningCount = null;
    target.llCameraWarningCount = null;
  }
}
