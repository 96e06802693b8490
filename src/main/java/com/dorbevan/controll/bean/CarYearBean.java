/*
 * Plain holder of two fields. labelCheck starts false, so a new row is unchecked until a caller
 * sets it, and CarYearAdapter reads it to show or hide the check.
 */
package com.dorbevan.controll.bean;

/**
 * A model year row; labelCheck marks the chosen row.
 */
public class CarYearBean {

    private String name;
    private boolean labelCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLabelCheck() {
        return labelCheck;
    }

    public void setLabelCheck(boolean labelCheck) {
        this.labelCheck = labelCheck;
    }

}
