/*
 * A debounced click listener that passes each accepted click on to SettingCameraFragment.onClick;
 * the binding it keeps is never read here.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingCameraClickHandler extends DebouncingOnClickListener {
  final SettingCameraFragment_ViewBinding binding;
  final SettingCameraFragment fragment;

  SettingCameraClickHandler(SettingCameraFragment_ViewBinding binding, SettingCameraFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Only clicks that pass the base class's debounce reach this method, so a double tap is handled
   * once.
   */
  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
