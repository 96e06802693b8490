/*
 * Builds the JSON messages for sharing a place or a location. Each message is an outer object
 * holding a numeric functionCode and a data object with coordinates and text fields. buildPoi uses
 * code 3001 and writes all five fields. The two location builders use 3002 and add text fields
 * only when they are non-empty. Each builder catches JSONException and returns whatever it had
 * built so far.
 */
package com.dorbevan.controll.protocol.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiJsonBuilder {

    /**
     * With org.json, putting a null value removes the key, so a null name, address or type is
     * simply absent from data.
     */
    public static JSONObject buildPoi(double latitude, double longitude, String name, String address, String type) {
        JSONObject result = new JSONObject();
        JSONObject rawData = null;
        try {
            result.put("functionCode", 3001);
            rawData = new JSONObject();
            rawData.put("address", address);
            rawData.put("latitude", latitude);
            rawData.put("longitude", longitude);
            rawData.put("name", name);
            rawData.put("type", type);

            // If a coordinate is NaN or infinite, put throws before this line and the result holds
            // only functionCode.
            result.put("data", rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject buildLocation(double userLat, double userLon, String displayNameString, String addressString) {
        JSONObject result = new JSONObject();
        JSONObject rawData = null;
        try {
            result.put("functionCode", 3002);
            rawData = new JSONObject();
            rawData.put("latitude", userLat);
            rawData.put("longitude", userLon);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out.
            if (!TextUtils.isEmpty(displayNameString)) {
                rawData.put("name", displayNameString);
            }

            if (!TextUtils.isEmpty(addressString)) {
                rawData.put("address", addressString);
            }

            result.put("data", rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as buildLocation, plus an optional addressType key.
     */
    public static JSONObject buildLocationWithType(double userLat, double userLon, String displayNameString, String addressString, String addressType) {
        JSONObject result = new JSONObject();
        JSONObject rawData = null;
        try {
            result.put("functionCode", 3002);
            rawData = new JSONObject();
            rawData.put("latitude", userLat);
            rawData.put("longitude", userLon);
            if (!TextUtils.isEmpty(displayNameString)) {
                rawData.put("name", displayNameString);
            }

            if (!TextUtils.isEmpty(addressString)) {
                rawData.put("address", addressString);
            }

            if (!TextUtils.isEmpty(addressType)) {
                rawData.put("addressType", addressType);
            }

            result.put("data", rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
