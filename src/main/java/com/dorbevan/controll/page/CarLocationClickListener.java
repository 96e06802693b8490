/*
 * Debounced click listener that forwards every click to FindFragment.onClick. Its ButterKnife base
 * class drops repeat clicks until it re-enables itself.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CarLocationClickListener extends DebouncingOnClickListener {
    final FindFragment_ViewBinding binding;
    final FindFragment fragment;

    CarLocationClickListener(FindFragment_ViewBinding binding, FindFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
