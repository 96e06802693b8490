/*
 * Click listener for the camera settings view binding: Butter Knife's DebouncingOnClickListener
 * drops clicks that come too close together and passes the rest through doClick to the fragment's
 * onClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingCameraClickListener4 extends DebouncingOnClickListener {
  final SettingCameraFragment_ViewBinding binding;
  final SettingCameraFragment fragment;

  SettingCameraClickListener4(SettingCameraFragment_ViewBinding binding,
      SettingCameraFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
