/*
 * Bundles the options handed to an address screen. fillIntent writes each field as an extra, and
 * the Activity constructor reads them back under the same keys with the same defaults as the field
 * initialisers, so the two must change together. The copy constructor carries over only the
 * behaviour flags, the city and the hint text. Two request codes identify the two address screens
 * for result handling.
 */
package com.Galnelio.framework.address;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 界面传参
 */

public class AddressParameter implements Serializable {


    /**
     * 地址界面的请求码
     */
	public final static int ACTIVITY_FORRESULT_QC_REQUESTCODE = 10011;
	public final static int ACTIVITY_FORRESULT_HC_REQUESTCODE = 10012;
	/**
	 * 地址内容，"addr_content"
	 */
    private String addContent;
    /**
     * 是否判断还车范围
     */
    private boolean isJudgeRange=false;
    /**
	 * 是否显示最大范围
	 */
	private boolean isShowMaxRange=false;
    /**
     * "ADDRESS_IS_NORMAL"，地址是否正常
     */
    private boolean addRessIsNormal = true;
    /***车主自助服务点****/
    private String qhcAddressLat;
    /**
     * Coordinates are kept as strings and passed as string extras; they are null unless set or
     * received.
     */
    private String qhcAddressLon;
    /**
     * 地址标题，"addr_title"
     */
    private String addrTitle;
	
	/**
     * 是否使用车主自助服务点地址
     */
    private boolean isUseAutoSrvAddress=false;

    //后台定制化功能参数
    private boolean isNeedHistoryData = true; //是否需要历史记录
    /**
     * Sent under EA_CITY_CODE and EA_CITY_NAME; null when absent.
     */
    private String addrEditCityCode;
    private String addrEditCityName;
    private String searchHintText;

    /**
     * Uses the literal key "hideSearchInputLayout" instead of a constant, so both uses must keep
     * the same spelling.
     */
    private boolean hideSearchInputLayout = false;


    /**
     * Leaves every field at its initialiser default.
     */
    public AddressParameter() {
    }

    /**
     * Missing boolean extras fall back to the same values as the field initialisers, and missing
     * strings become null.
     */
    public AddressParameter(Activity activity) {
        addrTitle = activity.getIntent().getStringExtra(AddrKey.Addr_title);
        addContent = activity.getIntent().getStringExtra(AddrKey.Addr_content);
        isJudgeRange = activity.getIntent().getBooleanExtra(IS_JUDGE_RANGE, false);
        isShowMaxRange = activity.getIntent().getBooleanExtra(IS_SHOW_MAX_RANGE, false);
        addRessIsNormal = activity.getIntent().getBooleanExtra(ADDRESS_IS_NORMAL, true);
        isUseAutoSrvAddress = activity.getIntent().getBooleanExtra(IS_AUTO_SERVICE_ADDRESS, false);
        qhcAddressLat = activity.getIntent().getStringExtra(QHC_ADDRESS_LAT);
        qhcAddressLon = activity.getIntent().getStringExtra(QHC_ADDRESS_LON);
        isNeedHistoryData = activity.getIntent().getBooleanExtra(IS_NEED_HISTORY_DATA, true);
        addrEditCityCode = activity.getIntent().getStringExtra(EA_CITY_CODE);
        addrEditCityName = activity.getIntent().getStringExtra(EA_CITY_NAME);
        searchHintText = activity.getIntent().getStringExtra(AMAP_SEARCH_HINTTEXT);
        this.hideSearchInputLayout = activity.getIntent().getBooleanExtra("hideSearchInputLayout", false);
    }

    /**
     * Title, content, coordinates and hideSearchInputLayout are not copied; they keep their
     * defaults (null or false).
     */
    public AddressParameter(AddressParameter src) {
        isJudgeRange = src.isJudgeRange;
        isShowMaxRange = src.isShowMaxRange;
        addRessIsNormal = src.addRessIsNormal;
        isUseAutoSrvAddress = src.isUseAutoSrvAddress;
        isNeedHistoryData = src.isNeedHistoryData;
        addrEditCityCode = src.addrEditCityCode;
        addrEditCityName = src.addrEditCityName;
        searchHintText = src.searchHintText;
    }

