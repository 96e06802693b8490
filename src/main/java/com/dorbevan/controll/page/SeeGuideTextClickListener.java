/*
 * Hands debounced clicks to SettingFragment.onClick. There, the tv_see_guide and tv_offline_guide
 * ids both open GuideHudFragment, so this relay and the offline-guide view lead to the same page.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife debouncing drops rapid repeat clicks. Surviving clicks go to the fragment's onClick.
 */
class SeeGuideTextClickListener extends DebouncingOnClickListener {

    final SettingFragment_ViewBinding binding;

    final SettingFragment fragment;

    SeeGuideTextClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
