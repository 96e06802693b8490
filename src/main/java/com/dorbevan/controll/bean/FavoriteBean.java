/*
 * Holds one saved favorite place and converts between two forms: fromJson fills it from a JSON
 * object, and toPoiFavorite turns it into a PoiRecord. Coordinates and the timestamp stay as
 * strings until toPoiFavorite parses them, so a bean read from incomplete JSON can fail only at
 * conversion time.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.db.model.PoiRecord;

import org.json.JSONObject;

public class FavoriteBean {
    private int serviceId;//id
    private String address;//地址
    private String uid;
    private String uniqueid;//收藏id
    private String lon;//经度
    private String timesTamp;//时间戳
    private String lat;//纬度
    private String name;//名称

    @Override
    public String toString() {
        return "FavoriteBean{" +
                "serviceid=" + serviceId +
                ", address='" + address + '\'' +
                ", uid='" + uid + '\'' +
                ", uniqueid='" + uniqueid + '\'' +
                ", lon='" + lon + '\'' +
                ", timesTamp='" + timesTamp + '\'' +
                ", lat='" + lat + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * The id comes from the top level and every other field from the nested "value" object, so
     * without that object only the id is set. optString yields an empty string for a missing key,
     * not null.
     */
    public void fromJson(JSONObject json) {
        setServiceId(json.optInt("id"));

        JSONObject value = json.optJSONObject("value");
        if (value == null) return;
        setAddress(value.optString("address"));
        setUid(value.optString("uid"));
        setUniqueid(value.optString("uniqueid"));
        setLat(value.optString("lat"));
        setLon(value.optString("lon"));
        setTimesTamp(value.optString("timesTamp"));
        setName(value.optString("name"));
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getTimesTamp() {
        return timesTamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceId(int id) {
        this.serviceId = id;
    }

    public void setTimesTamp(String timesTamp) {
        this.timesTamp = timesTamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }


    /**
     * The service id doubles as the record type. Longitude and latitude are parsed outside the
     * try, so an empty or non-numeric value throws NumberFormatException to the caller, and a
     * field never set throws NullPointerException. A bad timestamp is only printed, and setTime is
     * skipped.
     */
    public PoiRecord toPoiFavorite() {
        PoiRecord poiFavorite = new PoiRecord();
        poiFavorite.setType(Integer.valueOf(getServiceId()));
        poiFavorite.setAddress(getAddress());
        poiFavorite.setLot(Double.parseDouble(getLon()));
        poiFavorite.setLat(Double.parseDouble(getLat()));
        poiFavorite.setName(getName());
        poiFavorite.setUniqueid(getUniqueid());
        poiFavorite.setPoiid(getUid());
        try {
            poiFavorite.setTime(CommonUtils.toDate(Long.parseLong(getTimesTamp())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return poiFavorite;
    }
}
