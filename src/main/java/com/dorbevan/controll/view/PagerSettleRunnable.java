/*
 * Runnable that puts the pager back into the idle scroll state and then has it complete the scroll
 * in progress.
 */
package com.dorbevan.controll.view;

class PagerSettleRunnable implements Runnable {
    final RecyclableViewPager pager;

    PagerSettleRunnable(RecyclableViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // 0 is the idle scroll state
        pager.setScrollState(0);
        pager.completeScroll();
    }
}
