/*
 * Butter Knife binding for TravelInfoFragment: the constructor finds the refresh layout and the
 * trip list in the inflated view and assigns them to the fragment, throwing if either id is
 * missing or holds another type. unbind, which the fragment calls from onDestroyView, nulls both
 * fields and throws IllegalStateException if it runs a second time.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class TravelInfoFragment_ViewBinding implements Unbinder {
  private TravelInfoFragment target;

  @UiThread
  public TravelInfoFragment_ViewBinding(TravelInfoFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
