// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// the view that shows a BaiduMap: a plain background with the map's overlays drawn on it
// (no tiles); taps go to the map's click listeners and drags move the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    private final GestureDetector gestures;
    private LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
    private Point scaleControlPosition;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xfff5f3f0);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tapped((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                map.scrolled(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.getUiSettings().isZoomGesturesEnabled()) {
                    map.setMapStatus(MapStatusUpdateFactory.zoomIn());
                }
                return true;
            }
        });
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    public LogoPosition getLogoPosition() {
        return logoPosition;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void setScaleControlPosition(Point position) {
        scaleControlPosition = position;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0 && w > 0 && h > 0) {
            map.laidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
