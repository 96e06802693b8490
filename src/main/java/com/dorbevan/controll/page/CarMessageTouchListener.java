/*
 * Touch listener that makes the car number field focusable in touch mode when touched, then
 * returns false so normal touch handling still runs.
 */
package com.dorbevan.controll.page;

import android.view.MotionEvent;
import android.view.View;

class CarMessageTouchListener implements View.OnTouchListener {
    final CarMessageFragment carMessageFragment;

    CarMessageTouchListener(CarMessageFragment carMessageFragment2) {
        this.carMessageFragment = carMessageFragment2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.carMessageFragment.carNumberEdit.setFocusableInTouchMode(true);
        return false;
    }
}
