/*
 * Forwards each click that gets past butterknife's DebouncingOnClickListener repeat filter to
 * HelpFeedBackFragment.onClick, along with the clicked view.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpFeedBackClickListener extends DebouncingOnClickListener {
    final HelpFeedBackFragment_ViewBinding binding;
    final HelpFeedBackFragment fragment;

    HelpFeedBackClickListener(HelpFeedBackFragment_ViewBinding binding, HelpFeedBackFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
