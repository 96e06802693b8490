/*
 * Immutable row value: all three fields are set once in the constructor and only read afterwards.
 * icon is a drawable resource id that DeviceListAdapter hands straight to setImageResource.
 */
package com.dorbevan.controll.bean;

/**
 * One row of the drawer's device list: icon, label and the bound device's type name
 * (BindDevice.BindDeviceName value), which is what a tap saves as the last device.
 */
public class DeviceBean {

    private int icon;
    private String name;
    private String type;

    public DeviceBean(int icon, String name, String type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
