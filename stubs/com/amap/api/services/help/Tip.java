package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's Tip: one input suggestion with name, position (may be
 * null), district ("北京市东城区") and place id.
 */
public class Tip {

    private final String name;
    private final LatLonPoint point;
    private final String district;
    private final String poiID;

    Tip(String name, LatLonPoint point, String district, String poiID) {
        this.name = name;
        this.point = point;
        this.district = district;
        this.poiID = poiID;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiID() {
        return poiID;
    }

    @Override
    public String toString() {
        return name;
    }
}
