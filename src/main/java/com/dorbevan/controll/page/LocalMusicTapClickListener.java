/*
 * Local music page click listener created by its Butter Knife view binding. Taps surviving the
 * debounce in DebouncingOnClickListener are passed on unchanged to the fragment's onClick; the
 * binding field is unused here.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocalMusicTapClickListener extends DebouncingOnClickListener {
    final LocalMusicFragment_ViewBinding binding;
    final LocalMusicFragment fragment;

    LocalMusicTapClickListener(LocalMusicFragment_ViewBinding localMusicFragment_ViewBinding, LocalMusicFragment localMusicFragment) {
        this.binding = localMusicFragment_ViewBinding;
        this.fragment = localMusicFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
