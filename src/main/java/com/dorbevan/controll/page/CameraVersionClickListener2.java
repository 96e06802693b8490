/*
 * Debounced click listener that routes a click to the camera version fragment's onClick. It relies
 * on Butter Knife's DebouncingOnClickListener to drop clicks that arrive too close together.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraVersionClickListener2 extends DebouncingOnClickListener {

    final CameraVersionFragment_ViewBinding binding;

    final CameraVersionFragment fragment;

    CameraVersionClickListener2(CameraVersionFragment_ViewBinding binding, CameraVersionFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick();
    }
}
