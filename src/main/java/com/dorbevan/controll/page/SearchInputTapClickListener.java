package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing click listener created by the search input page's Butter Knife binding. It forwards
 * accepted taps to the fragment's onViewClicked, and the binding field is not read.
 */
class SearchInputTapClickListener extends DebouncingOnClickListener {
    final SearchInputFragment_ViewBinding binding;
    final SearchInputFragment fragment;

    SearchInputTapClickListener(SearchInputFragment_ViewBinding searchInputFragment_ViewBinding, SearchInputFragment searchInputFragment) {
        this.binding = searchInputFragment_ViewBinding;
        this.fragment = searchInputFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
