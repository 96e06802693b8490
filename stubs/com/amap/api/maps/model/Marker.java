package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.amap.api.maps.Projection;

/**
 * Stand-in for the AMap SDK's Marker: an icon on the map at a position, or fixed at a screen
 * pixel (setPositionByPixels; its position is then the map point under that pixel). The map
 * view paints it with draw() and asks contains() for taps; destroy() takes it off the map.
 */
public final class Marker {

    /** Size in px of the plain pin drawn when the marker has no icon bitmap. */
    private static final int DEFAULT_PIN = 36;

    private final View host;
    private final Projection projection;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixel;
    private float rotateAngle;
    private boolean visible;
    private boolean destroyed;
    private Object object;

    /**
     * Made by AMap.addMarker; host is the view to repaint on changes.
     */
    public Marker(MarkerOptions options, View host, Projection projection) {
        this.options = options;
        this.host = host;
        this.projection = projection;
        this.position = options.position;
        this.visible = options.visible;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
        host.postInvalidate();
    }

    /**
     * The position, or the map point under the fixed pixel; null when neither was set.
     */
    public LatLng getPosition() {
        if (pixel != null) {
            return projection.fromScreenLocation(pixel);
        }
        return position;
    }

    /**
     * Fixes the marker at a screen pixel of the map view.
     */
    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
        host.postInvalidate();
    }

    /**
     * Turns the icon by the angle in degrees, counter-clockwise.
     */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        host.postInvalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.postInvalidate();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void destroy() {
        destroyed = true;
        host.postInvalidate();
    }

    /**
     * True once destroy() ran or the map was cleared; the map then drops it.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Paints the marker, if shown, with its anchor on its position.
     */
    public void draw(Canvas canvas, Paint paint) {
        RectF r = bounds();
        if (r == null) {
            return;
        }
        Point p = anchorPixel();
        canvas.save();
        canvas.rotate(-rotateAngle, p.x, p.y);
        if (options.icon != null && options.icon.bitmap != null) {
            canvas.drawBitmap(options.icon.bitmap, r.left, r.top, paint);
        } else {
            // Without an icon bitmap this paints a red disc with a white centre, DEFAULT_PIN px
            // wide, where the AMap SDK draws its own default marker image instead.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.top + r.width() / 2, r.width() / 2, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(r.centerX(), r.top + r.width() / 2, r.width() / 6, paint);
        }
        canvas.restore();
    }

    /**
     * Whether a shown marker's icon covers the view pixel.
     */
    public boolean contains(float x, float y) {
        RectF r = bounds();
        return r != null && r.contains(x, y);
    }

    private Point anchorPixel() {
        return pixel != null ? pixel : projection.toScreenLocation(position);
    }

    private RectF bounds() {
        if (destroyed || !visible || (pixel == null && position == null)) {
            return null;
        }
        Point p = anchorPixel();
        float w = DEFAULT_PIN;
        float h = DEFAULT_PIN;
        if (options.icon != null && options.icon.bitmap != null) {
            w = options.icon.bitmap.getWidth();
            h = options.icon.bitmap.getHeight();
        }
        float left = p.x - options.anchorU * w;
        float top = p.y - options.anchorV * h;
        return new RectF(left, top, left + w, top + h);
    }
}
