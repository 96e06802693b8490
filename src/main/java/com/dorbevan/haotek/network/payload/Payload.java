package com.dorbevan.haotek.network.payload;

/**
 * Common type of the device data markers in haotek.protocol.marker. It declares no members.
 */
public interface Payload {
}
