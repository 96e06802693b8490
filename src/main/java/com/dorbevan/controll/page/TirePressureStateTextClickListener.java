/*
 * Listener object installed through SettingFragment_ViewBinding. doClick is ButterKnife's hook for
 * accepted clicks, and it calls the fragment's onClick with the same view so the fragment handles
 * the click itself.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to SettingFragment.onClick; the binding reference is unused here.
 */
class TirePressureStateTextClickListener extends DebouncingOnClickListener {
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    TirePressureStateTextClickListener(SettingFragment_ViewBinding settingFragment_ViewBinding, SettingFragment settingFragment) {
        this.binding = settingFragment_ViewBinding;
        this.fragment = settingFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
