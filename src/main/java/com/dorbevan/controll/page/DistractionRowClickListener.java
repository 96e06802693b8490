/*
 * Binds a settings row to SettingFragment.onClick, the one handler shared with the other setting
 * row listeners. The view argument is the only thing that differs between them.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a debounced view click to SettingFragment.onClick; repeat taps within one frame are
 * ignored.
 */
class DistractionRowClickListener extends DebouncingOnClickListener {
  final SettingFragment_ViewBinding binding;
  final SettingFragment fragment;

  DistractionRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
