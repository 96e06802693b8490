package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's AMapException: holds the service's success code.
 */
public class AMapException extends Exception {

    /** Result code every search, geocode and tip answer carries when it succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
