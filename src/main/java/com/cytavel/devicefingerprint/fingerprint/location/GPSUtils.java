/*
 * Checks whether network or GPS location is switched on and whether the app holds fine-location
 * permission, and defines a LocationListener that flags fixes coming from a mock provider.
 * register runs isLocationEnabled first, then the permission check, and answers true only when a
 * listener is given and both checks pass. MyLocationListener.onLocationChanged sets the shared
 * static isgpsmockfromProvider flag before passing the fix on to its optional callback.
 */
package com.cytavel.devicefingerprint.fingerprint.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class GPSUtils
{
    public static final String FUSED_PROVIDER = "fused";

    private static LocationManager locationManager;

    private static Context context;

    private static OnLocationChangeListener mListener;

    /**
     * Set to true by MyLocationListener when a fix reports isFromMockProvider; nothing in this
     * class sets it back to false, so once raised it stays true for the rest of the process.
     */
    private static boolean isgpsmockfromProvider = false;

    /**
     * 判断定位是否开启
     *
     * @param context
     * @return true 表示开启
     */
    /**
     * 此方法获得当前机器是否打开了 GPS
     * context :上下文对象
     * @return boolean : 是否打开 GPS true 打开； false 未打开；
     */
    public static boolean isLocationEnabled(Context context){
        LocationManager locationManager;
        boolean is = false;
        // A null context skips the provider checks, and the method returns false.
        if (context != null){
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            //网络定位
            boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
//            GPS定位
            boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Either provider is enough, so network enabled with GPS off still counts as enabled;
            // the passive and fused providers are not consulted.
            if (networkProvider||gpsProvider) {
                is = true;
            }
        }
        return is;
    }
    /**
     * 注册
     * <p>需添加权限{@code <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />}</p>
     *
     * @param minTime     位置信息更新周期（单位：毫秒）
     * @param minDistance 位置变化最小距离：当位置距离变化超过此值时，将更新位置信息（单位：米）
     * @param listener    位置刷新的回调接口
     * @return {@code true}: 初始化成功<br>{@code false}: 初始化失败
     */
    public static boolean register(Context context ,long minTime,
                                   long minDistance,MockUtils.OnLocationChangeListenerImpl listener)
    {
        // A null listener is rejected before any system service is touched.
        if (listener == null) return false;
        // The provider check comes before the permission check, so a device with both providers
        // off returns false even when permission is granted.
        if (!isLocationEnabled(context)) return false;
        //APP判断是否已经获取Android的定位权限,若未获取,检查Mainifest是否配置了
        //<uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION"></uses-permission>
        //<uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"></uses-permission>
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Only fine-location permission is tested, so a device that has granted only coarse
            // location ends up here and gets false.
            return false;
        }
        Log.d("采集虚拟定位数据","register成功返回");
        return true;
    }

    /**
     * The callback that MyLocationListener forwards fixes to; an implementation is attached
     * through setOnLocationChangeListener.
     */
    public interface OnLocationChangeListener
    {
        /**
         * <p>当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发</p>
         *
         * @param location 由location provider 获取的坐标
         */
        void onLocationChanged(Location location);

        void getLastKnownLocation(Location location);

        /**
         * provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
         *
         * @param provider 位置提供者
         * @param status   状态
         * @param extras   provider可选包
         */
        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Adapts the platform LocationListener to OnLocationChangeListener; only onLocationChanged
     * does any work, and the status and provider callbacks are empty.
     */
    private static class MyLocationListener implements LocationListener
    {
        private OnLocationChangeListener onLocationChangeListener;

        public void setOnLocationChangeListener(OnLocationChangeListener onLocationChangeListener)
        {
            this.onLocationChangeListener = onLocationChangeListener;
        }

        /**
         * Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
         *
         * @param provider 提供者
         * @param status   状态
         * @param extras   provider可选包
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        /**
         * Provider被enable时触发此函数，比如GPS被打开
         *
         * @param provider 提供者
         */
        @Override
        public void onProviderEnabled(String provider)
        {
        }

        /**
         * Provider被disable时触发此函数，比如GPS被关闭
         *
         * @param provider 提供者
         */
        @Override
        public void onProviderDisabled(String provider)
        {
        }

        /**
         * 坐标变化时触发此函数
         *
         * @param location 坐标
         */
        @Override
        public void onLocationChanged(Location location)
        {
            // A null location is dropped entirely, so neither the mock flag nor the callback is
            // touched.
            if(location!=null){
                if (location.isFromMockProvider()) {
                    // 使用来自模拟位置提供者的位置数据
                    isgpsmockfromProvider = true;
                }
                // The callback is optional: if setOnLocationChangeListener was never called, the
                // mock flag is still recorded but nothing is forwarded.
                if (onLocationChangeListener != null)
                {
                    onLocationChangeListener.onLocationChanged(location);
                }
            }


        }
    }
}
