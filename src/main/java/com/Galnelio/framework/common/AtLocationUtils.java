/*
 * Obtains one location fix through the AMap location client and hands it to callers, either
 * through an AtLocationCb callback or by a blocking wait. startLocation builds the client and its
 * listener, optionally checks location permission, then starts continuous positioning. Each
 * listener call stores a result in the shared stLocationData and notifies on LOCK. waitLocation
 * blocks on LOCK until a result is stored or the timeout passes. cleanData must run before a new
 * request, because a stored result blocks later ones; onDestroy releases the client.
 */
package com.Galnelio.framework.common;

import android.content.Context;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AtLocationUtils {


    public interface AtLocationWaitCb
    {
        void onWaitLockCb();  //locationData 指向lock之内
    }

    /**
     * Result holder whose retCode is 999 while empty. Otherwise it holds 0 for a fix, -1 for a
     * client or location error, and -2 when the location object was null.
     */
    public static class stLocationData
    {
        private int retCode = 999;

        public String lat;
        public String lon;
        public String addr;
        public String street;
        public String cityName;
        public String cityCode;
        public String district;
        public String adCode;

        public void setData(int code,
                            String lat,
                            String lon,
                            String addr,
                            String street,
                            String cityName,
                            String district,
                            String adCode)
        {
            // LOCK is one shared string constant, so this notifyAll wakes every waitLocation on any
            // instance.
            synchronized (LOCK) {
                // Only the first setData after clean() is kept, unless a fix follows a stored error;
                // later results are ignored until clean() sets retCode back to 999.
                if (999 == this.retCode || (0 == code && 0 > this.retCode)) {  //确保一次返回结果
                    this.retCode = code;
                    this.lat = lat;
                    this.lon = lon;
                    this.addr = addr;
                    this.street = street;
                    this.cityName = cityName;
                    this.district = district;
                    this.adCode = adCode;

                    LOCK.notifyAll();
                }
            }
        }

        public boolean isHaveResult()
        { return (999 != retCode); }

        /**
         * True when latitude, longitude or address is missing, which includes every error result.
         */
        public boolean isEmpty()
        { return (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lon) || StringUtil.isEmpty(addr)); }

        public boolean isSameCity()
        {
            if (StringUtil.isEmpty(cityName))
                return false;
            
            // Removes every "市" character before comparing with the city name saved in the user's
            // MMKV store, so the stored choice must not include that character.
            String reCityName = cityName.replaceAll("市","");
            String slCityName = AppMMkvData.getUserMMKV().getChooseCityName();
            
            return  reCityName.equals(slCityName);
        }

        /**
         * District and adCode are not reset here, so they keep their previous values until the
         * next stored result.
         */
        public void clean()
        {
            retCode = 999;
            lat = null;
            lon = null;
            addr = null;
            street = null;
            cityName = null;
            cityCode = null;
        }
    }

    public interface AtLocationCb
    {
        void onLocationCb(stLocationData locationData);
    }


    /**
     * A single string constant used as the monitor for every instance, so waiters and notifiers
     * across all instances share one lock.
     */
    public static final String LOCK = "stLocationDataLOCK";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private stLocationData mLocationInfo = new stLocationData();
    private AtLocationCb mAtLocationCb = null;

    /**
     * The AMap client is built from this application context.
     */
    private Context mContext = GalnelioApplication.getAppContext();


    public AtLocationUtils(Context context)
    {
    }

    /**
     * The callback is stored before anything else, so even a client construction failure reports a
     * -1 result through it.
     */
    public void startLocation(final BaseActivity activity, boolean bCheck, AtLocationCb callback)
    {
        mAtLocationCb = callback;

        /**
         * 初始化定位
         */
        try
        {
            mlocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            mLocationInfo.setData(-1, null, null, null, null,null, null, null);
            if (null != mAtLocationCb)
                mAtLocationCb.onLocationCb(mLocationInfo);

            e.printStackTrace();
            return;
        }

        mLocationOption = getDefaultOption();

        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (null != amapLocation) {
                    // 定位回调监听
                    if (amapLocation.getErrorCode() == 0) {
                        String address = amapLocation.getCity() + amapLocation.getDistrict()
                                + amapLocation.getStreet() + amapLocation.getStreetNum();
                        String street = amapLocation.getStreet() + amapLocation.getStreetNum();
                        MyLog.e("AmapOk", "at_location, getNowLocation, OK"
                                        + " amapLocation.getCity():" + amapLocation.getCity()
                                        + ", getAddress:" + address
                                        + ", street:" + street
                        );

                        // A fix without a city is neither stored nor reported; the client keeps
                        // running and the next fix is tried.
                        if (StringUtil.isEmpty(amapLocation.getCity())) {
                            MyLog.e("AmapOk","wait again");
                            return;  //continue wait
                        }

                        // Read before setData. Because retCode only ever holds 999, 0, -1 or -2,
                        // this is true exactly when setData will store this fix, so the city code
                        // is copied only for a stored fix.
                        boolean bErr = 0 != mLocationInfo.retCode;
                        mLocationInfo.setData(0, String.valueOf(amapLocation.getLatitude()), String.valueOf(amapLocation.getLongitude()), address, street, amapLocation.getCity(), amapLocation.getDistrict(), amapLocation.getAdCode());
                        if (bErr) {
                            mLocationInfo.cityCode = amapLocation.getCityCode();
                        }

                        // A stored fix ends positioning. Error results leave the client running at
                        // the 2-second interval, so a later fix can replace the error.
                        mlocationClient.stopLocation();
                    } else {
                        //定位失败
                        MyLog.e("AmapError"
                                ,"at_location, getNowLocation, "
                                        + " Error"
                                        + ", ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                        mLocationInfo.setData(-1, null, null, null, null, null, null, null);

                        // Error code 12 stops the client, so no later fix can replace this error.
                        if(amapLocation.getErrorCode() == 12)
                        {
                            doStopLocation();
                        }
                    }
                } else {
                    mLocationInfo.setData(-2, null, null, null, null, null, null, null);
                }

                // Runs for errors and null locations too, passing the result stored first (or the
                // fix that replaced a stored error).
                if (null != mAtLocationCb)
                    mAtLocationCb.onLocationCb(mLocationInfo);
            }
        });

        //是否监测权限
        if (bCheck) {
            PermissionCheckWidget.checkForLocation(activity,
                new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSucessed() {
                        // Clears any earlier result before starting, otherwise setData would
                        // ignore the new fix. If permission is refused, nothing starts and the
                        // callback is never called.
                        cleanData();
                        doStartLocation();
                    }

                    @Override
                    public void onEverReject() {

                    }
                });
        } else {
            doStartLocation();
        }
    }

    /**
     * Continuous, not single-shot, positioning every 2000 ms in high-accuracy mode with address
     * lookup, a 30000 ms network timeout and no cached or mock locations. The listener stops the
     * client itself once a fix with a city arrives.
     */
    private AMapLocationClientOption getDefaultOption()
    {
        AMapLocationClientOption mOption = new  AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //可选，设置是否使用缓存定位
        mOption.setMockEnable(false);//可选，设置是否允许模拟位置
        return mOption;
    }

    public void doStartLocation()
    {
        MyLog.e("AmapOk", "location, doStartLocation()---b");
        //设置定位参数
        if (null == mlocationClient) {  //防措施
            // Rebuilds the client and listener without a permission check when it has been
            // destroyed or never built.
            startLocation(null, false, mAtLocationCb);
        }
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    public void doStopLocation()
    {
        // 停止定位
        mlocationClient.stopLocation();
    }

    public void cleanData()
    {mLocationInfo.clean();}

    /**
     * Waits at most timeoutSecond seconds for a result; by Object.wait rules a timeout of 0 waits
     * until notified. The callback runs while LOCK is still held, whether a result arrived or the
     * time ran out, so it should check isHaveResult. If the wait is interrupted, the callback is
     * skipped.
     */
    public void waitLocation(AtLocationWaitCb cb, int timeoutSecond)
    {
        synchronized (AtLocationUtils.LOCK) {
            try {
                if (!mLocationInfo.isHaveResult()) {
                    LOCK.wait(timeoutSecond * 1000);
                }

                if (null != cb)
                    cb.onWaitLockCb();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy()
    {
        // The callback is cleared first, so a listener call arriving during teardown reports to no
        // one.
        mAtLocationCb = null;
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
