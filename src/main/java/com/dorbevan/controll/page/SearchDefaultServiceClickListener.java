/*
 * Forwards clicks from a view bound by SearchDefaultFragment_ViewBinding to
 * SearchDefaultFragment.onClick once ButterKnife's debouncing base class accepts them. What
 * happens next is decided by the fragment.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife debouncing drops rapid repeat clicks. Surviving clicks reach the fragment's onClick
 * with the view.
 */
class SearchDefaultServiceClickListener extends DebouncingOnClickListener {

    final SearchDefaultFragment_ViewBinding binding;

    final SearchDefaultFragment fragment;

    SearchDefaultServiceClickListener(SearchDefaultFragment_ViewBinding binding, SearchDefaultFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The base class calls this only for accepted clicks; the view reaches the fragment
        // unchanged.
        fragment.onClick(view);
    }
}
