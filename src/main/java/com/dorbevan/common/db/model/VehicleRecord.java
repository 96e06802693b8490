/*
 * Holds one vehicle's registration data. This covers the plate, VIN, engine number, brand, model,
 * color, owner and phone, plus the registration address with its city and province. It also keeps
 * a registration date, a remark, and a status with its code. Every field except the Long id is a
 * String, the date included, so no parsing or format check happens here. Data enters through the
 * sixteen-argument constructor or through the setters.
 */
package com.dorbevan.common.db.model;

public class VehicleRecord {

    /**
     * 车辆ID
     */
    private Long id;

    /**
     * 车牌号码
     */
    private String plate;

    /**
     * VIN码
     */
    private String vin;

    /**
     * 发动机号
     */
    private String engineNo;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 型号
     */
    private String model;

    /**
     * 车身颜色
     */
    private String color;

    /**
     * 车主姓名
     */
    private String owner;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 注册地
     */
    private String address;

    /**
     * 注册地城市
     */
    private String city;

    /**
     * 注册地省
     */
    private String province;

    /**
     * 注册时间
     */
    private String date;

    /**
     * 备注
     */
    private String remark;

    /**
     * 状态
     */
    private String status;

    /**
     * 状态码
     */
    private String code;

    /**
     * The id is the only field that is not a String and is boxed, so it may be null until set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getModel() {
        return model;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The phone is stored as text, so leading zeros or a plus sign survive unchanged.
     */
    public String getPhone() {
        return phone;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlate() {
        return plate;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Code and status are kept as two separate Strings; nothing here keeps them consistent with
     * each other.
     */
    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the date text exactly as stored; callers must parse it themselves.
     */
    public String getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    /**
     * Fifteen of the sixteen parameters are Strings taken by position. Any two that a caller
     * swaps, such as city and province, still compile and end up in the wrong fields. The
     * assignments follow the parameter order.
     */
    public VehicleRecord(Long id, String plate, String vin, String engineNo, String brand, String model, String color, String owner, String phone, String address, String city, String province, String date, String remark, String status, String code) {
        this.id = id;
        this.plate = plate;
        this.vin = vin;
        this.engineNo = engineNo;
        this.brand = brand;
        this.model = model;
        this.color = color;
        this.owner = owner;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.province = province;
        this.date = date;
        this.remark = remark;
        this.status = status;
        this.code = code;
    }

    /**
     * Returns the VIN unchanged; no check is made on its length or characters.
     */
    public String getVin() {
        return vin;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Leaves all sixteen fields null so they can be filled through the setters.
     */
    public VehicleRecord() {
    }

}
