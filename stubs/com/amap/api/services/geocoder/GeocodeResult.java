package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's GeocodeResult (address to position). The app only
 * reverse-geocodes, so this answer is never produced; it exists for the listener's signature.
 */
public class GeocodeResult {
}
