/*
 * Declares no members; it marks request types as Payload subtypes.
 */
package com.dorbevan.haotek.protocol.marker;

import com.dorbevan.haotek.network.payload.Payload;

public interface RequestMarker extends Payload {
}
