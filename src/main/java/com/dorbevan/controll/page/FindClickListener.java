/*
 * ButterKnife debounced click listener that sends each accepted click to FindFragment.onClick. It
 * has the same body as FindClickHandler, and the base class filters rapid repeat clicks.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindClickListener extends DebouncingOnClickListener {
    final FindFragment_ViewBinding binding;
    final FindFragment fragment;

    FindClickListener(FindFragment_ViewBinding binding, FindFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The view is forwarded as is, so the fragment sees which bound view was clicked.
        fragment.onClick(view);
    }
}
