/*
 * Another SettingFragment row listener. Nothing is decided here: all handling happens in
 * SettingFragment.onClick, which receives the clicked view to work out the source.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands a debounced click to SettingFragment.onClick; extra taps in the same frame are dropped.
 */
class FeedbackRowClickListener extends DebouncingOnClickListener {
  final SettingFragment_ViewBinding binding;
  final SettingFragment fragment;

  FeedbackRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
