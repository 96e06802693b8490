/*
 * Reads a car's position, last online time and online flag from a JSON reply and wraps them in a
 * CarLocationBean held in the public location field. The constructor's Context is kept only to
 * build that bean. Fields are set only when the top-level status is 2000; otherwise location stays
 * null and online keeps its false default.
 */
package com.dorbevan.controll.server.internet;

import android.content.Context;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.bean.CarLocationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLocationResponse extends LogoutAwareResponse {
    public CarLocationBean location;
    private Context mContext;
    public boolean online = false;

    public CarLocationResponse(Context context) {
        this.mContext = context;
    }

    private void parseLocation(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            int status = jsonObject.optInt("status");
            if (2000 == status) {
                // Coordinates are read as ints from the top level, not from a nested object, and
                // optInt gives 0 for a missing key.
                int longitude = jsonObject.optInt("longitude");
                int latitude = jsonObject.optInt("latitude");
                String lastOnlineTime = jsonObject.optString("lastOnLineTime");
                online = jsonObject.optBoolean("onLine");
                location = new CarLocationBean(latitude, longitude, lastOnlineTime, mContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        parseLocation(response);
        AILog.e("CarLocationResponse", response);
    }

    @Override
    public String toString() {
        return "CarLocationResponse{" +
                "bean=" + location +
                ", mContext=" + mContext +
                ", online=" + online +
                '}';
    }
}
