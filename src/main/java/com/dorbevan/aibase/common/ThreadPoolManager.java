/*
 * Runs background tasks on one lazily built cached pool of daemon threads. Both methods lock the
 * same instance, so a task is never handed to a pool while it is being dropped. After
 * shutDownThreadPool, the next addAsyncTask builds a fresh pool, so the two methods may be called
 * in any order.
 */
package com.dorbevan.aibase.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * App-wide pool for background work.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ExecutorService pool;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the pool. A pool shut down by shutDownThreadPool is created again first.
     */
    public synchronized void addAsyncTask(Runnable task) {
        if (pool == null || pool.isShutdown()) {
            // A cached pool reuses idle threads and starts a new one whenever all are busy, so the
            // thread count has no bound here.
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "ThreadPoolManager");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        pool.execute(task);
    }

    /**
     * Lets running and queued tasks finish and takes no new ones until the next addAsyncTask.
     */
    public synchronized void shutDownThreadPool() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }
}
