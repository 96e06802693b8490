package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced: a click that comes too soon after another is dropped before doClick runs.
 */
class SettingClickListener2 extends DebouncingOnClickListener {

    final SettingFragment_ViewBinding binding;

    final SettingFragment             fragment;

    SettingClickListener2(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override public void doClick(View v) {
        fragment.onClick(v);
    }
}
