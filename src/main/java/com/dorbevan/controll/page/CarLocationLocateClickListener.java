/*
 * Routes taps on the locate control to CarLocationFragment.onClick, passing the tapped view on.
 * Butter Knife's base onClick runs doClick only while its shared enabled flag is set, then clears
 * the flag and posts a reset.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife binding. The debouncing base drops repeated taps in a short window, then hands the
 * click to the car location fragment.
 */
class CarLocationLocateClickListener extends DebouncingOnClickListener {
    final CarLocationFragment_ViewBinding binding;
    final CarLocationFragment fragment;

    CarLocationLocateClickListener(CarLocationFragment_ViewBinding carLocationFragment_ViewBinding, CarLocationFragment carLocationFragment) {
        this.binding = carLocationFragment_ViewBinding;
        this.fragment = carLocationFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
