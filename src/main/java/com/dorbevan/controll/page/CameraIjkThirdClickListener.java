/*
 * Debounced click listener, built with the view binding, that sends each accepted click to the
 * fragment's onClick; ButterKnife's base class drops rapid repeat clicks.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraIjkThirdClickListener extends DebouncingOnClickListener {
  final CameraIjkMediaFragment_ViewBinding binding;
  final CameraIjkMediaFragment fragment;

  CameraIjkThirdClickListener(
      CameraIjkMediaFragment_ViewBinding binding, CameraIjkMediaFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
