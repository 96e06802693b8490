/*
 * On a swipe-to-refresh gesture, queues a FindRefreshTask on the shared thread pool, so refreshAll
 * runs as a pool task rather than inside the gesture callback.
 */
package com.dorbevan.controll.page;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dorbevan.aibase.common.ThreadPoolManager;

class FindRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FindFragment findFragment;

    FindRefreshListener(FindFragment fragment) {
        findFragment = fragment;
    }

    @Override
    public void onRefresh() {
        ThreadPoolManager.getInstance().addAsyncTask(new FindRefreshTask(this));
    }
}
