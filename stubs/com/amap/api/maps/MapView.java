package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.PoiData;

/**
 * Stand-in for the AMap SDK's MapView: a plain view that paints a simple map (background, tile
 * grid, labelled places of PoiData from zoom 12 on, polylines and markers) for the camera its
 * AMap keeps, and turns taps, long presses and drags into the AMap's listener calls. The
 * lifecycle calls keep the camera across a saved instance state.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LAT = "amap_camera_lat";
    private static final String KEY_LNG = "amap_camera_lng";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    /** Zoom from which the places of PoiData are labelled on the map. */
    private static final float POI_LABEL_ZOOM = 12f;

    /** Touch radius in dp around a place's dot. */
    private static final int POI_TOUCH_DP = 24;

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestures;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        map = new AMap(this);
        // Only taps, long presses and one-finger drags are recognised, so pinch and double-tap
        // zoom do nothing here, unlike the SDK's MapView.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                map.onDrag(distanceX, distanceY);
                return true;
            }
        });
    }

    /**
     * Restores the camera kept by onSaveInstanceState, if any.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.restoreCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LAT),
                    savedInstanceState.getDouble(KEY_LNG)), savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /**
     * Nothing runs in the background of this map, so there is nothing to resume.
     */
    public void onResume() {
        invalidate();
    }

    /**
     * Nothing runs in the background of this map, so there is nothing to pause.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    public AMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.onDragEnd();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        drawGrid(canvas);
        if (map.getCameraPosition().zoom >= POI_LABEL_ZOOM) {
            drawPlaces(canvas);
        }
        map.drawOverlays(canvas, paint);
    }

    /**
     * Thin lines along the tile edges, so that moving the camera shows.
     */
    private void drawGrid(Canvas canvas) {
        CameraPosition camera = map.getCameraPosition();
        double tile = map.tileSize();
        double scale = map.worldSize(camera.zoom);
        double left = Projection.mercatorX(camera.target.longitude) * scale - getWidth() / 2.0;
        double top = Projection.mercatorY(camera.target.latitude) * scale - getHeight() / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(0xFFDDD8CF);
        for (double x = tile - (left % tile); x < getWidth(); x += tile) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        for (double y = tile - (top % tile); y < getHeight(); y += tile) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
    }

    private void drawPlaces(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        for (PoiData.Entry e : PoiData.entries()) {
            Point p = map.getProjection().toScreenLocation(new LatLng(e.lat, e.lon));
            if (p.x < 0 || p.y < 0 || p.x > getWidth() || p.y > getHeight()) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF3F7FBF);
            canvas.drawCircle(p.x, p.y, 4 * density, paint);
            paint.setColor(0xFF444444);
            canvas.drawText(e.name, p.x + 6 * density, p.y + 4 * density, paint);
        }
    }

    /**
     * The labelled place whose dot is within touch reach of the pixel, or null.
     */
    Poi poiAt(float x, float y) {
        if (map.getCameraPosition().zoom < POI_LABEL_ZOOM) {
            return null;
        }
        float reach = POI_TOUCH_DP * getResources().getDisplayMetrics().density;
        for (PoiData.Entry e : PoiData.entries()) {
            LatLng position = new LatLng(e.lat, e.lon);
            Point p = map.getProjection().toScreenLocation(position);
            if (Math.hypot(p.x - x, p.y - y) <= reach) {
                return new Poi(e.name, position, e.id);
            }
        }
        return null;
    }
}
