/*
 * Passes refresh taps to CarLocationFragment.onClick, the same method the locate and zoom
 * listeners call, so the view argument is the only thing that differs between them.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife binding. The debouncing base ignores taps arriving too quickly, then forwards the
 * click to CarLocationFragment.onClick.
 */
class CarLocationRefreshClickListener extends DebouncingOnClickListener {
    final CarLocationFragment_ViewBinding binding;
    final CarLocationFragment fragment;

    CarLocationRefreshClickListener(CarLocationFragment_ViewBinding carLocationFragment_ViewBinding, CarLocationFragment carLocationFragment) {
        this.binding = carLocationFragment_ViewBinding;
        this.fragment = carLocationFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
