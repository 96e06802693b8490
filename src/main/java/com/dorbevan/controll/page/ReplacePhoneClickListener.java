/*
 * Click handler for ReplacePhoneFragment that calls resetCountdown when sendCodeButton is disabled
 * and then always clears the phone input.
 */
package com.dorbevan.controll.page;

import android.view.View;

class ReplacePhoneClickListener implements View.OnClickListener {
    final ReplacePhoneFragment fragment;

    ReplacePhoneClickListener(ReplacePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.sendCodeButton.isEnabled()) {
            fragment.resetCountdown();
        }
        fragment.clearPhoneInput();
    }
}
