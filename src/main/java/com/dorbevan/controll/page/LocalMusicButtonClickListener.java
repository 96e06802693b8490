/*
 * Butter Knife debouncing click listener for a view bound on the local music page. A tap that
 * passes the debounce is forwarded to the fragment's onClick. The binding reference is held but
 * never read here.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocalMusicButtonClickListener extends DebouncingOnClickListener {
    final LocalMusicFragment_ViewBinding binding;
    final LocalMusicFragment fragment;

    LocalMusicButtonClickListener(LocalMusicFragment_ViewBinding localMusicFragment_ViewBinding, LocalMusicFragment localMusicFragment) {
        this.binding = localMusicFragment_ViewBinding;
        this.fragment = localMusicFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
