/*
 * Relays each debounced click to SettingFragment's single onClick handler, which picks its action
 * from view.getId(). The listener itself keeps no state beyond the two references it was built
 * with.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click on to SettingFragment.onClick; taps repeated within one frame are
 * dropped.
 */
class ProductInformationRowClickListener extends DebouncingOnClickListener {
  final SettingFragment_ViewBinding binding;
  final SettingFragment fragment;

  ProductInformationRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view goes on unchanged, because onClick tells rows apart only by its id.
    this.fragment.onClick(view);
  }
}
