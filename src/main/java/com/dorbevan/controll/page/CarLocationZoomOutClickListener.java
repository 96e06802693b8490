/*
 * Forwards zoom-out taps that the base class accepts to CarLocationFragment.onClick, with the
 * tapped view. The same fragment method handles the other map buttons.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife debounced click: taps repeated within the debounce window are dropped before
 * reaching CarLocationFragment.onClick.
 */
class CarLocationZoomOutClickListener extends DebouncingOnClickListener {
    final CarLocationFragment_ViewBinding viewBinding;
    final CarLocationFragment carLocationFragment;

    CarLocationZoomOutClickListener(CarLocationFragment_ViewBinding binding, CarLocationFragment fragment) {
        this.viewBinding = binding;
        this.carLocationFragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.carLocationFragment.onClick(view);
    }
}
