/*
 * Wires a CameraMediaFragment's layout into its fields. The constructor looks up each required
 * view in the given root, casts it to the field's widget type and stores it on the fragment. For
 * the surface, download and delete views it also installs a click listener built from this binding
 * and the fragment. unbind reverses the constructor by clearing the fragment's fields and
 * detaching those listeners, and it may run only once per binding. Both run on the UI thread.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class CameraMediaFragment_ViewBinding implements Unbinder {
  private CameraMediaFragment target;

  private View svMediaView;

  private View videoDownView;

  private View videoDeleteView;

  /**
   * A missing view, or one of the wrong type, makes the Butterknife lookup throw, so the layout
   * must contain every id used here.
   */
  @UiThread
  public CameraMediaFragment_ViewBinding(final CameraMediaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_media, "field 'svMedia' and method 'onClick'");
    target.svMedia = Utils.castView(view, R.id.sv_media, "field 'svMedia'", SurfaceView.class);
    // Kept here rather than read back from the fragment, so unbind can still reach the view and
    // detach its listener after the field is nulled.
    svMediaView = view;
    view.setOnClickListener(new CameraMediaSvClickListener(this, target));
    target.llSeekBar = Utils.findRequiredViewAsType(source, R.id.ll_seek_bar, "field 'llSeekBar'", LinearLayout.class);
    target.sbMedia = Utils.findRequiredViewAsType(source, R.id.sb_media, "field 'sbMedia'", SeekBar.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    target.pbMedia = Utils.findRequiredViewAsType(source, R.id.pb_media, "field 'pbMedia'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.video_down, "field 'videoDown' and method 'onClick'");
    target.videoDown = Utils.castView(view, R.id.video_down, "field 'videoDown'", ImageButton.class);
    videoDownView = view;
    view.setOnClickListener(new VideoDownClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onClick'");
    target.videoDelete = Utils.castView(view, R.id.video_delete, "field 'videoDelete'", ImageButton.class);
    videoDeleteView = view;
    view.setOnClickListener(new VideoDeleteClickListener(this, target));
    target.tvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tvMedia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the check above and throw.
    this.target = null;

    target.svMedia = null;
    target.llSeekBar = null;
    target.sbMedia = null;
    target.ivPause = null;
    target.pbMedia = null;
    target.videoDown = null;
    target.videoDelete = null;
    target.tvMedia = null;

    // The listeners were built with this binding and the fragment, so they are removed along with
    // the view references.
    svMediaView.setOnClickListener(null);
    svMediaView = null;
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;
  }
}
