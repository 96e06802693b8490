/*
 * Binds SettingListFragment's RecyclerView field to rv_set_item in the inflated view and clears it
 * in unbind. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class SettingListFragment_ViewBinding implements Unbinder {
  private SettingListFragment target;

  @UiThread
  public SettingListFragment_ViewBinding(SettingListFragment target, View source) {
    this.target = target;

    // Throws if rv_set_item is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_set_item, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
