/*
 * Scroll listener that keeps the side bar in step with the list. It selects the sort letter of the
 * position the recycler reports as scrolled to.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.view.listener.OnRecyclerViewOnScrollListener;

class LocalMusicScrollListener extends OnRecyclerViewOnScrollListener {

    final LocalMusicFragment fragment;

    LocalMusicScrollListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int position) {
        fragment.mSideBar.setSelected(fragment.getSortLetter(position));
    }
}
