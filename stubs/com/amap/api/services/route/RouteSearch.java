// Stand-in for the AMap search SDK (com.amap.api.services). Route planning is the vendor's routing service and is
// not rebuilt: every route search answers on the main thread that the service cannot be reached
// (AMapException.CODE_SERVICE_UNREACHABLE), with no result.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;

import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /**
         * In this stub the passed-by points, avoid polygons and avoid road are dropped; the SDK's
         * DriveRouteQuery keeps them and sends them with the search.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;

        /**
         * In this stub nightFlag is dropped, whereas the SDK's BusRouteQuery keeps it for the
         * search.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        PlatformGeocoder.onMain(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(null, AMapException.CODE_SERVICE_UNREACHABLE);
            }
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        PlatformGeocoder.onMain(() -> {
            if (listener != null) {
                listener.onBusRouteSearched(null, AMapException.CODE_SERVICE_UNREACHABLE);
            }
        });
    }
}
