/*
 * Shows one coupon's details, fetched by the id passed in the "id" intent extra. GetData requests
 * the coupon and stores its fields on the activity. It then posts message 2 after a successful
 * parse or 3 after a failure, and the handler either fills the views or shows a network alert. The
 * cancel view finishes the activity.
 */
package com.Galnelio.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CoupondetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Written by onResponse and read by the handler when it receives message 2.
	 */
	private String startDate;
	private String endDate;
	private String disName;
	private String type;
	private String condAmt;
	private String disAmt;
	private String overlaidType;
	private String detail;
	private String rebate;
	private String rebateLimitTxt;

	@ViewInject(R.id.conditiontext)
	private TextView conditiontext;
	@ViewInject(R.id.money)
	private TextView money;
	@ViewInject(R.id.detailtv)
	private TextView detailtv;
	@ViewInject(R.id.cancel)
	private View cancel;
	@ViewInject(R.id.sourcecoupontext)
	private TextView sourcecoupontext;
	@ViewInject(butterknife.R.id.time)
	private TextView time;
	@ViewInject(R.id.texty)
	private TextView texty;
	@ViewInject(R.id.q_sign)
	private TextView q_sign;
	private String id;
	private View view;


	private AutoHttpService mAutoHttpService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.coupondetail, null);
		setContentView(view);
		ViewUtils.inject(this,view);
		// If the extra is absent this is null, and string concatenation then puts the text "null"
		// into the request path.
		id = getIntent().getStringExtra("id");
		cancel.setOnClickListener(this);
		mAutoHttpService = new AutoHttpService(view);
		GetData();
	}


	private void GetData() {
		// Without a login nothing is requested and no message is posted, so the views keep their
		// layout contents.
		if(LoginChecker.isNeedShowLoginAlter(this)) {
			return;
		}
		String strToken = AppMMkvData.getUserMMKV().getToken();
		StringBuilder strBui = new StringBuilder();
		// The path holds the token followed by the coupon id, e.g. disCoupon/detail/<token>/<id>.
		strBui.append("disCoupon/detail/" + strToken
				+ "/" + id);
		// the request path carries the token, so only the coupon id is logged
		MyLog.i("strBui", "disCoupon/detail/" + id);
		String req = strBui.toString();
		mAutoHttpService
				.getRequest(
						HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
						req,
						null,
						true,
						null, new HttpReqCallback() {
							
							@Override
							public void onResponse(String response) {
								try {
										JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
										JSONObject revData = jsonObject.getJSONObject("data");
										// These getString calls throw on a missing key and skip
										// every assignment after it; the page is then not drawn.
										startDate = revData.getString("startDate");
										endDate = revData.getString("endDate");
										disName = revData.getString("disName");
										condAmt = revData.getString("condAmt");
										disAmt = revData.getString("disAmt");
										// The remaining fields are read through
										// JsonUtil.getValueOfStr instead of getString.
										overlaidType = JsonUtil.getValueOfStr(revData,"overlaidType");
										detail = JsonUtil.getValueOfStr(revData,"detail");
										rebate = JsonUtil.getValueOfStr(revData,"rebate");
										rebateLimitTxt = JsonUtil.getValueOfStr(revData,"rebateLimitTxt");
										type = JsonUtil.getValueOfStr(revData,"type");
									} catch (Exception e) {
										e.printStackTrace();
										// A parse failure shows the network alert instead of the
										// details.
										handler.sendEmptyMessage(3);
										return;
									}
								// Sent only after a successful parse, so the fields are displayed.
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
							
							@Override
							public void onReLoadBtnClick() {
								// The retry runs the whole request again with the same id.
								GetData();
							}
							
							@Override
							public void onErrorResponse() {

							}
							
						});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				SendAlter("网络不给力");
				break;

			case 2:

				sourcecoupontext.setText(disName);
				time.setText("有效期:" + startDate + "-" + endDate);
				// Type "1" shows the amount and minimum spend, e.g. condAmt "50" gives 满50元使用 and
				// "0" clears it; type "2" shows the rebate with 折. An empty or other type matches
				// neither branch, so these views are left as they were, unlike the list, which
				// treats an empty type as "1".
				if (StringUtil.isNotEmpty(type) && "1".equals(type)) {
					q_sign.setVisibility(View.VISIBLE);
					money.setText(disAmt);
					if (!condAmt.equals("0")) {
						conditiontext.setText("满" + condAmt + "元使用");
					} else {
						conditiontext.setText("");
					}
					texty.setText("元");
				} else if ("2".equals(type)) {
					q_sign.setVisibility(View.INVISIBLE);
					money.setText(rebate);
					texty.setText("折");
					conditiontext.setText(StringUtil.isNotEmpty(rebateLimitTxt) ? rebateLimitTxt : "");
				}
				// The detail text is shown for every type, blank when absent.
				detailtv.setText(StringUtil.isNotEmpty(detail) ? detail : "");
				break;

			}
		};

	};

	@Override
	public void onClick(View v) {
		// Only the cancel view is registered with this listener.
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;

		default:
			break;
		}

	}

}
