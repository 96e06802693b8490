/*
 * Click listener that sends every tap on its view to the guide fragment's goBack method.
 */
package com.dorbevan.controll.page;

import android.view.View;

class GuideHudClickListener implements View.OnClickListener{
    final GuideHudFragment fragment;

    GuideHudClickListener(GuideHudFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
