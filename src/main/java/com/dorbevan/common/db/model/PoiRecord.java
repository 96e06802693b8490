/*
 * Extends PoiBean with an id, a timestamp and a type, so that a point of interest can be stored
 * together with when and how it was recorded.
 */
package com.dorbevan.common.db.model;

import com.dorbevan.controll.bean.PoiBean;

import java.util.Date;

public class PoiRecord extends PoiBean {

    /**
     * ID
     */
    private Long id;

    /**
     * 时间
     */
    private Date time;

    /**
     * 类型
     */
    private Integer type;

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public Date getTime() {
        return time;
    }

    /**
     * Sets its own three fields directly and passes name, lat, lot, address, poiid and uniqueid to
     * the inherited setters, which run after PoiBean's no-arg constructor.
     */
    public PoiRecord(Long id, String name, Date time, Double lat, Double lot, String address, String poiid, Integer type, String uniqueid) {
        this.id = id;
        this.time = time;
        this.type = type;
        setUniqueid(uniqueid);
        setName(name);
        setLat(lat);
        setLot(lot);
        setAddress(address);
        setPoiid(poiid);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public PoiRecord() {
    }

}
