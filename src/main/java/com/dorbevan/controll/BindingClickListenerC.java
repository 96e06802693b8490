/*
 * Same forwarding as the other binding listeners: each click that gets past
 * DebouncingOnClickListener's debounce goes to MainActivity.onClick with its view.
 */
package com.dorbevan.controll;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingClickListenerC extends DebouncingOnClickListener {
  final MainActivity_ViewBinding bindingOwner;
  final MainActivity activity;

  BindingClickListenerC(MainActivity_ViewBinding bindingOwner, MainActivity activity) {
    this.bindingOwner = bindingOwner;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    this.activity.onClick(v);
  }
}
