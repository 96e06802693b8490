/*
 * Serializable data holder for one car series: id, name, manufacturer id and model years as
 * strings, plus labelCheck, which CarSeriesAdapter uses to decide whether the row's check image is
 * visible.
 */
package com.dorbevan.controll.bean;

/**
 * A car series of a brand (car message pages), parsed by fastjson; labelCheck marks the chosen row.
 */
public class CarSeriesBean implements java.io.Serializable {

    /**
     * fastjson sets these through the matching setters, so JSON keys must match the property
     * names.
     */
    private String id;
    private String name;
    private String manufacturerID;
    private String modelYears;
    /**
     * Defaults to false, so no row is checked until setLabelCheck(true) is called.
     */
    private boolean labelCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(String manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public String getModelYears() {
        return modelYears;
    }

    public void setModelYears(String modelYears) {
        this.modelYears = modelYears;
    }

    public boolean isLabelCheck() {
        return labelCheck;
    }

    public void setLabelCheck(boolean labelCheck) {
        this.labelCheck = labelCheck;
    }

}
