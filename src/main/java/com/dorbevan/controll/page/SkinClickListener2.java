/*
 * Click listener that passes the clicked view to SetHudSkinFragment.onViewClicked; ButterKnife's
 * DebouncingOnClickListener base ignores a click that comes too soon after the previous one.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkinClickListener2 extends DebouncingOnClickListener {

  final SetHudSkinFragment_ViewBinding binding;
  final SetHudSkinFragment fragment;

  SkinClickListener2(SetHudSkinFragment_ViewBinding binding, SetHudSkinFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
      fragment.onViewClicked(view);
  }
}
