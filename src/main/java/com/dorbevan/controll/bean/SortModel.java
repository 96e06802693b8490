/*
 * Holds one list entry as a set of independent text fields plus one boolean flag, with plain
 * getters and setters and a toString for logging. Nothing is checked or derived: every setter
 * stores its argument as given, fields start as null and the flag as false, and no field is kept
 * in step with another.
 */
package com.dorbevan.controll.bean;

public class SortModel {
    private String name;
    private String id;
    /**
     * Stored exactly as passed in; nothing in this class fills it or keeps it matching
     * firstLetter.
     */
    private String sortLetters;
    private String firstLetter;
    private String logoName;
    private String alternateNames;
    private String modelYears;
    private String carGasolines;
    private String carTypeName;
    private String carGearName;
    /**
     * Named with a capital letter, unlike the other fields; its accessors are isLabelCheck and
     * setLabelCheck.
     */
    private boolean LabelCheck;
    private String imageName;

    public String getAlternateNames() {
        return alternateNames;
    }

    public String getCarGasolines() {
        return carGasolines;
    }

    public String getCarGearName() {
        return carGearName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLogoName() {
        return logoName;
    }

    public String getModelYears() {
        return modelYears;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isLabelCheck() {
        return LabelCheck;
    }

    public void setAlternateNames(String alternateNames) {
        this.alternateNames = alternateNames;
    }

    public void setCarGasolines(String carGasolines) {
        this.carGasolines = carGasolines;
    }

    public void setCarGearName(String carGearName) {
        this.carGearName = carGearName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLabelCheck(boolean labelCheck) {
        // Works without this. only because the parameter is spelled labelCheck; renaming the
        // parameter to LabelCheck would turn this into a self-assignment and leave the field
        // unchanged.
        LabelCheck = labelCheck;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setModelYears(String modelYears) {
        this.modelYears = modelYears;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null prints as 'null' and looks like
        // text, while the flag is printed bare. For example name A, id null and the flag unset
        // give SortModel{name='A', id='null', ..., LabelCheck=false, ...}.
        return "SortModel{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", logoName='" + logoName + '\'' +
                ", alternateNames='" + alternateNames + '\'' +
                ", modelYears='" + modelYears + '\'' +
                ", carGasolines='" + carGasolines + '\'' +
                ", carTypeName='" + carTypeName + '\'' +
                ", carGearName='" + carGearName + '\'' +
                ", LabelCheck=" + LabelCheck +
                ", imageName='" + imageName + '\'' +
                '}';
    }
}
