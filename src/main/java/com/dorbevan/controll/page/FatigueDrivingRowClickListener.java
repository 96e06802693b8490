/*
 * Links its settings row to SettingFragment.onClick. The Butter Knife base runs doClick only while
 * its enabled flag, which all debounced listeners share, is set; it then clears the flag and posts
 * a reset.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops clicks that come too fast and forwards the rest to
 * SettingFragment.onClick.
 */
class FatigueDrivingRowClickListener extends DebouncingOnClickListener {
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    FatigueDrivingRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
