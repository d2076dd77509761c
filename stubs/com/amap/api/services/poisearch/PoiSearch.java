// Stand-in for the AMap search SDK (com.amap.api.services): finds places by name in a city, optionally within a radius, or with no
// name the places around the bound's centre, through the platform geocoder (see PlatformGeocoder); pages are cut from its answers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int MAX_RESULTS = 50;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        /**
         * The type is kept but never read, so results are not filtered by place category as the
         * AMap search service does.
         */
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private String extensions;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null", AMapException.CODE_SERVICE_UNREACHABLE);
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PlatformGeocoder.inBackground(() -> {
            // with no keyword, a search around a centre lists the places about it, as the vendor's does
            List<Address> found;
            if (query.keyword == null || query.keyword.isEmpty()) {
                found = bound == null ? new ArrayList<>()
                        : PlatformGeocoder.near(context, bound.center.getLatitude(), bound.center.getLongitude(), MAX_RESULTS);
            } else {
                found = PlatformGeocoder.named(context, query.city == null || query.city.isEmpty() ? query.keyword
                        : query.keyword + " " + query.city, MAX_RESULTS);
            }
            List<PoiItem> matches = new ArrayList<>();
            for (Address a : found) {
                if (query.cityLimit && query.city != null && !query.city.isEmpty()
                        && a.getLocality() != null && !a.getLocality().startsWith(query.city.replace("市", ""))) {
                    continue;
                }
                if (bound != null && distance(bound.center, a) > bound.radiusInMeters) {
                    continue;
                }
                matches.add(PlatformGeocoder.toPoi(a));
            }
            if (bound != null && query.distanceSort) {
                matches.sort((x, y) -> Float.compare(distance(bound.center, x.getLatLonPoint()), distance(bound.center, y.getLatLonPoint())));
            }
            int pageCount = (matches.size() + query.pageSize - 1) / query.pageSize;
            int from = Math.max(0, (query.pageNum - 1)) * query.pageSize;
            ArrayList<PoiItem> page = new ArrayList<>(matches.subList(Math.min(from, matches.size()),
                    Math.min(from + query.pageSize, matches.size())));
            final PoiResult result = new PoiResult(query, page, pageCount);
            PlatformGeocoder.onMain(() -> {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            });
        });
    }

    private static float distance(LatLonPoint c, Address a) {
        return distance(c, new LatLonPoint(a.getLatitude(), a.getLongitude()));
    }

    private static float distance(LatLonPoint c, LatLonPoint p) {
        float[] out = new float[1];
        Location.distanceBetween(c.getLatitude(), c.getLongitude(), p.getLatitude(), p.getLongitude(), out);
        return out[0];
    }
}
