/*
 * Passes each click that survives the debounce to SettingFragment.onClick with the clicked view.
 * The binding and the fragment are both final and set once in the constructor, so the target never
 * changes.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced: a click that comes too soon after another is dropped before doClick runs.
 */
class TirePressureRowClickListener extends DebouncingOnClickListener {

    final SettingFragment_ViewBinding binding;

    final SettingFragment             fragment;

    TirePressureRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override public void doClick(View v) {
        fragment.onClick(v);
    }
}
