/*
 * Option picker listener that puts the chosen province on its button and enables the query button,
 * so the change can be submitted.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.view.listener.OnItemSelectListener;

class CarMessageTextListener implements OnItemSelectListener {
    final CarMessageFragment carMessageFragment;

    CarMessageTextListener(CarMessageFragment carMessageFragment2) {
        this.carMessageFragment = carMessageFragment2;
    }

    @Override
    public void onItemSelected(String option) {
        this.carMessageFragment.provinceButton.setText(option);
        this.carMessageFragment.queryButton.setEnabled(true);
    }
}
