/*
 * Shows and edits a car's weekday and holiday rental prices. On creation it requests the car's
 * price data from "car/field/info"; the network callback stores the values in fields and posts a
 * message to `handler`, which sets up the multiplier buttons, the seek bar range, the guide-price
 * marker and the starting prices. The weekday price follows the seek bar (as an offset from
 * `minDayPrice`) or typed text, and the holiday price follows typed text or a multiplier button.
 * Typed values are checked through `handler` messages, and too-low values are only raised once a
 * layout change shows the keyboard closed. Upload checks both fields, PUTs them to "car/price",
 * and on success returns them to the caller with result code 3.
 */
package com.Galnelio.publish.car_edit;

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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AlertDialogTool;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditCarPriceActivity extends BaseActivity implements
		View.OnLayoutChangeListener {
	@ViewInject(R.id.dayprice)
	private EditText dayprice;
	@ViewInject(R.id.hourprice)
	private TextView hourprice;
	@ViewInject(R.id.car_rent_rol)
	TextView car_rent_rol;
	@ViewInject(R.id.holidayprice)
	private EditText holidayprice;
	@ViewInject(R.id.holidayhourprice)
	private TextView holidayhourprice;
	@ViewInject(R.id.title_back_b)
	private TextView title_back_b;
	@ViewInject(R.id.dayguideprice)
	private TextView dayguideprice;
	/**
	 * Read from the intent extra "carNo" in `onCreate` and sent with both the fetch and the update
	 * request.
	 */
	private String carNo;
	/**
	 * Filled from the "car/price" response in `PostCarInfo`; `resMsg` is what `handler` shows for
	 * the `HANDLER_CODE_FOUR` case.
	 */
	private String resCode;
	private String resMsg;
	@ViewInject(R.id.car_sell_pirce)
	TextView car_sell_pirce;
	@ViewInject(R.id.car_sell_pirce_layout)
	View car_sell_pirce_layout;

	/**
	 * 月租指导价
	 */
	@ViewInject(R.id.car_sell_pirce_asMonth)
	TextView car_sell_pirce_asMonth;
	// 单次提醒界面
	@ViewInject(R.id.carprice_single_remind)
	private RelativeLayout carprice_single_remind;
	// 单次通知提醒键
	@ViewInject(R.id.btn_carprice_single_remind)
	private TextView btn_carprice_single_remind;
	// 单次通知提醒
	public static final String SINGLE_REMIND_STATUS = "close";
	// 提示的文字
	@ViewInject(R.id.lowest_price)
	private TextView lowestPriceText;
	@ViewInject(R.id.downprice)
	private TextView downPricePercent;
	@ViewInject(R.id.up_prcie)
	private TextView upPricePercent;

	@ViewInject(R.id.upPriceButton)
	private Button upPriceButton;
	@ViewInject(R.id.upPriceButton1)
	private Button upPriceButton1;
	@ViewInject(R.id.upPriceButton2)
	private Button upPriceButton2;
	@ViewInject(R.id.upPriceButton3)
	private Button upPriceButton3;
	@ViewInject(R.id.upPriceButton4)
	private Button upPriceButton4;
	@ViewInject(R.id.upPriceButton5)
	private Button upPriceButton5;

	/**
	 * Built around the inflated root view and used for both requests.
	 */
	private AutoHttpService mAutoHttpService;
	private final boolean EDT_PRICE_DEBUG = false;
	private AlertDialogTool alertDialogTool;
	@ViewInject(R.id.mySeekBar)
	private SeekBar mySeekBar;

	// 子控件
	@ViewInject(R.id.guideprice_layout)
	private LinearLayout guidepriceLayout;
	@ViewInject(R.id.down_price_layout)
	private LinearLayout downPriceLayout;
	@ViewInject(R.id.up_prcie_layout)
	private LinearLayout upPriceLayout;
	@ViewInject(R.id.maxholidayprice)
	private TextView maxholidayprice;

	// 节假日价格倍数，默认值，获取车辆价格信息后由服务端的值覆盖
	final float[] ECP_Beishu = { 1.0f, 1.2f, 1.4f, 1.6f, 1.8f, 2f };

	/**
	 * Put in the code list of the price update, and compared with `resCode` so the server's
	 * message is shown in a dialog.
	 */
	private static final String CUSTOM_CODE_800020 = "800020";
	/**
	 * `what` values for `handler`; network callbacks and text watchers post these so the view work
	 * runs in `handleMessage` on the main thread.
	 */
	private static final int HANDLER_GETCARPRICE_SUCESS = 1;
	private static final int HANDLER_SENDALTER_DIALOG = 2;
	private static final int HANDLER_UP_CARPRICE = 3;
	private static final int HANDLER_CODE_FOUR = 4;
	private static final int HANDLER_CHECK_COMMON_PRICE = 5;
	private static final int HANDLER_CHECK_HOLIDAY_PRICE = 6;
	/**
	 * 成交价
	 */
	private String transactionPrice;
	/**
	 * 指导价
	 */
	private int guidePrice;
	/**
	 * 平日价格
	 */
	private int dayPriceVal;
	/**
	 * 最低价格
	 */
	private int minDayPrice;
	/**
	 * 下浮百分比
	 */
	private int downPercent;
	/**
	 * 下浮价格
	 */
	private int downPercentPrice;
	/**
	 * 上浮百分比
	 */
	private int upPercent;
	/**
	 * 上浮价格
	 */
	private int upPercentPrice;
	/**
	 * 节假日价格
	 */
	private int holidayPriceVal;
	/**
	 * 判断软键盘弹出/收起的高度阈值
	 */
	private int keyHeight = 0;
	/**
	 * 记录切换输入框
	 */
	private int inputPeer = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(
				R.layout.newpublishcarprice, null);
		setContentView(view);
		// Binds every `@ViewInject` field and the `@OnClick` ids to `clickMehtod`, so it must run
		// before any of those fields are used.
		ViewUtils.inject(this, view);
		title_back_b.setText("设置车辆价格");
		carNo = getIntent().getStringExtra("carNo");
		mAutoHttpService = new AutoHttpService(view);
		// A third of the display height, e.g. 1920 px gives 640; the root layout must grow by more
		// than this for `onLayoutChange` to treat it as the keyboard closing.
		keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
		view.addOnLayoutChangeListener(this);
		// The focus listeners record which price field was last focused (1 weekday, 2 holiday), so
		// `onLayoutChange` knows which field to check.
		dayprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					inputPeer = 1;
			}
		});
		holidayprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					inputPeer = 2;
			}
		});
		mySeekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		alertDialogTool = new AlertDialogTool(this);
		displaySingleRemindView();
		// The seek bar listener and both text watchers are first attached in the
		// `HANDLER_GETCARPRICE_SUCESS` case, so no input is checked before the price data arrives.
		GetData();
	}

	/**
	 * 单次收车邀请提醒
	 */
	private void displaySingleRemindView() {
		/**
		 * 获取单次收车邀请提醒状态，status="close",单次收车邀请提醒被关闭
		 */
		String remindstatus = null;
		// The flag is stored per login name; with no login name `remindstatus` stays null and the
		// panel is shown.
		String loginName = SPHelp.getInstance().getStringValue("loginName");
		if (StringUtil.isNotEmpty(loginName)) {
			remindstatus = SPHelp.getInstance().getStringValue(
					loginName + " accept_require_remind");
		}
		if (StringUtil.isEmpty(remindstatus)) {
			carprice_single_remind.setVisibility(View.VISIBLE);
		} else {
			carprice_single_remind.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击"知道了"之后设置，显示与不显示的状态。
	 */
	private void setSingleRemindView() {
		// Stores "close" under the same per-user key that `displaySingleRemindView` reads; with no
		// login name nothing is stored, so the panel shows again after the click.
		String loginName = SPHelp.getInstance().getStringValue("loginName");
		if (StringUtil.isNotEmpty(loginName)) {
			SPHelp.getInstance().setStirngValue(
					loginName + " accept_require_remind", SINGLE_REMIND_STATUS);
		}
	}

	private void GetData() {
		String token = AppMMkvData.getUserMMKV().getToken(this);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("carNo", carNo);
		hashMap.put("token", token);
		hashMap.put("infoType", "carPrice");
		List<String> code = new ArrayList<String>();
		// "100010" is the code the failure branch below turns into the `HaveNoCar` dialog.
		code.add("100010");
		// 获取车辆价格信息
		mAutoHttpService.getRequest(
				HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
				"car/field/info",
				hashMap, true, code,
				new HttpReqCallback() {
					@Override
					public void onResponse(String response) {
						BaseParser bp = new BaseParser(response);
						if (bp.isSucessed()) {
							JSONObject o = JsonUtil.getValueOfObject(
									bp.resData, "car");
							dayPriceVal = JsonUtil.getValueOfInt(o,
									"dayPrice");
							guidePrice = JsonUtil.getValueOfInt(o,
									"guidePrice");
							minDayPrice = JsonUtil.getValueOfInt(
									o, "minDayPrice");
							downPercent = JsonUtil.getValueOfInt(o,
									"downPercent");
							downPercentPrice = JsonUtil.getValueOfInt(o,
									"downPercentPrice");
							upPercent = JsonUtil.getValueOfInt(o,
									"upPercent");
							upPercentPrice = JsonUtil.getValueOfInt(o,
									"upPercentPrice");
							holidayPriceVal = JsonUtil.getValueOfInt(o,
									"holidayPrice");
							transactionPrice = JsonUtil.getValueOfStr(o,
									"transactionPrice");
							// Server multipliers overwrite `ECP_Beishu` by index; an entry that is
							// not a numeric string, or one past the sixth, throws inside the try
							// and leaves the default in place.
							JSONArray arr = JsonUtil.getValueOfJsonArray(
									o, "priceMultiple");
							float beishu;
							for (int i = 0; i < arr.length(); i++) {
								try {
									beishu = Float.parseFloat((String) arr
											.get(i));
									ECP_Beishu[i] = beishu;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The callback only stores fields; all view updates wait for `handler`
							// to process this message.
							handler.sendEmptyMessage(HANDLER_GETCARPRICE_SUCESS);
						} else {
							// Only "100010" gets handling here; any other failure code leaves the
							// screen as it is.
							if (bp.resCode.equals("100010")) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										HaveNoCar(bp.resMsg);
									}
								});
							}
						}

					}

					@Override
					public void onErrorResponse() {
					}

					@Override
					public void onReLoadBtnClick() {
						// Retrying repeats the whole fetch with the same `carNo`.
						GetData();
					}
				}
		);
	}

	/**
	 * The dialog ignores outside touches, and both its OK button and a cancel (back key) finish
	 * the activity, so the screen cannot be used without car data.
	 */
	private void HaveNoCar(String message) {
		try {
			final AlertDialog dlg = new AlertDialog.Builder(this,
					R.style.myDialogStyles).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.green_dialog);
			Button button = window.findViewById(R.id.sure);
			TextView text = window.findViewById(R.id.dialogtext);
			text.setText(message);
			dlg.setCanceledOnTouchOutside(false);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					finish();
				}
			});
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		} catch (Exception e) {
			MyLog.d("error msg", e.toString());
		}
	}

	/**
	 * Turns a multiplier into a button label: 1.0 gives "不涨价", and 1.2 gives "1.2倍" via
	 * float-to-string.
	 */
	private String formartBeishu(float beishu) {
		if (beishu == 1f) {
			return "不涨价";
		} else {
			return beishu + "倍";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Back finishes the screen. Other keys are passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({ R.id.left_button, R.id.upload, 2131363197,
			R.id.upPriceButton, R.id.upPriceButton1, R.id.upPriceButton2,
			R.id.upPriceButton3, R.id.upPriceButton4, R.id.upPriceButton5,
			R.id.btn_carprice_single_remind })
	public void clickMehtod(View v) {
		switch (v.getId()) {
		case R.id.btn_carprice_single_remind:// "知道了"按钮的响应事件
			setSingleRemindView();
			displaySingleRemindView();
			break;
		case R.id.left_button:
			finish();
			break;
		// Both fields must be non-empty; a field below `minDayPrice` is reset to the minimum with
		// a toast and nothing is sent, so the user must press upload again.
		case R.id.upload:
			if (StringUtil.isEmpty(dayprice.getText().toString())
					|| StringUtil.isEmpty(holidayprice.getText().toString())) {
				SendAlterEmpty();// 输入框为空的提示。
			} else {
				if (Integer.parseInt(dayprice.getText().toString()) < minDayPrice) {
					ToastUtil.show("您设置的平日价格不能小于" + minDayPrice);
					setDayPrice(minDayPrice);
				} else if (Integer.parseInt(holidayprice.getText().toString()) < minDayPrice) {
					ToastUtil.show("您设置的节假日价格不能小于" + minDayPrice);
					setHolidayPrice(minDayPrice);
				} else {
					PostCarInfo();// 价格修改提交数据
				}

			}
			break;
		// Each multiplier button sets holiday = current `dayPriceVal` × its multiplier, rounded up
		// by `floatUp2Int`; `dayPriceVal` tracks the last weekday price set on screen.
		case R.id.upPriceButton:
			setHolidayPrice(floatUp2Int(dayPriceVal * ECP_Beishu[0]));
			if(ECP_Beishu[0] <= 1)ToastUtil.show("您真是太慷慨了，赞~");
			break;
		case R.id.upPriceButton1:
			setHolidayPrice(floatUp2Int(dayPriceVal * ECP_Beishu[1]));
			break;
		case R.id.upPriceButton2:
			setHolidayPrice(floatUp2Int(dayPriceVal * ECP_Beishu[2]));
			break;
		case R.id.upPriceButton3:
			setHolidayPrice(floatUp2Int(dayPriceVal * ECP_Beishu[3]));
			break;
		case R.id.upPriceButton4:
			setHolidayPrice(floatUp2Int(dayPriceVal * ECP_Beishu[4]));
			break;
		case R.id.upPriceButton5:
			setHolidayPrice(floatUp2Int(dayPriceVal * ECP_Beishu[5]));
			ToastUtil.show("太贵了的话，我有点担心订单量呢！");
			break;
		}
	}

	/**
	 * Rounds up only when the first two decimals are non-zero: 123.45 gives 12345 % 100 = 45, so
	 * 124.45 is truncated to 124, while 180.004 gives 18000 % 100 = 0 and stays 180.
	 */
	private int floatUp2Int(float num) {
		//数字精度取两位小数
		Float hp = num * 100;
		//数字整除百取余数
		int np = hp.intValue() % 100;
		if(np > 0){
			//大于0则向上取整
			num += 1;
		}
		//截取数字整数位
		return (int) num;
	}
	
	//拖动进度条设置平日价格
	SeekBar.OnSeekBarChangeListener theSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		// Progress is an offset from the minimum, e.g. min 100 and progress 35 give 135;
		// `setDayPrice` then sees the bar already at 35 and leaves it alone.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			progress += minDayPrice;
			setDayPrice(progress);
		}
	};

	//输入价格时发送校验消息，键盘未收起时不修正过低的价格
	TextWatcher commonPriceTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// Each keystroke posts a check with `obj` false (keyboard still up), removing any
			// pending one so only the latest text is checked; the check runs after this callback
			// returns, not inside it.
			Message msg = handler.obtainMessage();

			msg.what = HANDLER_CHECK_COMMON_PRICE;
			msg.obj = false;

			handler.removeMessages(msg.what);
			handler.sendMessage(msg);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	TextWatcher holidayPriceTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// Same as the weekday watcher, but posts the holiday check.
			Message msg = handler.obtainMessage();

			msg.what = HANDLER_CHECK_HOLIDAY_PRICE;
			msg.obj = false;

			handler.removeMessages(msg.what);
			handler.sendMessage(msg);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Message msg;
		// 布局变高超过阈值，即软键盘收起
		if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			// With `inputPeer` still 0 (no price field focused yet) nothing is checked.
			if(1 == inputPeer){
				msg = handler.obtainMessage();
				msg.what = HANDLER_CHECK_COMMON_PRICE;
				msg.obj = true;
				handler.removeMessages(msg.what);
				handler.sendMessage(msg);
			}else if(2 == inputPeer){
				msg = handler.obtainMessage();
				msg.what = HANDLER_CHECK_HOLIDAY_PRICE;
				msg.obj = true;
				handler.removeMessages(msg.what);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 输入价格相关处理
	 * @param isKeyBoardHidden 软键盘是否已隐藏变量
	 */
	private void checkCommonPrice(boolean isKeyBoardHidden){
		// Empty text counts as 0, so it falls into the below-minimum branch and becomes the
		// minimum once the keyboard is hidden.
		String commonPriceValueString = dayprice.getText().toString();
		int commonPriceValueInt = 0;

		if(StringUtil.isNotEmpty(commonPriceValueString)){
			//输入价格内容非空
			commonPriceValueInt = Integer.parseInt(commonPriceValueString);
		}

		//平日价格输入大小验证
		if(commonPriceValueInt < minDayPrice){
			if(isKeyBoardHidden){
				//键盘弹出则不中断输入过程
				setDayPrice(minDayPrice);
			}
		}else if(commonPriceValueInt >= minDayPrice
				&& commonPriceValueInt <= upPercentPrice){
			setDayPrice(commonPriceValueInt);
		}else if(commonPriceValueInt > upPercentPrice){
			setDayPrice(upPercentPrice);
		}

	}
	
	private void checkHolidayPrice(boolean isKeyBoardHidden){
		String holidayPriceValueString = holidayprice.getText().toString();
		int holidayPriceValueInt = 0;

		// Unlike the weekday check, empty holiday text returns without changing anything.
		if(StringUtil.isNotEmpty(holidayPriceValueString)){
			//输入价格内容非空
			holidayPriceValueInt = Integer.parseInt(holidayPriceValueString);
		}else{
			return;
		}

		// The cap uses `upPercentPrice` and the last multiplier, not the current weekday price,
		// e.g. 300 × 2.0 gives 600; `maxholidayprice` shows the same figure.
		int lowest_price = minDayPrice;
		int highest_price = floatUp2Int(upPercentPrice * ECP_Beishu[ECP_Beishu.length
				- 1]);

		//节假日价格输入大小验证
		if(holidayPriceValueInt < lowest_price){
			if(isKeyBoardHidden){
				//键盘弹出则不中断输入过程
				setHolidayPrice(lowest_price);
			}
		}else if(holidayPriceValueInt > highest_price){
			setHolidayPrice(highest_price);
		}else{
			setHolidayPrice(holidayPriceValueInt);
		}
	}
	
	/**
	 * 设置平日价格
	 * @param dayPrice 平日价格
	 */
	private void setDayPrice(int dayPrice) {
		// 移除监听，防止执行联动操作
		dayprice.removeTextChangedListener(commonPriceTextWatcher);

		// The seek bar is moved only for a non-negative offset that differs from its position, and
		// its listener is detached meanwhile so `setProgress` does not call back into this method.
		int progress = dayPrice - minDayPrice;

		if (progress >= 0 && progress != mySeekBar.getProgress()) {
			mySeekBar.setOnSeekBarChangeListener(null);
			mySeekBar.setProgress(progress);
			mySeekBar.setOnSeekBarChangeListener(theSeekBarListener);
		}

		String commonPriceString = String.valueOf(dayPrice);

		dayprice.setText(commonPriceString);
		dayprice.setSelection(commonPriceString.length());

		// Keeps the field in step with the screen so the multiplier buttons scale the latest
		// weekday price.
		dayPriceVal = dayPrice;
		//租车率计算
		float rentRate;
		// At or above the guide price the rate is 0.3 × guide / day; below it is 0.3 × (0.5 + 0.5
		// × day / guide). With guide 200: day 200 gives 30%, day 400 gives 15%, day 100 gives
		// 22.5%.
		if (dayPrice >= guidePrice) {
			rentRate = 0.3f / (dayPrice / (guidePrice * 1.0f));
		} else {
			rentRate = 0.3f * ((0.5f + (0.5f * (dayPrice / (guidePrice * 1.0f)))));
		}
		rentRate *= 100;
		// 租车率最终显示
		int carRentRate = ((int) rentRate);

		float carRentTemp;
		carRentTemp = rentRate - carRentRate;
		// A fraction above 0.01 rounds up, so 22.5 shows as 23%, while float noise such as
		// 30.000002 still shows as 30%.
		if (carRentTemp > 0.01f) {
			carRentRate = carRentRate + 1;
		}

		car_rent_rol.setText(carRentRate + "%");

		
		//小时价格计算
		int sumDayPrice = dayPrice;
		// Hourly price is the day price over 8, rounded up: 150 gives 18 remainder 6, so 19元.
		int pices = sumDayPrice / 8;
		int remainder = sumDayPrice % 8;
		if (remainder > 0) {
			pices += 1;
		}
		hourprice.setText(pices + "元");

		// Re-attached only after the text and selection are set, so the writes above do not post a
		// new check.
		dayprice.addTextChangedListener(commonPriceTextWatcher);
	}

	/**
	 * 设置节假日价格
	 * 
	 * @param holidayPrice 节假日价格
	 */
	private void setHolidayPrice(int holidayPrice) {
		// 移除监听，防止执行联动操作
		holidayprice.removeTextChangedListener(holidayPriceTextWatcher);

		// Writes the text with the watcher detached; it does not touch the seek bar, `dayPriceVal`
		// or `holidayPriceVal`.
		holidayprice.setText(String.valueOf(holidayPrice));
		holidayprice.setSelection(String.valueOf(holidayPrice).length());
		
		// Same ceiling division as the weekday hourly price: 180 gives 22 remainder 4, so 23元.
		int pices = holidayPrice / 8;
		int remainder = holidayPrice % 8;
		if (remainder > 0) {
			pices += 1;
		}
		holidayhourprice.setText(pices + "元");

		holidayprice.addTextChangedListener(holidayPriceTextWatcher);
	}

	private void PostCarInfo() {
		String token = AppMMkvData.getUserMMKV().getToken();

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("carNo", carNo);
		// Sends the fields' current text, which the clamping checks have already rewritten.
		hashMap.put("dayPrice", dayprice.getText().toString());
		hashMap.put("holidayPrice", holidayprice.getText().toString());

		List<String> code = new ArrayList<>();
		code.add(CUSTOM_CODE_800020);

		// 调用价格修改的接口
		mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
				"car/price", hashMap, true, code, new HttpReqCallback() {
					@Override
					public void onResponse(String response) {
						// Reads "resMsg" and "resCode" from the raw response into fields that
						// `handler` reads later.
						try {
							JSONTokener jsonTokener = new JSONTokener(response);
							JSONObject jsonObject = (JSONObject) jsonTokener
									.nextValue();
							resMsg = jsonObject.getString("resMsg");
							resCode = jsonObject.getString("resCode");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// "000000" means success and returns the prices to the caller; 800020
						// shows the server message; other codes do nothing here.
						if (resCode.equals("000000")) {
							handler.sendEmptyMessage(HANDLER_UP_CARPRICE);
						} else if (resCode.equals(CUSTOM_CODE_800020)) {
							handler.sendEmptyMessage(HANDLER_CODE_FOUR);
						}
					}

					@Override
					public void onErrorResponse() {
					}

					@Override
					public void onReLoadBtnClick() {
						// Retrying repeats the update with whatever the fields hold at that
						// moment.
						PostCarInfo();
					}
				});
	}

	/**
	 * Only closes the dialog; the screen stays open so the user can fill both fields.
	 */
	private void SendAlterEmpty() {
		final AlertDialog dlg = new AlertDialog.Builder(this,
				R.style.myDialogStyles).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.blue_dialog);
		Button button = window.findViewById(R.id.sure);
		TextView text = window.findViewById(R.id.dialogtext);
		text.setText("请输入正确的平日价格和法定节假日价格");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Created during construction on the main thread, so `handleMessage` runs there and may touch
	 * views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_GETCARPRICE_SUCESS:
				// 设置倍数
				upPriceButton.setText(formartBeishu(ECP_Beishu[0]));
				upPriceButton1.setText(formartBeishu(ECP_Beishu[1]));
				upPriceButton2.setText(formartBeishu(ECP_Beishu[2]));
				upPriceButton3.setText(formartBeishu(ECP_Beishu[3]));
				upPriceButton4.setText(formartBeishu(ECP_Beishu[4]));
				upPriceButton5.setText(formartBeishu(ECP_Beishu[5]));

				if (StringUtil.isNotEmpty(transactionPrice)) {
					// 成交价设置
					car_sell_pirce.setText(transactionPrice);
					car_sell_pirce_layout.setVisibility(View.VISIBLE);
				} else
					car_sell_pirce_layout.setVisibility(View.GONE);

				// 设置最底价
				lowestPriceText.setText(minDayPrice + "元");

				// 设置百分比
				downPricePercent.setText("下降\n" + downPercent + "%");
				upPricePercent.setText("上浮\n" + upPercent + "%");
				// Detached during setup so `setMax` and `setProgress` do not reach `setDayPrice`
				// before the prices are ready.
				mySeekBar.setOnSeekBarChangeListener(null);
				// The bar's range covers min to `upPercentPrice`, e.g. 100 to 300 gives max 200.
				mySeekBar.setMax(upPercentPrice - minDayPrice);

				float offsetPix = CommonUtils.Dp2Px(EditCarPriceActivity.this, 30f);

				// The usable track is the bar's measured width less 30dp on each side; markers are
				// placed in proportion, e.g. width 600 with `downPercentPrice` 150 gives 600 × 50
				// / 200 = 150.
				float realMeasuredWidth = mySeekBar.getMeasuredWidth()
						- (offsetPix * 2);
				// 获取下浮的陈宽
				float downOffset = realMeasuredWidth
						* (downPercentPrice - minDayPrice)
						/ (upPercentPrice - minDayPrice);

				// 指导价格控件移动
				float guideOffsetPix = realMeasuredWidth * (guidePrice - minDayPrice)
						/ (upPercentPrice - minDayPrice);

				// 移动位
				downPriceLayout.setX(downOffset);
				downPriceLayout.setVisibility(View.GONE);
				upPriceLayout.setVisibility(View.GONE);
				
				// 设置指导价
				dayguideprice.setText("指导价\n" + guidePrice + "元");
				
				//设置月租指导价格：指导价 × 30 × 0.75，向上取整到百。
				int guidePriceAsMonth = (int)(30 * guidePrice * 0.75f + 99.999f)/100 * 100;
				car_sell_pirce_asMonth.setText("月租指导价格：" + guidePriceAsMonth + "元/月");
				
				guidepriceLayout.setVisibility(View.VISIBLE);
				guidepriceLayout.setX(guideOffsetPix);

				// Set while the listener is detached; `setDayPrice` then finds the bar already in
				// place, and together with `setHolidayPrice` attaches the text watchers for the
				// first time.
				mySeekBar.setProgress(dayPriceVal - minDayPrice);
				setDayPrice(dayPriceVal);
				setHolidayPrice(holidayPriceVal);
				maxholidayprice.setText("(最高" + floatUp2Int(upPercentPrice * ECP_Beishu[ECP_Beishu.length - 1])
						+ "元)");
				
				// Attached last, so from here on dragging drives the weekday price.
				mySeekBar.setOnSeekBarChangeListener(theSeekBarListener);
				break;
			case HANDLER_UP_CARPRICE:
				Intent carPriceIntent = new Intent();
				String dayPrice = String.valueOf(dayprice.getText().toString());
				carPriceIntent.putExtra("dayPrice", dayPrice);
				String hourPrice = String.valueOf(hourprice.getText()
						.toString());
				carPriceIntent.putExtra("hourPrice", hourPrice);
				String holidayPrice = String.valueOf(holidayprice.getText()
						.toString());
				carPriceIntent.putExtra("holidayPrice", holidayPrice);
				// Result code 3 carries the displayed texts; "hourPrice" includes its "元" suffix.
				setResult(3, carPriceIntent);
				finish();
				break;
			case HANDLER_CODE_FOUR:
				mSendAlter(resMsg, "确定", null);
				break;
			case HANDLER_SENDALTER_DIALOG:
				// 将文本设置为底部弹出框的信息提示
				alertDialogTool.SendAlterBC(resMsg);
				break;
			case HANDLER_CHECK_COMMON_PRICE:
				// `obj` is the keyboard-hidden flag set by the watcher (false) or `onLayoutChange`
				// (true).
				boolean checkCommonPriceIsKeyboardHide = (boolean) msg.obj;
				checkCommonPrice(checkCommonPriceIsKeyboardHide);
				break;
			case HANDLER_CHECK_HOLIDAY_PRICE:
				boolean checkHolidayPriceIsKeyboardHide = (boolean) msg.obj;
				checkHolidayPrice(checkHolidayPriceIsKeyboardHide);
				break;
			}
		}
		};
}
