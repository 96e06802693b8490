/*
 * Connects CameraImageFragment's view fields to its layout and puts click listeners on the two
 * buttons, then undoes both in unbind. The constructor looks each view up by id and fails if one
 * is missing or of another type; unbind may run only once.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class CameraImageFragment_ViewBinding implements Unbinder {
  private CameraImageFragment target;

  private View videoDownView;
  private View videoDeleteView;

  @UiThread
  public CameraImageFragment_ViewBinding(final CameraImageFragment target, View source) {
    // Kept so unbind clears the same fragment; null marks the bindings as already cleared.
    this.target = target;

    target.viewImage = Utils.findRequiredViewAsType(source, R.id.view_image, "field 'viewImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.video_down, "field 'videoDown' and method 'onClick'");
    target.videoDown = Utils.castView(view, R.id.video_down, "field 'videoDown'", ImageButton.class);
    videoDownView = view;
    view.setOnClickListener(new CameraImageClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onClick'");
    target.videoDelete = Utils.castView(view, R.id.video_delete, "field 'videoDelete'", ImageButton.class);
    videoDeleteView = view;
    view.setOnClickListener(new CameraImageViewClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraImageFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewImage = null;
    target.videoDown = null;
    target.videoDelete = null;

    // Listeners are removed from the stored views so they no longer reference the fragment.
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;
  }
}
