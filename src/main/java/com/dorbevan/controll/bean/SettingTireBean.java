/*
 * Keeps only the reply's status string; other fields of the reply are not mapped.
 */
package com.dorbevan.controll.bean;

/**
 * Reply of the tyre sensor binding request; status "2000" is success, "2014" already bound.
 */
public class SettingTireBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
