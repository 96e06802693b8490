/*
 * Holds one set of driving statistics as plain fields with getters and setters: event counts and
 * peak values as ints, fuel, mileage and idling time as floats, and drive time as text. Nothing is
 * checked or computed, and unset numbers read as 0, the same as a real zero.
 */
package com.dorbevan.controll.bean;

public class TravelInfoBean {
    /**
     * Counts of events; each setter accepts any int, negatives included.
     */
    private int accTimes;
    private int decTimes;
    private float driveFuel;
    private float driveMileage;
    /**
     * The only text field; idlingTime is a float, so the two times cannot be compared or summed
     * without parsing this one.
     */
    private String driveTime;
    private float idleFuel;
    private float idlingTime;
    private int turnTimes;
    private int highestSpeed;
    private int highestRotate;
    private int hotTime;

    public int getAccTimes() {
        return accTimes;
    }

    public int getDecTimes() {
        return decTimes;
    }

    public float getDriveFuel() {
        return driveFuel;
    }

    public float getDriveMileage() {
        return driveMileage;
    }

    public String getDriveTime() {
        return driveTime;
    }

    public float getIdleFuel() {
        return idleFuel;
    }

    public float getIdlingTime() {
        return idlingTime;
    }

    public int getTurnTimes() {
        return turnTimes;
    }

    public int getHighestSpeed() {
        return highestSpeed;
    }

    public int getHighestRotate() {
        return highestRotate;
    }

    public int getHotTime() {
        return hotTime;
    }

    public void setAccTimes(int accTimes) {
        this.accTimes = accTimes;
    }

    public void setDecTimes(int decTimes) {
        this.decTimes = decTimes;
    }

    public void setDriveFuel(float driveFuel) {
        this.driveFuel = driveFuel;
    }

    public void setDriveMileage(float driveMileage) {
        this.driveMileage = driveMileage;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public void setIdleFuel(float idleFuel) {
        this.idleFuel = idleFuel;
    }

    public void setIdlingTime(float idlingTime) {
        this.idlingTime = idlingTime;
    }

    public void setTurnTimes(int turnTimes) {
        this.turnTimes = turnTimes;
    }

    public void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public void setHighestRotate(int highestRotate) {
        this.highestRotate = highestRotate;
    }

    public void setHotTime(int hotTime) {
        this.hotTime = hotTime;
    }
}
