/*
 * Forwards clicks to SetHudSkinFragment.onViewClicked. The ButterKnife debouncing base ignores a
 * further click until the previous one has finished on the main thread.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkinClickListener extends DebouncingOnClickListener {
  final SetHudSkinFragment_ViewBinding binding;
  final SetHudSkinFragment fragment;

  SkinClickListener(SetHudSkinFragment_ViewBinding binding, SetHudSkinFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View clickView) {
    fragment.onViewClicked(clickView);
  }
}
