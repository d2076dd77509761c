/*
 * Bridges a web page in a WebView to native app features. Each @JavascriptInterface method takes
 * the page's JSON text and wraps it with the WebView in a JsDataBaseParse, then does native work.
 * It answers with sendSuccessData2Js, sendFailedData2Js or sendCancelData2Js, each handed
 * mHandler, whose handleMessage loads the message text into the WebView. Methods that open another
 * screen for a result store a callback in a public field that captures the request's parser and
 * return at once. Some outcomes go out as JsEventManager events instead. Calls share the WebView,
 * one AutoHttpService, a lazily built key-value store, the last location fix and a JsDataCache.
 */
package com.Galnelio.framework.web_view.js_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;

import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.Account.NewVerif.JsWebTankVerifTool;
import com.Galnelio.auto.wxapi.WxUtils;
import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.calendar.CalendarReminderUtils;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.event.AtEventBusUtils;
import com.Galnelio.framework.event.AtEventMessage;
import com.Galnelio.framework.file_utils.AtFileUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.AtDownloadUtils;
import com.Galnelio.framework.image_pick.MultiplePictureChooseActicity;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.image_waterMark.ImageWaterMark;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.reflect_tool.ReflectClass;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.umshare.UmShareBean;
import com.Galnelio.framework.umshare.UmShareListener;
import com.Galnelio.framework.umshare.UmShareOptions;
import com.Galnelio.framework.umshare.UmengShareDialog;
import com.Galnelio.framework.umshare.sub_share_view.ImageShareView;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.AiSearchTagsCache;
import com.Galnelio.global_data.DirConst;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.migrate.activate.EquityActivateActivity;
import com.Galnelio.network.parser.OssBucketParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.photoUpload.OilCalculationDialog;
import com.Galnelio.news_and_order.virtrue_call.ObtainRoleInfoModel;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.pay.HelloPreAuthLauncher;
import com.Galnelio.pay.exempt.ExemptAddCardActivity;
import com.Galnelio.pay.exempt.ExemptAlipay;
import com.Galnelio.pay.gxc_pay.PayManager;
import com.Galnelio.pay.gxc_pay.PayResultListener;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.ActivityUtils;
import com.cytavel.router.HelloRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************
 * PackageName  : com.Galnelio.framework.web_view.js_interface
 * Function     : JS接口函数
 */
public class AtzucheJsInterface
{
	/**
	 * Built from the WebView in the constructor or in setWebView; shared by the album upload, the
	 * type "4" identity check, contactRenterOrOwner, the helloPreAuth message, openPayCashDesk and
	 * uploadToOss.
	 */
	private AutoHttpService mAutoHttpService;

	/**
	 * Created on first use by setPrefs or getPrefs, so both methods read and write the same
	 * "web_cache.txt" store for the life of this object.
	 */
	private FtLocalDataSaveTool mFtLocalDataSaveTool;

	/**
	 * Last location fix delivered for imagePickWidget. The watermark step reads it later, so it is
	 * null until a fix arrives and afterwards keeps the most recent one across calls.
	 */
	private AtLocationUtils.stLocationData mLocationData;

	//h5添加驾驶员临时数据存储
	private final String KEY_DRIVER_INFO
		= "KEY_Driver_Info";

	/**
	 * JSON key under which the added-driver list is read from a request and also returned to the
	 * page.
	 */
	private final String KEY_additionalDriverList
		= "additionalDriverList";

	private final String KEY_renter_car_price
		= "renter_car_price";

	/**
	 * Target of every page reply, replaceable through setWebView. Most methods cast its context to
	 * Activity, and some to BaseActivity, so it must sit inside such an Activity.
	 */
	private WebView mWebView;

	//js的名字
	public static final String AtJsInerfaceHandler = "atzuche";

	//loadDataWithBaseURL的主域名，跳转的本地页面也要在这个域名以下，不然看不到图片。
	public static final String KEY_WEB_LOAD_NATIVE_FILE = "http://androidimg";

	/**
	 * Without a view no AutoHttpService is made; setWebView creates one later in that case.
	 */
	public AtzucheJsInterface(WebView view)
	{
		mWebView = view;

		MyLog.e("js","js,  init mWebView = " + mWebView);

		if(mWebView != null)
		{
			mAutoHttpService = new AutoHttpService(mWebView);
		}
	}

	/**
	 * Swaps the target WebView. An existing AutoHttpService is kept and still holds the view it
	 * was built with; a new one is created only when none exists yet.
	 */
	public void setWebView(WebView view)
	{
		mWebView = view;
		MyLog.e("js","js, set again, mWebView = " + mWebView);
		if(mAutoHttpService == null)
		{
			mAutoHttpService = new AutoHttpService(mWebView);
		}
	}

	/**************************************************************************************
	 * Function     : isValidFunction(String param)
	 *
	 * @param param key1: fnName 要提问的方法
	 *              key2：CB函数
	 */
	@JavascriptInterface
	public void isValidFunction(String param)
	{
		MyLog.e("js", "js, isValidFunction() parm = " + param.toString());
		JsDataBaseParse jb = new JsDataBaseParse(mWebView,param);

		// Lets the page ask whether a bridge method exists. The name in fnName is looked up on
		// this class through ReflectClass; the answer is "1" when getMethod returns a method and
		// "0" when it returns null.
		String fnName = jb.getKeyString("fnName");

		ReflectClass.stMethod method = new ReflectClass(AtzucheJsInterface.class).getMethod(fnName);

		Map<String, Object> resultMap = new HashMap<>();
		if(method != null)
		{
			resultMap.put("result","1");
		}
		else
		{
			resultMap.put("result","0");
		}

		jb.sendSuccessData2Js(mHandler, resultMap);
	}

	/**************************************************************************************
	 * Function     : test()
	 *
	 */
	@JavascriptInterface
	public void test()
	{
		MyLog.e("js", "js, test()");
	}

	/**************************************************************************************
	 * Function     : showToast(String text)
	 *
	 * @param text
	 */
	@JavascriptInterface
	public void showToast(String text)
	{
		MyLog.e("js", "js, showToast() text = " + text);
		// The argument is the plain text to show, not a JSON object as in most other methods here.
		ToastUtil.showShort(text);
	}

