/*
 * Connects its row to SettingFragment.onClick. While another debounced tap has cleared the base
 * class's shared flag, doClick is not called at all, so a quick second tap on any setting row is
 * lost.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing base filters rapid repeat clicks before doClick runs.
 */
class ProductGuideRowClickListener extends DebouncingOnClickListener {
    final SettingFragment fragment;
    final SettingFragment_ViewBinding binding;

    ProductGuideRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on so the fragment's handler can tell sources apart.
        fragment.onClick(view);
    }
}
