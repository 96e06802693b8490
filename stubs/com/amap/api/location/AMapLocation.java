package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation: a device fix in GCJ-02 coordinates with the
 * city, address and area (AOI) it lies in, and an error code (0 = success). The provider is
 * "gps" for satellite fixes and "lbs" for network ones, as in the SDK.
 */
public class AMapLocation extends Location {

    /** Error code of a fix that succeeded. */
    static final int LOCATION_SUCCESS = 0;
    /** Error code when the app may not read the device position. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    /**
     * Empty until AMapLocationClient fills them from PoiData, whereas the SDK looks the address up
     * itself.
     */
    private String city = "";
    private String address = "";
    private String aoiName = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }
}
