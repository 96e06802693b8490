/*
 * Holds one authentication entry: an id, a key string naming the device and an info string with
 * the auth data, set by the constructor or by setters.
 */
package com.dorbevan.common.db.model;

public class DeviceAuthInfo {

    /*id*/
    private Long id;

    /*设备ID信息*/
    private String key;

    /*鉴权信息*/
    private String info;

    public Long getId() {
        return id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public DeviceAuthInfo(Long id, String key, String info) {
        this.id = id;
        this.key = key;
        this.info = info;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Leaves id, key and info all null until the setters run.
     */
    public DeviceAuthInfo() {
    }

}
