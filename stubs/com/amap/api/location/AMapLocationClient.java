package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiData;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient: while started, hands the phone's
 * position from android.location.LocationManager (GPS and network providers, their last known
 * fix first, then their updates) to the listener as an AMapLocation on the main looper. Each fix
 * is turned into GCJ-02 and given the city and address of the nearest place of PoiData, and
 * that place's name as its area when it lies within PoiData.AOI_RADIUS_METRES.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** Milliseconds between updates, the SDK's default interval. */
    private static final long INTERVAL = 2000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    /**
     * Stored but never read, so the interval stays fixed and the mode has no effect, unlike the
     * SDK, where the option sets the interval, the mode and one-shot locating.
     */
    private AMapLocationClientOption option;
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts listening to both providers and reports the freshest last known fix at once. Without
     * the location permission the listener gets a location carrying error code 12.
     */
    public void startLocation() {
        started = true;
        boolean permitted = true;
        for (String provider : PROVIDERS) {
            try {
                locationManager.requestLocationUpdates(provider, INTERVAL, 0, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                permitted = false;
            } catch (IllegalArgumentException e) {
                // this phone has no such provider
            }
        }
        Location fix = freshestLastKnown();
        if (fix != null) {
            final AMapLocation location = toAMapLocation(fix);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(location);
                }
            });
        } else if (!permitted) {
            final AMapLocation failure = new AMapLocation("lbs");
            failure.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started && listener != null) {
                        listener.onLocationChanged(failure);
                    }
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    /**
     * The last fix reported, else the phone's last known one; null when there is none.
     */
    public AMapLocation getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        Location fix = freshestLastKnown();
        return fix != null ? toAMapLocation(fix) : null;
    }

    private void deliver(AMapLocation location) {
        if (!started) {
            return;
        }
        lastLocation = location;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private Location freshestLastKnown() {
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: nothing known from it
            }
        }
        return best;
    }

    private static AMapLocation toAMapLocation(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.setProvider(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? "gps" : "lbs");
        LatLng gcj = CoordinateConverter.wgs84ToGcj02(fix.getLatitude(), fix.getLongitude());
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        PoiData.Entry nearest = PoiData.nearest(gcj.latitude, gcj.longitude);
        if (nearest != null) {
            location.setCity(nearest.city);
            location.setAddress(nearest.address);
            if (nearest.distanceTo(gcj.latitude, gcj.longitude) <= PoiData.AOI_RADIUS_METRES) {
                location.setAoiName(nearest.name);
            }
        }
        return location;
    }
}
