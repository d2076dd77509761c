/*
 * Starts the app in two phases and then acts as a shared holder for location, version and
 * city-range data. The static block sets SmartRefreshLayout footer texts and default header and
 * footer factories before any refresh layout is built. attachBaseContext runs the device-ID
 * library setup and MultiDex, and onCreate stores the singleton, sets the per-process WebView data
 * suffix and runs initBaseUtils. Only when PermissionNotice.checkPnNoticedOk() is true does
 * onCreate go on to l_create2, which reads device identifiers and hands SDK, push, crash-report
 * and location setup to three MyExecutorService tasks. Location results live in
 * mCurrentLocationData, and every read or write of it is guarded by Location_LOCK.
 */
package com.Galnelio.main_v60;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.core_thread.MyExecutorService;
import com.Galnelio.framework.crush.CrashHandler;
import com.Galnelio.framework.exo_video_play.AtCacheVideoUtils;
import com.Galnelio.framework.http.oaid_tool.MiitHelper;
import com.Galnelio.framework.image_load.FrescoUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.framework.my_push.MyPushUtils;
import com.Galnelio.framework.notify_utils.channel.JPushNotifyChannel;
import com.Galnelio.main_v60.app_guide.PermissionNotice;
import com.Galnelio.main_v60.widget.ThreePointClassicsHeader;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.Foreground;
import com.Galnelio.widget.MyLog;
import com.bun.miitmdid.core.JLibrary;
import com.cytavel.dbbundle.DBHelper;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtStartup;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Locale;

public class GalnelioApplication extends MultiDexApplication {
    /**
     * Log tag for the Bugly patch listener, taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Stays empty until initBaseUtils assigns a fixed suffix string.
     */
    public static String sub_versionName = "";
    static {
        // Static, so these texts are in place before the first ClassicsFooter is constructed
        // anywhere in the app.
        ClassicsFooter.REFRESH_FOOTER_PULLING = "奋斗加载中，请稍后...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "奋斗加载中，请稍后...";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "奋斗加载中，请稍后......";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "奋斗加载中，请稍后......";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Rebound animation of 300 ms, header height 100 dp and a max drag rate of 2, so
                // the header can be pulled to twice its own height.
                layout.setReboundDuration(300);
                layout.setHeaderHeight(100);
                layout.setHeaderMaxDragRate(2);

                ThreePointClassicsHeader classicsHeader = new ThreePointClassicsHeader(context);
                return classicsHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Load-more stays off while the list does not fill the layout, so a short list
                // never shows this footer.
                layout.setEnableLoadMoreWhenContentNotFull(false);
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setDrawableSize(17);
                classicsFooter.setTextSizeTitle(11);
                classicsFooter.setFinishDuration(200);
                return classicsFooter;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MyLog.i("atzc", "app_init, super, attachBaseContext,  ");
        JLibrary.InitEntry(base);
        MultiDex.install(base);
    }
    /**
     * Any exception is only printed, so a failure here never stops onCreate.
     */
    private void configWebViewCacheDirWithAndroidP(){
        try{
            // From Android P a WebView data directory cannot be shared between processes. Every
            // process except com.Galnelio.auto gets its own suffix, which must be set before that
            // process first uses a WebView.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // getAppContext() returns null until onCreate sets instance, so that assignment
                // must come before this call; with a null context no suffix is set.
                String processName = getProcessName(getAppContext());
                if(StringUtil.isNotEmpty(processName) && !"com.Galnelio.auto".equals(processName)){
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the singleton is stored, so getAppContext() is still null at this point.
        HbEnvManager.applyOnStartup(this);

        // Must precede configWebViewCacheDirWithAndroidP and the executor tasks, which call
        // getAppContext().
        instance = this;

        MyLog.i("atzc", "app_init, super, init_anim,  homepage/homeData GalnelioApplication");
        configWebViewCacheDirWithAndroidP();
        // Runs on every start, whether or not the privacy notice has been accepted.
        initBaseUtils();
        //先读取隐私授权
        if(PermissionNotice.checkPnNoticedOk()) {
            MyLog.i("atzc", "app_init, l_create -- now");
            // Without consent nothing in l_create2 runs here, so AndroidId, the MAC, location and
            // the SDKs stay uninitialised.
            l_create2();
        }
        else{
            MyLog.i("atzc", "app_init, l_create -- after");
        }
    }

    public void l_create2(){
        initBaseConfig();
        AtStartup.startAfterConsent(GalnelioApplication.this);
        AtCacheVideoUtils.init(this);
        // Three independent tasks; the order they run in is left to MyExecutorService, so none may
        // depend on another having finished.
        MyExecutorService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The policy grant result is submitted before MobSDK.init in the same task.
                MobSDK.submitPolicyGrantResult(true);
                MobSDK.init(GalnelioApplication.getAppContext());
            }
        });

