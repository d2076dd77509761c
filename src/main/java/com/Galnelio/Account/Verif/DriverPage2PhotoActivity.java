/*
 * Collects a photo of the driving licence's second page. The card number and three auth status
 * ints arrive as intent extras, set up the step indicator, and are handed on unchanged with the
 * chosen picture path to DriverPhotoPage2CheckActivity, after which this screen finishes. When the
 * isShowH5 extra is false the photo menu opens straight away from onCreate; otherwise the user
 * taps it. The picker result returns through onActivityResult into PhotoPickMenuDialog, which
 * calls back with the path.
 */
package com.Galnelio.Account.Verif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.Account.Verif.sub_verif.DriverPhotoPage2CheckActivity;
import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo;
import com.Galnelio.Account.Verif.sub_verif.VerifStatus_ImageView;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @describe: 验证第2页证件 照片前拍摄
 */
public class DriverPage2PhotoActivity extends BaseActivity {

	private String idCardNo = "";
	private int idCardAuth, driverAuth_page1, driverAuth_page2;
	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.verifStatus_imageView)
	private VerifStatus_ImageView verifStatus_imageView;
	@ViewInject(R.id.left_button)
	private View leftButton;
	@ViewInject(R.id.takephoto_menu)
	private View takephoto_menu;
	
	OcrThePhotoInfo mOcrTool;
	
	/**
	 * isShowRemindUrl is stored under the key isShowH5; passing false makes the new screen open
	 * the camera menu as soon as it is created.
	 */
	public static void startThisAct(Activity act, String idCardNo,
			int idCardAuth, int driverAuth_page1, int driverAuth_page2,boolean isShowRemindUrl) {
		Intent intent = new Intent();
		intent.putExtra("idCardNo", idCardNo);
		intent.putExtra("idCardAuth", idCardAuth);
		intent.putExtra("driverAuth_page1", driverAuth_page1);
		intent.putExtra("driverAuth_page2", driverAuth_page2);
		intent.putExtra("isShowH5", isShowRemindUrl);
		intent.setClass(act, DriverPage2PhotoActivity.class);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layoutView = inflater
				.inflate(R.layout.driver_photocf_page2, null);
		setContentView(layoutView);
		ViewUtils.inject(this);
		title_back_g.setText("验证身份");
		this.idCardNo = this.getIntent().getStringExtra("idCardNo");
		this.idCardAuth = this.getIntent().getIntExtra("idCardAuth", 0);
		this.driverAuth_page1 = this.getIntent().getIntExtra("driverAuth_page1",0);
		this.driverAuth_page2 = this.getIntent().getIntExtra("driverAuth_page2", 0);
		// Defaults to true when the extra is absent, so a launch without it waits for the user to
		// tap.
		mIsShowH5RemindUrl = this.getIntent().getBooleanExtra("isShowH5", true);

		String[] bigDesArray = { "身份证", "驾驶证", "完成" };
		int[] circleArray = { 
				getResources().getColor(R.color.green), 
				getResources().getColor(R.color.green),
				getResources().getColor(R.color.grey) };
		// A negative status turns the middle circle red; only driverAuth_page2 is checked here.
		if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page2) < 0) {
			circleArray[1] = getResources().getColor(R.color.red_text);// 驾驶证
		}
		verifStatus_imageView.setDatas(bigDesArray, circleArray, 1);
		
		mOcrTool = new OcrThePhotoInfo(DriverPage2PhotoActivity.this);
		
		if(!mIsShowH5RemindUrl){
			// performClick runs clickButton through the handler that ViewUtils.inject bound above,
			// so this must stay after the injection.
			takephoto_menu.performClick();
		}
		
	}

	private void startDetailsAct(String picPath) {
		DriverPhotoPage2CheckActivity.startThisAct(DriverPage2PhotoActivity.this,idCardNo,
				idCardAuth, driverAuth_page1, driverAuth_page2,picPath);
		// Finishing here means going back from the check screen skips this capture screen.
		finish();
	}
	
	boolean mIsShowH5RemindUrl = true;
	@OnClick({ R.id.left_button, R.id.other_country, R.id.help_center,R.id.takephoto_menu })
	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.takephoto_menu:// 拍摄照片
			mIsShowH5RemindUrl = true;
			// The page-two reminder URL is looked up by key each time the menu is opened, before
			// the dialog is shown.
			mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_BACK));
			mIsShowH5RemindUrl = false;
			mPhotoPickMenuDialog.initAndShowDialog(DriverPage2PhotoActivity.this,"from_system_camera");
			mPhotoPickMenuDialog.setCustomCameraTextShow(null, null, "请横向拍照，对齐边框，照片上不要有阴影和反光");
			break;
		case R.id.other_country:// 港澳台持有人
			String titleName = "港、澳、台及海外用户认证";
			String urlStr = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG017);
			// Opens a web page for Hong Kong, Macau, Taiwan and overseas holders, with its URL
			// taken from GlobalUrlConfig.
			BannerViewTencentActivity.startThisAct(DriverPage2PhotoActivity.this, new stH5Para(titleName, urlStr,true,false));
			break;
			
		case R.id.help_center:// 在线客服
			AllH5UrlDefine.toWebViewAct(DriverPage2PhotoActivity.this, "在线客服", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
			break;
		case R.id.left_button:// 返回
			finish();
			break;
		}
	}
	
	/**
	 * Created with the activity instance, so it exists before onCreate can trigger the menu via
	 * performClick.
	 */
	private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the first-page screen, the returned path goes straight to the check screen with
		// no emptiness check and no recognition step.
		mPhotoPickMenuDialog.onActivityResult(DriverPage2PhotoActivity.this,new PhotoPickMenuDialog.MenuOnClickCB() {
					@Override
					public void menuOnClick(String picPath) {
						startDetailsAct(picPath);
					}
				}, requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
