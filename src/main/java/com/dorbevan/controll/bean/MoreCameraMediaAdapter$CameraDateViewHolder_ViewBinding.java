/*
 * Binds the four views of a camera date-header row into a CameraDateViewHolder and later clears
 * them. unbind() may run only once; it nulls the target first, so a second call throws
 * IllegalStateException.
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

public class MoreCameraMediaAdapter$CameraDateViewHolder_ViewBinding implements Unbinder {
  private MoreCameraMediaAdapter.CameraDateViewHolder target;

  @UiThread
  public MoreCameraMediaAdapter$CameraDateViewHolder_ViewBinding(
      MoreCameraMediaAdapter.CameraDateViewHolder target, View source) {
    this.target = target;

    // No cast is applied here because viewTop is declared as a plain View; the view still must
    // exist in the layout.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvCameraDate = Utils.findRequiredViewAsType(source, R.id.tv_camera_date, "field 'tvCameraDate'", TextView.class);
    target.tvCameraWarningCount = Utils.findRequiredViewAsType(source, R.id.tv_camera_warning_count, "field 'tvCameraWarningCount'", TextView.class);
    target.llCameraWarningCount = Utils.findRequiredViewAsType(source, R.id.ll_camera_warning_count, "field 'llCameraWarningCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCameraMediaAdapter.CameraDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind() fail the check above.
    this.target = null;

    target.viewTop = null;
    target.tvCameraDate = null;
    target.tvCameraWarningCount = null;
    target.llCameraWarningCount = null;
  }
}
