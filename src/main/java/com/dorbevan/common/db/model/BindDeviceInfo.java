/*
 * Carries one bound device's record: a numeric id and type, a name, software and hardware version
 * numbers, a device ID, an IMEI and a serial number. Callers fill it either through the full
 * constructor or through the no-arg constructor plus setters, and read it back through getters. It
 * has no logic beyond that and toString.
 */
package com.dorbevan.common.db.model;

public class BindDeviceInfo {

    /**
     * id
     */
    private Long id;

    /**
     * 设备类型
     */
    private Integer type;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 软件版本
     */
    private Integer softwareVer;

    /**
     * 硬件版本
     */
    private Integer hardwareVer;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * IMEI号
     */
    private String imei;

    /**
     * 序列号
     */
    private String sn;

    public void setId(Long id) {
        this.id = id;
    }

    public void setSoftwareVer(Integer softwareVer) {
        this.softwareVer = softwareVer;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHardwareVer() {
        return hardwareVer;
    }

    public String getSn() {
        return sn;
    }

    public Integer getSoftwareVer() {
        return softwareVer;
    }

    public Integer getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    /**
     * Builds a log line whose labels differ from the field names: id prints as _id, softwareVer as
     * sver, hardwareVer as rver and deviceId as deviceid. Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "BindDeviceInfo{" +
                "_id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", sver=" + softwareVer +
                ", rver=" + hardwareVer +
                ", deviceid='" + deviceId + '\'' +
                ", imei='" + imei + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }

    /**
     * Arguments are taken by position and several share a type. Swapping softwareVer and
     * hardwareVer, or any of deviceId, imei and sn, still compiles and silently mixes the fields.
     */
    public BindDeviceInfo(Long id, Integer type, String name, Integer softwareVer, Integer hardwareVer, String deviceId, String imei, String sn) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.softwareVer = softwareVer;
        this.hardwareVer = hardwareVer;
        this.deviceId = deviceId;
        this.imei = imei;
        this.sn = sn;
    }

    public void setHardwareVer(Integer hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Leaves every field null, since all of them are boxed or String types.
     */
    public BindDeviceInfo() {
    }


}
