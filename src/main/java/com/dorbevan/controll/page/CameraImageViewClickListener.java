/*
 * Debounced click listener that forwards the clicked view straight to CameraImageFragment.onClick;
 * the binding and fragment are captured when the binding class attaches it to a view.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraImageViewClickListener extends DebouncingOnClickListener {
    final CameraImageFragment_ViewBinding binding;
    final CameraImageFragment fragment;

    CameraImageViewClickListener(CameraImageFragment_ViewBinding cameraImageFragment_ViewBinding, CameraImageFragment cameraImageFragment) {
        this.binding = cameraImageFragment_ViewBinding;
        this.fragment = cameraImageFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
