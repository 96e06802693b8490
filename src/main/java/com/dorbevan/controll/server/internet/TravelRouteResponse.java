/*
 * Turns a route reply into display data. parse runs the shared header and logout handling, stores
 * the raw reply in HistoryTraceHelper when a date other than today is set, then re-reads the reply
 * in parseTraces. When the status is 2000, summary receives the day's total mileage, the formatted
 * drive time and an optional OBD block. traces then gets one TracesBean per trip, each holding
 * mileage, times, an optional OBD block and converted map points. A JSONException stops parsing
 * and keeps whatever was built so far.
 */
package com.dorbevan.controll.server.internet;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.CalendarDayUtils;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.controll.bean.TracesBean;
import com.dorbevan.controll.bean.TracesSummaryBean;
import com.dorbevan.controll.bean.TravelInfoBean;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelRouteResponse extends LogoutAwareResponse {

    /**
     * Holds trips in reply order; parseTraces appends without clearing, so calling it twice
     * doubles the list.
     */
    public List<TracesBean> traces = new ArrayList<>();

    public int sumDriveMileage;
    public String sumDriveTime;

    /**
     * Scratch holder for the trip being parsed: each trip gets a fresh object or null, so it is
     * never shared between trips.
     */
    private TravelInfoBean traceObdInfo;
    /**
     * Stays null until a reply with status 2000 is parsed; it then carries the totals and obdInfo.
     */
    public TracesSummaryBean summary;

    /**
     * Reassigned for each trip, so after parsing it points at the last trip added.
     */
    private TracesBean currentTrace;
    /**
     * Set to null when the reply has no "obdTrip" object, even if an earlier parse had filled it.
     */
    public TravelInfoBean obdInfo;

    private CalendarDay date;
    private String deviceId;
    private Context context;

    public TravelRouteResponse(Context context) {
        this.context = context;
    }

    /**
     * @param timeStr integer duration
     * @return "XhYm" where X = timeStr / 60 and Y = timeStr % 60
     */
    private String formatDuration(String timeStr) {
        // Callers here only pass String.valueOf of an int, so parsing cannot fail. For example,
        // 135 gives 135/60 = 2 and 135%60 = 15, so "2h15m".
        int time = Integer.valueOf(timeStr);
        int hour = time / 60;
        int minute = time % 60;
        return hour + "h" + minute + "m";
    }

    public void setDate(CalendarDay calendarDay) {
        date = calendarDay;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);

        // Past days are cached under the device id joined to the CalendarDay's toString. Today is
        // skipped, and so is a null date, which happens when setDate was never called. The raw
        // reply is saved before parseTraces, whatever its status.
        if (null != date && !CalendarDayUtils.isToday(date)) {
            HistoryTraceHelper.getInstance(context).saveTrace(deviceId + date.toString(), s);
        }
        parseTraces(s);
    }

    public void parseTraces(String s) {
        AILog.e("TravelRouteResponse", s);
        try {
            JSONObject jsonObject = new JSONObject(s);

            // optInt returns 0 for a missing status, so such replies return here and leave
            // summary, obdInfo and traces as they were.
            if (2000 != jsonObject.optInt("status")) return;
            JSONObject obdTripSummary = jsonObject.optJSONObject("obdTrip");
            // optInt yields 0 for missing keys, so absent totals show as 0 and "0h0m".
            sumDriveMileage = jsonObject.optInt("driveMileage");

            sumDriveTime = String.valueOf(jsonObject.optInt("driveTime"));
            sumDriveTime = formatDuration(sumDriveTime);

            summary = new TracesSummaryBean();
            summary.setSumDriveMileage(sumDriveMileage);
            summary.setSumDriveTime(sumDriveTime);
            AILog.e("TravelRouteResponse", "sumDriveMileage:" + sumDriveMileage + ",sumDriveTime:" + sumDriveTime);

            if (obdTripSummary != null) {
                obdInfo = new TravelInfoBean();

                int hotTime = obdTripSummary.optInt("hotTime");
                // Fractional fields go through BigDecimal.valueOf and then floatValue, narrowing
                // the double to float.
                float idlingTime = BigDecimal.valueOf(obdTripSummary.optDouble("idlingTime")).floatValue();
                String driveTime = formatDuration(String.valueOf(obdTripSummary.optInt("driveTime")));
                float driverMileage = BigDecimal.valueOf(obdTripSummary.optDouble("driveMileage")).floatValue();
                float idleFuel = BigDecimal.valueOf(obdTripSummary.optDouble("idleFuel")).floatValue();
                float driveFuel = BigDecimal.valueOf(obdTripSummary.optDouble("driveFuel")).floatValue();

                int highestRotate = obdTripSummary.optInt("highestRotate");

                int highestSpeed = obdTripSummary.optInt("highestSpeed");

                int accTimes = obdTripSummary.optInt("accTimes");
                int decTimes = obdTripSummary.optInt("decTimes");
                int turnNum = obdTripSummary.optInt("turnNum");
                obdInfo.setHotTime(hotTime);
                obdInfo.setIdlingTime(idlingTime);
                obdInfo.setDriveTime(driveTime);
                obdInfo.setDriveMileage(driverMileage);
                obdInfo.setIdleFuel(idleFuel);
                obdInfo.setDriveFuel(driveFuel);

                obdInfo.setHighestRotate(highestRotate);
                obdInfo.setHighestSpeed(highestSpeed);
                obdInfo.setAccTimes(accTimes);
                obdInfo.setDecTimes(decTimes);
                obdInfo.setTurnTimes(turnNum);
            } else {
                obdInfo = null;
            }
            // Set after the branch so that a missing block stores null in the summary rather than
            // an earlier object.
            summary.setSumOBDInfo(obdInfo);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    currentTrace = new TracesBean();
                    JSONObject trip = (JSONObject) jsonArray.get(i);
                    // Per-trip mileage is read as an int here, but inside obdTrip it is read as a
                    // double and narrowed to float.
                    int driverMileage = trip.optInt("driveMileage");
                    String driveTime = formatDuration(String.valueOf(String.valueOf(trip.optInt("driveTime"))));
                    String startTime = trip.optString("startTime");
                    String endTime = trip.optString("endTime");

                    currentTrace.setDrivMileage(driverMileage);
                    currentTrace.setDriveTime(driveTime);
                    currentTrace.setStartTime(startTime);
                    currentTrace.setEndTime(endTime);

                    // Parsed the same way as the day-level obdTrip block above, but stored per
                    // trip through traceObdInfo.
                    JSONObject tripObd = trip.optJSONObject("obdTrip");
                    if (tripObd != null) {
                        traceObdInfo = new TravelInfoBean();

                        int hotTime = tripObd.optInt("hotTime");
                        float idlingTime = BigDecimal.valueOf(tripObd.optDouble("idlingTime")).floatValue();
                        String driveTimeT = formatDuration(String.valueOf(tripObd.optInt("driveTime")));
                        float driverMileageT = BigDecimal.valueOf(tripObd.optDouble("driveMileage")).floatValue();
                        float idleFuel = BigDecimal.valueOf(tripObd.optDouble("idleFuel")).floatValue();
                        float driveFuel = BigDecimal.valueOf(tripObd.optDouble("driveFuel")).floatValue();

                        int highestRotate = tripObd.optInt("highestRotate");

                        int highestSpeed = tripObd.optInt("highestSpeed");

                        int accTimes = tripObd.optInt("accTimes");
                        int decTimes = tripObd.optInt("decTimes");
                        int turnNum = tripObd.optInt("turnNum");
                        traceObdInfo.setHotTime(hotTime);
                        traceObdInfo.setIdlingTime(idlingTime);
                        traceObdInfo.setDriveTime(driveTimeT);
                        traceObdInfo.setDriveMileage(driverMileageT);
                        traceObdInfo.setIdleFuel(idleFuel);
                        traceObdInfo.setDriveFuel(driveFuel);

                        traceObdInfo.setHighestRotate(highestRotate);
                        traceObdInfo.setHighestSpeed(highestSpeed);
                        traceObdInfo.setAccTimes(accTimes);
                        traceObdInfo.setDecTimes(decTimes);
                        traceObdInfo.setTurnTimes(turnNum);
                    } else {
                        traceObdInfo = null;
                    }
                    currentTrace.setObdInfoBean(traceObdInfo);

                    JSONArray locations = trip.optJSONArray("traces");
                    // A missing "traces" array counts as zero points, and setLatLngs is then never
                    // called for that trip.
                    int len = locations == null ? 0 : locations.length();
                    if (len > 0) {
                        List<LatLng> latLngs = new ArrayList<>();
                        for (int k = 0; k < len; k++) {
                            // each point is [lng, lat] in millionths of a degree, converted from GPS coordinates
                            JSONArray vector = (JSONArray) locations.get(k);
                            // Empty point arrays are skipped; every other point must hold two
                            // Integers, since get(1) and the casts require it.
                            if (vector.length() > 0) {
                                int l = (Integer) vector.get(0);
                                int l1 = (Integer) vector.get(1);
                                double lat = l1;
                                // Dividing as a double keeps the fraction, so 121500000 becomes
                                // 121.5.
                                lat = lat / 1000000;
                                double lng = l;
                                lng = lng / 1000000;
                                // A new AMap CoordinateConverter is made per point and told the
                                // input is GPS; the converted point, not the raw one, is what gets
                                // stored.
                                CoordinateConverter converter = new CoordinateConverter(context);
                                converter.from(CoordinateConverter.CoordType.GPS);
                                converter.coord(new LatLng(lat, lng));
                                LatLng desLatLng = converter.convert();
                                latLngs.add(desLatLng);
                            }
                        }
                        currentTrace.setLatLngs(latLngs);
                    }
                    // The trip is added even when it has no points and no OBD data.
                    traces.add(currentTrace);
                }
            }
            AILog.e("TravelRouteResponse", "traces:" + traces.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
