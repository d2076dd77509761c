/*
 * Gathers signals that the device location is being faked and reports them as a one-entry map.
 * collectmocklocation drives the sequence: constructing MockUtils fills the static location
 * manager and listener and scans installed packages, the config center may override the update
 * interval and distance, and startLocationUpdates pushes the last GPS fix through
 * MyLocationListener, which raises the static isnorootmock flag for mock-provider fixes. On a
 * device that RootUtils reports as rooted, the result rests on the service-list scan and
 * register(); otherwise it rests on isnorootmock, which is cleared once reported. The static
 * fields are shared by all calls and instances.
 */
package com.cytavel.devicefingerprint.fingerprint.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.RootUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟定位检测：
 * 检查已安装应用是否声明了模拟位置权限、系统中是否存在虚拟定位相关服务、
 * 定位提供者的开启情况，以及位置是否来自模拟位置提供者。
 */
public class MockUtils {
    private static Context context;
    /**
     * Assigned only in the constructor, and only while still null. register() reads it, so a
     * MockUtils must be constructed before register() runs; startLocationUpdates uses its own
     * local manager instead.
     */
    private static LocationManager locationManager;
    private static MyLocationListener myLocationListener;
    public final static String FUSED_PROVIDER = "fused";
    /**
     * The default update interval in milliseconds and distance in meters that are passed to
     * requestLocationUpdates. Because both are static, a value loaded by
     * getcontroletimeanddistance stays in force for every later call.
     */
    private static long MIN_TIME = 5000;
    private static long MIN_DISTANCE = 3000;
    /**
     * Written only by the constructor, which sets it to true and never back to false.
     */
    public static boolean isMock = false;
    /**
     * Raised by either listener when a fix comes from a mock provider. collectmocklocation clears
     * it after reporting it on a non-rooted device, so each detection is reported once.
     */
    public static boolean isnorootmock = false;
    private final String cytavel = "com.jingyao.easybike";

    /**
     * Scans every installed package. isMock is set when any package other than this app and the
     * one in cytavel requests ACCESS_MOCK_LOCATION. This constructor only ever sets it to true.
     * The manager and listener are static and created once, while context is replaced on every
     * construction. If a package disappears between listing and lookup, getPackageInfo throws
     * NameNotFoundException and the scan stops.
     */
    public MockUtils(Context context) throws PackageManager.NameNotFoundException {
        MockUtils.context = context;
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA does not load permissions; they come from a second getPackageInfo lookup
        // for each package below.
        List<ApplicationInfo> infoList = pm.getInstalledApplications(PackageManager.GET_META_DATA);//获得系统中所有的应用
        for (ApplicationInfo info : infoList) {
            String[] strPermissions = pm.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // Packages that request no permissions give null here and are skipped.
            if (strPermissions == null) {
                continue;
            }
            for (String strPermission : strPermissions) {
                //判断是否声明了允许模拟位置信息的权限
                if (strPermission.equals(Manifest.permission.ACCESS_MOCK_LOCATION)) {
                    // A match from this app itself or from the package held in cytavel is ignored.
                    // Any other match sets isMock, and the scan carries on through the remaining
                    // packages instead of stopping at the first hit.
                    if (!info.packageName.equals(context.getPackageName())&&!info.packageName.equals(cytavel) ) { //且不是我们应用自己,且不是哈啰
                        isMock = true;
                    }
                }
            }
        }
    }

    /**
     * Reads a JSON string such as {"minTime":"10000","minDistance":"50"} from the hitch module
     * config and stores MIN_TIME=10000 and MIN_DISTANCE=50. If the config string is absent, both
     * defaults stay. A missing or non-numeric key makes parseLong throw, which is caught and
     * logged; if minTime had already parsed, it keeps its new value while MIN_DISTANCE stays
     * unchanged.
     */
    private static void getcontroletimeanddistance() throws JSONException {
        // 从configCenter获取定位更新的最小时间间隔与最小距离
        try {
            String str = ConfigCenterManager.getInstance().getModuleConfigAccessor("hitch")
                    .getString("hitch_collect_mock_location_set_under_minchange", null);
            if(str == null){
                return;
            }
            JSONObject jsonObject = new JSONObject(str);
            MIN_TIME = Long.parseLong(jsonObject.optString("minTime"));
            MIN_DISTANCE = Long.parseLong(jsonObject.optString("minDistance"));

        }
        catch (Exception e){
            e.printStackTrace();
            Log.d("okhttp,xxxx/xx","getcontroletimeanddistance's error"+e.getMessage());
        }
    }
    /**
     * Runs the shell command service list and reads its output line by line, returning true as
     * soon as any line contains one of the names as a substring. If the command cannot run or
     * reading fails, the exception is printed and the result is false. The finally block closes
     * the reader and destroys the process on every path, including the early return.
     */
    public static boolean checkFakeLocationServices(Context context) {
        String[] fakeserver = {
                "service_hide_root", "service_mock_antidetection", "service_mock_location", "service_mock_wifi",
                "service_nativecatch","service_fl_ha", "service_fl_hr", "service_fl_ml", "service_fl_mw", "service_fl_na"
        };
        Process process = null;
        BufferedReader reader = null;
        try {
            // 执行service list命令获取系统服务列表
            process = Runtime.getRuntime().exec("service list");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // The bound of 10 matches the number of entries in fakeserver, so adding a name
                // also means raising it.
                for (int index = 0; index < 10; index++) {
                    if (line.contains(fakeserver[index])) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }
    /**
     * Returns true only when getProviders(true) lists exactly one enabled provider and the
     * network, passive, GPS and fused providers each report enabled; every other state gives
     * false.
     */
    public static boolean register(){
        List<String> providers = locationManager.getProviders(true);
        if (providers.size()==1){
            boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean passiveProvider = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
            boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean fusedProvider = locationManager.isProviderEnabled(FUSED_PROVIDER);
            if (networkProvider&&passiveProvider&&gpsProvider&&fusedProvider){
                return true;
            }
        }
        return false;
    }

    /**
     * Without fine-location permission, it asks for permission through ActivityCompat, so context
     * must be an Activity; any other context makes the cast throw, the catch logs it, and no
     * location is read in that call. With permission, the last GPS fix is passed straight into
     * myLocationListener on the calling thread, so isnorootmock can be raised before this method
     * returns.
     */
    public static void startLocationUpdates(Context context) {
        try {
            // 创建自定义的LocationListener对象
            if (myLocationListener == null) {
                myLocationListener = new MyLocationListener();
            }
          // A new listener is attached on every call, replacing the one the shared
          // MyLocationListener held before.
          OnLocationChangeListenerImpl listener = new OnLocationChangeListenerImpl();
            // 设置监听器
            myLocationListener.setOnLocationChangeListener(listener);

            // 获取位置管理服务
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 检查是否有访问位置信息的权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // 如果没有权限，请求用户授予权限
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                // 如果已经有权限，从GPS获取最后已知位置
                Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // With no cached GPS fix, the device gets neither the immediate check nor any
                // request for updates, so isnorootmock keeps whatever value it had.
                if (l != null) {
                    // 如果成功获取到最后已知位置，则立即通知监听器
                    myLocationListener.onLocationChanged(l);
                    // 开始从GPS获取位置更新
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME,  MIN_DISTANCE , myLocationListener);
                }
            }
        } catch (Exception e) {
            Log.e("LocationUpdateError", "Error starting location updates" + e.getMessage());
        }
    }

