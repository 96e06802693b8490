/*
 * Item selection listener that writes the picked province text onto the settings fragment's
 * province button. It reaches the fragment through the click listener that created it.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.view.listener.OnItemSelectListener;

class SettingTextListener implements OnItemSelectListener {

    final SettingEditClickListener owner;

    SettingTextListener(SettingEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String text) {
        owner.fragment.provinceButton.setText(text);
    }
}
