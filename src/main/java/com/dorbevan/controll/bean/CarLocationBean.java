/*
 * Converts a HUD-reported car position into an AMap LatLng and keeps it with its last online time.
 * The constructor scales the integer coordinates to degrees, converts them from GPS with AMap's
 * CoordinateConverter, and stores only the converted point.
 */
package com.dorbevan.controll.bean;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * Where the car was last seen (fc 8014): the HUD reports GPS coordinates in millionths of a
 * degree, which are converted to the map's coordinates here, and the last online time.
 */
public class CarLocationBean {

    private LatLng mLatLng;
    private String time;

    public CarLocationBean(int latitude, int longitude, String time, Context context) {
        this.time = time;
        // Dividing by a double literal keeps the fraction: 31230416 becomes 31.230416 degrees.
        double lat = latitude / 1000000d;
        double lng = longitude / 1000000d;
        CoordinateConverter converter = new CoordinateConverter(context);
        // The GPS source type tells the converter the input is raw satellite coordinates;
        // convert() returns the map's version.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(lat, lng));
        this.mLatLng = converter.convert();
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }

    public String getTime() {
        return time;
    }
}
