/*
 * Click listener holding the local music fragment; its onClick body is empty, so clicks take no
 * action.
 */
package com.dorbevan.controll.page;

import android.view.View;

class LocalMusicClickListener implements View.OnClickListener {

    final LocalMusicFragment fragment;

    LocalMusicClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
