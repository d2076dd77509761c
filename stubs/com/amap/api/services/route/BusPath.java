// Stand-in for the AMap search SDK (com.amap.api.services): one route of a route search.
package com.amap.api.services.route;

public class BusPath {
    private final float distance;
    private final long duration;

    public BusPath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** metres */
    public float getDistance() {
        return distance;
    }

    /** seconds */
    public long getDuration() {
        return duration;
    }
}
