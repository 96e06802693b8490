package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's AoiItem: a named area a reverse-geocoded point lies in.
 */
public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
