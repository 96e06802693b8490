/*
 * Click listener that closes the given BindingPhoneNumberActivity, whichever view was clicked.
 */
package com.dorbevan.controll;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BindingPhoneNumberActivity activity;

    FinishClickListener(BindingPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
