// Stand-in for the AMap 3D map SDK (com.amap.api.maps): screen pixels to positions and back, in Web Mercator with the camera target at the centre of
// the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double TILE = 256;
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** world pixel coordinates at a zoom level */
    static double[] world(LatLng p, double zoom) {
        double size = TILE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        double x = (p.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, double zoom) {
        double size = TILE * Math.pow(2, zoom);
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng p) {
        double[] c = world(camera.target, camera.zoom);
        double[] w = world(p, camera.zoom);
        return new Point((int) Math.round(width / 2.0 + w[0] - c[0]), (int) Math.round(height / 2.0 + w[1] - c[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = world(camera.target, camera.zoom);
        return fromWorld(c[0] + point.x - width / 2.0, c[1] + point.y - height / 2.0, camera.zoom);
    }
}
