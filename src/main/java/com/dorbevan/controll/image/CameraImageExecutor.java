/*
 * A single background worker that runs submitted Runnables one at a time, in submission order.
 * submit appends to pending. The worker takes tasks from snapshot, and when snapshot is empty it
 * copies pending into a fresh snapshot and clears pending. pause makes the worker sleep in 500 ms
 * steps without taking tasks. release stops the thread, drops pending tasks and clears the
 * singleton.
 */
package com.dorbevan.controll.image;

import java.util.LinkedList;

public class CameraImageExecutor {
    private final String tag = "CameraImageTaskExecutor";

    private static volatile CameraImageExecutor instance;
    private volatile boolean paused = false;
    private LinkedList<Runnable> pending = new LinkedList<Runnable>();
    /**
     * Starts as an empty copy and is replaced on every swap, so a lock on snapshot applies to
     * whichever list is current at that moment.
     */
    private LinkedList<Runnable> snapshot = new LinkedList<>(pending);

    private CameraImageExecutor() {
        startWorker();
    }

    private void clearPending() {
        if (pending != null) {
            synchronized (pending) {
                pending.clear();
            }
        }
    }

    /**
     * Called by the worker while it holds the current snapshot's lock. Tasks submitted after the
     * copy wait for the next swap.
     */
    private void swapSnapshot() {
        synchronized (pending) {
            snapshot = new LinkedList<>(pending);
            pending.clear();
        }
    }

    private Runnable takeNext() {
        synchronized (snapshot) {
            if (snapshot.size() > 0) {
                return snapshot.removeFirst();
            }
            return null;
        }
    }

    private WorkerThread worker;

    private void stopWorker() {
        clearPending();
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
    }

    private void startWorker() {
        if (worker == null) {
            worker = new WorkerThread();
            worker.start();
        }
    }


    public static CameraImageExecutor getInstance() {
        if (instance == null) {
            synchronized (CameraImageExecutor.class) {
                if (instance == null) {
                    instance = new CameraImageExecutor();
                }
            }
        }
        return instance;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Clears pending but not snapshot, so tasks already moved into snapshot are never run.
     */
    public synchronized void release() {
        if (instance != null) {
            instance.stopWorker();
            instance = null;
        }
    }

    public void submit(Runnable command) {
        synchronized (pending) {
            pending.addLast(command);
        }
    }

    private class WorkerThread extends Thread {
        private boolean running = true;

        /**
         * Setting running to false ends the loop at its next check. The interrupt cuts short any
         * sleep in progress.
         */
        public void shutdown() {
            this.running = false;
            try {
                this.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (this.running) {
                if (!paused) {
                    synchronized (snapshot) {
                        Runnable runnable = takeNext();
                        if (runnable == null) {
                            // snapshot drained: move pending tasks over, idle briefly if none
                            swapSnapshot();
                            // Sleeps 100 ms only when the swap found nothing, so a newly filled
                            // snapshot is served at once.
                            if (snapshot == null || snapshot.size() <= 0) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // The task runs on this thread while the snapshot lock is held, so a
                            // slow task delays every task queued after it.
                            runnable.run();
                        }
                    }
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
