/*
 * Declares no members; it marks command types as Payload subtypes.
 */
package com.dorbevan.haotek.protocol.marker;

import com.dorbevan.haotek.network.payload.Payload;

public interface CommandMarker extends Payload {
}
