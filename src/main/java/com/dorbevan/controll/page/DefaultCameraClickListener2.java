/*
 * Click listener whose doClick passes the clicked view straight to the fragment's onClick; the
 * inherited DebouncingOnClickListener decides when doClick is reached.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DefaultCameraClickListener2 extends DebouncingOnClickListener {
    final DefaultCameraFragment_ViewBinding binding;
    final DefaultCameraFragment fragment;

    DefaultCameraClickListener2(DefaultCameraFragment_ViewBinding binding, DefaultCameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onClick(p0);
    }
}
