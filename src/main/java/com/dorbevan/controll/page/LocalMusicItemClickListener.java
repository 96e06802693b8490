/*
 * Refreshes the local music page's count view on each item click; the clicked adapterPosition is
 * not passed on.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.bean.LocalMusicAdapter;

class LocalMusicItemClickListener implements LocalMusicAdapter.OnItemClickListener {
    final LocalMusicFragment fragment;

    LocalMusicItemClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int adapterPosition) {
        this.fragment.updateCountView();
    }
}
