/*
 * Lets the user enter an alternate 11-digit phone number and place a masked-number call from it
 * for an order. The launcher passes the order number, both phone numbers and the flags as Intent
 * extras. onCreate reads the renter flag, which picks the green or blue styling and the log codes.
 * A text watcher calls confirmBtStatus on every edit, and that method enables or disables the call
 * button. doCall refuses the number the screen was opened with and otherwise hands the call to
 * VirtruePhoneTools with the temp bind type.
 */
package com.Galnelio.news_and_order.virtrue_call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更改其他手机号拨打
 *
 */
public class ModPhoneToCallActivity extends BaseActivity {

	/**
	 * Public static flag that nothing in this class reads.
	 */
	public static boolean DEBUG;

	@ViewInject(R.id.title_back_r)
	private TextView title_back_r;
	@ViewInject(R.id.righttext)
	private TextView righttext;
	@ViewInject(R.id.left_button)
	private View left_button;
	@ViewInject(R.id.phone_layout)
	private View phone_layout;
	@ViewInject(R.id.phone_number)
	private EditText phone_number;
	@ViewInject(R.id.clear_input)
	private View clear_input;
	@ViewInject(R.id.callBtn)
	private TextView callBtn;

	private AutoHttpService mAutoHttpService;
	/**
	 * Set once in onCreate from the "isRenter" extra. Every role-dependent branch below reads it:
	 * button and dialog colours, and which AtLog codes are written.
	 */
	private boolean mIsRenter;

	private VirtruePhoneTools virtruePhoneTools = new VirtruePhoneTools();

