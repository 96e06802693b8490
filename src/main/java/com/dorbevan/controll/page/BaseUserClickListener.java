/*
 * Click listener that forwards any click to the user fragment's back handling, whatever view was
 * clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class BaseUserClickListener implements View.OnClickListener {

    final BaseUserFragment fragment;

    BaseUserClickListener(BaseUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
}
