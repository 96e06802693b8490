package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced clicks on the search page's bound views reach onClick once per burst.
 * ButterKnife debouncing drops rapid repeat clicks. Surviving clicks reach the fragment's onClick
 * with the view.
 */
class SearchDefaultClickListener extends DebouncingOnClickListener {
    final SearchDefaultFragment_ViewBinding binding;
    final SearchDefaultFragment fragment;

    SearchDefaultClickListener(SearchDefaultFragment_ViewBinding binding, SearchDefaultFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
