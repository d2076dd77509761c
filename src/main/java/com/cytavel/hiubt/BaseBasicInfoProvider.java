/*
 * Supplies the device and app fields shared by every UBT report and leaves user, channel, location
 * and identifier values to subclasses. App name, version and screen size are looked up once and
 * cached only when a usable value comes back, so a failed lookup is repeated on the next call. The
 * network type is cached for ten seconds. asMap gathers all getters into one map and adds the
 * device and location group only when HiUBT's isNotUpload is false.
 */
package com.cytavel.hiubt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cytavel.hiubt.utils.DeviceInfoUtil;
import com.cytavel.hiubt.utils.NetworkUtil;
import com.cytavel.hiubt.utils.WANIPHelper;

import java.util.HashMap;

public abstract class BaseBasicInfoProvider implements BasicInfoProvider {

  private static final String OS_ANDROID = "Android";
  private static final String PLATFORM_ANDROID = "Android";
  private Context mContext;
  private String mAppName;
  private String mAppVersion;
  private String mDeviceWidth;
  private String mScreenHeight;
  protected String mOaid;

  /**
   * 网络类型做缓存，只有到了下一次允许请求的时间才会重新获取
   */
  private String networkType = null;
  private Long nextGetNetworkTypeTime = 0L;

  public BaseBasicInfoProvider(Context context) {
    this.mContext = context;
    // WANIPHelper receives the context here, before getIp and getWANIP delegate to it.
    WANIPHelper.init(mContext);
  }

  public Context getContext() {
    return this.mContext;
  }

  @Override
  public String getAppName() {
    if (mAppName != null) {
      return mAppName;
    }

    // The display label of the application, as shown to the user.
    String appName = getContext().getApplicationInfo()
            .loadLabel(getContext().getPackageManager()).toString();

    // An empty label is not cached, so this returns null and the label is loaded again on the next
    // call.
    if (!TextUtils.isEmpty(appName)) {
      this.mAppName = appName;
    }

    return mAppName;
  }

  @Override
  public String getAppVersion() {

    if (!TextUtils.isEmpty(mAppVersion)) {
      return mAppVersion;
    }

    try {
      PackageInfo mPackageInfo = mContext.getPackageManager()
              .getPackageInfo(mContext.getPackageName(), 0);
      if (mPackageInfo != null) {
        // A null versionName leaves the cache empty and is returned as null; a
        // NameNotFoundException is swallowed with the same result.
        mAppVersion = mPackageInfo.versionName;
      }

    } catch (PackageManager.NameNotFoundException e) {
    }

    return mAppVersion;
  }

  @Override
  public String getCarrier() {
    return DeviceInfoUtil.getCarrier(mContext);
  }

  @Override
  public String getDeviceModel() {
    return Build.MODEL;
  }

  @Override
  public String getDeviceId() {
    // Returns an empty string; asMap also writes an empty deviceId directly instead of calling
    // this.
    return "";
  }

  @Override
  public String getManufacturer() {
    return Build.BRAND;
  }

  @Override
  public String getScreenWidth() {

    if (mDeviceWidth != null) {
      return mDeviceWidth;
    }

    int deviceWidth = DeviceInfoUtil.getDeviceWidth(mContext);
    // Zero is treated as a failed measurement: nothing is cached and null is returned until a
    // nonzero width is read.
    if (deviceWidth != 0) {
      this.mDeviceWidth = String.valueOf(deviceWidth);
    }

    return this.mDeviceWidth;
  }

  @Override
  public String getScreenHeight() {
    if (mScreenHeight != null) {
      return mScreenHeight;
    }

    int deviceHeight = DeviceInfoUtil.getDeviceHeight(mContext);
    // Same zero rule as getScreenWidth.
    if (deviceHeight != 0) {
      this.mScreenHeight = String.valueOf(deviceHeight);
    }

    return this.mScreenHeight;
  }

  @Override
  public String getNetwork() {
    // Refreshes when nothing is cached or the deadline has passed. For example, a fetch at t=0
    // sets the deadline to 10000 ms, calls up to t=10000 reuse the value, and the first call after
    // that fetches again.
    if (networkType == null || System.currentTimeMillis() - nextGetNetworkTypeTime > 0) {
      networkType = NetworkUtil.getNetWorkTypeString(getContext());
      nextGetNetworkTypeTime = System.currentTimeMillis() + 10 * 1000;
    }
    return networkType;
  }

  @Override
  public String getPlatform() {
    return PLATFORM_ANDROID;
  }

  @Override
  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  @Override
  public String getOs() {
    return OS_ANDROID;
  }

  @Override
  public String getSdkVersion() {
    return "1.0";
  }

  @Override
  public String getIp() {
    return WANIPHelper.getIp();
  }

  @Override
  public String getWANIP() {
    return WANIPHelper.getOuterIp();
  }

  @Override
  public String getFingerPrintHash() {
    return null;
  }

  @Override
  public HashMap<String, String> asMap() {
    HashMap<String, String> map = new HashMap<>();
    map.put(UBTConstants.PARAM_APP_NAME, getAppName());
    map.put(UBTConstants.PARAM_APP_VERSION, getAppVersion());
    map.put(UBTConstants.PARAM_CARRIER, getCarrier());
    map.put(UBTConstants.PARAM_DEVICE_MODEL, getDeviceModel());
    map.put(UBTConstants.PARAM_IP, getIp());
    map.put(UBTConstants.PARAM_WANIP, getWANIP());
    map.put(UBTConstants.PARAM_MANUFACTURER, getManufacturer());
    map.put(UBTConstants.PARAM_NETWORK, getNetwork());
    map.put(UBTConstants.PARAM_OS, getOs());
    map.put(UBTConstants.PARAM_OS_VERSION, getOsVersion());
    map.put(UBTConstants.PARAM_PLATFORM, getPlatform());
    map.put(UBTConstants.PARAM_SSID, getSsid());
    map.put(UBTConstants.PARAM_SCREEN_HEIGHT, getScreenHeight());
    map.put(UBTConstants.PARAM_SCREEN_WIDTH, getScreenWidth());
    map.put(UBTConstants.PARAM_SDK_VERSION, getSdkVersion());
    map.put(UBTConstants.PARAM_USER_GUID, getUserGuid());
    map.put(UBTConstants.PARAM_USER_NEW_ID, getUserNewId());
    map.put(UBTConstants.PARAM_FINGER_PRINT_HASH, getFingerPrintHash());
    map.put(UBTConstants.PARAM_CHANNEL_ID, getChannelId());
    map.put(UBTConstants.PARAM_CLIENT_ID, getClientId());
    // HiUBT.getInstance throws if HiUBT is not initialized, so asMap needs init first; null getter
    // results are stored as null values, since HashMap allows them.
    if (!HiUBT.getInstance().isNotUpload()) {
      map.put(UBTConstants.PARAM_DEVICE_ID, "");
      map.put(UBTConstants.PARAM_OAID, getOaid());
      map.put(UBTConstants.PARAM_AD_CODE, getAdCode());
      map.put(UBTConstants.PARAM_CITY_CODE, getCityCode());
      map.put(UBTConstants.PARAM_CITY_NAME, getCityName());
      map.put(UBTConstants.PARAM_LATITUDE, getLatitude());
      map.put(UBTConstants.PARAM_LONGITUDE, getLongtitude());
    }
    return map;
  }
}
