/*
 * Used by SettingFragment_ViewBinding for a settings row. The clicked view is passed on unchanged,
 * so the fragment's shared onClick receives the exact view that was clicked; both references are
 * fixed at construction.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to SettingFragment.onClick through ButterKnife's debouncing listener, which
 * drops rapid repeat clicks.
 */
class SuspensionRowClickListener extends DebouncingOnClickListener{
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    SuspensionRowClickListener(SettingFragment_ViewBinding binding, SettingFragment target) {
        this.binding=binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