    /**
     * Puts every field, null strings included, and returns the same intent so calls can be
     * chained.
     */
    public Intent fillIntent(Intent intent) {
        intent.putExtra(AddrKey.Addr_title, addrTitle);
        intent.putExtra(AddrKey.Addr_content, addContent);
        intent.putExtra(IS_JUDGE_RANGE, isJudgeRange);
        intent.putExtra(IS_SHOW_MAX_RANGE, isShowMaxRange);
        intent.putExtra(ADDRESS_IS_NORMAL, addRessIsNormal);
        intent.putExtra(IS_AUTO_SERVICE_ADDRESS, isUseAutoSrvAddress);
        intent.putExtra(QHC_ADDRESS_LAT, qhcAddressLat);
        intent.putExtra(QHC_ADDRESS_LON, qhcAddressLon);
         intent.putExtra(IS_NEED_HISTORY_DATA, isNeedHistoryData);
        intent.putExtra(EA_CITY_CODE, addrEditCityCode);
        intent.putExtra(EA_CITY_NAME, addrEditCityName);
        intent.putExtra(AMAP_SEARCH_HINTTEXT, searchHintText);
        intent.putExtra("hideSearchInputLayout", hideSearchInputLayout);
        return intent;
    }

    public void setAddrTitle(String addrTitle) {
        this.addrTitle = addrTitle;
    }

    /**
     * Writes the same field as setAddContent.
     */
    public void setAddrContent(String addrContent) {
        this.addContent = addrContent;
    }

    /**
     * Writes the same field as setIsJudgeRange.
     */
    public void setJudgeRange(boolean judgeRange) {
        isJudgeRange = judgeRange;
    }

    public void setAddRessIsNormal(boolean addRessIsNormal) {
        this.addRessIsNormal = addRessIsNormal;
    }

    public String getAddContent() {
        return addContent;
    }

    public void setAddContent(String addContent) {
        this.addContent = addContent;
    }

    public void setIsUseAutoSrvAddress(boolean isUseAutoSrvAddress) {
        this.isUseAutoSrvAddress = isUseAutoSrvAddress;
    }

    public void setQhcAddressLat(String qhcAddressLat) {
        this.qhcAddressLat = qhcAddressLat;
    }

    public void setQhcAddressLon(String qhcAddressLon) {
        this.qhcAddressLon = qhcAddressLon;
    }

    public void setNeedHistoryData(boolean needHistoryData) {
        isNeedHistoryData = needHistoryData;
    }

    public void setAddrEditCityCode(String addrEditCityCode) {
        this.addrEditCityCode = addrEditCityCode;
    }

    public void setAddrEditCityName(String addrEditCityName) {
        this.addrEditCityName = addrEditCityName;
    }

    public void setSearchHintText(String searchHintText) {
        this.searchHintText = searchHintText;
    }

    public void setIsJudgeRange(boolean judgeRange) {
        isJudgeRange = judgeRange;
    }
    
	public void setIsShowMaxRange(boolean showMaxRange) {
		this.isShowMaxRange = showMaxRange;
	}

	public String getAddrTitle() {
        return addrTitle;
    }

    public String getSearchHintText() {
        return searchHintText;
    }

    public boolean isJudgeRange() {
        return isJudgeRange;
    }

	public boolean isShowMaxRange() {
		return isShowMaxRange;
	}

    public boolean isAddRessIsNormal() {
        return addRessIsNormal;
    }

    public String getQhcAddressLat() {
        return qhcAddressLat;
    }

    public String getQhcAddressLon() {
        return qhcAddressLon;
    }

    public boolean isNeedHistoryData() {
        return isNeedHistoryData;
    }

    public String getAddrEditCityCode() {
        return addrEditCityCode;
    }

    public String getAddrEditCityName() {
        return addrEditCityName;
    }

    public boolean isUseAutoSrvAddress() {
        return isUseAutoSrvAddress;
    }

    public void setHideSearchInputLayout(boolean hideSearchInputLayout) {
        this.hideSearchInputLayout = hideSearchInputLayout;
    }

    public boolean getHideSearchInputLayout() {
        return hideSearchInputLayout;
    }

    /**
     * Extra keys shared by fillIntent and the Activity constructor.
     */
    public static final String IS_NEED_HISTORY_DATA = "IS_NEED_HISTORY_DATA";
    public static final String EA_CITY_CODE = "EA_CITY_CODE";
    public static final String EA_CITY_NAME = "EA_CITY_NAME";
    public static final String AMAP_SEARCH_HINTTEXT = "AMAP_SEARCH_HINTTEXT";
    public static final String IS_AUTO_SERVICE_ADDRESS = "IS_AUTO_SERVICE_ADDRESS";
    public static final String ADDRESS_IS_NORMAL = "ADDRESS_IS_NORMAL";

    public static final String IS_JUDGE_RANGE = "IS_JUDGE_RANGE";
	public static final String IS_SHOW_MAX_RANGE = "IS_SHOW_MAX_RANGE";
    public static final String QHC_ADDRESS_LAT = "QHC_ADDRESS_LAT";
    public static final String QHC_ADDRESS_LON = "QHC_ADDRESS_LON";
}
