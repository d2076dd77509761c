/*
 * Map keys and fixed values shared by report building and event validation; the keys name the
 * fields written by BaseBasicInfoProvider.asMap and checked by HiUBT.check.
 */
package com.cytavel.hiubt;

public interface UBTConstants {

    /**
     * PUBLIC
     */
    String PARAM_APP_NAME = "appName";
    String PARAM_APP_VERSION = "appVersion";
    String PARAM_CARRIER = "carrier";
    String PARAM_DEVICE_MODEL = "deviceModel";
    String PARAM_IP = "ip";
    String PARAM_WANIP = "WANIP";
    String PARAM_MANUFACTURER = "manufacturer";
    String PARAM_NETWORK = "network";
    String PARAM_OS = "os";
    String PARAM_OS_VERSION = "osVersion";
    String PARAM_PLATFORM = "platform";
    String PARAM_SSID = "ssid";
    String PARAM_SCREEN_HEIGHT = "screenHeight";
    String PARAM_SCREEN_WIDTH = "screenWidth";
    String PARAM_SDK_VERSION = "sdkVersion";
    String PARAM_USER_GUID = "userGuid";
    String PARAM_USER_NEW_ID = "userNewId";
    String PARAM_FINGER_PRINT_HASH = "fingerPrintHash";
    String PARAM_CHANNEL_ID = "channelId";
    String PARAM_CLIENT_ID = "clientid";


    /**
     * Keys from deviceId to oaid are written only when isNotUpload is false.
     */
    String PARAM_DEVICE_ID = "deviceId";
    String PARAM_LATITUDE = "latitude";
    String PARAM_LONGITUDE = "longitude";
    String PARAM_AD_CODE = "adCode";
    String PARAM_CITY_CODE = "cityCode";
    String PARAM_CITY_NAME = "cityName";
    String PARAM_OAID = "oaid";


    /**
     * Event Time Params
     */
    String PARAM_CATEGORY_ID = "categoryId";
    /**
     * check requires pageId and categoryId for page, module and click events, and buttonName for
     * clickButton only.
     */
    String PARAM_DETAIL_PAGE_ID = "pageId";
    String PARAM_DETAIL_BUTTON_NAME = "buttonName";
    /**
     * Same text as the literal pointId that check and trackEventWithPointId use.
     */
    String PARAM_POINT_ID = "pointId";
    String AES_KEY = "YOUR_16_BYTE_KEY";

}
