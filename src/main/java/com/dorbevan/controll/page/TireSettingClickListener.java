/*
 * Click listener that closes the tire setting page by calling goBack on its fragment.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TireSettingClickListener implements View.OnClickListener {
    final TireSettingFragment tireSettingFragment;

    TireSettingClickListener(TireSettingFragment tireSettingFragment) {
        this.tireSettingFragment = tireSettingFragment;
    }

    @Override
    public void onClick(View v) {
        this.tireSettingFragment.goBack();
    }
}
