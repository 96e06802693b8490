/*
 * A debounced click listener that passes each accepted click on to HelpFeedBackFragment.onClick;
 * the binding it keeps is never read here.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpFeedBackClickHandler extends DebouncingOnClickListener {
  final HelpFeedBackFragment_ViewBinding binding;
  final HelpFeedBackFragment fragment;

  HelpFeedBackClickHandler(HelpFeedBackFragment_ViewBinding binding, HelpFeedBackFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * DebouncingOnClickListener calls doClick only for clicks that pass its debounce, so quick
   * repeated taps reach the fragment once.
   */
  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
