/*
 * Collects a photo of the driving licence's first page and runs recognition on it before moving
 * on. The launch extras match the second-page screen, and the photo menu is opened at once when
 * isShowH5 is false. A non-empty picture path from the picker goes to doOrcImage, which shows a
 * progress dialog, runs OcrThePhotoInfo and, on the main thread, either copies four recognised
 * fields into this activity or offers a retake or manual entry. startDetailsAct then hands the
 * path, the auth values and those four fields to DriverPhotoDetatilsActivity and finishes.
 */
package com.Galnelio.Account.Verif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.Account.Verif.sub_verif.DriverPhotoDetatilsActivity;
import com.Galnelio.Account.Verif.sub_verif.HelperDialog;
import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo;
import com.Galnelio.Account.Verif.sub_verif.VerifStatus_ImageView;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

/**
 * 
 * @describe:
 *            验证第一页证件 照片前拍摄,默认式拍摄正面
 */
public class DriverPhotoActivity extends BaseActivity {

	private String idCardNo = "";
	/**
	 * Filled from the recognition result and passed on to the details screen; they stay empty when
	 * recognition fails and the user picks manual entry.
	 */
	private String driverIsuseDate = "";
	private String dirverType = "";
	private String driverVaildFrom = "";
	private String driverVaildKeep = "";
	private int idCardAuth, driverAuth_page1, driverAuth_page2;

	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.verifStatus_imageView)
	private VerifStatus_ImageView verifStatus_imageView;
	@ViewInject(R.id.takephoto_menu)
	private View takephoto_menu;
	
	private AtProgressDialog atProgressDialog;
	OcrThePhotoInfo mOcrTool;
	
	public static void startThisAct(Activity act, String idCardNo,
			int idCardAuth, int driverAuth_page1, int driverAuth_page2,boolean isShowRemindUrl) {
		Intent intent = new Intent();
		intent.putExtra("idCardNo", idCardNo);
		intent.putExtra("idCardAuth", idCardAuth);
		intent.putExtra("driverAuth_page1", driverAuth_page1);
		intent.putExtra("driverAuth_page2", driverAuth_page2);
		intent.putExtra("isShowH5", isShowRemindUrl);
		intent.setClass(act, DriverPhotoActivity.class);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layoutView = inflater.inflate(R.layout.driver_photocf, null);
		setContentView(layoutView);
		ViewUtils.inject(this);
		
		atProgressDialog = new AtProgressDialog(DriverPhotoActivity.this);
		title_back_g.setText("验证身份");
		this.idCardNo = this.getIntent().getStringExtra("idCardNo");
		this.idCardAuth = this.getIntent().getIntExtra("idCardAuth", 0);
		this.driverAuth_page1 = this.getIntent().getIntExtra("driverAuth_page1",0);
		this.driverAuth_page2 = this.getIntent().getIntExtra("driverAuth_page2", 0);
		mIsShowH5RemindUrl = this.getIntent().getBooleanExtra("isShowH5", true);
		
		String[] bigDesArray = { "身份证", "驾驶证", "完成" };
		int[] circleArray = { 
				getResources().getColor(R.color.green), 
				getResources().getColor(R.color.green),
				getResources().getColor(R.color.grey) };
		// The middle circle turns red when either page's status is negative.
		if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page1) < 0|| StartVerifActivity.getAnyCardVefStatus(driverAuth_page2) < 0) {
			circleArray[1] = getResources().getColor(R.color.red_text);// 驾驶证
		}
		verifStatus_imageView.setDatas(bigDesArray, circleArray, 1);

		mOcrTool = new OcrThePhotoInfo(DriverPhotoActivity.this);
		
		if(!mIsShowH5RemindUrl){
			takephoto_menu.performClick();
		}
		
	}

	/**
	 * The final picPath is captured by the callbacks below, which may run after this method has
	 * returned.
	 */
	private void doOrcImage(final String picPath) {
		
		atProgressDialog.showDialog("正在自动识别证件中，请稍候...");
		// ocr
		mOcrTool.doOrcImage(DriverPhotoActivity.this, "driver",picPath, new OcrThePhotoInfo.OcrThePhotoInfoCB() {
			@Override
			public void callback(final Map<String, String> resultInfoMap) {
				// UI work is posted to the main thread, because the dialogs and the activity start
				// below need it, whichever thread delivered the result.
				DriverPhotoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						// mActStoped comes from the base class; when it is set, the callback
						// returns before dismissing the progress dialog or opening anything.
						if(mActStoped) return;
						atProgressDialog.dismissDialog();
						// A null map means nothing was recognised: the left button retakes by
						// re-running the photo menu, and the right one opens the details screen
						// with the four fields still empty.
						if(resultInfoMap == null){
							new HelperDialog().showRemindMessage(DriverPhotoActivity.this,null
									,"无法有效识别您的证件，\n请重新拍照或手动填写信息",
									"重新拍照","手动填写", new HelperDialog.HelperDialogCB() {
										@Override
										public void right_callback() {
											startDetailsAct(picPath);
										}
										
										@Override
										public void left_callback() {
											takephoto_menu.performClick();
										}
									});
						}else{
							// Map.get gives null for a key the result lacks, so any of these four
							// fields may be null rather than empty.
							driverIsuseDate = resultInfoMap.get("driver_issueDate");
							dirverType = resultInfoMap.get("driver_type");
							driverVaildKeep = resultInfoMap.get("driving_license_main_valid_for");
							driverVaildFrom = resultInfoMap.get("driver_valid_from");
							startDetailsAct(picPath);
						}

					}
				});
			}
		});
		
	}

	private void startDetailsAct(String picPath) {
		DriverPhotoDetatilsActivity.startThisAct(DriverPhotoActivity.this,idCardNo,
				idCardAuth, driverAuth_page1, driverAuth_page2,picPath,driverIsuseDate,dirverType,driverVaildKeep,driverVaildFrom);
		finish();
	}
	
	boolean mIsShowH5RemindUrl = true;
	@OnClick({ R.id.left_button, R.id.other_country, R.id.help_center,R.id.takephoto_menu })
	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.takephoto_menu:// 拍摄照片
			// Clearing the four fields before each capture keeps values from an earlier
			// recognition out of the next details screen.
			this.driverIsuseDate = "";// 首次识别图片 各种初始化
			this.dirverType="";
			this.driverVaildFrom="";
			this.driverVaildKeep="";
			mIsShowH5RemindUrl = true;
			mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_FORE));
			mIsShowH5RemindUrl = false;
			mPhotoPickMenuDialog.initAndShowDialog(DriverPhotoActivity.this,"from_system_camera");
			mPhotoPickMenuDialog.setCustomCameraTextShow(null, null, "请横向拍照，对齐边框，照片上不要有阴影和反光");
			break;
		case R.id.other_country:// 港澳台持有人
			String titleName = "港、澳、台及海外用户认证";
			String urlStr = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG017);
			BannerViewTencentActivity.startThisAct(DriverPhotoActivity.this, new stH5Para(titleName, urlStr,true,false));
			break;
		case R.id.help_center:// 在线客服
			AllH5UrlDefine.toWebViewAct(DriverPhotoActivity.this, "在线客服", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
			break;
		case R.id.left_button:// 返回
			finish();
			break;
		}
	}

	private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPhotoPickMenuDialog.onActivityResult(DriverPhotoActivity.this,new PhotoPickMenuDialog.MenuOnClickCB() {
					@Override
					public void menuOnClick(String picPath) {
						// An empty or null path ends here, so neither the progress dialog nor
						// recognition starts.
						if(StringUtil.isNotEmpty(picPath)){
							doOrcImage(picPath);
						}
					}
				}, requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
