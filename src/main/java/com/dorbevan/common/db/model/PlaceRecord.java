/*
 * Holds a named place with an address and a numeric weight under an id; it does no ranking or
 * validation itself.
 */
package com.dorbevan.common.db.model;

public class PlaceRecord {
    /**
     * id
     */
    private Long id;

    /**
     * 名字
     */
    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 权重
     */
    private Double weight;

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }


    public Double getWeight() {
        return weight;
    }

    public Long getId() {
        return id;
    }

    /**
     * Takes the fields in the order id, name, address, weight. Name and address are both Strings,
     * so swapping them still compiles.
     */
    public PlaceRecord(Long id, String name, String address, Double weight) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Leaves weight and every other field null until set.
     */
    public PlaceRecord() {
    }

}
