/*
 * Forwards debounced clicks on views bound for LiveCameraFragment to its onClick; ButterKnife's
 * base class drops rapid repeat clicks before doClick runs.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveCameraDebouncedListener extends DebouncingOnClickListener {
    final LiveCameraFragment_ViewBinding binding;
    final LiveCameraFragment fragment;

    LiveCameraDebouncedListener(LiveCameraFragment_ViewBinding binding, LiveCameraFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
