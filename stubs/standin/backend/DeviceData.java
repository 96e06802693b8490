package standin.backend;

// Part of the backend stand-in: what the HUD devices uploaded (last position, car check, trips), read from
// device-data.csv and trips.csv beside this file, and the ctl codes that carry a deviceId.

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class DeviceData {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** OBD figures of a trip, in the columns' order after the driving time */
    private static final String[] OBD = {"driveFuel", "idleFuel", "idlingTime", "highestSpeed", "highestRotate",
            "accTimes", "decTimes", "turnNum", "hotTime"};
    /** deviceId -> the row of device-data.csv */
    final Map<String, String[]> devices = new HashMap<>();
    /** the stored trips, each {deviceId, startTime, endTime, driveMileage, driveTime, obdTrip, traces} */
    final List<JSONObject> trips = new ArrayList<>();

    public DeviceData() {
        long now = System.currentTimeMillis();
        for (String[] row : read("device-data.csv")) {
            devices.put(row[0], row);
        }
        try {
            for (String[] row : read("trips.csv")) {
                trips.add(trip(row, now));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A row: deviceId, when it started, minutes it lasted, km, the OBD figures, then "lng lat" points. The start is
     * "N" minutes before now (not before today's midnight), "Nd HH:mm" N days ago at that time, or "Nm DD HH:mm" N months ago on day DD.
     */
    private static JSONObject trip(String[] row, long now) throws JSONException {
        long start = now - (row[1].matches("\\d+") ? Long.parseLong(row[1]) * 60000L : 0);
        if (!row[1].matches("\\d+")) {
            String[] when = row[1].split("[ :]");
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(now);
            int back = Integer.parseInt(when[0].substring(0, when[0].length() - 1));
            if (when[0].endsWith("m")) {
                day.set(Calendar.DAY_OF_MONTH, 1);
                day.add(Calendar.MONTH, -back);
                day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(when[1]));
            } else {
                day.add(Calendar.DAY_OF_MONTH, -back);
            }
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(when[when.length - 2]));
            day.set(Calendar.MINUTE, Integer.parseInt(when[when.length - 1]));
            day.set(Calendar.SECOND, 0);
            start = day.getTimeInMillis();
        } else {
            // still today: in the first minutes of a day the trip begins at midnight
            Calendar midnight = Calendar.getInstance();
            midnight.setTimeInMillis(now);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            start = Math.max(start, midnight.getTimeInMillis());
        }
        int minutes = Integer.parseInt(row[2]);
        JSONObject trip = new JSONObject().put("deviceId", row[0])
                .put("startTime", format(start)).put("endTime", format(start + minutes * 60000L))
                .put("driveMileage", Integer.parseInt(row[3])).put("driveTime", minutes);
        JSONObject obd = new JSONObject().put("driveMileage", Integer.parseInt(row[3])).put("driveTime", minutes);
        for (int i = 0; i < OBD.length; i++) {
            obd.put(OBD[i], Double.parseDouble(row[4 + i]));
        }
        trip.put("obdTrip", obd);
        JSONArray traces = new JSONArray();
        for (String point : row[4 + OBD.length].split(";")) {
            String[] lngLat = point.trim().split(" ");
            traces.put(new JSONArray().put(Integer.parseInt(lngLat[0])).put(Integer.parseInt(lngLat[1])));
        }
        return trip.put("traces", traces);
    }

    /** True for the ctl codes that carry a deviceId in place of a session and are answered here. */
    static boolean answers(int functionCode) {
        return functionCode == 8014 || functionCode == 8518 || functionCode == 8015 || functionCode == 8519 || functionCode == 8017;
    }

    /** 8014 last position, 8518 car check, 8015 trips (summary or detail), 8519 days with trips, 8017 delete a trip. */
    synchronized String ctl(JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        String[] device = devices.get(deviceId);
        switch (request.optInt("functionCode")) {
            case 8014:
                if (device == null) {
                    return reply(2001).toString();
                }
                return reply(2000).put("latitude", Integer.parseInt(device[1])).put("longitude", Integer.parseInt(device[2]))
                        .put("lastOnLineTime", device[3]).put("onLine", Boolean.parseBoolean(device[4])).toString();
            case 8518:
                if (device == null || device[5].isEmpty()) {
                    return reply(2001).toString();
                }
                return reply(2000).put("data", new JSONObject().put("score", Integer.parseInt(device[5])).put("dsc", device[6])
                        .put("troubleCount", Integer.parseInt(device[7])).put("time", device[8])).toString();
            case 8015:
                return trips(tripsOf(deviceId, request), "detail".equals(request.optString("type")));
            case 8519: {
                TreeSet<String> days = new TreeSet<>();
                for (JSONObject trip : tripsOf(deviceId, request)) {
                    days.add(trip.getString("startTime").substring(0, 10));
                }
                return reply(2000).put("data", new JSONArray(days)).toString();
            }
            case 8017:
                for (Iterator<JSONObject> it = trips.iterator(); it.hasNext(); ) {
                    JSONObject trip = it.next();
                    if (trip.getString("deviceId").equals(deviceId) && trip.getString("startTime").equals(request.optString("startTime"))
                            && trip.getString("endTime").equals(request.optString("endTime"))) {
                        it.remove();
                        return reply(2000).toString();
                    }
                }
                return reply(2001).toString();
            default:
                return reply(4004).toString();
        }
    }

    /** The device's trips that started between the request's startTime and endTime, oldest first. */
    private List<JSONObject> tripsOf(String deviceId, JSONObject request) throws JSONException {
        long from = parse(request.optString("startTime"));
        long to = parse(request.optString("endTime"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject trip : trips) {
            long start = parse(trip.getString("startTime"));
            if (trip.getString("deviceId").equals(deviceId) && start >= from && start <= to) {
                found.add(trip);
            }
        }
        found.sort((a, b) -> a.optString("startTime").compareTo(b.optString("startTime")));
        return found;
    }

    /** Totals of the trips (driveMileage, driveTime, obdTrip with sums, top speed and rotation the highest); detail adds data[]. */
    private static String trips(List<JSONObject> found, boolean detail) throws JSONException {
        int mileage = 0;
        int minutes = 0;
        JSONObject obd = new JSONObject();
        JSONArray data = new JSONArray();
        for (JSONObject trip : found) {
            mileage += trip.getInt("driveMileage");
            minutes += trip.getInt("driveTime");
            JSONObject tripObd = trip.getJSONObject("obdTrip");
            for (String key : OBD) {
                double value = tripObd.getDouble(key);
                double total = obd.optDouble(key, 0);
                obd.put(key, key.startsWith("highest") ? Math.max(total, value) : total + value);
            }
            data.put(trip);
        }
        JSONObject reply = reply(2000).put("driveMileage", mileage).put("driveTime", minutes);
        if (!found.isEmpty()) {
            reply.put("obdTrip", obd.put("driveMileage", mileage).put("driveTime", minutes));
        }
        if (detail) {
            reply.put("data", data);
        }
        return reply.toString();
    }

    /** The static map picture: a plain light grey picture of the asked "width*height" (at most 1024 each). */
    static byte[] staticMap(String size) throws IOException {
        int width = 200;
        int height = 100;
        if (size != null && size.matches("\\d+\\*\\d+")) {
            width = Math.min(1024, Math.max(1, Integer.parseInt(size.split("\\*")[0])));
            height = Math.min(1024, Math.max(1, Integer.parseInt(size.split("\\*")[1])));
        }
        // Every size gets the same flat light grey picture, only cut to the asked width and
        // height, whereas a static map service draws the map of the asked place, so callers get a
        // picture with no map content here.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xDDDDDD);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject reply(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static String format(long time) {
        return new SimpleDateFormat(TIME).format(new Date(time));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The rows of a CSV file beside this class; lines starting with # are comments. */
    private static List<String[]> read(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(DeviceData.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split(",", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
