/*
 * Forwards every click to the fragment's handleClick. It ignores which view was clicked and does
 * no debouncing.
 */
package com.dorbevan.controll.page;

import android.view.View;

class GuideLiteClickListener implements View.OnClickListener {

    final GuideLiteFragment fragment;

    GuideLiteClickListener(GuideLiteFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.handleClick();
    }
}
