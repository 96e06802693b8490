/*
 * Holds one trip ready for display: the trip figures as parsed, a TravelInfoBean of OBD data, and
 * LatLng points for drawing the track. The bean does no conversion or checking itself, and every
 * field is null or 0 until set.
 */
package com.dorbevan.controll.bean;

import com.amap.api.maps.model.LatLng;
import java.util.List;

/**
 * One trip of a day's travel (fc 8015 "detail"): mileage, duration as "XhYm", start and end
 * time, the trip's OBD figures and its track, already converted to map coordinates.
 */
public class TracesBean {

    /**
     * An int, so it holds whole units only.
     */
    private int drivMileage;
    /**
     * Kept as formatted text, e.g. "1h25m", so sorting or adding durations means parsing it back.
     */
    private String driveTime;
    private String startTime;
    private String endTime;
    private TravelInfoBean obdInfoBean;
    /**
     * Stored by reference, not copied: changing the list after setLatLngs changes this trip's
     * track. Null until set, so check it before drawing.
     */
    private List<LatLng> latLngs;

    public int getDrivMileage() {
        return drivMileage;
    }

    public void setDrivMileage(int drivMileage) {
        this.drivMileage = drivMileage;
    }

    public String getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public TravelInfoBean getObdInfoBean() {
        return obdInfoBean;
    }

    public void setObdInfoBean(TravelInfoBean obdInfoBean) {
        this.obdInfoBean = obdInfoBean;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

}
