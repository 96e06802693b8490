/*
 * Base for the parts of a device reached through a Connection. Each worker lazily creates its own
 * single-thread executor, so everything submitted to one worker runs strictly in order on one
 * daemon thread. Subclasses queue their first read through submitFetch.
 */
package com.dorbevan.haotek.network;

import com.dorbevan.haotek.network.core.DeviceCommand;
import com.dorbevan.haotek.network.message.DeviceMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * A part of the device reached through a Connection (file manager, setting controllers). Its
 * requests run one after another on the worker's own background thread.
 */
public abstract class DeviceWorker extends DeviceCommand {

    private final DeviceMessage message;

    /**
     * Created on the first submit and guarded by the instance lock that submit holds.
     */
    private ExecutorService executor;

    /**
     * The message is the Connection this worker talks through.
     */
    public DeviceWorker(DeviceMessage message) {
        this.message = message;
    }

    public Connection getConnection() {
        // The cast throws ClassCastException if the worker was built with a DeviceMessage that is
        // not a Connection.
        return (Connection) message;
    }

    /**
     * Queues the task on this worker's thread, which is created on first use.
     */
    public synchronized Future<?> submit(Runnable task) {
        // A missing or shut-down executor is replaced with a new one, so submit keeps working
        // after a shutdown.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // The thread is named after the subclass, for example "MediaController", so
                    // each worker's thread can be told apart.
                    Thread thread = new Thread(r, DeviceWorker.this.getClass().getSimpleName());
                    // A daemon thread does not keep the process alive for queued work.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor.submit(task);
    }

    /**
     * Queues the worker's first read of its state from the device.
     */
    public abstract Future<?> submitFetch();
}
