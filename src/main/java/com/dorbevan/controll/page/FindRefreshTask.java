/*
 * Pool task that calls refreshAll on the Find fragment it reaches through the listener that queued
 * it; it adds no logic of its own.
 */
package com.dorbevan.controll.page;

class FindRefreshTask implements Runnable {
    final FindRefreshListener refreshHolder;

    FindRefreshTask(FindRefreshListener refreshListener) {
        refreshHolder = refreshListener;
    }

    @Override
    public void run() {
        refreshHolder.findFragment.refreshAll();
    }
}
