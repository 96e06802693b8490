/*
 * Runnable that reloads all Find page sections by calling refreshAll on the fragment when it runs.
 */
package com.dorbevan.controll.page;

class FindLoadRunnable implements Runnable {
    final FindFragment findFragment;

    FindLoadRunnable(FindFragment fragment) {
        findFragment = fragment;
    }

    @Override
    public void run() {
        findFragment.refreshAll();
    }
}