	/**
	 * The boolean arguments and callRelationType are stored as strings by concatenating with "". A
	 * null callRelationType therefore arrives as the text "null", and the booleans are read back
	 * with StringUtil.parseToBoolean.
	 */
	public static void startThisAct(final Activity parent, String orderNo,
			String callingMobile, String calledMobile, boolean isDirectCall,
			String callRelationType, boolean isRenter) {
		Intent it = new Intent();
		it.putExtra("callingMobile", callingMobile);
		it.putExtra("calledMobile", calledMobile);
		it.putExtra("orderNo", orderNo);
		it.putExtra("isDirectCall", isDirectCall + "");
		it.putExtra("callRelationType", callRelationType + "");
		it.putExtra("isRenter", isRenter + "");
		it.setClass(parent, ModPhoneToCallActivity.class);
		parent.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		LayoutInflater inflater = getLayoutInflater();
		final View parentView = inflater.inflate(R.layout.mod_phone_to_call,
				null);
		setContentView(parentView);

		ViewUtils.inject(this, parentView);

		mAutoHttpService = new AutoHttpService(parentView);
		// The HTTP service is created here, before any click handler can fire, because doCall
		// hands it to VirtruePhoneTools.
		mAutoHttpService.setErrorRemindForFHR();

		title_back_r.setText("更换其他手机号拨打");
		righttext.setText("服务说明");
		righttext.setVisibility(View.VISIBLE);

		// The extra is a string, so it is parsed back to a boolean rather than read with
		// getBooleanExtra.
		if (StringUtil.parseToBoolean(getIntent().getStringExtra("isRenter"))) {
			mIsRenter = true;
			AtLog.w(48, 647, null);
		} else {
			AtLog.w(49, 651, null);
			mIsRenter = false;
		}

		// 监听主界面点击
		parentView.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				// Tapping any empty area of the screen dismisses the soft keyboard.
				CommonUtils.HideKeyboard(parentView);
			}
		});

		left_button.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				if (mIsRenter) {
					AtLog.w(48, 648, null);
				} else {
					AtLog.w(49, 652, null);
				}
				finish();
			}
		});

		righttext.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				if (mIsRenter) {
					AtLog.w(48, 649, null);
				} else {
					AtLog.w(49, 653, null);
				}
				showSrvReadme();
			}
		});

		// 监听焦点变化
		phone_number
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// 输入框获取焦点时切换成黑色边框
						if (hasFocus) {
							phone_layout
									.setBackgroundResource(R.drawable.black_line_corner);
							// The clear button is shown only while the field is focused and holds
							// text. Losing focus always hides it.
							if (phone_number.getText().toString().length() > 0)
								clear_input.setVisibility(View.VISIBLE);
						} else {
							// 失去焦点时切换成灰色边框
							phone_layout
									.setBackgroundResource(R.drawable.gray_line_corner);
							clear_input.setVisibility(View.INVISIBLE);
						}
					}
				});

		phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The button state is recomputed on every edit, so the click listener always
				// captures the current digits.
				confirmBtStatus();
				if (phone_number.getText().toString().length() > 0) {
					clear_input.setVisibility(View.VISIBLE);
					// Passes the watcher itself along with the edit range, so the helper can
					// reformat the text in place while it handles this listener.
					CommonUtils.formatPhoneNumber(s.toString(), start, before,
							count, phone_number, this);
				} else
					clear_input.setVisibility(View.INVISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		clear_input.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				phone_number.setText("");
			}
		});
		// Starts hidden because the field is empty when the screen opens.
		clear_input.setVisibility(View.INVISIBLE);

		// Reads the flag with a default of true and immediately stores false. The service-notice
		// dialog therefore opens automatically only the first time this screen is shown for the
		// stored preferences; after that it opens only from the right-hand title text.
		boolean yes = SPHelp.getInstance().getBooleanValue("is_showSrvReadme",
				true);
		SPHelp.getInstance().setBooleanValue("is_showSrvReadme", false);
		if (yes)
			showSrvReadme();

		confirmBtStatus();

		// 延迟弹起键盘
		final Timer keyboardTimer = new Timer();
		// The keyboard is raised 500 ms later rather than immediately. The TimerTask runs on the
		// Timer's background thread, so it cancels its one-shot timer and posts the
		// InputMethodManager call to the UI thread.
		keyboardTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				keyboardTimer.cancel();
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						InputMethodManager inputMethodManager = (InputMethodManager) phone_number
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(phone_number, 0);
					}
				});
			}
		}, 500);
	}

	/**
	 * Builds a titled notice dialog with a single confirm button. The button stays in its default
	 * style for renters and switches to blue mode for the other role.
	 */
	private void showSrvReadme() {
		V460DialogTool.stTitleMsgData uppderData = new V460DialogTool.stTitleMsgData(
				"温馨提示",
				null,
				"请输入您当前使用的手机号码\n\n服务说明\n1.为保障您的隐私信息，订单进行期间，可隐藏您的真实手机号码，将使用虚拟号码与对方通信。通话结束后此号码将失效。\n2.只有当您拨号时使用的手机号码，与您的注册手机号或您手动填写的号码一致时，才可以联系到对方。\n3.为保证服务质量，您的通话可能会被录音。");
		uppderData.setTitleStyle(1);

		// 按钮信息
		V460DialogTool.stTwoBtnData bottonData = new V460DialogTool.stTwoBtnData(
				"确定", null);
		if (mIsRenter == false) {
			bottonData.setBuleMode();
		}

		// 显示
		V460DialogTool.showDialog(ModPhoneToCallActivity.this, uppderData,
				null, bottonData, null);
	}

	/**
	 * Spaces are stripped first, so a formatted entry such as "138 0000 0000" counts as 11
	 * characters and enables the button. With any other length the listener is removed, so taps do
	 * nothing.
	 */
	private void confirmBtStatus() {
		final String pnum = phone_number.getText().toString()
				.replaceAll(" ", "");
		if (11 == pnum.length()) {
			if (mIsRenter) {
				callBtn.setBackgroundResource(R.drawable.selector_green_normal);
			} else {
				callBtn.setBackgroundResource(R.drawable.selector_blue_normal);
			}
			callBtn.setTextColor(getResources().getColor(R.color.white));
			// The listener captures pnum as it was at this edit. Because every text change rebinds
			// it, the number dialled is the latest 11-digit value.
			callBtn.setOnClickListener(new OnMultiClickListener() {

				@Override
				public void onMultiClick(View v) {
					if (mIsRenter) {
						AtLog.w(48, 650, null);
					} else {
						AtLog.w(49, 654, null);
					}
					CommonUtils.HideKeyboard(callBtn);
					doCall(pnum);
				}
			});
		} else {
			callBtn.setOnClickListener(null);
			callBtn.setTextColor(getResources().getColor(R.color.white_alpha50));
			if (mIsRenter) {
				callBtn.setBackgroundResource(R.drawable.green_disable_btn);
			} else {
				callBtn.setBackgroundResource(R.drawable.blue_disable_btn);
			}
		}

	}

	/**
	 * All order data except the newly entered number comes from the launching Intent.
	 */
	private void doCall(final String callingMobile) {
		final String calledMobile = getIntent().getStringExtra("calledMobile");
		final String orderNo = getIntent().getStringExtra("orderNo");
		final String callRelationType = getIntent().getStringExtra(
				"callRelationType");

		boolean isDirectCall = StringUtil.parseToBoolean(getIntent()
				.getStringExtra("isDirectCall"));

		String defaultMobile = getIntent().getStringExtra("callingMobile");

		// If the entered number equals the one the screen was opened with, a toast asks for a
		// different number and no call is placed.
		if (StringUtil.compareTwoStr(defaultMobile, callingMobile)) {
			ToastUtil.show("请更换使用其他的手机号码进进行拨打");
			return;
		}

		virtruePhoneTools.doCall(this, null, mAutoHttpService,
				VirtruePhoneTools.VPhoneBindType.temp, orderNo, callingMobile, calledMobile,
				isDirectCall, callRelationType);
	}

	@Override
	public void finish() {
		// Hiding the keyboard here covers every exit path, including the back button and the
		// title-bar back button.
		CommonUtils.HideKeyboard(phone_number);
		super.finish();
	}
}
