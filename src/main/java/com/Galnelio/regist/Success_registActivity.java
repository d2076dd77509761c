/*
 * Shows the screen that follows registration. It reads display texts and a remaining-seconds
 * string from the launching intent, then shows either a coupon panel with a live countdown (mode
 * a, when the seconds are positive) or an alternative panel (mode b). The skip and back actions
 * open a different screen depending on the intent flags value it was started with. startThisAct
 * packs a stRegSucessPara into extras, and onCreate reads them back under the same keys into
 * mRegSucessPara, which loadView and goBackView then use. The countdown widget is built only after
 * the panel has been measured, and it is released in onDestroy.
 */
package com.Galnelio.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.Account.Verif.IDCardPhotoActivity;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Success_registActivity extends BaseActivity 
{
	@ViewInject(R.id.left_button)
	private View left_button;
	@ViewInject(R.id.title_back_b)
	private TextView title_back_b;
	
	@ViewInject(R.id.right_text)	private TextView right_text;

	@ViewInject(R.id.reg_title_info)		private TextView reg_title_info;
	@ViewInject(R.id.reg_mode_a)				private View reg_mode_a;
	@ViewInject(R.id.reg_mode_b)				private View reg_mode_b;
	@ViewInject(R.id.reg_mode_a_title)	private TextView reg_mode_a_title;
	@ViewInject(R.id.reg_mode_a_price)	private TextView reg_mode_a_price;
	@ViewInject(R.id.reg_mode_a_life)		private LinearLayout reg_mode_a_life;


	/**
	 * 启动时的 intent flags，决定返回去向
	 */
	private int intentflag;

	/**
	 * 类内参数
	 */

	private stRegSucessPara mRegSucessPara=new stRegSucessPara();

	/**
	 * 外部使用 的 参数结构
	 */
	public static class stRegSucessPara
	{
	/**
	 * 标题建议
	 */
		public String sucessTitle;
		/**
		 * 优惠券余额
		 */
		public String yhqPrice;
		/**
		 * 认证状态信息提醒
		 */
		public String yhqRemind;
		/**
		 * 优惠券剩余 秒
 		 */
		public String yhqRestSec;

		/**
		 * goBackView forwards URL and title when intentflag is 5 and carNo when it is 7.
		 */
		public String URL;
		public String title;
		public String activityId;
		public String carNo;
	};
	/**
	 * 注册完成页面 开启方式
	 * */
	public static void startThisAct(Activity act,stRegSucessPara regSucessPara,int flagNewTask)
	{
		Intent intent = new Intent();
		intent.setClass(act, Success_registActivity.class);

		// These four keys must match the getStringExtra calls in onCreate. A null field is still
		// put and comes back as null.
		intent.putExtra("registrationText", 	regSucessPara.sucessTitle);
		intent.putExtra("couponAmtText", 			regSucessPara.yhqPrice);
		intent.putExtra("authenticationText", regSucessPara.yhqRemind);
		// The seconds travel as a string. loadView treats a null or non-numeric value as 0 and
		// shows mode b.
		intent.putExtra("restSecond", 				regSucessPara.yhqRestSec);

		//extParam 外部使用,可为空
		if(regSucessPara.URL !=null)				intent.putExtra("URL", 				regSucessPara.URL);
		if(regSucessPara.title !=null)			intent.putExtra("title", 			regSucessPara.title);
		if(regSucessPara.activityId !=null)	intent.putExtra("activityId", regSucessPara.activityId);
		if(regSucessPara.carNo !=null)			intent.putExtra("carNo", 			regSucessPara.carNo);

		// setFlags replaces every flag with this value, which onCreate reads back through getFlags
		// and goBackView compares with 1, 5, 6 and 7.
		intent.setFlags(flagNewTask);
		act.startActivity(intent);
	}

	/**
	 * 回调完成的 倒计时
	 */

	private CountDownWidget countDownWidget;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(this).inflate(R.layout.success_regist, null);
		setContentView(view);
		// Injection must follow setContentView. It fills the @ViewInject fields used just below
		// and wires the @OnClick method.
		ViewUtils.inject(this, view);

		title_back_b.setText("注册");
		right_text.setText("跳过");
		right_text.setTextColor(getResources().getColor(R.color.text_black_alpha30));
		// With the left button hidden, the screen can only be left through the skip text, the back
		// key or the panel buttons.
		left_button.setVisibility(View.GONE);

		mRegSucessPara.sucessTitle= getIntent().getStringExtra("registrationText");
		mRegSucessPara.yhqPrice	= getIntent().getStringExtra("couponAmtText");
		mRegSucessPara.yhqRemind	= getIntent().getStringExtra("authenticationText");
		mRegSucessPara.yhqRestSec= getIntent().getStringExtra("restSecond");
		intentflag									= getIntent().getFlags();

		//extParam 外部使用,可为空
		mRegSucessPara.URL= getIntent().getStringExtra("URL");
		mRegSucessPara.title= getIntent().getStringExtra("title");
		mRegSucessPara.activityId= getIntent().getStringExtra("activityId");
		mRegSucessPara.carNo= getIntent().getStringExtra("carNo");

		// Runs last because it reads mRegSucessPara, which is filled from the intent above.
		loadView();
	}

	@OnClick({R.id.reg_a_renzheng,R.id.reg_b_renzheng,R.id.left_button,R.id.right_text,R.id.share_mycar})
	public void clickMethod(View view) 
	{
		switch (view.getId())
		{
			case R.id.reg_a_renzheng:
			case R.id.reg_b_renzheng:
				Intent intent = new Intent();
				// Both verification buttons open IDCardPhotoActivity with "0" for both flags and
				// an empty number. This screen then finishes so it is not left on the back stack.
				intent.putExtra("idCard", "0");
				intent.putExtra("driLic", "0");
				intent.putExtra("idCardNo", "");
				intent.setClass(this, IDCardPhotoActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.share_mycar:
				// The return value is discarded.
				AppMMkvData.getUserMMKV();
				AppMainActivity.startThisAct(this, 1, emNavTabIndex.PAGE_OWNER_CARPARK, false);
				finish();
				break;

			case R.id.left_button:
			case R.id.right_text:
				goBackView();
				break;

			default:
				break;
		}
		
	}

	private void goBackView() {
		Intent intent=new Intent();
		// For example, flag 1 or 6 only finishes, 5 opens DiscoverWebActivity with URL and title,
		// and 7 opens RentCarInfoActivity with carNo. Any other value, such as 0, opens the main
		// activity on the renter home tab. Every branch finishes this activity.
		if(1==intentflag)
		{
			finish();
		}
		else if(5==intentflag)
		{
			intent.putExtra("URL", 		mRegSucessPara.URL);
			intent.putExtra("title", 	mRegSucessPara.title);
			intent.setClass(this, DiscoverWebActivity.class);
			startActivity(intent);
			finish();
		}
		else if(6==intentflag) 
		{
			finish();
		}
		else if(7==intentflag) 
		{
			intent.putExtra("carNo", 	mRegSucessPara.carNo);
			intent.setClass(this, RentCarInfoActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			AppMMkvData.getUserMMKV();
			AppMainActivity.startThisAct(this, 0, emNavTabIndex.PAGE_RENTER_HOME, false);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Acts only on the first back event, so holding the key does not start the navigation
		// again. The event still goes to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			goBackView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy()
	{
	  super.onDestroy();

	  // The widget is null when the seconds were not positive or the layout callback never ran.
	  if(countDownWidget !=null)
	  	countDownWidget.release();
	}

	private void loadView()
	{
		int yhqRestSec;
		try {
			// For example, "3600" gives 3600. A null or non-numeric string throws
			// NumberFormatException, which is caught here.
			yhqRestSec = Integer.parseInt(mRegSucessPara.yhqRestSec);
		}
		catch (Exception e)
		{
			yhqRestSec=0;
		}

		reg_title_info.setText(mRegSucessPara.sucessTitle);

		// Zero or a negative count such as "-5" falls through to mode b.
		if(yhqRestSec>0)
		{
			reg_mode_a.setVisibility(View.VISIBLE);
			reg_mode_b.setVisibility(View.GONE);

			reg_mode_a_title.setText(	mRegSucessPara.yhqRemind);
			reg_mode_a_price.setText(	mRegSucessPara.yhqPrice);
			final int restSec = yhqRestSec;
			reg_mode_a_life.getViewTreeObserver().addOnGlobalLayoutListener(

				new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override public void onGlobalLayout()
				{
					// Removed at once because global layout fires again and again, and only one
					// widget should be created.
					reg_mode_a_life.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					// The width is read here because it is zero before layout.
					int width = reg_mode_a_life.getMeasuredWidth();
					float density = getResources().getDisplayMetrics().density;
					// Integer division comes first, then conversion from pixels. For example,
					// width 725 and density 2.0 give 725/10 = 72, then 36.
					final float textSize = (width / 10) / density;

					int textColor = getResources().getColor(R.color.white);
					countDownWidget = new CountDownWidget(Success_registActivity.this, reg_mode_a_life, "hhmmss", textSize, textColor,R.drawable.shape_bkg_black);
 					countDownWidget.beginCountDown(restSec, 0, new CountDownWidget.CountDownEndCb()
					{
						@Override
						public void timeEnded() {
							// Only the stored string is reset, and nothing on screen is redrawn
							// here.
							mRegSucessPara.yhqRestSec="0";
						}
					});
				}
			});
		}
		else
		{
			reg_mode_a.setVisibility(View.GONE);
			reg_mode_b.setVisibility(View.VISIBLE);
		}

	}
}
