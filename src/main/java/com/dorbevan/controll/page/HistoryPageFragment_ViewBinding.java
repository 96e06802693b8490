/*
 * Field binding for HistoryPageFragment. The constructor writes the mRecyclerView view into the
 * fragment's field, and unbind sets it back to null. A missing view, or one of the wrong type,
 * makes the constructor throw.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class HistoryPageFragment_ViewBinding implements Unbinder {
  private HistoryPageFragment target;

  @UiThread
  public HistoryPageFragment_ViewBinding(HistoryPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a RecyclerView. The string names the
    // field in any error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPageFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
