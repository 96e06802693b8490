/*
 * Builds the POST request for a device's route traces over a time range. getBody serializes
 * functionCode 8015 with the device id, start and end times, type and density. getParamEntity
 * selects the endpoint through the annotated path entity. The Context and the optional CalendarDay
 * are not sent; parse passes them, with the device id, into TravelRouteResponse, which uses them
 * to convert coordinates and cache past days.
 */
package com.dorbevan.controll.server.internet;

import android.content.Context;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelRouteRequest extends BasePostRequest<TravelRouteResponse> {

    private String deviceId, startTime, endTime, type;
    private int density;
    private Context context;

    private CalendarDay calendarDay;

    public TravelRouteRequest(String deviceId, String startTime, String endTime, String type, int density, Context
            context) {
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.density = density;
        this.context = context;
    }

    /**
     * Optional; if left null, TravelRouteResponse.parse skips the history cache for this reply.
     */
    public void setCalendarDay(CalendarDay calendarDay) {
        this.calendarDay = calendarDay;
    }

    @Override
    public byte[] getBody() {
        return buildBody();
    }

    private byte[] buildBody() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("functionCode", 8015);
            jsonBody.put("deviceId", deviceId);
            jsonBody.put("startTime", startTime);
            jsonBody.put("endTime", endTime);
            jsonBody.put("type", type);
            jsonBody.put("density", density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString().getBytes();
    }

    @URLBuilder.Path(host = "http://wx.vendor.example/service/", url = "phone/v1/ctl")
    private class TravelRouteRequestParam extends BaseParamEntity {

    }

    @Override
    public ParamEntity getParamEntity() {
        return new TravelRouteRequestParam();
    }

    @Override
    public TravelRouteResponse parse(String s) throws JSONException {
        // The date and device id are set before parse because parse reads them to build the cache
        // key.
        TravelRouteResponse travelRouteResponse = new TravelRouteResponse(context);
        travelRouteResponse.setDate(calendarDay);
        travelRouteResponse.setDeviceId(deviceId);
        travelRouteResponse.parse(s);
        return travelRouteResponse;
    }

}
