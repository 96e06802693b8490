/*
 * Turns a stored address JSON string into public fields that callers read directly. formatAddress
 * must run before the fields mean anything: until then the strings are null and both coordinates
 * are 0.
 */
package com.dorbevan.controll.bean;

import com.dorbevan.aibase.common.AILog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home or company address as stored in HudPreferences: the 3002 location JSON
 * {functionCode, data{latitude, longitude, name, address, addressType}} written by
 * LocationUtils.saveCommonAddressLocally.
 */
public class CommonlyAddressBean {

    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String addressType;

    /**
     * Fills the fields from the stored JSON. Missing keys leave empty values; text that is not
     * JSON is logged and leaves every field unset.
     */
    public void formatAddress(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Accepts both the wrapped form and a bare object. With no "data" object the top level
            // is read, e.g. {"name":"Home"} gives name "Home".
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                data = object;
            }
            name = data.optString("name");
            address = data.optString("address");
            // A missing or unparseable coordinate becomes 0, so a latitude of 0 marks an address
            // without a usable position.
            latitude = data.optDouble("latitude", 0);
            longitude = data.optDouble("longitude", 0);
            addressType = data.optString("addressType");
        } catch (JSONException e) {
            AILog.e("CommonlyAddressBean", "bad address: " + json);
        }
    }
}
