package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.Projection;

/**
 * Stand-in for the AMap SDK's Polyline: a line through map points. The map view paints it with
 * draw(); remove() takes it off the map.
 */
public final class Polyline {

    private final View host;
    private final Projection projection;
    private final PolylineOptions options;
    private boolean visible = true;
    private boolean removed;

    /**
     * Made by AMap.addPolyline; host is the view to repaint on changes.
     */
    public Polyline(PolylineOptions options, View host, Projection projection) {
        this.options = options;
        this.host = host;
        this.projection = projection;
    }

    public void remove() {
        removed = true;
        host.postInvalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.postInvalidate();
    }

    /**
     * True once remove() ran or the map was cleared; the map then drops it.
     */
    public boolean isRemoved() {
        return removed;
    }

    /**
     * Paints the line, if shown.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (removed || !visible || options.points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < options.points.size(); i++) {
            Point p = projection.toScreenLocation(options.points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.width);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(options.color);
        canvas.drawPath(path, paint);
    }
}
