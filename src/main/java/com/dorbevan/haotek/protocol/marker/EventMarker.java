/*
 * Declares no members; it marks event types as Payload subtypes.
 */
package com.dorbevan.haotek.protocol.marker;

import com.dorbevan.haotek.network.payload.Payload;

public interface EventMarker extends Payload {
}
