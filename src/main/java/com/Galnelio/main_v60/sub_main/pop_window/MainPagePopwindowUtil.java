/*
 * Queues the home-page popups in a static list and shows them one at a time. The startup request
 * runs once, after both checkReadyForAppVersion and checkReadyForRentHome have been called, in
 * either order. Its response, or its failure, decides which tasks are queued, and showAllPop then
 * drains the queue. A task is dequeued only while enable is 1, which onResume and onPause toggle.
 * Each task runs on the executor, and its finish callback releases it and calls showAllPop again
 * for the next one.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;

import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.core_thread.MyExecutorService;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.JPushFastLoginDialog;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPagePopwindowUtil {

	public static final String CMD_START_OWNER_POP = "CMD_START_OWNER_POP";
	public static final String CMD_START_RENTER_POP = "CMD_START_RENTER_POP";
	public static final String CMD_HP_RENTER_ReloadAddr = "CMD_HP_RENTER_ReloadAddr";
	public static final String CMD_HP_RENTER_ReloadAll = "CMD_HP_RENTER_ReloadAll";

	/**
	 * Set by checkReadyForAppVersion; together with isRentHomeOk it gates the one-time startup
	 * request.
	 */
	private static boolean isAppVersionCheckOk = false;
	private static boolean isRentHomeOk = false;
	/**
	 * Captured in checkReadyForRentHome and read only when the response arrives, to choose the
	 * rent-helper reminder and to pass into the coupon task.
	 */
	private static boolean isOpenZZZC_onAppStartCity = false;

	/**
	 * FIFO queue: index 0 is shown next, so the order in which the add methods run is the display
	 * order.
	 */
	private static List<BasePopwindowTask> mAllPopwindowTask = new ArrayList<>();

	/**
	 * Written outside any lock by onResume and onPause, hence volatile; showAllPop dequeues only
	 * while it is 1, otherwise the queue waits for the next onResume.
	 */
	private static volatile byte enable;
	
	/**
	 * Request code handed to the activity-based tasks and checked again in onResume.
	 */
	public static int REQ_MP_Popwindow = 31019;
	public static boolean MP_DIALOG_DEBUG = false; //加入测试弹窗

	public static synchronized boolean isHaveTask() {
		if(mAllPopwindowTask  != null && mAllPopwindowTask.size() > 0){
			return true;
		}else {
			return false;
		}
	}
	
		/**
		 * Static, so it survives across activity instances; once false it also tells workInRuning
		 * that startup has already happened.
		 */
		public static boolean reqOnlyOnce = true;
		public synchronized static void workInBegin(AppMainActivity act, AutoHttpService autoHttpService) {
			
			MyLog.i("spread", "mpdlg, MainPagePopwindowUtil -b ,reqOnlyOnce = " + reqOnlyOnce);
			
			if(reqOnlyOnce){
				reqOnlyOnce = false;
				reqIfShowSpread(act, autoHttpService);
			}
		}

		/**
		 * Refresh path that acts only after startup and only when the queue is empty, so it never
		 * starts a second sequence alongside a running one.
		 */
		public synchronized static void workInRuning(AppMainActivity act, AutoHttpService autoHttpService){
			
			MyLog.i("spread", "mpdlg, MainPagePopwindowUtil -b ,reqOnlyOnce = " + reqOnlyOnce);

			if (reqOnlyOnce == false && mAllPopwindowTask.size() <= 0) {

				if (AppMMkvData.getUserMMKV().isOwnerMode()) {
					addOwnerCarAuditingTask(act, autoHttpService);
				}

				showAllPop();
			}
		}

		/**
		 * Whichever readiness call arrives second starts the request; e.g. if this runs first it
		 * only sets its flag, and the later checkReadyForRentHome sees it true and calls
		 * workInBegin.
		 */
		public synchronized static void checkReadyForAppVersion(AppMainActivity act, AutoHttpService autoHttpService) {
			isAppVersionCheckOk = true;
			
			if (isRentHomeOk) {
				workInBegin(act, autoHttpService);
			}
		}

		public synchronized static void checkReadyForRentHome(AppMainActivity act, AutoHttpService autoHttpService,
				boolean isOpenZZZC_onOneCity) {
			isRentHomeOk = true;
			isOpenZZZC_onAppStartCity = isOpenZZZC_onOneCity;

			if (isAppVersionCheckOk) {
				workInBegin(act, autoHttpService); 
			}
		}

		/**
		 * Re-enables display; the queue resumes only when AppSpreadActivity.checkContinue returns
		 * false for this request code.
		 */
		public static void onResume(Activity act){
			enable = 1;
			
			if (act != null) {
				boolean isContinue = AppSpreadActivity.checkContinue(act, "type_app_pop", REQ_MP_Popwindow);
				MyLog.i("spread", "mpdlg, onResume -isContinue = " + isContinue);
				
				if (isContinue == false) {
					showAllPop();
				}
			}
		}
		public static void onPause(){
			enable = 0;
		}

		/**
		 * Builds the config request from the token, a renter flag ("1" in renter mode, otherwise
		 * "0") and the chosen city code, then fills the queue from the response.
		 */
		public static void reqIfShowSpread(final AppMainActivity act, final AutoHttpService autoHttpService) {
			AtCacheDir.delOldFile();
			String isDriver = "0";
			if (AppMMkvData.getUserMMKV().isRenterMode()) {
				isDriver = "1";
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			
			params.put("token", AppMMkvData.getUserMMKV().getToken());
			params.put("isRenter", isDriver);
			params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

			List<String> cancel = new ArrayList<String>();
			cancel.add("all");

			autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,"v5121/homePop/getPop",
					params, false, cancel, new HttpReqCallback() {

						@Override
						public void onResponse(String response) {
							BaseParser bp = new BaseParser(response);
							MyLog.i("spread", "mpdlg, onResume -onResponse bp.isSucessed() = " + bp.isSucessed());

							if (bp.isSucessed()) {
								// 1.0 隐私授权
								String privacyAuthorizeUrl = JsonUtil.getValueOfStr2(
										JsonUtil.getValueOfObject(bp.resData, "privacyAuthorizeInfo"), "privacyAuthorizeUrl");
								// The privacy task is queued first, so it is shown before every
								// other popup.
								if (StringUtil.isNotEmpty(privacyAuthorizeUrl)) {
									addPrivacyTask(act, privacyAuthorizeUrl);
								}
								JSONArray jsonArr = JsonUtil.getValueOfJsonArray(bp.resData, "homePopContentList");
								
								// 1.1 租车助手
								if(SPHelp.getInstance().getBooleanValue("RENT_HELPER_REMIND", true)
										&& isOpenZZZC_onAppStartCity){
									// Stored as false before queuing, so later responses skip the
									// rent-helper reminder.
									SPHelp.getInstance().setBooleanValue("RENT_HELPER_REMIND", false);
									addRentHomeRemindTask(act);
								}
								// 1.2 自动定位成功
								addLocationTask(act);
								// 1.3 优惠券领取成功
								if (MP_DIALOG_DEBUG) {
									addYhqRemindTask(act, null,isOpenZZZC_onAppStartCity);
								} else {
									String couponInfoListStr = JsonUtil.getValueOfStr(bp.resData,
											"couponInfoList");
									JSONArray couponInfoListJsonArray = JsonUtil.getValueOfJsonArray(bp.resData,
											"couponInfoList");
									// A non-empty string alone is not enough; the parsed array
									// must also hold at least one element before the coupon task
									// is queued.
									if (StringUtil.isNotEmpty(couponInfoListStr)) {
										if (couponInfoListJsonArray != null && couponInfoListJsonArray.length() > 0) {
											addYhqRemindTask(act, couponInfoListStr,isOpenZZZC_onAppStartCity);
										}
									}
								}
								// 1.6 开启通知
								addNotificationTask(act);
								// addNotificationTask queues only when this check returns true,
								// and spread queues only when it is false, so at most one of the
								// two is added.
								boolean isOpenNotification = NotificationUtils.checkNotification(act);

								// Spread content is parsed into AppSpreadActivity before its task
								// is queued, and it sits after the notification slot in display
								// order.
								if (jsonArr != null && jsonArr.length() > 0 && !isOpenNotification) {
									// 2.4 spread 这个弹窗排在开启通知之后。
									AppSpreadActivity.parseSpreadJson(jsonArr);
									addSpreadTask(act);
								}
								// 1.9 车辆审核提醒（爱车人才极速办理、车辆审核提醒）
								addOwnerCarAuditingTask(act, autoHttpService);
								
								JSONObject jobj2 = JsonUtil.getValueOfObject(bp.resData, "quickLoginInfo");
								// Only saves fast-login config through
								// JPushFastLoginDialog.saveConfig; nothing is added to the queue.
								addFastLoginDialogTask(act, jobj2);

							} else {
								// 1.2 自动定位成功
								addLocationTask(act);
								// 1.6 开启通知
								addNotificationTask(act);
								// 1.9 车辆审核提醒（爱车人才极速办理、车辆审核提醒）
								addOwnerCarAuditingTask(act, autoHttpService);
							}

							// Starts display only after the whole queue for this response is
							// built.
							showAllPop();
						}

						@Override
						public void onReLoadBtnClick() {

						}

						@Override
						public void onErrorResponse() {
							// 1.2 自动定位成功
							addLocationTask(act);
							// 1.6 开启通知
							addNotificationTask(act);
							// 1.9 车辆审核提醒（爱车人才极速办理、车辆审核提醒）
							addOwnerCarAuditingTask(act, autoHttpService);
							// The error path queues the same three tasks as the
							// unsuccessful-response branch.
							showAllPop();
						}
					});
		}

		public synchronized static void addRentHomeRemindTask(Activity act) {
			mAllPopwindowTask.add(new AppRenterHomeRemindActivity.AppRenterHomeRemindTask(act, REQ_MP_Popwindow));
		}

		public synchronized static void addPrivacyTask(Activity act, String privacyText) {
			mAllPopwindowTask.add(new AppPrivacyActivity.AppPrivacyTask(act, privacyText, REQ_MP_Popwindow));
		}

		private synchronized static void addLocationTask(AppMainActivity act) {
			mAllPopwindowTask.add(new AppLocationDialog.AppLocationTask(act));
		}

		private synchronized static void addYhqRemindTask(AppMainActivity act, String couponInfoList, boolean isOpenAccompany) {
			mAllPopwindowTask.add(new AppYhqActivity.AppYhqTask(act, couponInfoList, isOpenAccompany,REQ_MP_Popwindow));
		}

		private static synchronized void addNotificationTask(AppMainActivity act) {
			boolean showFlag = NotificationUtils.checkNotification(act);
			if (showFlag) {
				mAllPopwindowTask.add(new AppNotificationDialog.AppNotificationTask(act));
			}
		}

		private static synchronized void addSpreadTask(Activity act) {
			mAllPopwindowTask.add(new AppSpreadActivity.AppSpreadTask(act, "type_app_pop",REQ_MP_Popwindow));
		}

		private static synchronized void addOwnerCarAuditingTask(AppMainActivity act, AutoHttpService autoHttpService) {
			mAllPopwindowTask.add(new OwnerCarAuditingDialog.OwnerCarAuditingTask(act, autoHttpService, REQ_MP_Popwindow));
		}
		/**
		 * 获取极速登录数据 并存本地
		 */
		private static synchronized void addFastLoginDialogTask(AppMainActivity act, JSONObject jobj2) {
			// Width and height are read as floats from string values in quickLoginInfo.
			String imgUrl = JsonUtil.getValueOfStr2(jobj2, "imgUrl");
			float width = JsonUtil.getValueOfStrFloat(jobj2, "width");
			float height = JsonUtil.getValueOfStrFloat(jobj2, "height");
			JsonUtil.getValueOfStr2(jobj2, "isShowInHomePage");
			JPushFastLoginDialog.saveConfig(imgUrl, width, height);
		}

		/**
		 * 尝试显示所有弹窗。
		 */
		private static synchronized void showAllPop() {
			MyLog.i("spread", "mpdlg, showAllPop -b ， size = " + mAllPopwindowTask.size());

			if (mAllPopwindowTask.size() <= 0) {
				return;
			}

			// When paused, the queue is left intact, and the next onResume calls this again.
			if (1 == enable) {
				final BasePopwindowTask task = mAllPopwindowTask.get(0);
				// The head is removed before running, so the recursive call from the finish
				// callback picks up the following task.
				mAllPopwindowTask.remove(0);

				MyExecutorService.getInstance().submit(new Runnable() {

					@Override
					public void run() {
						// runTask is called on an executor thread; tasks that touch views must
						// post to the UI thread themselves.
						task.runTask(new BasePopwindowTask.TheTaskFinishCb() {

							@Override
							public void onTaskFinished() {
								MyLog.i("spread", "mpdlg, onTaskFinished -b ");
								task.release();
								// Chaining through the finish callback keeps exactly one popup
								// active at a time.
								showAllPop();// 一个任务结束后再弹下一个弹窗
							}
						});
					}
				});
			}
		}
}