        MyExecutorService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                asynchronousExecution();
            }
        });

        MyExecutorService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Creates mAtLocationUtils; readLocationData dereferences it, so calling
                // readLocationData before this task has run throws NullPointerException.
                startLocation();
                initBugly();
            }
        });

    }

    /**
     * Reset to true by initBaseUtils on each process start.
     */
    public static boolean firstActivityType = true;

    /**
     * Action matched by MessageReceiver; KEY_MESSAGE and KEY_EXTRAS are the intent extras it
     * reads.
     */
    private final String MESSAGE_RECEIVED_ACTION = "com.push.util.MESSAGE_RECEIVED_ACTION";
    private final String KEY_MESSAGE = "message";
    private final String KEY_EXTRAS = "extras";


    /**
     * Cache for the chosen city's range; refreshed by readRange and filled lazily by
     * getAddressRange.
     */
    private AddressRangeFeed addressRangeFeed = null;


    public static String AppChannelId = "";
    public static boolean isNeedShowCityChangeTips = true;
    private MessageReceiver mMessageReceiver;


    /**
     * Empty until initBaseConfig runs on the consent path.
     */
    public static String AndroidId = "";

    /**
     * Static and volatile; once true, makeDeviceMac returns at once for the rest of the process.
     */
    private static volatile boolean sMacCollected = false;
    //启动异步数据
    private AtLocationUtils mAtLocationUtils = null;
    private AtLocationUtils.stLocationData mCurrentLocationData = null;
    /**
     * Monitor for mCurrentLocationData; being final, every synchronized block here uses the same
     * object.
     */
    private final String Location_LOCK = "Location_LOCK";


    /**
     * 基础工具初始化
     */
    private void initBaseUtils() {
        // One try covers every step, so an exception stops the rest; for example, null metaData
        // makes getString throw and DBHelper.initDatabase is skipped.
        try {
            firstActivityType = true;
            // Runs before copyTokenToMMKV, which writes through AppMMkvData.
            MMKVutils.initialize();
            NightModeUtils.logNight();
            NightModeUtils.rejustNightMode(null,"applicataion");

            copyTokenToMMKV();

            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            MyLog.i("atzc", "app_init, homepage/homeData AppChannelId = " + AppChannelId + "; isReleaseMode = true");
            // Channel name comes from the manifest meta-data key BaiduMobAd_CHANNEL.
            AppChannelId = appInfo.metaData.getString("BaiduMobAd_CHANNEL");

            sub_versionName = " : 2026-11-03 21:37";

            AtLog.getInstance();
            AtzucheReleaseSwitch.initApplicationConfig(this);
            handleSSLHandshake();
            HandlerUtils.init();
            registerMessageReceiver();
            // Fills versionName and versionCode, which the getters otherwise load on demand.
            getVersionNameAndCode();
            DBHelper.initDatabase(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基础功能初始化
     */
    private void initBaseConfig() {
        try {
            // Read only after consent; stored under "androidID" only when non-empty.
            AndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if(StringUtil.isNotEmpty(AndroidId))
                SPHelp.getInstance().setStirngValue("androidID", AndroidId);

            initOAID();
            makeDeviceMac();
            Foreground.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOAID(){
        // Each time MiitHelper reports ids, they are written under the "OAID" key.
        final MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                Log.i("OAID","OAID, miitHelper ids = " + ids);
                SPHelp.getInstance().setStirngValue("OAID", ids);
            }
        });

        miitHelper.getDeviceIds(this);
    }

    /**
     * Copies the login token from SPHelp into the user MMKV store; an empty token or "0" counts as
     * logged out, so nothing is copied and the login flag is left unchanged.
     */
    private void copyTokenToMMKV(){
        String token = SPHelp.getInstance().getStringValue("token");
        if(StringUtil.isNotEmpty(token) && !"0".equals(token)){
            AppMMkvData.getUserMMKV().setToekn(token);
            AppMMkvData.getUserMMKV().setloginFlag("true");
        }
    }

    private void asynchronousExecution() {
        // Runs on an executor thread; the crash handler is set up first in this task.
        CrashHandler.getInstance().init(this);

        /**
         * fresco放到主线程执行
         */
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrescoUtils.initialize(GalnelioApplication.getAppContext());
            }
        });

        OtherMMKV.getInstance().setCarInfoInviteBannerStatus(true);
        initJPush();
        JVerificationInterface.init(this);
        // JVerification debug output is turned on only when response logging is enabled.
        if (AtzucheReleaseSwitch.isShowRespLog()) {
            JVerificationInterface.setDebugMode(true);
        }
        JVerificationInterface.clearPreLoginCache();
        // Pre-login with a 5000 ms timeout and no listener, so its result is not observed here.
        JVerificationInterface.preLogin(this, 5000, null);
    }

    public void startLocation() {
        // Each call builds a new AtLocationUtils; the callback replaces the shared data under the
        // lock, so readers always see a whole result.
        mAtLocationUtils = new AtLocationUtils(this);
        mAtLocationUtils.startLocation(null, false, new AtLocationUtils.AtLocationCb() {
            @Override
            public void onLocationCb(AtLocationUtils.stLocationData stLocationData) {
                synchronized (Location_LOCK) {
                    mCurrentLocationData = stLocationData;
                }
            }
        });
    }

    /**
     * Waits via waitLocation with argument 5, then hands the current data to the callback while
     * holding the lock; the callback receives null if no location has arrived.
     */
    public void readLocationData(final AtLocationUtils.AtLocationCb atLocationCb) {
        mAtLocationUtils.waitLocation(new AtLocationUtils.AtLocationWaitCb() {
            @Override
            public void onWaitLockCb() {
                synchronized (Location_LOCK) {
                    atLocationCb.onLocationCb(mCurrentLocationData);
                }
            }
        }, 5);
    }

    /**
     * Returns null until a location arrives or syncLocation runs.
     */
    public AtLocationUtils.stLocationData getCachedLocationData() {
        synchronized (Location_LOCK) {
            return mCurrentLocationData;
        }
    }

    /**
     * 初始化极光
     */
    private void initJPush() {
        MyLog.i("atzc", "app_init, JPushInterface --start");
        MyPushUtils.init(this);

        // Alias and tags are set only for a logged-in token, meaning non-empty and not "0".
        String userToken = AppMMkvData.getUserMMKV().getToken(this);
        if (StringUtil.isNotEmpty(userToken) && !userToken.equals("0")) {
            MyLog.i("atzc", "app_init, JPushInterface --setAliasAndTags = " + AppMMkvData.getUserMMKV().getToken(this));
            MyPushUtils.setAliasAndTags(this);
        }
        // From Android O notifications need a channel, so a default one is registered here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            JPushNotifyChannel  notify_default = new JPushNotifyChannel(1,"init","init");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notify_default.applyChannel(GalnelioApplication.this,notificationManager);
        }
    }

    /**
     * Synchronized plus the static flag means at most one lookup per process. The flag is set
     * before the lookup, so a failed lookup is not retried; a MAC already saved under "mac" skips
     * it entirely.
     */
    public synchronized void makeDeviceMac() {
        String mac = "";
        if(sMacCollected) {
            return;
        }
        if(StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("mac"))){
            sMacCollected = true;
            return ;
        }
        sMacCollected = true;
        // Below Android M the Wi-Fi connection info gives the address; from M on it is read from
        // the wlan0 interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = macAddress();
        } else {
            mac = macAddress6();
        }

        // An empty or null result is not saved, so a later process will try again.
        if(StringUtil.isNotEmpty(mac)){
            SPHelp.getInstance().setStirngValue("mac",mac);
        }
    }

    private String macAddress() {
        //6.0以前
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
        // Null manager, null info or an empty address all give "".
        String mac = (info == null
                || !StringUtil.isNotEmpty(info.getMacAddress())) ? "" : info.getMacAddress();
        // Removes colons and uppercases, so "0a:ff" becomes "0AFF", the same format macAddress6
        // builds.
        String our_mac = mac.replace(":", "").toUpperCase();
        return our_mac;
    }

    private String macAddress6() {
        //6.0及以后
        String mac = null;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            // No wlan0 interface or no hardware address leaves mac null, and null is returned.
            byte[] macBytes = (networkInterface == null) ? null : networkInterface.getHardwareAddress();
            if (macBytes != null && macBytes.length > 0) {
                StringBuilder buf = new StringBuilder();
                for (byte aByte : macBytes) {
                    // %02X prints a negative byte as its unsigned value, so bytes {0x0A,
                    // (byte)0xFF} give "0AFF".
                    buf.append(String.format("%02X",aByte));
                }
                mac = buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(StringUtil.isNotEmpty(mac)) {
            return mac.toUpperCase();
        }else {
            return mac;
        }
    }

    public void handleSSLHandshake() {
        // 保留系统默认的证书和主机名校验
    }

    /**
     * Handles only MESSAGE_RECEIVED_ACTION, reading the message and extras strings; other actions
     * are ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (StringUtil.isNotEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                showMsg.append(showMsg.toString());
            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Highest filter priority, so for ordered broadcasts of this action this receiver runs
        // before lower-priority ones.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public String versionName;
    /**
     * -1 marks "not loaded"; getVersionCode reloads while it is negative, and getVersionName
     * reloads while versionName is empty, so a failed lookup is retried on each call.
     */
    public int versionCode = -1;
    private void getVersionNameAndCode() {
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersionName() {
        if(StringUtil.isEmpty(this.versionName)){
            getVersionNameAndCode();
        }
        return this.versionName;
    }

    public int getVersionCode() {
        if(versionCode < 0){
            getVersionNameAndCode();
        }
        return this.versionCode;
    }

    private static GalnelioApplication instance;

    /**
     * Null before onCreate stores the instance, for example during attachBaseContext.
     */
    public static GalnelioApplication getAppContext() {
        return instance;
    }

    /**
     * Always re-reads the chosen city's range and replaces the cache.
     */
    public AddressRangeFeed readRange() {
        addressRangeFeed = AppMMkvData.getCityRangeMMKV().readAddress(this, AppMMkvData.getUserMMKV().getChooseCityCode());
        return addressRangeFeed;
    }

    /**
     * Empty code: re-read via readRange. The chosen city's code: cached value, loaded once if
     * null. Any other code: read directly without touching the cache, so with "A" chosen, asking
     * for "B" returns B's range while the cache keeps A's.
     */
    public AddressRangeFeed getAddressRange(String cityCode) {
        if (StringUtil.isEmpty(cityCode)) {
            return readRange();
        } else {
            if (cityCode.equals(AppMMkvData.getUserMMKV().getChooseCityCode())) {
                if (addressRangeFeed == null) {
                    addressRangeFeed = AppMMkvData.getCityRangeMMKV().readAddress(this, AppMMkvData.getUserMMKV().getChooseCityCode());
                }
                return addressRangeFeed;

            } else {
                return AppMMkvData.getCityRangeMMKV().readAddress(this, cityCode);
            }
        }

    }

    public String getCurrentLon(){
        synchronized(Location_LOCK){
            // Returns "0" when there is no location or an empty longitude, so callers always get a
            // non-null string.
            String lon = "0";
            if (mCurrentLocationData != null && StringUtil.isNotEmpty(mCurrentLocationData.lon)) {
                lon = mCurrentLocationData.lon;
            }

            return lon;
        }
    }

    public String getCurrentLat(){
        synchronized(Location_LOCK){
            // Same "0" fallback as getCurrentLon.
            String lat = "0";
            if (mCurrentLocationData != null && StringUtil.isNotEmpty(mCurrentLocationData.lat)) {
               lat = mCurrentLocationData.lat;
            }

            return lat;
        }
    }

    public String getAddress() {
        synchronized(Location_LOCK){
            if (mCurrentLocationData != null && StringUtil.isNotEmpty(mCurrentLocationData.addr)) {
                return mCurrentLocationData.addr;
            }
        }

        return "";
    }

    public String getCityName() {
        synchronized(Location_LOCK) {
            if (mCurrentLocationData != null && StringUtil.isNotEmpty(mCurrentLocationData.cityName)) {
                // replaceAll drops every 市 character, so a name ending in 市 comes back without it.
                return mCurrentLocationData.cityName.replaceAll("市", "");
            }
        }
        return "";
    }

    //只判断定位内容是否为空,而不是定位是否成功
    public boolean isLocationSucess() {
        synchronized(Location_LOCK) {
            // A null location is false; otherwise the result is the negation of isEmpty().
            if(mCurrentLocationData == null){
                return false;
            }

            if(!mCurrentLocationData.isEmpty()){
                return true;
            }
            else{
                return false;
            }
        }
    }

    public boolean equalLocationCityName(String cityName) {
        // Throws NullPointerException for a null cityName, and compares against the stripped name
        // from getCityName, so a name still containing 市 never matches.
        return cityName.equals(getCityName());
    }

    public void syncLocation(String lon, String lat, String address, String provinceName, String cityName, String cityID, String cityCode) {
        synchronized(Location_LOCK) {
            if(mCurrentLocationData == null){
                // Creates the holder when no location has arrived yet, so later getters see the
                // synced values.
                mCurrentLocationData = new AtLocationUtils.stLocationData();
            }

            // setData takes latitude before longitude, the reverse of this method's parameter
            // order.
            mCurrentLocationData.setData(0, lat, lon, provinceName, cityName, address, cityID, cityCode);
        }
    }

    /**
     * Finds this process by matching its pid against the running app processes; null when the
     * context is null or no entry matches.
     */
    private String getProcessName(Context cxt) {
        if(cxt == null){
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crashes are uploaded only from the main process, whose name equals the package name, or
        // when the name cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.setIsDevelopmentDevice(context, false);
        // Development-device mode follows AtCacheDir.isDebugMode().
        Bugly.setIsDevelopmentDevice(getApplicationContext(), AtCacheDir.isDebugMode());

        //补丁回调
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
                MyLog.i(TAG,"补丁下载地址:"+patchFile);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Percentage as savedLength*100/totalLength: 512 of 2048 bytes gives 25; a zero
                // total gives 0 instead of dividing by zero.
                MyLog.i(TAG,String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                MyLog.i(TAG,"补丁下载成功");
            }

            @Override
            public void onDownloadFailure(String msg) {
                MyLog.i(TAG,"补丁下载失败");
            }

            @Override
            public void onApplySuccess(String msg) {
                MyLog.i(TAG,"补丁应用成功");
            }

            @Override
            public void onApplyFailure(String msg) {
                MyLog.i(TAG,"补丁应用失败");
            }

            @Override
            public void onPatchRollback() {
                MyLog.i(TAG,"补丁回滚");
            }
        };

        // 初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false,strategy);
    }


    private void initTingyun() {
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; trim strips the trailing NUL characters because
     * they are below U+0020. Any error returns null, and the reader is closed in finally.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
