/*
 * Binds the three clickable rows of HelpFeedBackFragment (ll1, ll2, feedback). The constructor
 * looks up each view and attaches its own listener object, built from this binding and the target.
 * The views are kept in fields only so unbind can detach those listeners. unbind works once and
 * throws if called again.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class HelpFeedBackFragment_ViewBinding implements Unbinder {
  private HelpFeedBackFragment target;

  private View ll1View;

  private View ll2View;

  private View feedbackView;

  @UiThread
  public HelpFeedBackFragment_ViewBinding(final HelpFeedBackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, so all three rows must exist in
    // the inflated view.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onClick'");
    ll1View = view;
    view.setOnClickListener(new HelpFeedBackClickHandler(this, target));
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new HelpFeedBackClickRelay(this, target));
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new HelpFeedBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFeedBackFragment target = this.target;
    // A null target shows that the bindings were already cleared. It stops a second pass that
    // would call setOnClickListener on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener means later clicks on these views no longer reach the fragment.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
