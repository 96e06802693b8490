/*
 * Finishes an activity after 300 seconds unless the countdown is restarted. The constructor
 * creates a single-thread scheduled executor on a daemon thread and starts the first countdown.
 * Each startTimer cancels the pending task and schedules a fresh one, so calling it on user
 * activity pushes the deadline back. stop cancels the task and shuts the executor down, so
 * startTimer must not be called after stop, because the executor then rejects new tasks.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 如果没有用户交互，定时结束Activity
 */
public final class InactivityTimer {

    private final Activity activity;
    /**
     * 单线程定时执行器（守护线程）
     */
    private final ScheduledExecutorService executor;
    private ScheduledFuture<?> timeoutFuture;

    public InactivityTimer(Activity activity) {
        this.executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        timeoutFuture = null;
        this.activity = activity;
        startTimer();
    }

    /**
     * 取消已计划的超时任务
     */
    private void cancelTimeout() {
        if (timeoutFuture != null) {
            // Passing true interrupts the finish task if it is already running.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    public void startTimer() {
        cancelTimeout();
        // 300s
        timeoutFuture = executor.schedule(new FinishActivityListener(activity), 300, TimeUnit.SECONDS);
    }

    public void stop() {
        cancelTimeout();
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }
}
