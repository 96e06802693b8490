/*
 * Links a view bound in CameraMediaFragment_ViewBinding to CameraMediaFragment.onClick. The
 * fragment reference is final, so every accepted click goes to the fragment given at construction.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife debouncing drops rapid repeat clicks. Surviving clicks reach the fragment's onClick
 * with the view.
 */
class VideoDeleteClickListener extends DebouncingOnClickListener {

    final CameraMediaFragment_ViewBinding binding;

    final CameraMediaFragment fragment;

    VideoDeleteClickListener(CameraMediaFragment_ViewBinding binding, CameraMediaFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
