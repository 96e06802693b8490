/*
 * Connects a view bound in SettingFragment_ViewBinding to the fragment. ButterKnife's
 * DebouncingOnClickListener calls doClick only for a click it lets through, and doClick passes
 * that same view to SettingFragment.onClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to SettingFragment.onClick. The binding reference is kept but not used
 * here.
 */
class SpeedLessButtonClickListener extends DebouncingOnClickListener {
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    SpeedLessButtonClickListener(SettingFragment_ViewBinding settingFragment_ViewBinding, SettingFragment settingFragment) {
        this.binding = settingFragment_ViewBinding;
        this.fragment = settingFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
