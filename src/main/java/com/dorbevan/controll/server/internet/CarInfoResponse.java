/*
 * Copies the car's brand, age, style, model and plate number from a JSON reply into
 * HudPreferences, using the application from ChatManager as context. parse delegates to the base
 * class first and reads the car fields only when getServiceStatus() returns 2000.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.ChatManager;

public class CarInfoResponse extends LogoutAwareResponse {

    private void parseCarInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws when "data" is missing or not an object; the catch below then
            // leaves all five preferences as they were.
            JSONObject data = jsonObject.getJSONObject("data");
            // optString falls back to its default for a missing key, so a partial object still
            // overwrites all five preferences.
            String brand = data.optString("brand");
            String age = data.optString("age");
            String style = data.optString("style");
            String model = data.optString("model");
            String plateNumber = data.optString("plateNumber");
            HudPreferences.setBrand(ChatManager.getApplication(), brand);
            HudPreferences.setAge(ChatManager.getApplication(), age);
            HudPreferences.setStyle(ChatManager.getApplication(), style);
            HudPreferences.setModel(ChatManager.getApplication(), model);
            HudPreferences.setPlateNumber(ChatManager.getApplication(), plateNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        if (getServiceStatus() == 2000) {
            parseCarInfo(response);
        }
    }
}
