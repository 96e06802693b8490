/*
 * Forwards clicks on the offline guide text to SettingFragment.onClick, sharing that handler with
 * the other setting listeners. The clicked view is the only argument passed.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks are debounced. A repeat click is dropped until the main thread re-enables clicking.
 */
class OfflineGuideTextClickListener extends DebouncingOnClickListener {
  final SettingFragment_ViewBinding binding;
  final SettingFragment fragment;

  OfflineGuideTextClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
