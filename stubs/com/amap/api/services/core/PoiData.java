package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Data source of the AMap stand-ins (not an SDK class): the places of pois.csv beside this file,
 * read once through the class loader. POI search, reverse geocode, input tips, the location
 * client's address and the map's POI labels all answer from this list. Coordinates are GCJ-02,
 * like the ones the AMap services return.
 */
public final class PoiData {

    private static final String TAG = "PoiData";

    /** Radius within which a point counts as lying inside a place's area (AOI). */
    public static final double AOI_RADIUS_METRES = 500;

    private static final double EARTH_RADIUS = 6378137.0;

    private static List<Entry> entries;

    private static Handler mainHandler;

    private PoiData() {
    }

    /**
     * One row of pois.csv: id,name,address,lat,lon,city,district,type.
     */
    public static final class Entry {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lon;
        public final String city;
        public final String district;
        public final String type;

        Entry(String[] f) {
            id = f[0].trim();
            name = f[1].trim();
            address = f[2].trim();
            lat = Double.parseDouble(f[3].trim());
            lon = Double.parseDouble(f[4].trim());
            city = f[5].trim();
            district = f[6].trim();
            type = f[7].trim();
        }

        /**
         * The place as a search result item.
         */
        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lon), name, street());
            item.setAdName(district);
            item.cityName = city;
            return item;
        }

        /**
         * The address without its city and district prefix, e.g. "东长安街".
         */
        public String street() {
            String street = address;
            if (street.startsWith(city)) {
                street = street.substring(city.length());
            }
            if (street.startsWith(district)) {
                street = street.substring(district.length());
            }
            return street;
        }

        /**
         * Metres from this place to the given point.
         */
        public double distanceTo(double latitude, double longitude) {
            return distance(lat, lon, latitude, longitude);
        }
    }

    /**
     * All places, loaded on first use. A missing data file gives an empty list.
     */
    public static synchronized List<Entry> entries() {
        if (entries == null) {
            List<Entry> list = new ArrayList<>();
            InputStream in = PoiData.class.getResourceAsStream("pois.csv");
            if (in == null) {
                Log.w(TAG, "pois.csv not found on the class path");
            } else {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    boolean header = true;
                    while ((line = reader.readLine()) != null) {
                        if (header) {
                            header = false;
                            continue;
                        }
                        String[] fields = line.split(",", -1);
                        if (line.trim().isEmpty() || line.startsWith("#") || fields.length < 8) {
                            continue;
                        }
                        list.add(new Entry(fields));
                    }
                } catch (IOException | NumberFormatException e) {
                    Log.w(TAG, "pois.csv could not be read", e);
                }
            }
            entries = Collections.unmodifiableList(list);
        }
        return entries;
    }

    public static Entry byId(String id) {
        for (Entry e : entries()) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The place closest to the point, or null when there are no places.
     */
    public static Entry nearest(double lat, double lon) {
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entry e : entries()) {
            double d = e.distanceTo(lat, lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = e;
            }
        }
        return best;
    }

    /**
     * Places whose name, address or type contains the keyword (ignoring case). Places of the
     * given city come first, the others after them, each group in file order.
     */
    public static List<Entry> search(String keyword, String city) {
        List<Entry> inCity = new ArrayList<>();
        List<Entry> others = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return inCity;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (Entry e : entries()) {
            if (e.name.toLowerCase(Locale.ROOT).contains(key)
                    || e.address.toLowerCase(Locale.ROOT).contains(key)
                    || e.type.toLowerCase(Locale.ROOT).contains(key)) {
                if (sameCity(e.city, city)) {
                    inCity.add(e);
                } else {
                    others.add(e);
                }
            }
        }
        inCity.addAll(others);
        return inCity;
    }

    /**
     * "深圳" and "深圳市" name the same city.
     */
    static boolean sameCity(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        String x = a.endsWith("市") ? a.substring(0, a.length() - 1) : a;
        String y = b.endsWith("市") ? b.substring(0, b.length() - 1) : b;
        return x.equals(y);
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * Runs the answer of a service on the main looper, as the SDK's callbacks arrive there.
     */
    public static synchronized void deliver(Runnable answer) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(answer);
    }
}
