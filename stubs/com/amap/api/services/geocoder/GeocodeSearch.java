package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch, reverse geocoding only: a point gets the
 * address and street of the nearest place of PoiData, and that place as its area (AOI) when the
 * point lies within PoiData.AOI_RADIUS_METRES of it. The answer reaches the listener on the main
 * looper, so a listener set right after the request still hears it.
 */
public class GeocodeSearch {

    /** Coordinate type of AMap (GCJ-02) positions. */
    public static final String AMAP = "autonavi";

    /** Result code when there is no place at all to answer from. */
    private static final int CODE_NO_DATA = 1800;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reverse-geocodes the query's point and answers through onRegeocodeSearched.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        // The answer is the nearest listed place's address however far away it lies, and the
        // query's radius is never read, whereas the AMap service reverse-geocodes the point itself
        // and uses the radius for its nearby results.
        PoiData.Entry nearest = PoiData.nearest(point.getLatitude(), point.getLongitude());
        final RegeocodeResult result;
        final int code;
        if (nearest == null) {
            result = null;
            code = CODE_NO_DATA;
        } else {
            List<AoiItem> aois = new ArrayList<>();
            if (nearest.distanceTo(point.getLatitude(), point.getLongitude()) <= PoiData.AOI_RADIUS_METRES) {
                aois.add(new AoiItem(nearest.name));
            }
            RegeocodeAddress address = new RegeocodeAddress(nearest.address, aois, new StreetNumber(nearest.street()));
            result = new RegeocodeResult(query, address);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        PoiData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }
}
