/*
 * ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, and each accepted click
 * passes its view to SetHudSkinFragment.onViewClicked for handling.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetHudSkinBindingClickListener extends DebouncingOnClickListener {
  final SetHudSkinFragment_ViewBinding binding;
  final SetHudSkinFragment fragment;
  SetHudSkinBindingClickListener(SetHudSkinFragment_ViewBinding binding,
      SetHudSkinFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onViewClicked(v);
  }
}
