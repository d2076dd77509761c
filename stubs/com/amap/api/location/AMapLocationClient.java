// Stand-in for the AMap location SDK (com.amap.api.location). The vendor client gathers fixes from
// its own servers; this one reports the platform's last known fix (android.location.LocationManager,
// which a device or a test sets) and the address found for it as the AMap search stand-in finds
// addresses (com.amap.api.services.core.PlatformGeocoder). As the vendor's client, it gathers each
// fix on a thread of its own once started, the first a moment (FIX_MS) after the start, and reports
// it to its listener on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.amap.api.services.core.PlatformGeocoder;

import java.util.List;

public class AMapLocationClient {
    /** the time a fix takes to gather (the app clock's) */
    private static final long FIX_MS = 1000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    /** the thread gathering fixes while started */
    private volatile HandlerThread worker;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            final HandlerThread from = worker;
            if (from == null || from.getLooper() != Looper.myLooper()) {
                return;
            }
            final AMapLocation location = locate();
            if (!option.onceLocation) {
                new Handler(Looper.myLooper()).postDelayed(this, Math.max(option.interval, 1000));
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (worker != from) {
                        return;
                    }
                    if (option.onceLocation) {
                        stopLocation();
                    }
                    if (listener != null) {
                        listener.onLocationChanged(location);
                    }
                }
            });
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        stopLocation();
        HandlerThread thread = new HandlerThread("AMapLocationClient");
        thread.start();
        worker = thread;
        new Handler(thread.getLooper()).postDelayed(locateTask, FIX_MS);
    }

    public void stopLocation() {
        HandlerThread thread = worker;
        worker = null;
        if (thread != null) {
            thread.quit();
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (option.mockEnable || !fix.isMock())
                        && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        }
        if (best == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix");
        }
        AMapLocation location = new AMapLocation(best);
        if (option.needAddress) {
            List<Address> list = PlatformGeocoder.near(context, best.getLatitude(), best.getLongitude(), 1);
            if (!list.isEmpty()) {
                Address a = list.get(0);
                location.setAddress(a.getLocality(), PlatformGeocoder.extra(a, "cityCode"), PlatformGeocoder.extra(a, "adCode"),
                        a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName());
            }
        }
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setError(code, info);
        return location;
    }
}
