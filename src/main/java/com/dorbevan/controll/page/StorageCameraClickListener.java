/*
 * Click listener that sends the storage camera fragment back through goBack, for any clicked view.
 */
package com.dorbevan.controll.page;

import android.view.View;

class StorageCameraClickListener implements View.OnClickListener {

    final StorageCameraFragment fragment;

    StorageCameraClickListener(StorageCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
