/*
 * Hands debounced clicks on views bound for LiveCameraFragment to its onClick, with the clicked
 * view so the fragment can choose the action.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveCameraViewClickListener extends DebouncingOnClickListener {
    final LiveCameraFragment_ViewBinding binding;
    final LiveCameraFragment fragment;

    LiveCameraViewClickListener(LiveCameraFragment_ViewBinding binding, LiveCameraFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
