/*
 * Displays a submitted withdrawal from the cached account's withdrawFeed: the reminder text, the
 * card description from showText() and the amount followed by a unit string. onCreate inflates and
 * injects the views, hides the title bar's left button and fills the fields. If withdrawFeed is
 * null, the fields keep their layout text.
 */
package com.Galnelio.Account.Income;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.WithdrawFeed;
import com.Galnelio.model.bean.Account;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SubmitSuccessActivity extends  Activity{

	@ViewInject(R.id.moneyText)
	private TextView moneyText;
	
	@ViewInject(R.id.depositcardText)
	private TextView depositcardText;
	
	@ViewInject(R.id.remind_text)
	private TextView remind_text;
	
	@ViewInject(R.id.left_button)
	private View leftButton;
	
	@ViewInject(R.id.title_back_b)
	private TextView  title_back_b;

	private View view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.submitsuccess_tixian, null);
		setContentView(view);
		ViewUtils.inject(this,view);
		// With the left button hidden, the success button (or the system back key) is the way out.
		leftButton.setVisibility(View.GONE);
		title_back_b.setText("\u63d0\u4ea4\u6210\u529f");
		initView();
	}
	
	
	private void initView(){
		
		Account user = AppMMkvData.getUserMMKV().getAccount();
		WithdrawFeed withdrawFeed = user.withdrawFeed;
		
		// Only withdrawFeed is checked for null; its withdraw object is read unchecked.
		if(withdrawFeed == null){
			return;
		}
		remind_text.setText(withdrawFeed.withdraw.withdrawalText);
		depositcardText.setText(withdrawFeed.withdraw.showText());
		// The amount is concatenated as is with the unit suffix.
		moneyText.setText(withdrawFeed.withdraw.amt+"\u5143");
	}
	
	/**
	 * The success button just closes this screen, returning to whatever activity is beneath it.
	 */
	@OnClick({R.id.successButton})
	public void clickMethod(View view){
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.successButton:
			finish();
			break;
		}
	}
	
}
