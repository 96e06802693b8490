/*
 * Plain mutable place value with getters and setters only. No value is checked, so every string
 * may be null until it is set. HistoryBean adds nothing, so a history entry is read exactly like a
 * place.
 */
package com.dorbevan.controll.bean;

/**
 * A place to show or send: name, address, coordinates and ids. lat/lot are primitive, so an unset
 * point reads 0 (the history lists test getLat() != 0). PoiRecord's constructor passes Doubles,
 * which unbox here and must not be null.
 */
public class PoiBean {

    /**
     * uniqueid is stored, not recomputed, so changing the name later does not change an already
     * set key.
     */
    private String name;

    private String address;

    /** Latitude. */
    private double lat;

    /** Longitude. */
    private double lot;

    /** AMap POI id; empty for places picked without one. */
    private String poiid;

    /** Favourite key: the POI id, or name.lat.lng (PoiFavoriteHelper.buildUniqueId). */
    private String uniqueid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    /**
     * No range check: values outside -90..90 are stored as given.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLot() {
        return lot;
    }

    public void setLot(double lot) {
        this.lot = lot;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    /**
     * Stored as given; nothing here rebuilds it when the name or coordinates change.
     */
    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    /**
     * Prints every field, with nulls as "null" and coordinates as Double.toString gives them, e.g.
     * lat=31.2.
     */
    @Override
    public String toString() {
        // Logged by LocationUtils.sendPoi.
        return "PoiBean{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lot=" + lot +
                ", poiid='" + poiid + '\'' +
                ", uniqueid='" + uniqueid + '\'' +
                '}';
    }
}
