/*
 * Click listener that passes each click to the fullscreen live activity's onClick; the ButterKnife
 * debouncing base class ignores repeated clicks that arrive in quick succession.
 */
package com.dorbevan.controll;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FullscreenClickListener extends DebouncingOnClickListener {
    final FullscreenLiveActivity_ViewBinding binding;
    final FullscreenLiveActivity activity;

    FullscreenClickListener(FullscreenLiveActivity_ViewBinding binding, FullscreenLiveActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
