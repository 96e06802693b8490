/*
 * Connects the thumbnail-cell view holder of the camera adapter to its views and disconnects them
 * again. The constructor finds five required views by id, casts each to its field's type and
 * writes it into the holder. unbind() nulls those five fields and the holder reference. Only one
 * unbind is allowed per binding: a second call finds target null and throws IllegalStateException.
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

public class DefaultCameraAdapter$CameraImagesViewHolder_ViewBinding implements Unbinder {
  private DefaultCameraAdapter.CameraImagesViewHolder target;

  @UiThread
  public DefaultCameraAdapter$CameraImagesViewHolder_ViewBinding(
      DefaultCameraAdapter.CameraImagesViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the view it finds, so the layout must declare iv_camera_images
    // as a RecyclableImageView or binding fails.
    target.ivCameraImages = Utils.findRequiredViewAsType(source, R.id.iv_camera_images, "field 'ivCameraImages'", RecyclableImageView.class);
    target.ivCameraItemVideo = Utils.findRequiredViewAsType(source, R.id.iv_camera_item_video, "field 'ivCameraItemVideo'", ImageView.class);
    target.flCameraImagesWarning = Utils.findRequiredViewAsType(source, R.id.fl_camera_images_warning, "field 'flCameraImagesWarning'", FrameLayout.class);
    target.tvCameraCount = Utils.findRequiredViewAsType(source, R.id.tv_camera_count, "field 'tvCameraCount'", TextView.class);
    target.rlCameraCount = Utils.findRequiredViewAsType(source, R.id.rl_camera_count, "field 'rlCameraCount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultCameraAdapter.CameraImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCameraImages = null;
    target.ivCameraItemVideo = null;
    target.flCameraImagesWarning = null;
    target.tvCameraCount = null;
    target.rlCameraCount = null;
  }
}
