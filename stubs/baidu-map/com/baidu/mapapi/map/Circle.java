// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// a circle of a radius in metres around a point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        changed();
    }

    public int getFillColor() {
        return fillColor;
    }

    public Stroke getStroke() {
        return stroke;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (center == null) {
            return;
        }
        Point p = projection.toScreenLocation(center);
        // metres per pixel shrink with the cosine of the latitude
        float r = projection.metersToEquatorPixels(radius) / (float) Math.cos(Math.toRadians(center.latitude));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.strokeWidth);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }
}
