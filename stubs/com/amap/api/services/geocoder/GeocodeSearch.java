// Stand-in for the AMap search SDK (com.amap.api.services): finds the address of a position through the platform geocoder (see PlatformGeocoder).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlatformGeocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null", AMapException.CODE_SERVICE_UNREACHABLE);
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        PlatformGeocoder.inBackground(() -> {
            // The query's radius and coordinate type are never read. Only the single nearest
            // address is returned, whereas the AMap service searches within the query's radius.
            List<Address> found = PlatformGeocoder.near(context, query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
            final RegeocodeResult result;
            final int code;
            if (found.isEmpty()) {
                result = null;
                code = AMapException.CODE_NO_RESULT;
            } else {
                Address a = found.get(0);
                List<AoiItem> aois = new ArrayList<>();
                if (a.getFeatureName() != null && a.hasLatitude() && a.hasLongitude()) {
                    aois.add(new AoiItem(a.getFeatureName(),
                            new com.amap.api.services.core.LatLonPoint(a.getLatitude(), a.getLongitude())));
                }
                result = new RegeocodeResult(query, new RegeocodeAddress(PlatformGeocoder.formatted(a),
                        a.getSubLocality(), new StreetNumber(a.getThoroughfare(), a.getSubThoroughfare()), aois));
                code = AMapException.CODE_AMAP_SUCCESS;
            }
            PlatformGeocoder.onMain(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            });
        });
    }
}
