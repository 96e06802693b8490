/*
 * Holds one point of interest as plain mutable fields: a name, an address, an id, an AMap LatLng
 * position and an integer code. The setters perform no checks, so until it is set each object
 * field stays null and code stays 0.
 */
package com.dorbevan.controll.bean;

import com.amap.api.maps.model.LatLng;

public class MapPoi {

    private String name;
    private String addr;
    private String poiId;
    private LatLng latLng;
    private int code;

    public String getAddr() {
        return addr;
    }

    public int getCode() {
        return code;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
