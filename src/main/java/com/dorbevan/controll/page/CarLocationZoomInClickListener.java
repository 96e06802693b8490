/*
 * Sends zoom-in taps to CarLocationFragment.onClick unchanged. The fragment reference is fixed at
 * construction, and the base class decides whether doClick runs at all.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife binding. The debouncing base discards taps that follow too closely, then forwards
 * the click to CarLocationFragment.onClick.
 */
class CarLocationZoomInClickListener extends DebouncingOnClickListener {
    final CarLocationFragment_ViewBinding binding;
    final CarLocationFragment fragment;

    CarLocationZoomInClickListener(CarLocationFragment_ViewBinding carLocationFragment_ViewBinding, CarLocationFragment carLocationFragment) {
        this.binding = carLocationFragment_ViewBinding;
        this.fragment = carLocationFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
