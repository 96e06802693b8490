/*
 * Routes a debounced click from a view bound in CameraImageFragment_ViewBinding to
 * CameraImageFragment.onClick, passing the clicked view unchanged so the fragment's handler can
 * tell which view fired.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraImageClickListener2 extends DebouncingOnClickListener {
    final CameraImageFragment_ViewBinding binding;
    final CameraImageFragment fragment;

    CameraImageClickListener2(CameraImageFragment_ViewBinding cameraImageFragment_ViewBinding, CameraImageFragment cameraImageFragment) {
        this.binding = cameraImageFragment_ViewBinding;
        this.fragment = cameraImageFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
