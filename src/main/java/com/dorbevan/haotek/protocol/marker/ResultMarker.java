/*
 * Declares no members; it marks result types as Payload subtypes.
 */
package com.dorbevan.haotek.protocol.marker;

import com.dorbevan.haotek.network.payload.Payload;

public interface ResultMarker extends Payload {
}
