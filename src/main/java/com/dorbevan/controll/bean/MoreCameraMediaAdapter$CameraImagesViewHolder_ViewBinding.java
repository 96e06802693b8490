/*
 * Binds the five views of a camera thumbnail row into a CameraImagesViewHolder, and later sets
 * them back to null. Each id is looked up in the inflated row and cast to its field's class. The
 * lookup fails at once when an id is missing or has the wrong type. unbind() empties the target
 * first, so calling it twice throws IllegalStateException.
 */
package com.dorbevan.controll.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.RecyclableImageView;

public class MoreCameraMediaAdapter$CameraImagesViewHolder_ViewBinding implements Unbinder {
  private MoreCameraMediaAdapter.CameraImagesViewHolder target;

  @UiThread
  public MoreCameraMediaAdapter$CameraImagesViewHolder_ViewBinding(
      MoreCameraMediaAdapter.CameraImagesViewHolder target, View source) {
    this.target = target;

    // The layout must declare the custom RecyclableImageView at this id; a plain ImageView would
    // fail the type check.
    target.ivCameraImages = Utils.findRequiredViewAsType(source, R.id.iv_camera_images, "field 'ivCameraImages'", RecyclableImageView.class);
    target.ivCameraItemVideo = Utils.findRequiredViewAsType(source, R.id.iv_camera_item_video, "field 'ivCameraItemVideo'", ImageView.class);
    target.flCameraImagesWarning = Utils.findRequiredViewAsType(source, R.id.fl_camera_images_warning, "field 'flCameraImagesWarning'", FrameLayout.class);
    target.tvCameraCount = Utils.findRequiredViewAsType(source, R.id.tv_camera_count, "field 'tvCameraCount'", TextView.class);
    target.rlCameraCount = Utils.findRequiredViewAsType(source, R.id.rl_camera_count, "field 'rlCameraCount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCameraMediaAdapter.CameraImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes a second unbind() call throw.
    this.target = null;

    target.ivCameraImages = null;
    target.ivCameraItemVideo = null;
    target.flCameraImagesWarning = null;
    target.tvCameraCount = null;
    target.rlCameraCount = null;
  }
}
