/*
 * Sends each debounced click from a view bound in CameraMediaFragment_ViewBinding to the
 * fragment's onClick, which picks the action from the clicked view.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraMediaSvClickListener extends DebouncingOnClickListener {
    final CameraMediaFragment_ViewBinding binding;
    final CameraMediaFragment fragment;

    CameraMediaSvClickListener(CameraMediaFragment_ViewBinding binding, CameraMediaFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
