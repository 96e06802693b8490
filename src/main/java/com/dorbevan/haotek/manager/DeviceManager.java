/*
 * A single process-wide holder for the camera connection, set once a link exists and read by the
 * pages. Every lookup returns that one connection whatever index is passed, and dispatch forwards
 * a message to its callback.
 */
package com.dorbevan.haotek.manager;

import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.message.DeviceMessage;

/**
 * Holds the camera connection the pages talk through. There is one camera, so every index gives
 * the same connection.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * volatile, so a connection set on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile Connection connection;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the connection held so far.
     */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * Null until setConnection.
     */
    public Connection getConnection(int index) {
        // The index is ignored.
        return connection;
    }

    public Connection getDevice(int index) {
        return connection;
    }

    /**
     * Hands the message to the callback set on it.
     */
    public void dispatch(DeviceMessage message) {
        // A null message is ignored, so callers may pass a lookup result without checking it
        // first.
        if (message != null) {
            message.dispatch();
        }
    }
}
