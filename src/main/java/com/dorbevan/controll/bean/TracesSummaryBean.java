/*
 * Holds summed drive totals: mileage as an int, time as text, and summed OBD values in a nested
 * TravelInfoBean that stays null until set.
 */
package com.dorbevan.controll.bean;

public class TracesSummaryBean {
    private int sumDriveMileage;
    /**
     * Text, unlike the numeric mileage, so it cannot be added up here without parsing.
     */
    private String sumDriveTime;
    private TravelInfoBean sumOBDInfo;

    public int getSumDriveMileage() {
        return sumDriveMileage;
    }

    public String getSumDriveTime() {
        return sumDriveTime;
    }

    public TravelInfoBean getSumOBDInfo() {
        return sumOBDInfo;
    }

    public void setSumDriveMileage(int sumDriveMileage) {
        this.sumDriveMileage = sumDriveMileage;
    }

    public void setSumDriveTime(String sumDriveTime) {
        this.sumDriveTime = sumDriveTime;
    }

    public void setSumOBDInfo(TravelInfoBean sumOBDInfo) {
        this.sumOBDInfo = sumOBDInfo;
    }
}
