/*
 * Second debounced ButterKnife listener held by the view binding. Like MusicScanClickListener,
 * doClick only passes the clicked view to the fragment's onClick, so any per-view choice is made
 * there.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicScanClickListenerAlt extends DebouncingOnClickListener {
    final MusicScanFragment_ViewBinding binding;
    final MusicScanFragment musicScanFragment;

    MusicScanClickListenerAlt(MusicScanFragment_ViewBinding binding, MusicScanFragment fragment) {
        this.binding = binding;
        musicScanFragment = fragment;
    }

    @Override
    public void doClick(View view) {
        musicScanFragment.onClick(view);
    }
}
