/*
 * Deferred save task that captures four tire values at construction. When run, it forwards them
 * unchanged, in the same order, to sendTireSettings.
 */
package com.dorbevan.controll.page;

class TireSettingSaveRunnable implements Runnable {
    final TireSettingFragment tireSettingFragment;
    final String valueOne;
    final String valueTwo;
    final String valueThree;
    final String valueFour;

    TireSettingSaveRunnable(TireSettingFragment fragment, String one, String two, String three, String four) {
        this.tireSettingFragment = fragment;
        this.valueOne = one;
        this.valueTwo = two;
        this.valueThree = three;
        this.valueFour = four;
    }

    @Override
    public void run() {
        this.tireSettingFragment.sendTireSettings(this.valueOne, this.valueTwo, this.valueThree, this.valueFour);
    }
}
