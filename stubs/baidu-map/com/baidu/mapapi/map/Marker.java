// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// a bitmap pinned to a point of the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    int yOffset;
    int period = 20;
    String title;
    float rotate;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    /** moves the marker; an info window would follow it */
    public void setPositionWithInfoWindow(LatLng position) {
        setPosition(position);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    public int getPeriod() {
        return period;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (position == null || icon == null || icon.getBitmap() == null) {
            return;
        }
        Point p = projection.toScreenLocation(position);
        int w = icon.getBitmap().getWidth();
        int h = icon.getBitmap().getHeight();
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        canvas.drawBitmap(icon.getBitmap(), p.x - w * anchorX, p.y - h * anchorY + yOffset, new Paint());
        canvas.restore();
    }

    /** whether the screen point falls on the drawn bitmap */
    boolean hit(Projection projection, int x, int y) {
        if (position == null || icon == null || icon.getBitmap() == null) {
            return false;
        }
        Point p = projection.toScreenLocation(position);
        float left = p.x - icon.getBitmap().getWidth() * anchorX;
        float top = p.y - icon.getBitmap().getHeight() * anchorY + yOffset;
        return x >= left && x <= left + icon.getBitmap().getWidth()
                && y >= top && y <= top + icon.getBitmap().getHeight();
    }
}
