/*
 * Runnable that calls refreshAll on the find fragment it holds, whenever it is run.
 */
package com.dorbevan.controll.page;

class FindRetryRunnable implements Runnable {
    final FindFragment findFragment;

    FindRetryRunnable(FindFragment fragment) {
        this.findFragment = fragment;
    }

    @Override
    public void run() {
        this.findFragment.refreshAll();
    }
}
