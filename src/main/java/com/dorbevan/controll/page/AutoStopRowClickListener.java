/*
 * Forwards each click that survives ButterKnife debouncing from a SettingFragment row to the
 * fragment's onClick, passing the clicked view so the fragment can tell rows apart.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoStopRowClickListener extends DebouncingOnClickListener {
    final SettingFragment_ViewBinding binding;
    final SettingFragment fragment;

    AutoStopRowClickListener(SettingFragment_ViewBinding binding, SettingFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
