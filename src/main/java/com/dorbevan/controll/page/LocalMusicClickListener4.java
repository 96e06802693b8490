/*
 * Click listener for the local music fragment with an empty onClick, so clicking it has no effect.
 */
package com.dorbevan.controll.page;

import android.view.View;

class LocalMusicClickListener4 implements View.OnClickListener {

    final LocalMusicFragment fragment;

    LocalMusicClickListener4(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
