/*
 * Sends debounced clicks on views bound for RobotMusicFragment to the fragment's onClick, passing
 * the clicked view so the fragment can choose what to do.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RobotMusicSelectAllClickListener extends DebouncingOnClickListener {
    final RobotMusicFragment_ViewBinding binding;
    final RobotMusicFragment fragment;

    RobotMusicSelectAllClickListener(RobotMusicFragment_ViewBinding binding, RobotMusicFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
