/*
 * Side-bar listener that scrolls the music list so the first entry for the chosen letter sits at
 * the top. Only the first character of the letter text is used.
 */
package com.dorbevan.controll.page;

import android.support.v7.widget.LinearLayoutManager;

import com.dorbevan.controll.view.CommonSideBar;

class LocalMusicSideBarListener implements CommonSideBar.OnLetterSelectedListener {

    final LocalMusicFragment fragment;

    LocalMusicSideBarListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String text) {
        int position = fragment.getPositionByLetter(text.charAt(0));
        // -1 means no entry matches the letter. The cast requires the recycler to use a
        // LinearLayoutManager, and offset 0 aligns the item with the top edge.
        if (position != -1) {
            ((LinearLayoutManager) fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
