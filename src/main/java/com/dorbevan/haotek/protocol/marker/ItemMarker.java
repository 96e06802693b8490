/*
 * Declares no members; it marks item types as Payload subtypes.
 */
package com.dorbevan.haotek.protocol.marker;

import com.dorbevan.haotek.network.payload.Payload;

public interface ItemMarker extends Payload {
}
