/*
 * ButterKnife click listener created by the view binding. DebouncingOnClickListener ignores
 * further clicks until a posted reset runs, and doClick then passes the clicked view to the
 * fragment's onClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicScanClickListener extends DebouncingOnClickListener {
    final MusicScanFragment_ViewBinding binding;
    final MusicScanFragment musicScanFragment;

    MusicScanClickListener(MusicScanFragment_ViewBinding binding, MusicScanFragment fragment) {
        this.binding = binding;
        musicScanFragment = fragment;
    }

    @Override
    public void doClick(View view) {
        musicScanFragment.onClick(view);
    }
}
