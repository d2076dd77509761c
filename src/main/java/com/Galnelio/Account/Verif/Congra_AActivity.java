/*
 * Shows the final verification screen: every circle of the three-step indicator is drawn green,
 * and the static BannerViewTencentActivity.NewVerifStatus is set to "1" on creation. The static
 * FLAG picks both the main button's label and its action: with FLAG 1 the button only closes this
 * screen, while any other value opens AppMainActivity and then closes.
 */
package com.Galnelio.Account.Verif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.Account.Verif.sub_verif.HelperDialog;
import com.Galnelio.Account.Verif.sub_verif.VerifStatus_ImageView;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.main_v60.AppMainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Congra_AActivity extends BaseActivity {
	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.verifStatus_imageView)
	private VerifStatus_ImageView verifStatus_imageView;
	@ViewInject(R.id.goto_zuche)
	private Button gotoZuche;
	
	/**
	 * Static, so it keeps whatever value a caller last set across launches of this screen; the
	 * default 0 gives the path that opens the main activity.
	 */
	public static int FLAG = 0;//1：显示 我知道了 的完成页面
	
	public static void startThisAct(Activity act) {
		Intent intent = new Intent();
		intent.setClass(act, Congra_AActivity.class);
		act.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.congratulations_a);
		ViewUtils.inject(this);
		title_back_g.setText("验证身份");
		BannerViewTencentActivity.NewVerifStatus = "1";
		
		if(FLAG == 1){
			gotoZuche.setText("我知道了");
		}else{
			gotoZuche.setText("马上开始租车");
		}
		
		String bigDesArray[] = {"身份证","驾驶证","完成"};
		int circleArray[] = {
				getResources().getColor(R.color.green),
				getResources().getColor(R.color.green),
				getResources().getColor(R.color.green)
				};
		// The last argument is 2 here, while the photo-capture pages pass 1 with a grey final
		// circle.
		verifStatus_imageView.setDatas(bigDesArray, circleArray,2);
	}

	@OnClick({R.id.tvAutoHotLine,R.id.left_button,R.id.goto_zuche})
	public void clickLister(View v) {
		switch (v.getId()) {
		case R.id.tvAutoHotLine:
			HelperDialog dialog = new HelperDialog();
			dialog.PhoneAlterToCall(Congra_AActivity.this,"是否拨打: 12345678");
			break;
		case R.id.left_button:
			finish();
			break;
		case R.id.goto_zuche:
			if(FLAG == 1){
				finish();
			}else{
				// The main activity is started before finish(), so the user lands there rather
				// than on the screen below this one.
				AppMainActivity.startThisAct(Congra_AActivity.this);
				finish();
			}
			break;
		}
	}
}
