/*
 * Stores one saved location: an id, a name, a timestamp, latitude and longitude, an address and a
 * note. It is a plain holder filled by the seven-argument constructor or by setters. Nothing here
 * checks that the coordinates are in range or that the fields agree.
 */
package com.dorbevan.common.db.model;

import java.util.Date;

public class LocationRecord {

    /**
     * id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 时间
     */
    private Date time;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 地址
     */
    private String address;

    /**
     * 备注
     */
    private String note;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public Date getTime() {
        return time;
    }

    /**
     * The time argument is kept as the same Date object, so any later change the caller makes to
     * that Date shows through getTime.
     */
    public LocationRecord(Long id, String name, Date time, Double latitude, Double longitude, String address, String note) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.note = note;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * All fields, the coordinates included, stay null until set, so unboxing getLatitude into a
     * double before then would throw.
     */
    public LocationRecord() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
