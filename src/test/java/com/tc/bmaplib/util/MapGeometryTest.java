package com.tc.bmaplib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map geometry the location screens rest on: path lengths, vertex parsing, point-in-area, the path walk. */
@RunWith(RobolectricTestRunner.class)
public class MapGeometryTest {

    /** A path's length is its legs one after another, without a leg back to the start. */
    @Test
    public void pathLengthAndVertexes() {
        LatLng a = new LatLng(31.0, 121.0), b = new LatLng(31.01, 121.0), c = new LatLng(31.01, 121.01), d = new LatLng(31.0, 121.01);
        double ab = DistanceUtil.getDistance(a, b), bc = DistanceUtil.getDistance(b, c), cd = DistanceUtil.getDistance(c, d);
        assertEquals(ab + bc + cd, CalculateUtil.getMutiPoiDistance(Arrays.asList(a, b, c, d)), 1e-6);
        assertEquals(0, CalculateUtil.getMutiPoiDistance(Arrays.asList(a)), 0);
        // a fence vertex as the box stores it ("lat,lng")
        assertArrayEquals(new double[]{31.244614, 121.50604}, CalculateUtil.bigDecimal("31.244614", "121.50604"), 1e-12);
    }

    /** Inside, outside, on an edge, and a ray through a vertex (passing through it counts once, touching it twice). */
    @Test
    public void pointInPolygon() {
        List<Point> square = Arrays.asList(new Point(0, 0), new Point(10, 0), new Point(10, 10), new Point(0, 10));
        assertTrue(CalculateUtil.isPtInPoly(new Point(5, 5), square));
        assertFalse(CalculateUtil.isPtInPoly(new Point(15, 5), square));
        assertTrue(CalculateUtil.isPtInPoly(new Point(5, 10), square));
        assertTrue(CalculateUtil.isPtInPoly(new Point(0, 5), square));
        List<Point> diamond = Arrays.asList(new Point(5, 0), new Point(10, 5), new Point(5, 10), new Point(0, 5));
        assertTrue(CalculateUtil.isPtInPoly(new Point(5, 3), diamond));
        assertFalse(CalculateUtil.isPtInPoly(new Point(5, -3), diamond));
        assertFalse(CalculateUtil.isPtInPoly(new Point(10, 2), diamond));
    }

    /**
     * The marker walks a path north (no slope), east (flat) and south-west, from its first point to
     * near its last, on the path and never back (within a step); a path that stands still ends.
     */
    @Test
    public void markerWalksAlongThePath() throws Exception {
        LatLng p0 = new LatLng(31.2300, 121.4700), p1 = new LatLng(31.2320, 121.4700),
                p2 = new LatLng(31.2320, 121.4730), p3 = new LatLng(31.2305, 121.4715);
        List<LatLng> path = Arrays.asList(p0, p1, p2, p3);
        List<LatLng> seen = walk(path);
        assertTrue(seen.size() > 100);
        double along = -1;
        for (LatLng p : seen) {
            double a = alongPath(path, p);
            assertTrue("off the path: " + p, a >= 0);
            assertTrue("went back at " + p, a >= along - STEP);
            along = a;
        }
        assertTrue(DistanceUtil.getDistance(seen.get(seen.size() - 1), p3) < 2);

        LatLng still = new LatLng(31.23, 121.47);
        List<LatLng> stood = walk(Arrays.asList(still, new LatLng(31.23, 121.47)));
        assertEquals(still.latitude, stood.get(stood.size() - 1).latitude, 0);
        // each walk's thread ends with it
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("ThreadTask_moveLooper")));
    }

    /** Runs PathMoveUtil on a map and returns the marker's positions as the main thread shows them. */
    private static List<LatLng> walk(List<LatLng> path) throws InterruptedException {
        TextureMapView view = new TextureMapView(RuntimeEnvironment.getApplication());
        BaiduMap map = view.getMap();
        Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(path.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))));
        PathMoveUtil util = new PathMoveUtil(new ArrayList<>(path)).drawPolyLine(map, marker, map.addOverlay(new PolylineOptions().points(path)));
        util.moveLooper(view);
        List<LatLng> seen = new ArrayList<>();
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 5; i++) {
            Thread.sleep(100);
            boolean ran = false;
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                seen.add(marker.getPosition());
                ran = true;
            }
            quiet = ran ? 0 : quiet + 1;
        }
        assertTrue("the walk did not end", quiet >= 5);
        seen.add(0, path.get(0));
        util.destroy();
        return seen;
    }

    /** One step of the walk at most (degrees): a flat leg's last step may pass its end by one. */
    private static final double STEP = 5e-6;

    /** How far along the path (in degrees) the point lies, or -1 when it is on none of its legs. */
    private static double alongPath(List<LatLng> path, LatLng p) {
        double before = 0;
        for (int i = 0; i + 1 < path.size(); i++) {
            LatLng a = path.get(i), b = path.get(i + 1);
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude, len = Math.hypot(dx, dy);
            double t = ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / (len * len);
            double off = Math.abs((p.longitude - a.longitude) * dy - (p.latitude - a.latitude) * dx) / len;
            if (t * len >= -STEP && t * len <= len + STEP && off < 1e-7) return before + t * len;
            before += len;
        }
        return -1;
    }
}
