// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// the map window's rectangle in pixels.
package com.baidu.mapapi.map;

public final class WinRound {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
