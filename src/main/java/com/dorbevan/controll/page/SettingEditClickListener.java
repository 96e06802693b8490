/*
 * Click listener that opens the province picker, preset to the province button's current text. The
 * picked value comes back through a SettingTextListener, which writes it onto the button.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.ProvincePicker;

class SettingEditClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingEditClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProvincePicker.getInstance(fragment.getActivity()).
                show(fragment.getActivity(), fragment.provinceButton.getText().toString(), new SettingTextListener(SettingEditClickListener.this));
    }
}
