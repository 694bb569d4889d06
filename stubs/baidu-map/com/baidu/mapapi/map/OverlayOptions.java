// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// what an overlay is built from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
