/*
 * ButterKnife debounced click listener that sends each accepted click on a bound view to
 * FindFragment.onClick. The base class drops rapid repeat clicks.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindClickHandler extends DebouncingOnClickListener {
    final FindFragment_ViewBinding binding;
    final FindFragment fragment;

    FindClickHandler(FindFragment_ViewBinding binding, FindFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed through unchanged, so FindFragment.onClick can branch on its
        // id.
        fragment.onClick(view);
    }
}
