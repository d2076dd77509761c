/*
 * Hub screen for the photos taken when a car is picked up and returned. It shows whether each
 * photo set is complete, opens the upload screen with a type code chosen from the tapped row and
 * the user mode, and opens help pages in a web view. Each onResume posts the condition-info
 * request again, so the statuses refresh after the upload screen closes. The same response sets
 * the gas-or-electric wording, picks the page go2JJCYFJSFS_H5 opens, and decides whether the fuel
 * calculator button appears. That button shows the OilCalculationDialog built in initView and
 * filled through setBean.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.bean.ConditionInfoBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

public class TakeOrderPhotoActivity extends BaseActivity {
	/**
	 * These codes are sent as userType in the condition-info request; OilCalculationDialog uses
	 * the same three values.
	 */
	public static final String USER_TYPE_PINGTAI = "3";
	public static final String USER_TYPE_RENTER = "1";
	public static final String USER_TYPE_OWNER = "2";
	/**
	 * Intent extra keys this screen reads: the car number for the usage guide and the order number
	 * for every request.
	 */
	public static final String BUNDLE_CAR_NO = "bundle_carNo";
	public static final String BUNDLE_ORDER_NUMBER = "bundle_order_number";

	/**
	 * 公用元素Data
	 */
	private String orderNo;
	@ViewInject(R.id.left_button)
	private LinearLayout left_buttn;
	@ViewInject(R.id.title_back_g)
	private TextView title;

	@ViewInject(R.id.rlGetCarPhoto)
	private RelativeLayout rlGetCarPhoto;
	@ViewInject(R.id.tvStatusGetCarPhoto)
	private TextView tvStatusGetCarPhoto;

	@ViewInject(R.id.rlReturnCarPhoto)
	private RelativeLayout rlReturnCarPhoto;
	@ViewInject(R.id.tvStatusReturnCarPhoto)
	private TextView tvStatusReturnCarPhoto;

	@ViewInject(R.id.rlJJCYFJSFS)
	private RelativeLayout rlJJCYFJSFS;
	@ViewInject(R.id.rlJJCYFJSFS_title)
	private TextView rlJJCYFJSFS_title;
	@ViewInject(R.id.rlJJCYWQKCLLC)
	private RelativeLayout rlJJCYWQKCLLC;

	@ViewInject(R.id.oilCalculation)
	private ImageView oilCalculation;
	@ViewInject(R.id.statusBarView)
	private View statusBarView;

	private LayoutInflater inflater;
	private View parentview;

	private AutoHttpService mAutoHttpService;

	/**
	 * Set from each response on the callback thread, before the UI update is posted. "1" selects
	 * the electricity help page; any other value, including null before the first response,
	 * selects the gas page.
	 */
	private String electricType;

	private OilCalculationDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentview = inflater.inflate(R.layout.take_order_photo_activity,null);
		setContentView(parentview);
		// Injection must follow setContentView so that the @ViewInject fields and the @OnClick
		// handler find their views in the inflated layout.
		ViewUtils.inject(this);
		ImmersionBarUtils.changeStatusBar(this,statusBarView);
		mAutoHttpService = new AutoHttpService(parentview);
		orderNo = getIntent().getStringExtra(BUNDLE_ORDER_NUMBER);
		initView();
	}

	public void initView() {
		// The dialog is built once here, with no data. getData later passes each response to it
		// through setBean.
		dialog = new OilCalculationDialog(this).builder();
		orderNo = getIntent().getStringExtra(BUNDLE_ORDER_NUMBER);
		title.setText("交接车拍照");
	}

	@OnClick({
			R.id.left_button, R.id.rlGetCarPhoto,
			R.id.rlReturnCarPhoto,R.id.rlJJCYFJSFS,R.id.rlJJCYWQKCLLC,R.id.rlCLSYZN,R.id.oilCalculation})
	public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.left_button:
				finish();
				break;
			//点击拍摄提车照
			case R.id.rlGetCarPhoto:
				// Renters use types 1 (pickup) and 2 (return); every other mode uses 3 and 4, as
				// listed in the gotoTakePhoto comment.
				if (AppMMkvData.getUserMMKV().isRenterMode()) {
					gotoTakePhoto(1);
				} else {
					gotoTakePhoto(3);
				}
				break;
			//点击拍摄还车照
			case R.id.rlReturnCarPhoto:
				if (AppMMkvData.getUserMMKV().isRenterMode()) {
					gotoTakePhoto(2);

				} else {
					gotoTakePhoto(4);
				}
				break;
			case R.id.rlJJCYFJSFS:
				go2JJCYFJSFS_H5();
				break;
			case R.id.rlJJCYWQKCLLC:
				go2JJCYWQKCLLC_H5();
				break;
			// Does nothing without a car number extra. carNo is appended with "&" when
			// StringUtil.isEndsWithQuestion is true for the configured URL, and with "?"
			// otherwise.
			case R.id.rlCLSYZN:
				String carNo = getIntent().getStringExtra(BUNDLE_CAR_NO);
				if(StringUtil.isNotEmpty( carNo)){
					String redirectUrl = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_USE_CAR);
					String url;
					if(StringUtil.isEndsWithQuestion( redirectUrl)){
						url = redirectUrl + "&carNo=" + carNo;
					}else{
						url = redirectUrl + "?carNo=" + carNo;
					}
					stH5Para h5Para = new stH5Para("",url);
					BannerViewTencentActivity.startThisAct(this, h5Para);

				}
				break;
			// The button is visible only after setBean has run in getData, so the dialog has its
			// bean before the user can type.
			case R.id.oilCalculation:
				dialog.show();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the photo statuses
		// reflect uploads made on other screens.
		getData();
	}

	/**
	 * type 1,租客拍摄提车照 2，租客拍摄还车照 3,管理员 / 调度 / 平台员 /服务专员拍摄提车记录 4,管理员 / 调度 / 平台员 / 服务专员拍摄还车记录
	 * 
	 * @param type
	 */
	public void gotoTakePhoto(int type) {
		SuperUploadPhotosActivity.startThisAct(this,orderNo,type);
	}

	public void go2JJCYFJSFS_H5(){
		String url = null;
		// Only the config key is chosen here; GlobalUrlConfig turns it into the actual URL below.
		if("1".equals(electricType)){
			url = GlobalUrlConfig.uKEY.COMPUTE_ELECTRICITY_INTRO;
		}else{
			url = GlobalUrlConfig.uKEY.COMPUTE_GAS_INTRO;
		}
		Intent mIntent = new Intent();
		mIntent.putExtra("title", "");
		mIntent.putExtra("redirectUrl", GlobalUrlConfig.getInstance().getUrlByKey(url));
		mIntent.setClass(this, BannerViewTencentActivity.class);
		startActivity(mIntent);
	}

	public void go2JJCYWQKCLLC_H5(){
		Intent mIntent = new Intent();
		mIntent.putExtra("title", "");
		mIntent.putExtra("redirectUrl", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SETTLE_ACCIDENT_INTRO));
		mIntent.setClass(this, BannerViewTencentActivity.class);
		startActivity(mIntent);
	}

	private String getUserType() {
		if (AppMMkvData.getUserMMKV().isRenterMode()) {
			return USER_TYPE_RENTER;
		} else if (AppMMkvData.getUserMMKV().isOwnerMode()) {
			return USER_TYPE_OWNER;
		} else {
			return USER_TYPE_PINGTAI;
		}
	}

	/**
	 * The response is parsed on the callback thread, and the views are updated through
	 * runOnUiThread. Reload repeats the request, and an error response changes nothing on screen.
	 */
	private void getData(){
		String token = AppMMkvData.getUserMMKV().getToken(this);
		HashMap<String, Object> map = new HashMap<>();
		map.put("orderNo",orderNo);
		map.put("token",token);
		map.put("userType", getUserType());
		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v33/trans/car/condition/info", map, false, null, new HttpReqCallback() {
			@Override
			public void onResponse(String result) {
				final ConditionInfoBean bean = new ConditionInfoBean(result);
				electricType = bean.electricType;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A status of "1" shows as completed in green; any other value, including
						// a missing one, shows as still to be completed in the dimmed text colour.
						rlJJCYFJSFS_title.setText("1".equals(bean.electricType)?"交接车电费及超里程计算规则":"交接车油费及超里程计算规则");
						tvStatusGetCarPhoto.setText("1".equals(bean.getCarPhotoStatus) ? "已完成" : "待完善");
						tvStatusGetCarPhoto.setTextColor("1".equals(bean.getCarPhotoStatus)?getResources().getColor(R.color.green_renter):getResources().getColor(R.color.text_black_alpha60));
						tvStatusReturnCarPhoto.setText("1".equals(bean.revertCarPhotoStatus) ? "已完成" : "待完善");
						tvStatusReturnCarPhoto.setTextColor("1".equals(bean.revertCarPhotoStatus)?getResources().getColor(R.color.green_renter):getResources().getColor(R.color.text_black_alpha60));
						// The calculator appears only when the server sends showOilTool "1" and
						// the user is in renter mode. The dialog gets the newest bean each time,
						// so its figures follow the latest response.
						if (("1".equals(bean.showOilTool)) && AppMMkvData.getUserMMKV().isRenterMode()){
							dialog.setBean(bean);
							oilCalculation.setVisibility(View.VISIBLE);
						}else {
							oilCalculation.setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void onErrorResponse() {

			}

			@Override
			public void onReLoadBtnClick() {
				getData();
			}
		});
	}


}
