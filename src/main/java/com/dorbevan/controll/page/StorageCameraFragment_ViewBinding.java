/*
 * Binds StorageCameraFragment's format button and free-space text to btn_format and tv_free,
 * attaching a StorageCameraDebounceClickListener to the button, and clears both in unbind. unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class StorageCameraFragment_ViewBinding implements Unbinder {
  private StorageCameraFragment target;

  /**
   * Kept so unbind can still remove the button's listener after the fragment field has been
   * nulled.
   */
  private View formatButton;

  @UiThread
  public StorageCameraFragment_ViewBinding(final StorageCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'btnFormat' and method 'onClick'");
    target.btnFormat = Utils.castView(view, R.id.btn_format, "field 'btnFormat'", Button.class);
    formatButton = view;
    view.setOnClickListener(new StorageCameraDebounceClickListener(this, target));
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFormat = null;
    target.tvFree = null;

    // The listener is removed before the stored reference is dropped.
    formatButton.setOnClickListener(null);
    formatButton = null;
  }
}
