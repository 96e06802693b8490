/*
 * Forwards each click that gets past butterknife's DebouncingOnClickListener repeat filter to
 * SettingCameraFragment.onClick, along with the clicked view.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingCameraClickListener2 extends DebouncingOnClickListener {
    final SettingCameraFragment_ViewBinding binding;
    final SettingCameraFragment fragment;

    SettingCameraClickListener2(SettingCameraFragment_ViewBinding binding, SettingCameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
