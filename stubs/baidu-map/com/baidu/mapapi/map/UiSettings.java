// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// which gestures the map answers.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean overlookingGestures = true;
    private boolean rotateGestures = true;
    private boolean zoomGestures = true;
    private boolean scrollGestures = true;
    private boolean compass = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        overlookingGestures = rotateGestures = zoomGestures = scrollGestures = enabled;
    }
}