    /**
     * 虚拟定位采集：
     * root情况下检查虚拟定位相关服务与定位提供者状态，
     * 非root情况下检查位置是否来自模拟位置提供者。
     * @param context
     * @return 检测结果
     */
    public static HashMap<String , String> collectmocklocation(Context context) throws Exception {
        HashMap<String ,String >data = new HashMap<String ,String >();
        try {
            // The instance is not used further; the constructor is called for its effect on the
            // static fields and isMock. A NameNotFoundException from the package scan lands in the
            // catch below as an error entry.
            MockUtils mockUtils = new MockUtils(context);

            // Runs before startLocationUpdates so that any configured interval and distance reach
            // requestLocationUpdates.
            getcontroletimeanddistance();
            // 开始采集位置信息
            startLocationUpdates(context);
            // Any result from RootUtils.isRoot other than the string "1" takes the non-rooted
            // branch.
            if (RootUtils.isRoot(context).equals("1")) {
                // Either signal is enough: a matching service name or register() returning true
                // leads to the rooted mock result.
                if (!checkFakeLocationServices(context) && !register()) {
                    data.put("虚拟定位情况", "未能检测到虚拟定位");
                    return data;
                }
                data.put("虚拟定位情况", "在手机root情况下开启虚拟定位按钮");
                return data;
            } else {
                // The flag is read right after startLocationUpdates, so only the synchronously
                // delivered last fix, or updates that arrived earlier, can have raised it.
                if (isnorootmock){
                    data.put("虚拟定位情况","在手机非root情况下开启了虚拟定位");
                    // Cleared after reporting so the next collection starts fresh; the rooted
                    // branch leaves the flag untouched.
                    isnorootmock = false;
                    return data;
                }
                data.put("虚拟定位情况", "未能检测到虚拟定位");
                return data;
            }
        }catch (Exception e){
            // Every path puts exactly one entry under the same key. On failure, its value is the
            // fixed prefix followed by the exception message.
            data.put("虚拟定位情况","检测过程中发生错误: "+ e.getMessage());
            Log.e("MockLocationError","Error collecting mock location data"+e.toString());
        }
        return data;
    }

    /**
     * Receives fixes forwarded by MyLocationListener and sets isnorootmock for mock-provider
     * fixes, ignoring null locations; both location callbacks apply the same test.
     */
    static class OnLocationChangeListenerImpl implements MyLocationListener.OnLocationChangeListener {
        @Override
        public void onLocationChanged(Location location) {
            if(location!=null){
                if (location.isFromMockProvider()) {
                    // 使用来自模拟位置提供者的位置数据
                    isnorootmock = true;
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void getLastKnownLocation(Location location) {
            if(location!=null){
                if (location.isFromMockProvider()) {
                    // 使用来自模拟位置提供者的位置数据
                    isnorootmock = true;
                }
            }
        }
    }

    /**
     * The platform listener used for the immediate last-fix check and for GPS updates in
     * startLocationUpdates. It tests each fix for a mock provider itself and then forwards it, so
     * a mock fix raises isnorootmock both here and in the attached callback.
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
            if(location!=null){
                if (location.isFromMockProvider()) {
                    // 使用来自模拟位置提供者的位置数据
                    isnorootmock = true;
                }
            }
            // The forward sits outside the null check, so a null location still reaches the
            // callback, where its own null check drops it.
            if (onLocationChangeListener != null)
            {
                Log.d("onLocationChanged" , "onLocationChangeListener已经初始化了");
                onLocationChangeListener.onLocationChanged(location);
            }else{
                Log.d("onLocationChanged" , "onLocationChangeListener初始化失败");
            }

        }

        /**
         * Nested here so that OnLocationChangeListenerImpl can implement it as
         * MyLocationListener.OnLocationChangeListener.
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
    }

}
