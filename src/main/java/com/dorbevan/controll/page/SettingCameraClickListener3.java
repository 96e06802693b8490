/*
 * Routes clicks to the camera settings fragment's onClick with the clicked view; ButterKnife's
 * debouncing base class calls doClick only for clicks it does not swallow as rapid repeats.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingCameraClickListener3 extends DebouncingOnClickListener {
    final SettingCameraFragment fragment;
    final SettingCameraFragment_ViewBinding binding;

    SettingCameraClickListener3(SettingCameraFragment_ViewBinding binding, SettingCameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
