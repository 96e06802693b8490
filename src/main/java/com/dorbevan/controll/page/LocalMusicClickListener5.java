/*
 * Click listener for the local music page whose onClick has no body, so a tap on its view does
 * nothing.
 */
package com.dorbevan.controll.page;

import android.view.View;

class LocalMusicClickListener5 implements View.OnClickListener {
    final LocalMusicFragment fragment;

    LocalMusicClickListener5(LocalMusicFragment localMusicFragment) {
        this.fragment = localMusicFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
