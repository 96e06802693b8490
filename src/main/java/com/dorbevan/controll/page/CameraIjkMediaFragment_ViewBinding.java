/*
 * Connects the views of the fragment layout to its fields and routes clicks on the surface and
 * both buttons to the fragment. The constructor fills the fields from the given root view, and
 * unbind undoes all of it once. The three clickable views are kept so unbind can remove their
 * click listeners.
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

public class CameraIjkMediaFragment_ViewBinding implements Unbinder {
  private CameraIjkMediaFragment target;

  private View svMediaView;

  private View videoDownView;

  private View videoDeleteView;

  @UiThread
  public CameraIjkMediaFragment_ViewBinding(CameraIjkMediaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_media, "field 'svMedia' and method 'onClick'");
    target.svMedia = Utils.castView(view, R.id.sv_media, "field 'svMedia'", SurfaceView.class);
    svMediaView = view;
    // Each clickable view gets its own listener object holding this binding and the fragment.
    view.setOnClickListener(new CameraIjkFirstClickListener(this, target));
    target.llSeekBar = Utils.findRequiredViewAsType(source, R.id.ll_seek_bar, "field 'llSeekBar'", LinearLayout.class);
    target.sbMedia = Utils.findRequiredViewAsType(source, R.id.sb_media, "field 'sbMedia'", SeekBar.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    target.pbMedia = Utils.findRequiredViewAsType(source, R.id.pb_media, "field 'pbMedia'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.video_down, "field 'videoDown' and method 'onClick'");
    target.videoDown = Utils.castView(view, R.id.video_down, "field 'videoDown'", ImageButton.class);
    videoDownView = view;
    view.setOnClickListener(new CameraIjkSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onClick'");
    target.videoDelete = Utils.castView(view, R.id.video_delete, "field 'videoDelete'", ImageButton.class);
    videoDeleteView = view;
    view.setOnClickListener(new CameraIjkThirdClickListener(this, target));
    target.tvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tvMedia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the target is cleared on the first call; afterwards the
    // fragment fields are null and the views no longer hold listeners.
    CameraIjkMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svMedia = null;
    target.llSeekBar = null;
    target.sbMedia = null;
    target.ivPause = null;
    target.pbMedia = null;
    target.videoDown = null;
    target.videoDelete = null;
    target.tvMedia = null;

    svMediaView.setOnClickListener(null);
    svMediaView = null;
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;
  }
}
