/*
 * Click listener that makes the car location page go back when its view is tapped.
 */
package com.dorbevan.controll.page;

import android.view.View;

class CarLocationClickListener2 implements View.OnClickListener {
    final CarLocationFragment fragment;

    CarLocationClickListener2(CarLocationFragment carLocationFragment) {
        this.fragment = carLocationFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.goBack();
    }
}
