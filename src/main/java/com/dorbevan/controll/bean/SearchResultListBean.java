/*
 * Serializable value for one search result, holding name, address, favourite flag and coordinates
 * as public fields that the adapter reads directly. toString leaves out isCollected.
 */
package com.dorbevan.controll.bean;

import java.io.Serializable;

public class SearchResultListBean implements Serializable {
    public String name;
    public String address;
    public boolean isCollected;
    public double longitude;
    public double latitude;

    @Override
    public String toString() {
        return "SearchResultListBean{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
