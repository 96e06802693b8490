/*
 * Settles a BaseViewPager once it is run: it first resets the scroll state, then lets the pager
 * complete its pending scroll.
 */
package com.dorbevan.stack;

class PagerSettleRunnable implements Runnable {

    final BaseViewPager pager;

    PagerSettleRunnable(BaseViewPager pager) {
        this.pager = pager;
    }

    public void run() {
        // 0 is the idle scroll state
        pager.setScrollState(0);
        pager.completeScroll();
    }
}
