/*
 * Binds the version page's two text views to CameraVersionFragment and attaches a click listener,
 * built from this binding and the fragment, to the ivUpdate view. unbind clears both fields,
 * detaches the listener and throws if called twice.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class CameraVersionFragment_ViewBinding implements Unbinder {
  private CameraVersionFragment target;

  private View onClickView;

  @UiThread
  public CameraVersionFragment_ViewBinding(final CameraVersionFragment target, View source) {
    this.target = target;

    View view;
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'", TextView.class);
    target.tvUpdateSize = Utils.findRequiredViewAsType(source, R.id.tvUpdateSize, "field 'tvUpdateSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivUpdate, "method 'onClick'");
    // ivUpdate has no field on the fragment, so this reference is the only way unbind can reach it
    // to remove the listener.
    onClickView = view;
    view.setOnClickListener(new CameraVersionClickListener2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvUpdateSize = null;

    onClickView.setOnClickListener(null);
    onClickView = null;
  }
}