	/**************************************************************************************
	 * Function     : requestAdditionalDriver(String param)
	 *
	 * @param param 获取追加的驾驶员信息
	 * 正确返回：{"additionalDriverList":[{"id":1, "idNo":"idNo1", "realName":"name1"},...],"success":"0",errCode":"","errMessage":""}
	 * 错误/取消返回：{"success":"1/2","errCode":"","errMessage":""}
	 */
	@JavascriptInterface
	public void requestAdditionalDriver(String param)
	{
		MyLog.e("js", "js, requestAdditionalDriver() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		//从缓存中获取
		String additionalDriverList = mJsDataCache.mH5AddDriverIdController.readH5AddDriverData();

		// The list comes from the cache that receiveAdditionalDriver writes, so the page gets back
		// the text it last stored there, under additionalDriverList.
		jbp.sendSuccessData2Js(mHandler,KEY_additionalDriverList,additionalDriverList);
	}

	/**************************************************************************************
	 * Function     : receiveAdditionalDriver(String param)
	 *
	 * @param param 保存追加的驾驶员信息，若最后订单预览时用户没有选取驾驶员，该信息会被清除
	 * 请求格式：{"additionalDriverList":[{"id":1, "idNo":"idNo1", "realName":"name1"},...]}
	 */
	@JavascriptInterface
	public void receiveAdditionalDriver(String param)
	{
		MyLog.e("js", "js, receiveAdditionalDriver() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
		// Only the additionalDriverList value goes into the cache; any other keys in the request
		// are ignored.
		String additionalDriverList = jbp.getKeyString(KEY_additionalDriverList);

		//保存到缓存
		mJsDataCache.mH5AddDriverIdController.writeH5AddDriverData(additionalDriverList);
	}

	/**************************************************************************************
	 * Function     : setAdditionalDriver(String param)
	 *
	 * @param param 下单成功后，通过该方法设置本次下单所个那价的驾驶员
	 * 请求格式：{"propertys":{"id":"id","realName":"realName","idCard":"idCard"}}
	 *
	 */
	@JavascriptInterface
	public void setAdditionalDriver(String param)
	{
		MyLog.e("js", "js, setAdditionalDriver() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
		//保存到缓存
		JSONObject propertiesObj  = JsonUtil.getValueOfObject(jbp.getJsDataObj(),"propertys");

		// A missing propertys object is written as the empty string rather than skipped, so a call
		// without it still reaches writeH5AddDriver.
		String propertiesObjStr = propertiesObj != null ? propertiesObj.toString() : "";

		mJsDataCache.h5AddDriverInfo.writeH5AddDriver(propertiesObjStr);
	}

	/**************************************************************************************
	 * Function     : getAdditionalDriver(String param)
	 *
	 * @param param 获取最后一次设置的追加驾驶员信息
	 * 正确返回的请求格式：{"id":"","realName":"","idCard":""}
	 * 错误/取消返回：{"success":"1/2","errCode":"","errMessage":""}
	 *
	 */
	@JavascriptInterface
	public void getAdditionalDriver(String param)
	{
		MyLog.e("js", "js, getAdditionalDriver() parm=" + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// getDriVerArr is read by position: index 0 is the id, 1 the real name and 2 the ID card,
		// so the array must hold at least three entries.
		String[] driVerArr = mJsDataCache.h5AddDriverInfo.getDriVerArr();

		Map<String, Object> map = new HashMap<>();

		String id = driVerArr[0];
		String realName = driVerArr[1];
		String idCard = driVerArr[2];

		map.put("id",id);
		map.put("realName",realName);
		map.put("idCard",idCard);

		jbp.sendSuccessData2Js(mHandler, map);
	}

	/**************************************************************************************
	 * Function     : requestRentDate(String param)
	 *
	 * @param param 获取租车时间信息       注意：当租车时间未选择 rentTime 和 revertTime 则返回空值
	 * 正确返回的请求格式：{"rentTime": "2018-09-07 10:00", "revertTime":"2019-09-10 10:00"}
	 * 错误/取消返回：{"success":"1/2","errCode":"","errMessage":""}
	 *
	 */
	@JavascriptInterface
	public void requestRentDate(String param)
	{
		MyLog.e("js", "js, requestRentDate() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// FiltDataManager.getInstance("") holds the chosen rental window; receiveRentDate writes
		// to the same instance.
		String startTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
		String endTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();

		Map<String, Object> map = new HashMap<>();

		// A stored "0" means no time has been chosen and is sent as an empty string. For example,
		// a start of "0" with a real end time returns rentTime "" and the end time unchanged.
		String startTimeRel = "0".equals(startTime) ? "" : startTime;
		String endTimeRel = "0".equals(endTime) ? "" : endTime;

		map.put("rentTime",startTimeRel);
		map.put("revertTime",endTimeRel);

		jbp.sendSuccessData2Js(mHandler, map);
	}

	/**************************************************************************************
	 * Function     : receiveRentDate(String param)
	 *
	 * @param param 保存租车日期
	 * 请求的格式：{"rentTime":"2018-09-18 15:00","revertTime":"2018-09-20 15:00"}
	 */
	@JavascriptInterface
	public void receiveRentDate(String param)
	{
		MyLog.e("js", "js, receiveRentDate() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String rentTime = jbp.getKeyString("rentTime");
		String revertTime = jbp.getKeyString("revertTime");

		// Both times are written as received, with no validation, and onSave is called afterwards
		// so the change is saved through FiltDataManager.
		FiltDataManager.getInstance("").getData().timeModel.setStartTime(rentTime);
		FiltDataManager.getInstance("").getData().timeModel.setEndTime(revertTime);
		FiltDataManager.getInstance("").onSave();
	}

	/**************************************************************************************
	 * Function     : openOrderDetail(String param)
	 *
	 * @param param 打开订单详情
	 * 请求的格式：{"orderNo":"订单号"}
	 */
	@JavascriptInterface
	public void openOrderDetail(String param)
	{
		MyLog.e("js", "js, openOrderDetail() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String orderNo = jbp.getKeyString("orderNo");

		// Opens the order progress screen from the WebView's context with the orderNo extra; the
		// page receives no reply.
		Intent orderDetailActivity = new Intent();
		orderDetailActivity.setClass(mWebView.getContext(),BuyProgress4Activity.class);
		orderDetailActivity.putExtra("orderNo",orderNo);
		orderDetailActivity.setFlags(10086);
		mWebView.getContext().startActivity(orderDetailActivity);
	}

	/**************************************************************************************
	 * Function     : openCarSearchPanel(String param)
	 *
	 * @param param 打开搜索车辆列表
	 * 请求的格式：{"searchText":"","sceneCode":"","cityCode":"","cityName":"","filterParms":"","carTag":"","specialTag":"","useType":"","isExitClean":""}
	 *
	 */
	@JavascriptInterface
	public void openCarSearchPanel(String param)
	{
		MyLog.e("js", "js, openCarSearchPanel() parm = " + param.toString());

		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		stSearchFilterPara para;
		String searchText = jbp.getKeyString("searchText");
		String sceneCode = jbp.getKeyString("sceneCode");
		String cityCode = jbp.getKeyString("cityCode");
		String cityName = jbp.getKeyString("cityName");
		String filterParms = jbp.getKeyString("filterParms");
		String carTag = jbp.getKeyString("carTag");
		String specialTag = jbp.getKeyString("specialTag");
		String useType = jbp.getKeyString("useType");
		// Only the exact string "1" turns isExitClean on; any other value, including "true",
		// leaves it off.
		boolean isExitClean = "1".equals(jbp.getKeyString("isExitClean"));

		// The constructor gets the scene code, search text, city code and city name; the remaining
		// slots are fixed empty strings and false.
		para = new stSearchFilterPara("",
		                             sceneCode,
		                              searchText,
		                              "",
		                              "",
		                              "",
		                              "",
		                              cityCode,
		                              cityName,
		                              false
		                              );

		para.setFilterJson_isExitClean(isExitClean);

		// Optional filters are applied only when non-empty, so an absent key keeps the default
		// that stSearchFilterPara already holds instead of replacing it with an empty string.
		if(StringUtil.isNotEmpty(filterParms)) { para.setFilterJson_filterParms(filterParms); }

		if(StringUtil.isNotEmpty(carTag)) { para.setFilterJson_carTag(carTag); }

		if(StringUtil.isNotEmpty(specialTag)) { para.setFilterJson_specialTag(specialTag); }

		if(StringUtil.isNotEmpty(useType)) { para.setFilterJson_useType(useType); }

		// No reply is sent, so the page learns nothing about what happens on the search screen.
		SearchCarListV660Activity.startThisAct(mWebView.getContext(),para,false);
	}

	/**************************************************************************************
	 * Function     : requestAlbum(String param)
	 *
	 * @param parm 从相册选择图片并上传
	 * 请求的格式：{"count":2}
	 *
	 */
	@JavascriptInterface
	public void requestAlbum(final String parm)
	{
		//要获取读写存储权限
		AutoPermissionUtils autoPermissionUtils = new AutoPermissionUtils((Activity) mWebView.getContext());

		// All work runs only after the storage permissions are granted. The failure and
		// permanent-rejection callbacks are empty, so in those cases the page gets no answer.
		autoPermissionUtils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback()
		{
			@Override
			public void onSucessed()
			{
				MyLog.e("js", "js, requestAlbum() parm = " + parm.toString());

				JsDataBaseParse jbp = new JsDataBaseParse(mWebView,parm);

				int count = StringUtil.parseToInt(jbp.getKeyString("count"));

				// A count of zero or less falls back to 2. For example, {"count":5} allows five
				// pictures and the hint reads "最多选择5张照片".
				if(count <= 0) count = 2;

				// The picker starts for result with SELECT_PIC_BY_CUSTOM_ALBUM, and the callback
				// that receives the chosen paths is stored right after. This class never calls
				// that callback itself.
				MultiplePictureChooseActicity.startActivityForResult((Activity) mWebView.getContext(),
				                                                     count,
				                                                     "最多选择" + count + "张照片",
				                                                     BannerViewTencentActivity.SELECT_PIC_BY_CUSTOM_ALBUM);

				// Held in a public field, so a later requestAlbum call replaces it and only the
				// newest request is answered.
				mWebMultiplePicChoosedCB = new WebMultiplePicChoosedCB()
				{
					@Override
					public void onChoosed(List<String> picPaths)
					{
						// The upload runs on a new thread so network work stays off the calling
						// thread; replies still reach the page through mHandler.
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								preUploadInThread(picPaths);
							}
						}).start();
					}

					@Override
					public void onCancel()
					{
						jbp.sendCancelData2Js(mHandler,null,null,null);
					}

					private void preUploadInThread(List<String> picPaths)
					{
						// flag starts true, so an empty selection skips the upload and reports
						// success with an empty array, i.e. {"photos":[]}.
						boolean flag = true;
						JSONObject resultJsonObject = new JSONObject();

						JSONArray photoJsonArray = new JSONArray();

						try
						{
							if (picPaths.size() > 0)
							{
								try
								{
									// doUpload fills photoJsonArray and returns whether the upload
									// succeeded; any exception it throws also counts as failure.
									flag = JsDataWebPicUploadTool.doUpload(mAutoHttpService,
									                                       picPaths,
									                                       photoJsonArray);
								}
								catch (Exception e)
								{
									flag = false;
									e.printStackTrace();
								}
							}

							if(flag)
							{
								// Only a successful upload sends the photos array; otherwise
								// failed data goes back with no code, message or extra map.
								resultJsonObject.put("photos", photoJsonArray);
								/**************************************************************************************
								 * Function      : JS返回函数
								 */
								jbp.sendSuccessData2Js(mHandler, resultJsonObject);
							}
							else
							{
								/**************************************************************************************
								 * Function      : JS返回函数
								 */
								jbp.sendFailedData2Js(mHandler,null,null,null);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				};
			}
			@Override
			public void onFailed()
			{
			}
			@Override
			public void onEverReject()
			{
			}
		},
		"凹凸租车需要申请设备存储权限为您保存数据,请开启权限后重试",
		                                        "android.permission.READ_EXTERNAL_STORAGE",
		                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                        	   );
	}

	/**************************************************************************************
	 * Function     : setPrefs(String param)
	 *
	 * @param param
	 * 请求的格式：{"key": xxx, "value": xxx}
	 *
	 */
	@JavascriptInterface
	public void setPrefs(String param)
	{
		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// Key and value are read as strings and written to the shared store, where a later
		// getPrefs with the same key reads them back.
		String key = jbp.getKeyString("key");
		String value = jbp.getKeyString("value");


		// The store is built lazily from the WebView's context with the same file name and type as
		// in getPrefs, so whichever of the two runs first creates it.
		if(mFtLocalDataSaveTool == null)
		{
			mFtLocalDataSaveTool = new FtLocalDataSaveTool(mWebView.getContext(),"web_cache.txt","json");
		}

		mFtLocalDataSaveTool.write(key,value);
	}

	/**************************************************************************************
	 * Function     : getPrefs(String param)
	 *
	 * @param param
	 * 请求的格式：{"key": xxx}
	 * 返回的格式：{"key": xxx, "value": xxx}
	 *
	 */
	@JavascriptInterface
	public void getPrefs(String param)
	{
		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String key = jbp.getKeyString("key");

		if(mFtLocalDataSaveTool == null)
		{
			mFtLocalDataSaveTool = new FtLocalDataSaveTool(mWebView.getContext(),"web_cache.txt","json");
		}

		// The key is echoed next to the value so the page can match the reply to its request.
		String value = mFtLocalDataSaveTool.read(key);

		Map<String, Object> map = new HashMap<>();
		map.put("key",key);
		map.put("value",value);
		jbp.sendSuccessData2Js(mHandler,map);
	}

	/**************************************************************************************
	 * Function     : setOnBackClick(String param)
	 *
	 * @param param
	 * 请求的格式：{"cb":CB函数}
	 *
	 */
	@JavascriptInterface
	public void setOnBackClick(String param)
	{
		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
	}

	/**************************************************************************************
	 * Function     : openIdentityAuthPanel(String param)
	 *
	 * @param param
	 * 请求的格式：{"type": 1}
	 *
	 */
	@JavascriptInterface
	public void openIdentityAuthPanel(final String param)
	{
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// type selects the native screen: "1" and "5" bind a phone number, "2" and "6" verify the
		// ID card and differ only in the boolean passed, "3" verifies the driving licence and "4"
		// runs the risk check. Any other type launches nothing.
		final String type  = jbp.getKeyString("type");

		/**************************************************************************************
		 * Function     : SO, 跳转对应的页面
		 */
		switch (type)
		{
			case "1":
				// Phone binding opens only when a stored wx_openid is non-empty; otherwise nothing
				// launches, but the callback below is still installed.
				if(StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid")))
				{
					//微信绑定手机
					BindmobileActivity.startThisActForWebResult((Activity) mWebView.getContext(),
					                                            SPHelp.getInstance().getStringValue("wx_openid"),
					                                            "1",
					                                            "0",
					                                            BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB);
				}
				break;
			case "2":
				//身份证实名通过
				IDCardVerifActivity.startThisActForWebResult((Activity) mWebView.getContext(),
				                                             "1",
				                                             false,
				                                             BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB);
				break;
			case "3":
				//驾驶证实名认证
				DriverVerifActivity.startThisActForWebResult((Activity) mWebView.getContext(),
				                                             "1",
				                                             BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB);
				break;
			case "4":
				// 风控检测
				JsWebTankVerifTool.doRequest(mAutoHttpService,mWebView);
				break;
			case "5":   //绑定手机号
				if(StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid")))
				{
					//微信绑定手机
					BindmobileActivity.startThisActForWebResult((Activity) mWebView.getContext(),
					                                            SPHelp.getInstance().getStringValue("wx_openid"),
					                                            "1",
					                                            "200106",
					                                            BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB);
				}
				break;
			case "6":
				//身份证实名认证
				IDCardVerifActivity.startThisActForWebResult((Activity) mWebView.getContext(),
				                                             "1",
				                                             true,
				                                             BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB);
				break;
		}

		// Stored after the screen is launched and never called in this class; a later call
		// replaces it, so only the latest request is answered. Every answer echoes the requested
		// type.
		mWebVerifChoosedCB = new WebVerifChoosedCB()
		{
			@Override
			public void onFailOrCancer(String errorMessage,String errCode)
			{
				Map<String, Object> map = new HashMap<>();
				map.put("type",type);

				// Failure, with code and message, is reported only when both are non-empty. If
				// either is empty the outcome is a cancel: an empty code with a message "x" still
				// gives cancel data.
				if(StringUtil.isNotEmpty(errorMessage) && StringUtil.isNotEmpty(errCode))
				{
					/**************************************************************************************
					 * Function      : JS返回函数
					 */
					jbp.sendFailedData2Js(mHandler,errCode,errorMessage,map);
				}
				else
				{
					/**************************************************************************************
					 * Function      : JS返回函数
					 */
					jbp.sendCancelData2Js(mHandler,null,null,map);
				}
			}

			@Override
			public void onSuccess()
			{
				Map<String, Object> map = new HashMap<>();
				map.put("type",type);

				/**************************************************************************************
				 * Function      : JS返回函数
				 */
				jbp.sendSuccessData2Js(mHandler,map);
			}
		};
	}

	/**************************************************************************************
	 * Function     : openPreviewImages(String param)
	 *
	 * @param param
	 * 请求的格式 ：{"images" : [  "http://img.example/2015/08/12_10/111.jpg",
					                "http://img.example/2015/08/12_10/112.jpg",
					                "http://img.example/2015/08/12_10/113.jpg"],
								  "current” : 1（默认0）,
								  markText ：“水印文字” }
	 *
	 */
	@JavascriptInterface
	public void openPreviewImages(String param)
	{
		MyLog.e("js", "openPreviewImages, parm" + param);

		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String key_images = "images";
		// The images array is read from the parsed request object; if it is missing, the list
		// stays empty and the viewer opens with no URLs.
		JSONArray valueOfJsonArray = JsonUtil.getValueOfJsonArray(jbp.getJsDataObj(), key_images);

		ArrayList<String> imageUrlArr = new ArrayList<>();

		/**************************************************************************************
		 * Function     : SO, 解析数据
		 */
		if(valueOfJsonArray != null)
		{
			for(int j = 0; j < valueOfJsonArray.length(); ++j)
			{
				try
				{
					// Entries that are not strings fail the cast and are skipped, so ["a.jpg", 5]
					// yields a single URL.
					String value = (String)valueOfJsonArray.get(j);

					imageUrlArr.add(value);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		// current is the index to show first and markText the watermark text; both are read
		// directly from the request object.
		int current = JsonUtil.getValueOfInt(jbp.getJsDataObj(), "current");

		String markText = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "markText");

		AtImageShowActivity.startThisActForResult((Activity)mWebView.getContext(),
		                                          imageUrlArr,
		                                          current,
		                                          false,
		                                          markText,
		                                          BannerViewTencentActivity.INTENT_FLAG_SHOW_IMAGES);

		// When the viewer finishes, onFinish answers the page with cancel data. This class stores
		// the callback but never calls it itself.
		mThirdPartActCB = new ThirdPartActCB()
		{
			@Override
			public void onFinish()
			{
				jbp.sendCancelData2Js(mHandler,null,null,null);
			}
		};
	}

	/**************************************************************************************
	 * Function     : requestDownloadImage(String parm)
	 *
	 * @param parm
	 * 请求的格式 ：{"image" : "http://img.example/2015/08/12_10/111.jpg",
					  markText ：“水印文字” }
	 *
	 */
	@JavascriptInterface
	public void requestDownloadImage(final String parm)
	{
		//要获取读写存储权限
		AutoPermissionUtils autoPermissionUtils = new AutoPermissionUtils((Activity) mWebView.getContext());

		// As in requestAlbum, nothing runs and nothing is sent unless the storage permissions are
		// granted.
		autoPermissionUtils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback()
		{
			@Override
			public void onSucessed()
			{
				MyLog.e("js", "requestDownloadImage, parm" + parm);

				final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,parm);

				final String imageUrl = jbp.getKeyString("image");

				/**************************************************************************************
				 * Function     : SO, 解析数据
				 */
				String markText = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "markText");

				// The extension comes from the last path segment. For ".../111.jpg", pos is the
				// final "/", uniqueName is "/111.jpg", dotPos is 4 and format is
				// imageUrl.substring(pos + 4), i.e. ".jpg".
				int pos = imageUrl.lastIndexOf("/");
				String uniqueName = imageUrl.substring(pos);
				int dotPos = uniqueName.lastIndexOf(".");

				//最后一段没有扩展名时默认用.jpg
				String format = dotPos < 0 ? ".jpg" : imageUrl.substring(pos + dotPos);

				// Hashing the URL gives a stable name, so downloading the same image twice
				// produces the same file name.
				final String picName = CommonUtils.md5(imageUrl) + format;

				// The downloader uses the application context, while the watermark step below
				// still casts the WebView's context to Activity.
				AtDownloadUtils atDownloadUtils = new AtDownloadUtils(GalnelioApplication.getAppContext());

				atDownloadUtils.download(imageUrl, new AtDownloadUtils.AtDownloadCb()
				{

					@Override
					public void onSuccess(File file)
					{
						MyLog.e("aa","requestDownloadImage() onSuccess = " + (file != null ? file.getAbsolutePath() : null));
						// A null or missing file counts as failure. Toasts go through
						// runOnUiThread because this code runs on whatever thread the download
						// callback uses.
						if(file == null || file.exists() == false)
						{
							HandlerUtils.runOnUiThread(() -> {ToastUtil.show("保存失败");});
						}
						else
						{
							// With markText set, the watermarked copy's path replaces the
							// downloaded file before it is saved.
							if(StringUtil.isNotEmpty(markText))
							{
								MyLog.e("aa","requestDownloadImage() markText = " + markText);
								String path = ImageWaterMark.markText((Activity)mWebView.getContext(),file.getAbsolutePath(), markText);
								file = new File(path);
							}

							// The image is saved into the pictures directory under picName. The
							// page gets no reply; only the user sees a toast.
							AtFileUtils.saveImageToSDCard(file, DirConst.sdcardPicturesDir(),picName);

							HandlerUtils.runOnUiThread(() -> {ToastUtil.show("保存成功");});
						}
					}

					@Override
					public void onFailed()
					{
						HandlerUtils.runOnUiThread(() -> {ToastUtil.show("保存失败");});
					}
				});
			}
			@Override
			public void onFailed()
			{
			}
			@Override
			public void onEverReject()
			{
			}
		},
		"凹凸租车需要申请设备存储权限为您保存数据,请开启权限后重试",
		                                        "android.permission.READ_EXTERNAL_STORAGE",
		                                        "android.permission.WRITE_EXTERNAL_STORAGE"
		);
	}

	/**************************************************************************************
	 * Function     : requestloadSnsTest
	 */
	@JavascriptInterface
	public void requestloadSnsTest(String param)
	{
		// Bypasses the parser and goes straight to mHandler, which loads "javascript:initSns()"
		// into the WebView so the page's initSns function runs.
		Message msg = mHandler.obtainMessage();

		msg.obj = "javascript:initSns()";

		mHandler.sendMessage(msg);
	}

	/**************************************************************************************
	 * Function     : requestRentPrice(String param)
	 *
	 * @param param 获取缓存的租金价格
	 * 返回的格式 ：{"dayPrice":"","weekendPrice":"","holidayPrice":""}
	 *
	 */
	@JavascriptInterface
	public void requestRentPrice(String param)
	{
		try
		{
			MyLog.e("js", "js, requestRentPrice() parm = " + param.toString());

			JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
			// The cache holds the whole JSON object stored by receiveRentPrice. If that text is
			// empty or not JSON, the constructor throws, the exception is logged and no reply is
			// sent.
			String js = mJsDataCache.mH5CarPriceController.readH5CarPriceData();

			JSONObject jsonObjject = new JSONObject(js);

			// Each price is read with getValueOfStr2 and sent back under the same key it was
			// stored with.
			String str1 = JsonUtil.getValueOfStr2(jsonObjject, "dayPrice");
			String str2 = JsonUtil.getValueOfStr2(jsonObjject, "weekendPrice");
			String str3 = JsonUtil.getValueOfStr2(jsonObjject, "holidayPrice");

			MyLog.e("js","js  requestRentPrice , dayPrice : " + str1 + " weekendPrice : " + str2 + " holidayPrice : " + str3);

			Map<String, Object> map = new HashMap<>();
			map.put("dayPrice",str1);
			map.put("weekendPrice",str2);
			map.put("holidayPrice",str3);

			jbp.sendSuccessData2Js(mHandler, map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**************************************************************************************
	 * Function     : receiveRentPrice(String param)
	 *
	 * @param param 缓存租金价格
	 * 请求的格式 ：{"dayPrice":"","weekendPrice":"","holidayPrice":""}
	 *
	 */
	@JavascriptInterface
	public void receiveRentPrice(String param)
	{
		MyLog.e("js", "js, receiveRentPrice() parm = " + param.toString());

		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String str1 = jbp.getKeyString("dayPrice");
		String str2 = jbp.getKeyString("weekendPrice");
		String str3 = jbp.getKeyString("holidayPrice");

		MyLog.e("js","js receiveRentPrice , dayPrice : " + str1 + " weekendPrice : " + str2 + " holidayPrice : " + str3);

		// The three prices above are only logged; what gets cached is the full request object, so
		// any extra keys are stored too.
		mJsDataCache.mH5CarPriceController.writeH5CarPriceData(jbp.getJsDataObj().toString());
	}

	/**************************************************************************************
	 * Function      : openNewNativePage, 打开一个新的原生页面
	 * Description   : atzuche://pageName?name=2&age=3
	 */
	@JavascriptInterface
	public void openNewNativePage(String param)
	{
		MyLog.e("js", "js, openNewNativePage() parm = " + param.toString());

		try
		{
			if(param != null && param.toLowerCase().startsWith("atzuche://"))
			{
				HelloRouter.buildByUrl((Activity) mWebView.getContext(),param).start();
			}
			else if(param.startsWith("http"))
			{
				OpenAutoLinkTool.doOpenH5Act((Activity) mWebView.getContext(),null,param, null, null);
			}
			else
			{
				OpenAutoLinkTool.doOpenNativeAct((Activity) mWebView.getContext(), null, param, null, null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**************************************************************************************
	 * Function      : openEquityPopup, 开启租车权益弹窗
	 */
	@JavascriptInterface
	public void openEquityPopup(String param)
	{
		MyLog.e("js", "js, openEquityPopup() parm = " + param);
		// Runs on the UI thread because it starts an Activity and then finishes the hosting one;
		// the argument is only logged.
		HandlerUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Activity x = (Activity) mWebView.getContext();
				EquityActivateActivity.startThisAct(x);
				//关闭H5
				x.finish();
			}
		});
	}

	/**************************************************************************************
	 * Function      : checkPrivacy
	 */
	@JavascriptInterface
	public void checkPrivacy(String param)
	{
		MyLog.e("js", "js, checkPrivacy() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		//判断用户是否有过隐私授权
		if(StringUtil.isNotEmpty(AppPrivacyActivity.privacyAuthorizeUrl))
		{
			// The callback is stored before the privacy screen starts, so it is in place when a
			// result comes back. It replies with isAgree "1" or "0" and is never called in this
			// class.
			mWebCheckPrivacyCB = new WebCheckPrivacyCB()
			{
				@Override
				public void onChoosed(boolean isAgree)
				{
					Map<String, Object> map = new HashMap<>();
					map.put("isAgree", (isAgree ? "1" : "0"));
					jbp.sendSuccessData2Js(mHandler, map);
				}
			};

			AppPrivacyActivity.startThisActForResult((Activity) mWebView.getContext(), BannerViewTencentActivity.INTENT_FLAG_checkPrivacy);
		}
		else
		{
			//如果用户没有过隐私授权，则默认用户同意
			Map<String, Object> map = new HashMap<>();
			map.put("isAgree", "1");
			jbp.sendSuccessData2Js(mHandler, map);
		}
	}

	/**************************************************************************************
	 * Function      : freeCharge, 免密支付
	 * Description   : {"type":"0/1","tn":""}
	 */
	@JavascriptInterface
	public void freeCharge(String param)
	{
		MyLog.e("js", "js,freeCharge() parm= " + param);

		JsDataBaseParse jb = new JsDataBaseParse(mWebView,param);
		// type "0" opens the card-binding screen and "1" starts an authorization with the tn
		// value; any other type launches nothing.
		final String type = jb.getKeyString("type");

		// Set before branching. It reports through a "native_freeCharge" event carrying
		// {"state":...,"type":...} to JsEventManager, not through this request's own callback. For
		// example, a completed authorization sends state "0" with type "1".
		mWebFreeChargeCB = new WebFreeChargeCB()
		{
			@Override
			public void onStates(int states)
			{
				JSONObject js = new JSONObject();
				try
				{
					js.put("state",states + "");
					js.put("type",type);
					JsEventManager.getInstance().sendEvent("native_freeCharge", js.toString() );
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};

		if("0".equals(type))
		{
			ExemptAddCardActivity.startThisAct((Activity) mWebView.getContext(), 1006);
		}
		else if("1".equals(type))
		{
			String alipayTabIdStr = jb.getKeyString("tn");
			// An empty tn returns early, so nothing launches and no event is sent.
			if (StringUtil.isEmpty(alipayTabIdStr))
			{
				return;
			}
			ExemptAlipay mAliPay = new ExemptAlipay((Activity) mWebView.getContext(),
			                                            "",
			                                            null,
			                                            new ExemptAlipay.aliPayCallback()
														{
															// Errors send no event; cancel maps to state 2 and
															// success to state 0 below.
															@Override
															public void aliPayError()
															{
															}

															@Override
															public void aliPayCancel()
															{
																mWebFreeChargeCB.onStates(2);
															}

															@Override
															public void aliPayReduceSucceed()
															{
																mWebFreeChargeCB.onStates(0);
															}
														}
			);
			mAliPay.gotoAliPay(alipayTabIdStr);
		}
	}

	/**************************************************************************************
	 * Function     : checkCameraPermission
	 */
	@JavascriptInterface
	public void checkCameraPermission(String param)
	{
		MyLog.e("js", "js, checkCameraPermission() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		AutoPermissionUtils autoPermissionUtils = new AutoPermissionUtils((Activity)mWebView.getContext());

		//用户有相机或者相册权限，默认同意本页面操作
		if(autoPermissionUtils.checkPermission("android.permission.CAMERA",
		                                       "android.permission.READ_EXTERNAL_STORAGE"))
		{
			// When checkPermission returns true for the camera and storage permissions, the page
			// is answered at once with isAgree "1" and no prompt is shown.
			Map<String,Object> map = new HashMap<>();
			map.put("isAgree","1");
			jbp.sendSuccessData2Js(mHandler,map);
		}
		else
		{
			// The show event is posted before the request and a hide event follows a grant or a
			// denial; both carry the same explanation text.
			AtEventBusUtils.postMessage("AtEvent_show_webview_permission","为了您可以正常选取照片或者拍摄照片，我们需要申请相机、相册权限，请您授权");

			//申请相册和相机权限
			autoPermissionUtils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback()
			                                           {
				                                           @Override
				                                           public void onSucessed()
				                                           {
					                                           AtEventBusUtils.postMessage("AtEvent_hide_webview_permission","为了您可以正常选取照片或者拍摄照片，我们需要申请相机、相册权限，请您授权");
					                                           Map<String,Object> map = new HashMap<>();
					                                           map.put("isAgree","1");
					                                           jbp.sendSuccessData2Js(mHandler,map);
				                                           }
				                                           @Override
				                                           public void onFailed()
				                                           {
					                                           AtEventBusUtils.postMessage("AtEvent_hide_webview_permission","为了您可以正常选取照片或者拍摄照片，我们需要申请相机、相册权限，请您授权");
					                                           Map<String,Object> map = new HashMap<>();
					                                           map.put("isAgree","0");
					                                           jbp.sendSuccessData2Js(mHandler,map);
				                                           }
				                                           @Override
				                                           public void onEverReject()
				                                           {
					                                           // A permanent rejection also answers isAgree "0".
					                                           Map<String,Object> map = new HashMap<>();
					                                           map.put("isAgree","0");
					                                           jbp.sendSuccessData2Js(mHandler,map);
				                                           }
			                                           },
			                                           "为了您可以正常选取照片或者拍摄照片，我们需要申请相机、相册权限，请您授权",
			                                           "android.permission.CAMERA",
			                                           "android.permission.READ_EXTERNAL_STORAGE");
		}
	}

	/**************************************************************************************
	 * Function     : addEventListener
	 *
	 * @param param {"eventName":"freeCharge"}
	 */
	@JavascriptInterface
	public void addEventListener(String param)
	{
		MyLog.e("js", "js, addEventListener() parm = " + param.toString());
		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String eventName = jbp.getKeyString("eventName");
		// The parser for this request is registered with JsEventManager under eventName, together
		// with mHandler, so later events with that name can be delivered through it.
		JsEventManager.getInstance().addEventListener(eventName,jbp,mHandler);
	}

	/**************************************************************************************
	 * Function     : removeEventListener
	 *
	 * @param param {"eventName":"freeCharge"}
	 */
	@JavascriptInterface
	public void removeEventListener(String param)
	{
		MyLog.e("js", "js, removeEventListener() parm = " + param.toString());
		JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
		String eventName = jbp.getKeyString("eventName");
		// Removal builds a new parser from the same request text; whether it matches the
		// registered listener is decided inside JsEventManager.
		JsEventManager.getInstance().removeEventListener(eventName,jbp,mHandler);
	}

	/**************************************************************************************
	 * Function     : sendEvent
	 *
	 * @param param {"eventName":"freeCharge", "extra":"{}"}
	 */
	@JavascriptInterface
	public void sendEvent(String param)
	{
		MyLog.e("js", "js, sendEvent() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// Reading the fields and dispatching run on the UI thread; the original URL from the
		// parser is passed along with the event name and extra text.
		HandlerUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				String eventName = jbp.getKeyString("eventName");

				String extendJsonStr = jbp.getKeyString("extra");

				JsEventManager.getInstance().sendEventByWeb(eventName,extendJsonStr,jbp.getOriginalUrl(),mHandler);
			}
		});
	}

	/**************************************************************************************
	 * Function     : sharePic 分享图片
	 */
	@JavascriptInterface
	public void sharePic(String param)
	{
		UmengShareDialog.emShareMode share_model;

		MyLog.e("js", "js, sharePic() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		//{"picurl":"http://img.example/ddfgbfghd.jpg"}	分享的图片的url
		//{"ways":"wechat"}	礼物分遲返回的渠道码
		//{"width":"200"}		图片的有效宽度
		//{"height":"200"}		图片的有效高度
		//{"url":"http://www.baidu.com"}	分享的链接url
		String picurl = jbp.getKeyString("picurl");
		// width and height are parsed to ints and size the shared image view; picurl is the image
		// shown and url is the link placed in the share bean.
		String ways = jbp.getKeyString("ways");
		int f_width = StringUtil.parseToInt(jbp.getKeyString("width"));
		int f_height = StringUtil.parseToInt(jbp.getKeyString("height"));
		String url = jbp.getKeyString("url");

		// Title, text and picture are left null, so the image reaches the dialog only through the
		// view built below.
		UmShareBean umShareBean = new UmShareBean.Builder().titleText(null)//分享标题
		                                                   .sharetext(null)//分享内容
		                                                   .sharePic(null)
		                                                   .ways(ways)
		                                                   .isCallBackCRM(true)
		                                                   .shareURL(url)
		                                                   .build();

		share_model = UmengShareDialog.emShareMode.CAR_DETAILS_NoLink_NoSave;

		// Completion replies with the channel name converted by transChannelName, errors reply
		// with failed data and cancel with cancel data; a dismiss alone sends nothing.
		final UmShareListener umShareListener = new UmShareListener()
		{
			@Override
			public void onPreBtnClick(String channelCode, int shareSence, String uid)
			{
				// Logs an analytics event with the converted channel name and picurl when a
				// channel button is pressed.
				GrowingIOUtil.gioH5PreShareLog(UmShareOptions.transChannelName(channelCode),picurl);
			}

			@Override
			public void onComplete(UmengShareDialog dialog, Platform platform)
			{
				Map<String,Object> map = new HashMap<>();
				map.put("channelName", UmShareOptions.transChannelName(platform.getName()));
				jbp.sendSuccessData2Js(mHandler,map);
			}

			@Override
			public void onError(UmengShareDialog dialog, Platform platform)
			{
				jbp.sendFailedData2Js(mHandler,null,null,null);
			}

			@Override
			public void onCancel(UmengShareDialog dialog, Platform platform)
			{
				jbp.sendCancelData2Js(mHandler,null,null,null);
			}

			@Override
			public void onDismiss(UmengShareDialog dialog)
			{
			}
		};

		final UmengShareDialog.emShareMode f_share_model = share_model;

		final UmShareBean f_umShareBean = umShareBean;

		// The dialog is built and shown on the UI thread. Its content view is made from picurl at
		// the requested width and height, with mode CAR_DETAILS_NoLink_NoSave.
		HandlerUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				ImageShareView imageShareView = new ImageShareView();

				UmengShareDialog umengShareDialog = new UmengShareDialog.Builder()
						.context((Activity) mWebView.getContext())
						.umShareListener(umShareListener)
						.crmBean(null)
						.shareBean(f_umShareBean)
						.build();

				umengShareDialog.createDialog(imageShareView.createImgShareView((Activity) mWebView.getContext(),
						picurl,
						f_width,
						f_height),
				                              f_share_model,
				                              0);
				umengShareDialog.show();
			}
		});
	}

	/**************************************************************************************
	 * Function      : contactRenterOrOwner, 联系车主或者租客
	 * Description   : {"orderNo":"","role":"","huaweiNumberViewVo":""}
	 */
	@JavascriptInterface
	public void contactRenterOrOwner(String param)
	{
		MyLog.e("js", "js, checkCameraPermission() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
		String orderNo = jbp.getKeyString("orderNo");
		String role = jbp.getKeyString("role");
		String huaweiNumberViewVo = jbp.getKeyString("huaweiNumberViewVo");

		// Only role "0" passes false to callVirtruePhone; any other role, including an empty one,
		// passes true. The WebView's context must be a BaseActivity for the cast, and no reply is
		// sent.
		if("0".equals(role))
		{
			//如果是租客，则联系车主
			ObtainRoleInfoModel.callVirtruePhone((BaseActivity)mWebView.getContext(),
			                                     mAutoHttpService,
			                                     false,
			                                     orderNo,
			                                     huaweiNumberViewVo
			);
		}
		else
		{
			//如果是车主，则联系租客
			ObtainRoleInfoModel.callVirtruePhone((BaseActivity)mWebView.getContext(),
			                                     mAutoHttpService,
			                                     true,
			                                     orderNo,
			                                     huaweiNumberViewVo
			);
		}
	}

	/**************************************************************************************
	 * Function      : getAppUserMode
	 */
	@JavascriptInterface
	public void getAppUserMode(String param)
	{
		MyLog.e("js", "js, getAppUserMode() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		Map<String,Object> map = new HashMap<>();
		// Appending "" turns the user mode into text, so a mode of 1 reaches the page as "1".
		map.put("result",AppMMkvData.getUserMMKV().getUserMode() + "");
		jbp.sendSuccessData2Js(mHandler,map);
	}

	/**************************************************************************************
	 * Function      : getCityInfo
	 */
	@JavascriptInterface
	public void getCityInfo(String param)
	{
		MyLog.e("js", "js, getCityInfo() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		Map<String,Object> map = new HashMap<>();

		map.put("cityCode",AppMMkvData.getUserMMKV().getChooseCityCode());
		map.put("cityName",AppMMkvData.getUserMMKV().getChooseCityName());
		// Address, longitude and latitude come from the static HpAddrTimeHeadView.mAddrChoosed
		// through formatNull, while the city code and name are sent as stored.
		map.put("address",StringUtil.formatNull(HpAddrTimeHeadView.mAddrChoosed.addressContent));
		map.put("longitude",StringUtil.formatNull(HpAddrTimeHeadView.mAddrChoosed.lon));
		map.put("latitude",StringUtil.formatNull(HpAddrTimeHeadView.mAddrChoosed.lat));

		jbp.sendSuccessData2Js(mHandler,map);
	}

	/**************************************************************************************
	 * Function      : getUserInfo
	 */
	@JavascriptInterface
	public void getUserInfo(String param)
	{
		MyLog.e("js", "js, getUserInfo() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		Map<String,Object> map = new HashMap<>();

		// Without an account the map stays empty and is still sent as success, so the page must
		// expect missing keys.
		if (AppMMkvData.getUserMMKV().getAccount() != null)
		{
			map.put("token",AppMMkvData.getUserMMKV().getToken());
			map.put("authStatus",AppMMkvData.getUserMMKV().getAccount().authStatus);
			map.put("memNo",AppMMkvData.getUserMMKV().getMemNo());
			map.put("nickName",AppMMkvData.getUserMMKV().getAccount().nickName);
			map.put("realName",AppMMkvData.getUserMMKV().getAccount().realName);
			map.put("portrait",AppMMkvData.getUserMMKV().getAccount().portrait);
			map.put("mobile",AppMMkvData.getUserMMKV().getAccount().getMobile());
			map.put("inviteCode",AppMMkvData.getUserMMKV().getAccount().inviteCode);
			map.put("idNo",AppMMkvData.getUserMMKV().getAccount().idNo);
		}

		jbp.sendSuccessData2Js(mHandler,map);
	}

	/**************************************************************************************
	 * Function      : openLogin, web调用此方法打开原生登录页面，登录成功后再跳转至web指定页面，失败则返回到原生首页或原页面
	 * Description   :
	 */
	@JavascriptInterface
	public void openLogin(String param)
	{
		MyLog.e("js", "js, openLogin() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// Stored before the login screen starts and never called in this class. It succeeds only
		// when result and the saved logInHttpSuccess_resp are both non-empty, and it then returns
		// the saved response text rather than result.
		mWebLoginActCB = new WebCommonCB()
		{
			@Override
			public void onCallback(String result)
			{
				String resp = SPHelp.getInstance().getStringValue("logInHttpSuccess_resp");

				MyLog.e("js", "js, openLogin() result= " + result);

				if(StringUtil.isEmpty(result) || StringUtil.isEmpty(resp))
				{
					//失败
					jbp.sendCancelData2Js(mHandler,null,null,null);
				}
				else
				{
					jbp.sendSuccessData2Js(mHandler,resp);
				}
			}
		};

		LoginActivity.startThisActForResult((Activity) mWebView.getContext(),
		                                    false,
		                                    false,
		                                    BannerViewTencentActivity.INTENT_FLAG_loginAct);
	}

	/**************************************************************************************
	 * Function      : setStatusBarColorAndFit, 设置H5页面的状态栏颜色，并设置是否为沉浸式状态栏
	 * Description   : {"statusBarColor":"","isShowIntoBar":"","isWhiteMode":""}
	 */
	@JavascriptInterface
	public void setStatusBarColorAndFit(String param)
	{
		MyLog.e("js", "js, setStatusBarColorAndFit() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String statusBarColorJson = jbp.getKeyString("statusBarColor");
		String shouldFitWindow = jbp.getKeyString("isShowIntoBar");
		String isWhiteMode = jbp.getKeyString("isWhiteMode");

		// Every channel starts at 255, so an absent or badly sized color ends up white, and a
		// six-digit color is fully opaque.
		int r = 255;
		int g = 255;
		int b = 255;
		int a = 255;

		final int rgbColor;
		boolean flag = false;

		if(StringUtil.isNotEmpty(statusBarColorJson))
		{
			//十六进制颜色：RRGGBB 或 AARRGGBB
			if(statusBarColorJson.length() == 6 || statusBarColorJson.length() == 8)
			{
				int pos = 0;

				// Eight digits carry alpha first: "80FF0000" gives a 128, r 255, g 0, b 0. Six
				// digits such as "FF8800" give r 255, g 136, b 0, with a left at 255.
				if (statusBarColorJson.length() == 8)
				{
					a = StringUtil.parseToInt16(statusBarColorJson.substring(0, 2));
					pos = 2;
				}
				r = StringUtil.parseToInt16(statusBarColorJson.substring(pos, pos + 2));
				g = StringUtil.parseToInt16(statusBarColorJson.substring(pos + 2, pos + 4));
				b = StringUtil.parseToInt16(statusBarColorJson.substring(pos + 4, pos + 6));
				rgbColor = Color.argb(a, r, g, b);
			}
			else
			{
				// Any other length falls back to white, so "#FF8800", which has seven characters,
				// is not parsed.
				rgbColor = Color.WHITE;
			}
		}
		else
		{
			rgbColor = Color.WHITE;
		}

		if(StringUtil.isNotEmpty(shouldFitWindow))
		{
			// isShowIntoBar of "true" or "1", in any letter case, clears the fit flag; any other
			// non-empty value sets it, and so does an empty one.
			if("true".equals(shouldFitWindow.toLowerCase()) || "1".equals(shouldFitWindow.toLowerCase()))
			{
				flag = false;
			}
			else
			{
				flag = true;
			}
		}
		else
		{
			//默认true
			flag = true;
		}

		final boolean f_shouldFitWindow = flag;

		// Applied on the UI thread; isWhiteMode is passed through as the raw string.
		HandlerUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				ImmersionBarUtils.setStatusBarColorForH5((Activity) mWebView.getContext(),rgbColor,f_shouldFitWindow,isWhiteMode);
			}
		});
	}

	/**************************************************************************************
	 * Function      : toOtherCarWeekRent    车主去租别人的车
	 */
	@JavascriptInterface
	public void toOtherCarWeekRent(String param)
	{
		MyLog.e("js", "js, toOtherCarWeekRent() parm = " + param.toString());

		//关闭车主发布详情页面
		if(ActivityUtils.isActivityExistsInStack(OwnerCarInfoActivity.class))
		{
			ActivityUtils.finishActivity(OwnerCarInfoActivity.class);
		}

		// After closing the owner publish screen if it is on the stack, the main screen opens on
		// the PAGE_OWNER_CARPARK tab; the page gets no reply.
		AppMainActivity.startThisAct((Activity) mWebView.getContext(),1, emNavTabIndex.PAGE_OWNER_CARPARK,false);
	}

	/**************************************************************************************
	 * Function      : readAiSearchTags    获取快搜标签
	 */
	@JavascriptInterface
	public void readAiSearchTags(String param)
	{
		MyLog.e("js", "js, readAiSearchTags() parm = " + param);
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String tags = AiSearchTagsCache.readAiSearchTags();

		// The cached tag text is sent as is, not wrapped in a map.
		jbp.sendSuccessData2Js(mHandler,tags);
	}

	/**************************************************************************************
	 * Function      : readStatusBarHeight    获取当前状态栏高度
	 */
	@JavascriptInterface
	public void readStatusBarHeight(String param)
	{
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		try
		{
			int hh = ImmersionBarUtils.getStatusBarHeight((Activity) mWebView.getContext());
			MyLog.e("js", "js, readStatusBarHeight() hh = " + hh);
			jbp.sendSuccessData2Js(mHandler,"" +  hh);
		}
		catch (Exception e)
		{
			// Any exception still answers success with "0", so the page always receives a numeric
			// string.
			jbp.sendSuccessData2Js(mHandler,"0");
		}
	}

	/**************************************************************************************
	 * Function      : postMessage, web借此方法传输基础数据类型，有以下数据：
	 *                {type=changeInsurFlag, payload={flag=A}}   type字段为changeInsurFlag时，仅有payload字段，flag为字符串。
	 *                {type=setInconvenientTime, payload={...}}
	 *                {type=helloPreAuth, payload={orderNo=...}}
	 */
	@JavascriptInterface
	public void postMessage(String param)
	{
		MyLog.e("js", "js, postMessage() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);
		// The message sits under propertys: type picks the branch and payload holds its data. An
		// unknown or missing type does nothing and sends no reply.
		JSONObject valueOfObject = JsonUtil
				.getValueOfObject(jbp.getJsDataObj(), "propertys");
		String type = JsonUtil.getValueOfStr2(valueOfObject, "type");
		if (StringUtil.equals("changeInsurFlag", type))
		{
			JSONObject  jso = JsonUtil.getValueOfObject(valueOfObject, "payload");
			String flag = JsonUtil.getValueOfStr2(jso, "flag");
			// changeInsurFlag saves payload.flag through setH5SelectedKey and sends no reply.
			AppMMkvData.getOtherMMKV().setH5SelectedKey(flag);
		}
		else if (StringUtil.equals("setInconvenientTime", type))
		{
			JSONObject jso = JsonUtil.getValueOfObject(valueOfObject, "payload");
			String payloadText = "";
			// A missing payload still posts the event, with an empty string as its text.
			if (jso != null)
			{
				payloadText = jso.toString();
			}
			AtEventBusUtils.postMessage(new AtEventMessage("AtEvent_SetInconvenientTime", payloadText));
		}
		else if (StringUtil.equals("helloPreAuth", type))
		{
			JSONObject propertys = JsonUtil.getValueOfObject(valueOfObject, "payload");
			String orderNo = JsonUtil.getValueOfStr2(propertys, "orderNo");
			
			// 预授权冻结押金
			HelloPreAuthLauncher.freeze((Activity) mWebView.getContext(), mAutoHttpService,orderNo, new HelloPreAuthLauncher.PreAuthCallback()
			{
				@Override
				public void onSuccess()
				{
					// The outcome goes out as a "native_preAuthResult" event rather than through
					// this request's callback: "0" on success and "1" on any failure, whatever its
					// code.
					sendPreAuthResult2Js("0");
				}
				
				@Override
				public void onFail(int code, String msg)
				{
					sendPreAuthResult2Js("1");
				}
			});
		}
		
	}
	
	/**
	 * 冻结押金结果回调给h5
	 *
	 * @param state 0:成功 1:失败
	 */
	private void sendPreAuthResult2Js(String state)
	{
		try
		{
			// Builds {"state":state} and passes it to JsEventManager under native_preAuthResult,
			// the name a page would give addEventListener; any exception is logged and dropped.
			JSONObject resetObj = new JSONObject();
			resetObj.put("state", state);
			JsEventManager.getInstance().sendEvent("native_preAuthResult", resetObj.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**************************************************************************************
	 * Function     : @JavascriptInterface showSource(String html)
	 *
	 * @param html ：h5请求网络的返回结果是通过showSource进入原生工程的
	 */
	@JavascriptInterface
	public void showSource(String html)
	{
		// Only logs the HTML through printLongLog; nothing is stored or returned.
		CommonUtils.printLongLog("js_showSource", html);
	}

	/**************************************************************************************
	 * Function      : switchCity,切换城市
	 * Description   :
	 */
	@JavascriptInterface
	public void switchCity(String param)
	{
		MyLog.e("js", "js, switchCity() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String cityCode = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "cityCode");
		String cityName = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "cityName");

		// City code and name must both be non-empty. Only then is the city saved, the change tip
		// turned off and the address part of the filter data cleared.
		if(StringUtil.isNotEmpty(cityCode) && StringUtil.isNotEmpty(cityName))
		{
			AppMMkvData.getUserMMKV().setChooseCity(cityName);
			AppMMkvData.getUserMMKV().setChooseCityCode(cityCode);

			//隐藏弹窗
			GalnelioApplication.isNeedShowCityChangeTips = false;

			//清除所有筛选条件
			FiltDataManager.getInstance("").getData().addressModel.clearAtt();

			// Success carries an empty map; a missing code or name answers with failed data.
			Map<String, Object> map = new HashMap<>();
			jbp.sendSuccessData2Js(mHandler,map);
		}
		else
		{
			jbp.sendFailedData2Js(mHandler,null,null,null);
		}
	}

	/**************************************************************************************
	 * Function      : @JavascriptInterface gxcPay 调用Gxc支付
	 * Description   :
	 */
	@JavascriptInterface
	public void gxcPay(String param)
	{
		MyLog.i("js", "js, gxcPay, gxcPay() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String source = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "source");
		String tn = JsonUtil.getValueOfStr2(jbp.getJsDataObj(),"tn");
		PayManager payManager = new PayManager((Activity) mWebView.getContext());

		// source "6" and "7" choose the payment channel; any other source launches nothing and
		// sends no reply.
		if (source.equals("6")){//阿里
			payManager.aliPay(tn);

			final Map<String, Object> map = new HashMap<>();

			payManager.setPayResultListener(new PayResultListener() {
				@Override
				public void paySuccess() {
					MyLog.i("js", "gxcPay, ali pay 支付成功");
					// Success replies with code "000000" and msg "支付成功".
					map.put("code", "000000");
					map.put("msg", "支付成功");
					jbp.sendSuccessData2Js(mHandler,map);
				}

				@Override
				public void payFailed(String errCode,String errMsg) {
					MyLog.i("js", "gxcPay, ali pay 支付失败  code = " + errCode);

					// Channel error codes map to replies: "4000" fails with 999999 and "支付失败",
					// "6001" cancels with 600001, "6002" fails with "网络错误", and any other code
					// fails with the channel's own message.
					if (TextUtils.equals(errCode, "4000")) {
						jbp.sendFailedData2Js(mHandler,"999999","支付失败",null);
					}
					else if(TextUtils.equals(errCode, "6001"))
					{
						jbp.sendCancelData2Js(mHandler,"600001","支付取消",null);
					}
					else if (TextUtils.equals(errCode, "6002")) {
						jbp.sendFailedData2Js(mHandler,"999999","网络错误",null);
					}
					else
					{
						jbp.sendFailedData2Js(mHandler,"999999",errMsg,null);
					}
				}
			});

		}
		else if (source.equals("7"))
		{
			//微信
			mWebWxpayCB = new WebWxpayCB()
			{
				// Stored in a public field before wxPay starts and never called in this class. An
				// empty errCode means success, "-1" failure and any other value a cancel.
				@Override
				public void onResult(String errCode)
				{
					MyLog.i("js", "gxcPay, wx pay 支付完成  errCode = " + errCode);
					if(StringUtil.isEmpty(errCode))
					{
						final Map<String, Object> map = new HashMap<>();
						map.put("code", "000000");
						map.put("msg", "支付成功");
						jbp.sendSuccessData2Js(mHandler,map);
					}
					else
					{
						/*
						* errCode  微信 支付错误类型(-1：错误  其他：用户取消)
						*/
						if(errCode.equals("-1"))
						{
							jbp.sendFailedData2Js(mHandler,"999999","支付失败",null);
						}
						else
						{
							jbp.sendCancelData2Js(mHandler,"600001","支付取消",null);
						}
					}
				}
			};
			payManager.wxPay(tn);
		}
	}

	/**************************************************************************************
	 * Function      : getCurrentLocation
	 */
	@JavascriptInterface
	public void getCurrentLocation(String param)
	{
		MyLog.e("js", "js, getCurrentLocation() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		//定位
		new AtLocationUtils(mWebView.getContext()).startLocation(null, false, new AtLocationUtils.AtLocationCb()
		{
			@Override
			public void onLocationCb(AtLocationUtils.stLocationData data)
			{
				// A null or empty fix fails with "定位失败"; otherwise coordinates, city, district,
				// adCode and address are returned.
				if (data == null || data.isEmpty())
				{
					jbp.sendFailedData2Js(mHandler, null, "定位失败", null);
				}
				else
				{
					Map<String, Object> map = new HashMap<>();
					map.put("longitude", data.lon);
					map.put("latitude", data.lat);
					map.put("cityName", data.cityName);
					map.put("district", data.district);
					map.put("adCode", data.adCode);
					map.put("address", data.addr);
					jbp.sendSuccessData2Js(mHandler, map);
				}
			}
		});
	}

	/**************************************************************************************
	 * Function      : openWeCom 打开企业微信
	 * Description   : {"appId":"","corpId":"","staffUrl":""}
	 */
	@JavascriptInterface
	public void openWeCom(String param)
	{
		MyLog.e("js", "js, openWeCom() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function      : 解析数据
		 */
		String appId = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "appId");
		String corpId = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "corpId");
		String staffUrl = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "staffUrl");

		// Only staffUrl is required; corpId and appId are passed even if empty. Success is sent
		// right after the launch call, without knowing whether the target app opened.
		if(StringUtil.isNotEmpty(staffUrl))
		{
			WxUtils.gotoWorkWeixin(mWebView.getContext(), corpId, appId, staffUrl);

			Map<String, Object> map = new HashMap<>();
			jbp.sendSuccessData2Js(mHandler, map);
		}
		else
		{
			jbp.sendFailedData2Js(mHandler,null,null,null);
		}
	}

	/**************************************************************************************
	 * Function      : openWxMini 打开微信小程序
	 * Description   :
	 */
	@JavascriptInterface
	public void openWxMini(String param)
	{
		MyLog.e("js", "js, openWxMini() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function      : 解析数据
		 */
		String appId = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "appId");
		String userName = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "userName");
		String path = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "path");
		int miniprogramType = JsonUtil.getValueOfInt(jbp.getJsDataObj(), "miniprogramType");

		// Only path is checked. Success is sent right after the launch call; miniprogramType comes
		// from getValueOfInt.
		if(StringUtil.isNotEmpty(path))
		{
			WxUtils.gotoWeixinXCX(mWebView.getContext(), appId, userName, path,miniprogramType);
			Map<String, Object> map = new HashMap<>();
			jbp.sendSuccessData2Js(mHandler, map);
		}
		else
		{
			jbp.sendFailedData2Js(mHandler,null,null,null);
		}
	}

	/**************************************************************************************
	 * Function      : 打开原生支付收银台
	 * Description   :
	 */
	@JavascriptInterface
	public void openPayCashDesk(String param)
	{
		MyLog.e("js", "js, openPayCashDesk() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function      : 解析数据
		 */
		String orderNo = JsonUtil.getValueOfStr(jbp.getJsDataObj(), "orderNo");
		String scene = JsonUtil.getValueOfStr(jbp.getJsDataObj(), "scene");
		String businessScene = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "businessScene"); // 获取h5的多场景业务标识

		String goodsId = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "goodsId");
		// scene and businessScene collapse into one payment scene before the cashier opens. The
		// page gets either an empty success or failed data, and the failure code and message are
		// not passed on.
		String scene_hp = mapH5PayKind(scene,businessScene);
		HelloAllPayLauncher.payWithGoPay((Activity) mWebView.getContext(), mAutoHttpService, orderNo, null, scene_hp,goodsId,new HelloAllPayLauncher.PayCallback()
		{
			@Override
			public void onSuccess()
			{
				jbp.sendSuccessData2Js(mHandler, (Map) null);
			}
			
			@Override
			public void onFail(int code, String msg)
			{
				jbp.sendFailedData2Js(mHandler, null, null, null);
			}
		});
	}

	// 将H5传过来的场景映射到支付场景
	private String mapH5PayKind(String scene, String businessScene)
	{
		// Checks run in order and the first match wins. scene "transIncrement" gives "backPay"
		// whatever businessScene is; then businessScene "payLongRentPlusFee" or "couponSale" is
		// returned unchanged; everything else, null included, gives "3". So scene "transIncrement"
		// with businessScene "couponSale" gives "backPay".
		if ("transIncrement".equals(scene))
		{
			return "backPay";
		}

		if ("payLongRentPlusFee".equals(businessScene))
		{
			return "payLongRentPlusFee";
		}

		if ("couponSale".equals(businessScene))
		{
			return "couponSale";
		}

		return "3";
	}

	/**************************************************************************************
	 * Function      : 添加系统日历
	 * Description   :
	 */
	@JavascriptInterface
	public void addCalendarEvent(String param)
	{
		MyLog.e("js", "js, addCalendarEvent() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function      : 解析数据
		 */
		// {"title":"标题","description":"内容描述","isAllDay":1,"previousMinArray":[0,10],"reminderBeginTime":"2018-12-15
		// 10:10","reminderEndTime":"2018-12-15 18:10"}，
		String title = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "title");
		String description = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "description");
		String beginTime = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "reminderBeginTime");
		String endTime = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "reminderEndTime");
		String isAllDay = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "isAllDay");
		// previousMinArray is read as a string and handed on unparsed, and only isAllDay "1" means
		// all-day. The reply waits for the add callback: an empty success map or failed data.
		String array = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "previousMinArray");

		CalendarReminderUtils.addCalendarEvent((BaseActivity) mWebView.getContext(),
		                                       title,
		                                       description,
		                                       "1".equals(isAllDay),
		                                       beginTime,
		                                       endTime,
		                                       array,
		                                       new CalendarReminderUtils.AddCalendarResultCb()
		                                       {
			                                       @Override
			                                       public void addSucess()
			                                       {
				                                       Map<String, Object> map = new HashMap<>();
				                                       jbp.sendSuccessData2Js(mHandler, map);
			                                       }

			                                       @Override
			                                       public void addFailed()
			                                       {
													   jbp.sendFailedData2Js(mHandler, null, null, null);
			                                       }
		                                       }
		);
	}

	/**************************************************************************************
	 * Function      : 删除日历事件
	 * Description   : {"title":""}
	 */
	@JavascriptInterface
	public void deleteCalendarEvent(String param)
	{
		MyLog.e("js", "js, deleteCalendarEvent() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		String title = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "title");

		// Deletion is by title; its outcome is not checked, and success is always sent.
		CalendarReminderUtils.deleteCalendarEvent(mWebView.getContext(), title);

		Map<String, Object> map = new HashMap<>();
		jbp.sendSuccessData2Js(mHandler, map);
	}

	/**************************************************************************************
	 * Function      : 判断通知是否被打开
	 */
	@JavascriptInterface
	public void isNotificationOpened(String param)
	{
		MyLog.e("js", "js, isNotificationOpen() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		boolean notificationOpened = NotificationUtils.isNotificationOpened(mWebView.getContext());

		Map<String, Object> map = new HashMap<>();
		// The boolean is sent as "1" or "0", the string form the other methods here use for flags.
		map.put("isOpened", notificationOpened ? "1" : "0");
		jbp.sendSuccessData2Js(mHandler, map);
	}

	/**************************************************************************************
	 * Function      : 前往通知设置界面
	 */
	@JavascriptInterface
	public void gotoNotificationSetting(String param)
	{
		MyLog.e("js", "js, gotoNotificationSetting() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		// Success is sent as soon as the settings screen is requested, not when the user comes
		// back.
		NotificationUtils.goSetting(mWebView.getContext());
		Map<String, Object> map = new HashMap<>();
		jbp.sendSuccessData2Js(mHandler, map);
	}

	/**************************************************************************************
	 * Function      : 图片选择
	 * Description   :
	 */
	@JavascriptInterface
	public void imagePickWidget(String param)
	{
		MyLog.e("js", "js, imagePickWidget() parm=" + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		int f_sourceType = StringUtil.parseToInt(JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "sourceType"));
		int f_enableMark = StringUtil.parseToInt(JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "enableMark"));
		int count = StringUtil.parseToInt(JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "count"));
		boolean f_isSingleChoose = false;
		// A count of 1 or less switches to single choice and passes -1 as the maximum; count 3
		// gives multiple choice with a maximum of 3.
		if(count <= 1)
		{
			f_isSingleChoose = true;
			count = -1;
		}
		else
		{
			f_isSingleChoose = false;
		}

		String f_maxCountRemind = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "maxCountRemind");
		// sourceType 1 restricts picking to the camera; any other value uses the combined mode.
		String f_pick_mode = 1 == f_sourceType ? "from_system_camera_only" : "from_system_camera";

		// With enableMark 1 a location request starts now. Its result lands in mLocationData
		// asynchronously, and the watermark uses whatever that field holds when the photo comes
		// back.
		if(1 == f_enableMark)
		{
			//定位
			new AtLocationUtils((Activity)mWebView.getContext()).startLocation(null, false, new AtLocationUtils.AtLocationCb()
			{
				@Override
				public void onLocationCb(AtLocationUtils.stLocationData data)
				{
					mLocationData = data;
				}
			});
		}

		final boolean f_isSingleChoose_fin = f_isSingleChoose;

		final PhotoPickMenuDialog photoPickMenuDialog = new PhotoPickMenuDialog();

		// Dismissing the pick menu answers the page with cancel data.
		photoPickMenuDialog.setPicPickCancleCB(new PhotoPickMenuDialog.PicPickCancleCb()
		{
			@Override
			public void onCancle()
			{
				jbp.sendCancelData2Js(mHandler,null,null,null);
			}
		});

		int maxCount = count;
		// Stored in a public field and never called in this class. It passes the raw activity
		// result to the menu dialog, which decodes it into either a list or a single path.
		mImagePiclWidgetCb = new ImagePiclWidgetCb()
		{
			@Override
			public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
			{
				MyLog.e("js","js, imagePickWidget()  ---cb f_isSingleChoose = " + f_isSingleChoose_fin);

				if(!f_isSingleChoose_fin)
				{
					//多选
					photoPickMenuDialog.onActivityResult((Activity) mWebView.getContext(),
					                                     new PhotoPickMenuDialog.MultiplePicChoosedCB()
					                                     {
						                                     @Override
						                                     public void OnChoosed(List<String> list,boolean isTakeCameraOnlyMode)
						                                     {
							                                     // A null or empty list answers with failed data;
							                                     // otherwise the paths go back as
							                                     // {"tempFilePaths":[...]}.
							                                     if (null != list && list.size() > 0)
							                                     {
								                                     //处理数据
								                                     if(isTakeCameraOnlyMode)
								                                     {
									                                     // In camera-only mode only the first path is used:
									                                     // it is watermarked when enabled and becomes the
									                                     // list's sole entry. An empty first path returns
									                                     // without any reply.
									                                     String temp = list.get(0);
									                                     String picPa = temp;

									                                     if(StringUtil.isNotEmpty(picPa) == false)
									                                     {
										                                     return;
									                                     }

									                                     if(1 == f_enableMark)
									                                     {
										                                     picPa = ImageWaterMark.mark((Activity)mWebView.getContext(),
										                                                                           picPa,
										                                                                           mLocationData,
										                                                                           "");
									                                     }

									                                     list.clear();
									                                     list.add(picPa);
								                                     }

								                                     MyLog.e("js", "js, imagePickWidget()--002 picPaths=" + list.toString());
								                                     try
								                                     {
									                                     JSONObject jo = new JSONObject();
									                                     JSONArray picJsArr = new JSONArray();

									                                     for (int i = 0; i < list.size(); i++)
									                                     {
										                                     String pp = list.get(i);
										                                     picJsArr.put(pp);
									                                     }

									                                     jo.put("tempFilePaths", picJsArr);

									                                     jbp.sendSuccessData2Js(mHandler, jo);
								                                     }
								                                     catch (Exception e)
								                                     {
									                                     e.printStackTrace();
								                                     }
							                                     }
							                                     else
							                                     {
								                                     jbp.sendFailedData2Js(mHandler, null, null, null);
							                                     }
						                                     }
					                                     },
					                                     requestCode,
					                                     resultCode,
					                                     data
					);
				}
				else
				{
					//单选
					photoPickMenuDialog.onActivityResult((Activity) mWebView.getContext(),
					                                     new PhotoPickMenuDialog.MenuOnClickCB()
					                                     {
						                                     @Override
						                                     public void menuOnClick(String mFilePath)
						                                     {
							                                     // Single choice always sends exactly one path in
							                                     // tempFilePaths, watermarked first when enableMark
							                                     // is 1.
							                                     String picPa = mFilePath;

							                                     if(1 == f_enableMark)
							                                     {
								                                     picPa = ImageWaterMark.mark((Activity)mWebView.getContext(),
								                                                                           picPa,
								                                                                           mLocationData,
								                                                                           "");
							                                     }

							                                     try
							                                     {
								                                     JSONObject jo = new JSONObject();
								                                     JSONArray picJsArr = new JSONArray();
								                                     picJsArr.put(picPa);
								                                     jo.put("tempFilePaths", picJsArr);
								                                     jbp.sendSuccessData2Js(mHandler, jo);
							                                     }
							                                     catch (Exception e)
							                                     {
								                                     e.printStackTrace();
							                                     }
						                                     }
					                                     },
					                                     requestCode,
					                                     resultCode,
					                                     data
					);
				}
			}
		};

		int finalMaxCount = maxCount;
		// The menu is shown on the UI thread with the pick mode, the maximum (-1 for single
		// choice) and maxCountRemind.
		HandlerUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				photoPickMenuDialog.initAndShowDialog((Activity) mWebView.getContext(), f_pick_mode, finalMaxCount, f_maxCountRemind,"");
			}
		});
	}

	/**************************************************************************************
	 * Function      : 上传图片到OSS
	 * Description   :
	 */
	@JavascriptInterface
	public void uploadToOss(String param)
	{
		MyLog.e("js", "js, uploadToOss()");
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function     : SO, 解析数据
		 */
		OssBucketParser ossBucketParser = new OssBucketParser(null);

		ossBucketParser.accessToken = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "accessToken");
		ossBucketParser.accessKeyId = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "accessKeyId");
		ossBucketParser.accessKeySecret = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "accessKeySecret");
		ossBucketParser.expire = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "expire");
		ossBucketParser.dir = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "dir");
		ossBucketParser.picName = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "picName");
		ossBucketParser.bucket = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "bucket");
		ossBucketParser.bucketUrl = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "bucketUrl");

		// the_picName names the uploaded object and picPath is the local file to send.
		String f_the_picName = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "the_picName");

		String f_picPath = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "picPath");

		//上传OSS,上传图片
		JsDataWebPicUploadTool.doUploadOss(mAutoHttpService,
		                                   f_picPath,
		                                   f_the_picName,
		                                   ossBucketParser,

		                                   new JsDataWebPicUploadTool.UploadOssCb()
		                                   {
			                                   @Override
			                                   public void sucess(String ossImageUrl)
			                                   {
				                                   MyLog.e("js", "js, uploadToOss() ok  ossImageUrl = " + ossImageUrl);

				                                   Map<String, Object> m = new HashMap<>();
				                                   m.put("ossImageUrl", ossImageUrl);
				                                   jbp.sendSuccessData2Js(mHandler, m);
			                                   }

			                                   @Override
			                                   public void failed(String errMsg)
			                                   {
				                                   // Failure passes the error text as the message, with
				                                   // no code.
				                                   jbp.sendFailedData2Js(mHandler, null, errMsg, null);
			                                   }
		                                   }
		);
	}

	/**************************************************************************************
	 * Function      : showOilCalculationDialog油量计算
	 * Description   :
	 */
	@JavascriptInterface
	public void showOilCalculationDialog(String param)
	{
		MyLog.e("js", "js, showOilCalculationDialog() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function      : 解析数据
		 */
		final String orderNo = JsonUtil.getValueOfStr2(jbp.getJsDataObj(), "orderNo");

		// The dialog is posted to the UI thread and success is sent immediately, before the dialog
		// is shown or closed.
		HandlerUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				new OilCalculationDialog(mWebView.getContext()).showWithNoData(orderNo);
			}
		});

		Map<String, Object> m = new HashMap<>();
		jbp.sendSuccessData2Js(mHandler, m);
	}

	/**************************************************************************************
	 * Function      : setIsAgree设置车计划表是否勾选
	 * Description   :
	 */
	@JavascriptInterface
	public void setIsAgree(String param)
	{
		MyLog.e("js", "js, setCarPlanAgree() parm = " + param.toString());
		final JsDataBaseParse jbp = new JsDataBaseParse(mWebView,param);

		/**************************************************************************************
		 * Function      : 解析数据
		 */
		boolean isArgee = JsonUtil.getValueOfStrBoolean(jbp.getJsDataObj(), "isAgree_carPlan");
		// isAgree_carPlan is read as a boolean and turned into "1" or "0" for the
		// AtEvent_CarPlanSelectDialog_Agree event; the page then gets an empty success.
		String agree = isArgee ? "1" : "0";

		AtEventBusUtils.postMessage(new AtEventMessage("AtEvent_CarPlanSelectDialog_Agree",agree));
		Map<String, Object> m = new HashMap<>();
		jbp.sendSuccessData2Js(mHandler, m);
	}

	/**************************************************************************************
	 * Function     : Handler, 把js语句加载到WebView
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A Handler built without a Looper binds to the thread that constructs this object.
			// Bridge methods run on a WebView background thread, so routing replies here moves
			// loadUrl onto that thread. msg.obj must be a String; "javascript:..." text runs in
			// the page.
			String to_h5_data = (String)msg.obj;
			MyLog.e("js", "js, toH5_data = " + to_h5_data);
			mWebView.loadUrl(to_h5_data);
		}
	};

	/**
	 * Set by checkPrivacy. Like the other callback fields below, it is public and a new request
	 * replaces the stored value.
	 */
	public WebCheckPrivacyCB mWebCheckPrivacyCB = null;
	public interface WebCheckPrivacyCB
	{
		void onChoosed(boolean isAgree);
	}

	/**
	 * Set by openLogin and fed the login result text.
	 */
	public WebCommonCB mWebLoginActCB = null;
	public interface WebCommonCB
	{
		void onCallback(String resultInfo);
	}

	/**
	 * Set by freeCharge and called there from the authorization callback; each state goes out as a
	 * native_freeCharge event.
	 */
	public WebFreeChargeCB mWebFreeChargeCB = null;
	public interface WebFreeChargeCB
	{
		void onStates(int states);
	}

	/**
	 * Set by gxcPay for source "7"; errCode follows the rule described in that method.
	 */
	public WebWxpayCB mWebWxpayCB = null;
	public interface WebWxpayCB
	{
		void onResult(String errCode);
	}

	public WebPayCashDeskCB mWebPayCashDeskCB = null;
	public interface WebPayCashDeskCB
	{
		void onResult(boolean success);
	}

	/**
	 * Set by imagePickWidget; it takes the raw activity result so the pick dialog can decode it.
	 */
	public ImagePiclWidgetCb mImagePiclWidgetCb = null;
	public interface ImagePiclWidgetCb
	{
		void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	}

	/**
	 * Set by requestAlbum: onChoosed starts the upload thread and onCancel sends cancel data.
	 */
	public WebMultiplePicChoosedCB mWebMultiplePicChoosedCB = null;
	public interface WebMultiplePicChoosedCB
	{
		//选择结束
		void onChoosed(List<String> picUri);
		//取消
		void onCancel();
	}

	/**
	 * Set by openIdentityAuthPanel: failure needs both a message and a code, otherwise the outcome
	 * is a cancel.
	 */
	public WebVerifChoosedCB mWebVerifChoosedCB = null;
	public interface WebVerifChoosedCB
	{
		void onFailOrCancer(String errorMessage,String errCode);
		void onSuccess();
	}

	/**
	 * Set by openPreviewImages; onFinish sends cancel data.
	 */
	public ThirdPartActCB mThirdPartActCB = null;
	public interface ThirdPartActCB
	{
		void onFinish();
	}

	/**************************************************************************************
	 * Function      : Js数据交互的变量
	 * Description   :
	 */
	private JsDataCache mJsDataCache = new JsDataCache();
}
