/*
 * Declares no members; it marks parameter types as Payload subtypes.
 */
package com.dorbevan.haotek.protocol.marker;

import com.dorbevan.haotek.network.payload.Payload;

public interface ParamMarker extends Payload {
}
