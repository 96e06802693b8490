/*
 * Holds one row that pairs a numeric device type with its name under an id. The fields are boxed,
 * so each may be null.
 */
package com.dorbevan.common.db.model;

public class DeviceTypeRecord {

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

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    /**
     * Copies the three values as given; nothing here checks that type and name belong together.
     */
    public DeviceTypeRecord(Long id, Integer type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceTypeRecord() {
    }

}
