/*
 * Forwards a debounced click to FindFragment.onClick with the view that was clicked; it is built
 * with the fragment's view binding and the fragment itself.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindViewClickListener extends DebouncingOnClickListener {
    final FindFragment_ViewBinding binding;
    final FindFragment fragment;

    FindViewClickListener(FindFragment_ViewBinding findFragment_ViewBinding, FindFragment findFragment) {
        this.binding = findFragment_ViewBinding;
        this.fragment = findFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
