/*
 * Shows a captured driving-licence photo next to editable licence fields prefilled from Intent
 * extras, lets the user correct them, then validates the fields and uploads them with the photo.
 * Date fields are edited through a year-month-day wheel dialog and the licence type through
 * ChooseDriverTypeDialog, and postInfo reads the final values straight from the views. Network
 * results reach the UI through the handler: 0 moves on to the second licence page or the
 * congratulation screen, 1 offers a retry and 2 loads the photo. Back navigation always relaunches
 * DriverPhotoActivity with the same verification statuses before finishing.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.Account.Verif.Congra_AActivity;
import com.Galnelio.Account.Verif.DriverPage2PhotoActivity;
import com.Galnelio.Account.Verif.DriverPhotoActivity;
import com.Galnelio.Account.Verif.StartVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.WheelMainUtils;
import com.Galnelio.widget.ShowAmplifyActivity;
import com.Galnelio.widget.WheelMain;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DriverPhotoDetatilsActivity extends BaseActivity {

	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.re_pick_photo)
	private View re_pick_photo;
	@ViewInject(R.id.left_button)
	private View left_button;
	@ViewInject(R.id.btn_upload_idcard_info)
	private TextView btn_upload_idcard_info;
	@ViewInject(R.id.dirver_picture)
	private ImageView dirver_picture;
	
	@ViewInject(R.id.driver_card_number) private EditText driver_card_number;
	@ViewInject(R.id.driver_isuse_date) private TextView driver_isuse_date;
	@ViewInject(R.id.driving_type) private TextView driving_type;
	@ViewInject(R.id.driver_valid_begin_date) private TextView driver_valid_begin_date;
	@ViewInject(R.id.driver_valid_end_date) private TextView driver_valid_end_date;
	@ViewInject(R.id.driving_doc_number) private EditText driving_doc_number;
	
	
	/**
	 * Local file path of the captured photo; it is loaded into the ImageView, enlarged on tap and
	 * sent as the upload file.
	 */
	private String picPath;
	private String idCardNo;
	private int idCardAuth;
	/**
	 * Verification statuses received from the caller and passed on unchanged to the next activity,
	 * except page1, which is set to 2 after a successful upload.
	 */
	private int driverAuth_page1;
	private int driverAuth_page2;
	/**
	 * Recognized licence values as received from the caller; postInfo reads the on-screen text
	 * instead, using locals with the same names.
	 */
	private String driverIsuseDate="";
	private String dirverType="";
	private String driverVaildFrom="";
	private String driverVaildKeep="";
	
	private AutoHttpService mAutoHttpService;
	
	/**
	 * The extra keys written here must match the ones onCreate reads back.
	 */
	public static void startThisAct(Activity act,String idCardNo,int idCardAuth,int driverAuth_page1,int driverAuth_page2,String picPath,String driverIsuseDate,String dirverType,String driverVaildKeep,String driverVaildFrom){
		Intent intent = new Intent();
		intent.putExtra("idCardNo", idCardNo);
		intent.putExtra("idCardAuth", idCardAuth);
		intent.putExtra("driverAuth_page1", driverAuth_page1);
		intent.putExtra("driverAuth_page2", driverAuth_page2);
		intent.putExtra("picPath", picPath);
		intent.putExtra("driverIsuseDate", driverIsuseDate);
		intent.putExtra("dirverType", dirverType);
		intent.putExtra("driverVaildKeep", driverVaildKeep);
		intent.putExtra("driverVaildFrom", driverVaildFrom);
		intent.setClass(act, DriverPhotoDetatilsActivity.class);
		act.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.drivercard_photo_look, null);
		setContentView(view);
		ViewUtils.inject(this);
		
		// The same root view is given to AutoHttpService, which takes it when it is created.
		mAutoHttpService = new AutoHttpService(view);
		title_back_g.setText("验证驾驶证");
		picPath = getIntent().getStringExtra("picPath");
		idCardNo = getIntent().getStringExtra("idCardNo");
		idCardAuth = getIntent().getIntExtra("idCardAuth",0);
		driverAuth_page1 = getIntent().getIntExtra("driverAuth_page1",0);
		driverAuth_page2 = getIntent().getIntExtra("driverAuth_page2",0);
		driverIsuseDate = getIntent().getStringExtra("driverIsuseDate"); 
		dirverType = getIntent().getStringExtra("dirverType");
		driverVaildKeep = getIntent().getStringExtra("driverVaildKeep");
		driverVaildFrom = getIntent().getStringExtra("driverVaildFrom"); 
		
		initActView();
		driver_card_number.setText(idCardNo);
		driver_isuse_date.setText(checkDate(driverIsuseDate));
		driving_type.setText(dirverType);
		
		// When the validity value holds both ends separated by "至", spaces are removed and each
		// half is checked on its own; otherwise it is treated as the start date only.
		try {
			if (driverVaildFrom.contains("至")) {
				String newDriverVaildFrom=driverVaildFrom.replaceAll(" ","");
				String[] dateData= newDriverVaildFrom.split("至");
				driver_valid_begin_date.setText(checkDate(dateData[0]));
				driver_valid_end_date.setText(checkDate(dateData[1]));
			}else {
				// Only a start date and a validity length in years are known: compute the end date
				String beginDate=checkDate(driverVaildFrom);
				if ( !beginDate.equals("") ){
					driver_valid_begin_date.setText(beginDate);
					String[] dateData= beginDate.split("-");
					// All non-digits are stripped from the validity length, so "6年" gives 6; the
					// end date is the start year plus 6 with month and day kept, then checked
					// again by checkDate.
					int validYears = Integer.parseInt(driverVaildKeep.replaceAll("[^0-9]", "").trim());
					int endYear =Integer.parseInt(dateData[0])+validYears;
					String dateBData = endYear+"-"+dateData[1]+"-"+dateData[2];
					driver_valid_end_date.setText(checkDate(dateBData));
				}
			}
		} catch (Exception e) {
			// A missing "至" half or a non-numeric length throws here; only the end date is
			// cleared, so a begin date already shown stays.
			e.printStackTrace();
			driver_valid_end_date.setText("");
		}
		driver_card_number.requestFocus();
		// The photo is loaded 200 ms later through message 2 rather than directly in onCreate.
		handler.sendEmptyMessageDelayed(2, 200);
	}
	
	public void initActView() {
		bindViewListen();
		// Re-picking the photo and the title-bar back button both go through back(), which returns
		// to the capture screen.
		re_pick_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		btn_upload_idcard_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postInfo();
			}
		});
		dirver_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The enlarged view gets the photo as a file URI built from picPath.
				intent.putExtra("bundle_ImageView_url", "file://" + picPath);
				intent.putExtra("0", "0");
				intent.setClass(DriverPhotoDetatilsActivity.this, ShowAmplifyActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed so that back() runs instead of the default finish;
		// other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return false;
	}

	private void back() {
		DriverPhotoActivity.startThisAct(this, idCardNo, idCardAuth, driverAuth_page1, driverAuth_page2,false);
		finish();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 is upload success, 1 is upload failure and 2 is the delayed image
			// load.
			switch (msg.what) {
			case 1:
				// The failure dialog only acts on confirm, which reruns postInfo with its full
				// validation; cancel and back do nothing.
				V460DialogTool.stTitleMsgData title1 = new V460DialogTool.stTitleMsgData(null,null,"上传失败，请重试");
				V460DialogTool.stTwoBtnData rightBtn1 = new V460DialogTool.stTwoBtnData("取消", "重新上传");
				V460DialogTool.showDialog(DriverPhotoDetatilsActivity.this, title1, null, rightBtn1, new V460DialogTool.DialogOptCb() {
					@Override
					public void onCancel() {}
					@Override
					public void onConfirm() {
						postInfo();
					}
					@Override
					public void onBack() {}
					});
				break;

			case 0:
				// Page one is marked with status 2 before its value is handed to the next screen.
				driverAuth_page1 = 2;
				// If the status StartVerifActivity derives from the page-two value is zero or
				// below, the second-page photo screen comes next; otherwise verification goes to
				// the congratulation screen.
				if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page2)<=0) {
					DriverPage2PhotoActivity.startThisAct(DriverPhotoDetatilsActivity.this, idCardNo, idCardAuth, driverAuth_page1, driverAuth_page2,true);
				}else {
					Congra_AActivity.startThisAct(DriverPhotoDetatilsActivity.this);
				}
				finish();
				
				break;
			case 2:
				GlideUtils.loadImg(DriverPhotoDetatilsActivity.this, dirver_picture, "file://" + picPath);
				break;
			}
			
		}
	};

	/**
	 * Only the end-of-validity picker passes true, allowing a date after today; issue date and
	 * validity start reject future dates.
	 */
	private void bindViewListen(){
		driver_card_number.addTextChangedListener(new TheEditTextModifyWatcher(EDIT_PEER.VIEW_PEER_CARD_NUM));
		driving_doc_number.addTextChangedListener(new TheEditTextModifyWatcher(EDIT_PEER.VIEW_PEER_DOC_NUM));
		
		driver_isuse_date.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_ISUSE_DATE,false));
		driver_valid_begin_date.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_VALID_B_DATE,false));
		driver_valid_end_date.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_VALID_E_DATE,true));
		driving_type.setOnClickListener(new DriverTypeOnClickListener());
	}

	
	/**
	 * String tags naming the field each listener was created for.
	 */
	private class EDIT_PEER {
		public static final String VIEW_PEER_CARD_NUM = "driver_card_number";
		public static final String VIEW_PEER_ISUSE_DATE = "driver_isuse_date";
		public static final String VIEW_PEER_VALID_B_DATE = "driver_valid_begin_date";
		public static final String VIEW_PEER_VALID_E_DATE = "driver_valid_end_date";
		public static final String VIEW_PEER_DOC_NUM = "driving_doc_number";
	}

	private class TheEditTextModifyWatcher implements TextWatcher{
		
		private String mViewPeer;
		
		public TheEditTextModifyWatcher(String viewPeer) {
			super();
			mViewPeer = viewPeer;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}

	private class DriverTypeOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			// The cast holds because this listener is attached only to the driving_type TextView;
			// the chosen type is written back into it, where postInfo reads it.
			final TextView theTypeView = (TextView) view;
			String value = theTypeView.getText().toString();
			new ChooseDriverTypeDialog(DriverPhotoDetatilsActivity.this, value,new ChooseDriverTypeDialog.ChooseDriverTypeDialogCB() {
				@Override
				public void callBack(String content) {
					theTypeView.setText(content);
				}});
		}
	}
	
	private class DateOnClickListener implements View.OnClickListener{
		
		private String mViewPeer;
		private boolean mIsCanBigToday;
		
		public DateOnClickListener(String viewPeer,boolean isCanBigToday) {
			super();
			this.mIsCanBigToday = isCanBigToday;
			this.mViewPeer = viewPeer;
		}

		@Override
		public void onClick(View v) {
		
			// Attached only to the three date TextViews, so the cast holds; the wheel starts from
			// the date currently shown.
			final TextView theDateView = (TextView) v;
			
			View layoutView = LayoutInflater.from(DriverPhotoDetatilsActivity.this).inflate(R.layout.time_ymd_picker,null);
			final WheelMain wheelMain = WheelMainUtils.initYMDTimePickerView(DriverPhotoDetatilsActivity.this,layoutView,theDateView.getText().toString().trim());
			new AlertDialog.Builder(DriverPhotoDetatilsActivity.this)
			.setTitle("选择日期")
			.setView(layoutView)
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String yMDDate = wheelMain.getYMDFormatTime();
					String sysYMD = new SimpleDateFormat("yyyyMMdd").format(new Date());
					
					if (!mIsCanBigToday) {
						// Both dates are turned into eight-digit yyyyMMdd numbers, so a later day
						// always gives a larger long; a later choice shows a toast and leaves the
						// old text in place.
						long sysLong = Long.valueOf(sysYMD);
						long selectLong = Long.valueOf(FormatDate(yMDDate));
					
						if (selectLong>sysLong) {
							ToastUtil.show("选择的日期必须小于今天的日期");
							return;
						}
					}
					// The chosen date is written in the form the wheel returns, and postInfo later
					// parses it with yyyy-MM-dd.
					theDateView.setText(yMDDate);
					
				}
			})
			.setNegativeButton("取消", null)
			.show();
		}
	}
	
	private void postInfo()  {
		// Nothing is validated or sent while the login check reports that it needs to show its
		// prompt.
		if(LoginChecker.isNeedShowLoginAlter(this)){
			return;
		}
		String idNum = driver_card_number.getText().toString().trim();
		String driverIsuseDate = driver_isuse_date.getText().toString().trim();
		String dirverType = driving_type.getText().toString().trim();
		String driverVaildFrom = driver_valid_begin_date.getText().toString().trim();
		// This local holds the validity end date despite its name; it becomes endValidityPeriod.
		String driverVaildKeep = driver_valid_end_date.getText().toString().trim();
		// The number must be exactly 18 characters, and an x or X is accepted only in the last
		// position.
		if (idNum.length() != 18) {
			ToastUtil.showShort("请输入正确的证号");
			return;
		}else if (idNum.substring(0, 17).contains("x") || idNum.substring(0, 17).contains("X")) {
			ToastUtil.showShort("请输入正确的证号");
			return;
		}
		if (StringUtil.isEmpty(driverIsuseDate)) {
			ToastUtil.showShort("请输入正确的初次领证日期");
			return;
		}
		// A date that does not parse leaves parseDriverIsuseDate null, and both that case and an
		// issue date later than now stop with a toast.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		Date parseDriverIsuseDate = null;
		try {
			parseDriverIsuseDate = sdf.parse(driverIsuseDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parseDriverIsuseDate == null) {
			ToastUtil.showShort("请输入正确的初次领证日期");
			return;
		}
		if (parseDriverIsuseDate.after(curDate)) {
			ToastUtil .showShort("初次领证日期不能大于今天的日期");
			return;
		}
		String licensingTime = null, quasiDrivingType = null, startValidityPeriod = null, endValidityPeriod = null;
		// FormatDate throws on text with fewer than three dash-separated parts; the exception is
		// swallowed, later values stay null, and the checks below report the first empty value in
		// the order issue date, type, start, end.
		try {
			licensingTime = FormatDate(driverIsuseDate);
			quasiDrivingType = FormatType(dirverType);
			startValidityPeriod = FormatDate(driverVaildFrom);
			endValidityPeriod = FormatDate(driverVaildKeep);
		} catch (Exception e) {}
		if (StringUtil.isEmpty(licensingTime)) {
			ToastUtil.showShort("请输入正确的初次领证日期");
			return;
		}else if (StringUtil.isEmpty(quasiDrivingType)) {
			ToastUtil.showShort("请输入正确的准驾车型");
			return;
		}else if (StringUtil.isEmpty(startValidityPeriod)) {
			ToastUtil.showShort("请输入正确的有效期起始日期");
			return;
		}else if (StringUtil.isEmpty(endValidityPeriod)) {
			ToastUtil.showShort("请输入正确的有效期结束日期");
			return;
		}

		
		// With the debug flag set, the request is skipped and the success path runs at once.
		if(StartVerifActivity.VERIF_DEBUG){
			handler.sendEmptyMessage(0);
			return;
		}
		
		
		String token = AppMMkvData.getUserMMKV().getToken(this);
		
		// httpFiles travels with the photo and carries the token and a picKind of "4"; httpParm
		// carries the token and the licence fields.
		HashMap<String, Object> httpFiles = new HashMap<>();
		httpFiles.put("token", token);
		httpFiles.put("picKind", "4");
		
		HashMap<String, Object> httpParm = new HashMap<>();
		httpParm.put("token", token);
		httpParm.put("license", idNum);
		httpParm.put("licensingTime", licensingTime);
		httpParm.put("quasiDrivingType", quasiDrivingType);
		httpParm.put("startValidityPeriod", startValidityPeriod);
		httpParm.put("endValidityPeriod", endValidityPeriod);
		 
		mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/license/driversLicenseAudit", picPath, 
				httpFiles, httpParm, true, null, new HttpReqCallback() {
			@Override
			public void onResponse(String result) {
				// A response arriving after the activity has stopped is dropped, so no navigation
				// happens from a stopped screen.
				if(mActStoped){
					return;
				}
				// The response body is not read; any response is routed to message 0.
				handler.sendEmptyMessage(0);
			}
			
			@Override
			public void onReLoadBtnClick() {
				// The reload button reruns postInfo from the start, including the login check and
				// all validation.
				postInfo();
			}
			
			@Override
			public void onErrorResponse() {
				handler.sendEmptyMessage(1);
			}
		});
		
	}
	
	
	/**
	 * Joins the first three dash-separated parts, so a yyyy-MM-dd string becomes yyyyMMdd; further
	 * parts are ignored.
	 */
	private String FormatDate(String threeYeears) {
		String[] regions = threeYeears.split("-");
		String regionResult = regions[0]+ regions[1] + regions[2];
		return regionResult;
	}
	
	/**
	 * Accepts only 10-character strings whose year is within 30 years of the current year,
	 * returning the three parts rejoined with dashes; anything else, including a non-numeric year,
	 * gives an empty string.
	 */
	private String checkDate(String strDate){
		int length = strDate.length();
		if ( length == 10 ){
			try {
				String[] newStrDate = strDate.split("-");
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				if ( Math.abs(year-Integer.parseInt(newStrDate[0])) > 30 ){
					return "";
				}else {
					
					if(newStrDate.length>=3){
						return newStrDate[0]+"-"+newStrDate[1]+"-"+newStrDate[2];
					}
				}
			} catch (Exception e) {
				
			}
		}
		return "";
	}
	
	/**
	 * Splits on single spaces, skips the empty pieces that repeated spaces produce and joins the
	 * rest with commas, so "A1  C1" becomes "A1,C1"; blank input gives "", which postInfo rejects.
	 */
	private String FormatType(String dirverType) {
		String[] dirverTypes = dirverType.split(" ");
		String result = "";
		if (dirverTypes!=null) {
			for (int i = 0; i < dirverTypes.length; i++) {
				if (!dirverTypes[i].equals("")) {
					if (!result.equals("")) {
						result += ",";
					}
					result += dirverTypes[i];
				}
			}
		}
		return result;
	}
	

}
