/*
 * Plain data holder for one car model, with a name, a serial id, a model year, a transmission type
 * and a fuel label, all as strings. fastjson fills it through the setters, so each setter name
 * decides which JSON key populates that field.
 */
package com.dorbevan.controll.bean;

/**
 * A car model of a series and year, parsed by fastjson.
 */
public class CarModelListBean {

    /**
     * Shown by CarTypeAdapter as the row text, followed by transmissionType when that is not null.
     */
    private String name;
    private String serialID;
    private String modelYear;
    private String transmissionType;
    private String fuelLabel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialID() {
        return serialID;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getFuelLabel() {
        return fuelLabel;
    }

    public void setFuelLabel(String fuelLabel) {
        this.fuelLabel = fuelLabel;
    }

}
