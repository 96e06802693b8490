/*
 * Butter Knife debouncing listener for a view on the search input page. Taps that pass
 * DebouncingOnClickListener's debounce are forwarded to the fragment's onViewClicked. The binding
 * reference is stored but never used.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchInputDebounceClickListener extends DebouncingOnClickListener {
    final SearchInputFragment_ViewBinding binding;
    final SearchInputFragment fragment;

    SearchInputDebounceClickListener(SearchInputFragment_ViewBinding searchInputFragment_ViewBinding, SearchInputFragment searchInputFragment) {
        this.binding = searchInputFragment_ViewBinding;
        this.fragment = searchInputFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
