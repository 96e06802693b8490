/*
 * Routes debounced clicks to SettingFragment.onClick, whose rl_skin branch opens
 * SetHudSkinFragment for choosing the HUD skin.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay: surviving clicks are passed, with their view, to the fragment's onClick.
 */
class SkinRowClickListener extends DebouncingOnClickListener {
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    SkinRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // Only clicks that pass the base class's debounce reach here.
        fragment.onClick(v);
    }
}
