package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's AMap, the controller of one MapView: keeps the camera, markers and
 * polylines, and tells the listeners about taps, long presses, touches, POI and marker taps
 * and camera moves. Camera changes take effect at once; their onCameraChange and
 * onCameraChangeFinish follow on the main looper, as the SDK's do after its animation.
 */
public class AMap {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    /** Side in dp of one map tile at a whole zoom level. */
    private static final int TILE_DP = 256;

    /** Where the camera starts: Tiananmen, Beijing, as in the SDK. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.908692, 116.397477);
    private static final float DEFAULT_ZOOM = 10f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(DEFAULT_TARGET, DEFAULT_ZOOM);
    private boolean myLocationEnabled;
    private int myLocationType = 1;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnPOIClickListener poiClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view, projection);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, view, projection);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    /**
     * Moves the camera; this stand-in does not animate, so it is the same as moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, this);
        view.postInvalidate();
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * Removes every marker and polyline. The flag asks to keep the SDK's own location layer,
     * which this stand-in does not draw.
     */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (Marker marker : markers) {
            marker.destroy();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    /**
     * Drops cached map tiles. This stand-in draws without tiles, so there is nothing to drop.
     */
    public void removecache() {
    }

    /**
     * The flag is only stored, and this stub draws no layer for the device position, unlike the
     * SDK, which shows that layer while the flag is on.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /**
     * Stored only, so the type changes nothing here, whereas in the SDK it chooses whether the map
     * just locates, follows or rotates with the position.
     */
    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        this.poiClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    // ----- used by MapView -----

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Pixels of one tile at a whole zoom level. */
    double tileSize() {
        return TILE_DP * view.getResources().getDisplayMetrics().density;
    }

    /** Pixels of the whole world at the zoom. */
    double worldSize(float zoom) {
        return tileSize() * Math.pow(2, zoom);
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /**
     * A tap goes to the topmost marker under it, else to a POI label under it, else to the map.
     */
    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.contains(x, y)) {
                if (markerClickListener != null) {
                    // The returned boolean is ignored here, so returning false brings none of the
                    // SDK's default handling, such as showing the marker's info window.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        Poi poi = view.poiAt(x, y);
        if (poi != null && poiClickListener != null) {
            poiClickListener.onPOIClick(poi);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /**
     * Drags the map by the pixel distance (the content follows the finger).
     */
    void onDrag(float dx, float dy) {
        Point centre = new Point((int) (viewWidth() / 2f + dx), (int) (viewHeight() / 2f + dy));
        camera = new CameraPosition(projection.fromScreenLocation(centre), camera.zoom);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void onDragEnd() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void restoreCamera(CameraPosition saved) {
        camera = saved;
    }

    void destroy() {
        clear(false);
    }

    /**
     * Paints polylines, then markers in the order they were added, dropping removed ones.
     */
    void drawOverlays(Canvas canvas, Paint paint) {
        for (int i = polylines.size() - 1; i >= 0; i--) {
            if (polylines.get(i).isRemoved()) {
                polylines.remove(i);
            }
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isDestroyed()) {
                markers.remove(i);
            }
        }
        for (Polyline polyline : polylines) {
            polyline.draw(canvas, paint);
        }
        for (Marker marker : markers) {
            marker.draw(canvas, paint);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
