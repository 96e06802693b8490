/*
 * Relays debounced taps to SettingFragment.onClick. For ib_speed_add, that reads the shown speed
 * compensation, adds one, then stores and sends the result, so debouncing keeps a double tap
 * within one frame from adding two.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to SettingFragment.onClick. The binding reference is kept but not used
 * here.
 */
class SpeedAddButtonClickListener extends DebouncingOnClickListener {
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    SpeedAddButtonClickListener(SettingFragment_ViewBinding settingFragment_ViewBinding, SettingFragment settingFragment) {
        this.binding = settingFragment_ViewBinding;
        this.fragment = settingFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
