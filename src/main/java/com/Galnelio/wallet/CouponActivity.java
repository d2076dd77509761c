/*
 * Shows the signed-in user's coupons in three tabs (unused, used and expired), each backed by its
 * own list. Every resume clears the lists and calls GetData. GetData fetches all coupons in one
 * GET request, sorts them into the lists by their status field and posts message 3. The handler
 * then replays a click on the remembered tab, so onClick picks that tab's list, swaps it into the
 * shared adapter and restyles the tab bar. Tapping a row opens the detail screen only while the
 * unused tab is marked.
 */
package com.Galnelio.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.Discoupon;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginChecker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CouponActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.left_button)
	private View left_button;
	/**
	 * Rows for status "1", "2" and "3" coupons in that order. The adapter is handed these same
	 * list objects, so clearing one also empties what the list view shows after the next notify.
	 */
	private List<Discoupon> data1 = new ArrayList<Discoupon>();
	private List<Discoupon> data2 = new ArrayList<Discoupon>();
	private List<Discoupon> data3 = new ArrayList<Discoupon>();
	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.notuse)
	private TextView notusetext;
	@ViewInject(R.id.alreadyoverdue)
	private TextView alreadyoverduetext;
	@ViewInject(R.id.alreadyuse)
	private TextView alreadyusetext;
	@ViewInject(R.id.coupon_lv)
	private ListView listview;
	@ViewInject(R.id.tvNoData)
	private TextView tvNoData;
	private CouponAdapter adapter;
	/**
	 * Tab whose styling is currently applied (0 unused, 1 used, 2 expired). onClick restyles only
	 * when it changes, and onItemClick acts only while it is 0.
	 */
	private int couponindex = 0;
	private String resMsg;
	private View view;


	private AutoHttpService mAutoHttpService;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The root view is kept because ViewUtils injection and the AutoHttpService are both built
		// on it.
		view = LayoutInflater.from(this).inflate(R.layout.coupon, null);
		setContentView(view);
		ViewUtils.inject(this, view);
		// init has to follow inject, since it wires the injected views. It also has to run before
		// onResume, which calls notifyDataSetChanged on the adapter that init creates.
		init();
		mAutoHttpService = new AutoHttpService(view);

		left_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});
		title_back_g.setText("优惠券");
	}
	
	@Override //refresh
	public void onResume() {
		super.onResume();
		// When the adapter already holds one of these lists, clearing them empties the rows on
		// screen, so stale coupons vanish before the reload answers.
		data1.clear();
		data2.clear();
		data3.clear();
		adapter.notifyDataSetChanged();
		// Reloading on every resume means changes made on other screens show up when the user
		// returns here.
		GetData();
	}

	private void init() {
		notusetext.setOnClickListener(this);
		alreadyusetext.setOnClickListener(this);
		alreadyoverduetext.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		adapter = new CouponAdapter(this);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}


	/**
	 * Each tab case first records currentIndex so a later reload can reopen the same tab, then
	 * shows that tab's list or, if it is empty, the no-data text with a tab-specific message.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notuse:// 未使用
			currentIndex = 0;
			if (data1.size() > 0) {
				adapter.setData(data1);
				adapter.setTag(0);
				adapter.notifyDataSetChanged();
				tvNoData.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			} else {
				listview.setVisibility(View.GONE);
				tvNoData.setVisibility(View.VISIBLE);
				tvNoData.setText("您没有未使用的优惠券");
			}
			// Styling is skipped when this tab is already marked, e.g. on the first replayed
			// click, while couponindex still holds its initial 0.
			if (couponindex != 0) {
				couponindex = 0;
				notusetext
						.setBackgroundResource(R.drawable.couponleftgreen);
				notusetext.setTextColor(getResources()
						.getColor(R.color.white));
				alreadyusetext
						.setBackgroundResource(R.drawable.couponamongwhite);
				alreadyusetext.setTextColor(getResources().getColor(
						R.color.green));
				alreadyoverduetext
						.setBackgroundResource(R.drawable.couponrightwhite);
				alreadyoverduetext.setTextColor(getResources().getColor(
						R.color.green));
			}

			break;
		case R.id.alreadyoverdue:// 已过期
			// Unlike the unused tab, the list is handed to the adapter before the size check, so
			// the adapter points at data3 even when it is empty and the list view is hidden.
			currentIndex = 2;
			listview.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			adapter.setData(data3);
			adapter.setTag(2);
			if (data3.size() > 0) {
				adapter.setData(data3);
				adapter.setTag(2);
				adapter.notifyDataSetChanged();
				tvNoData.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			} else {
				listview.setVisibility(View.GONE);
				tvNoData.setVisibility(View.VISIBLE);
				tvNoData.setText("您没有已过期的优惠券");
			}
			adapter.notifyDataSetChanged();
			if (couponindex != 2) {
				couponindex = 2;
				notusetext
						.setBackgroundResource(R.drawable.couponleftwhite);
				notusetext.setTextColor(getResources()
						.getColor(R.color.green));
				alreadyusetext
						.setBackgroundResource(R.drawable.couponamongwhite);
				alreadyusetext.setTextColor(getResources().getColor(
						R.color.green));
				alreadyoverduetext
						.setBackgroundResource(R.drawable.couponrightgreen);
				alreadyoverduetext.setTextColor(getResources().getColor(
						R.color.white));
			}
			break;

		case R.id.alreadyuse:// 已使用
			// Same flow as the expired tab, with data2 and tag 1.
			currentIndex = 1;
			listview.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			adapter.setData(data2);
			adapter.setTag(1);
			if (data2.size() > 0) {
				adapter.setData(data2);
				adapter.setTag(1);
				adapter.notifyDataSetChanged();
				tvNoData.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			} else {
				listview.setVisibility(View.GONE);
				tvNoData.setVisibility(View.VISIBLE);
				tvNoData.setText("您没有已使用的优惠券");
			}
			adapter.notifyDataSetChanged();
			if (couponindex != 1) {
				couponindex = 1;
				notusetext
						.setBackgroundResource(R.drawable.couponleftwhite);
				notusetext.setTextColor(getResources()
						.getColor(R.color.green));
				alreadyusetext
						.setBackgroundResource(R.drawable.couponamonggreen);
				alreadyusetext.setTextColor(getResources().getColor(
						R.color.white));
				alreadyoverduetext
						.setBackgroundResource(R.drawable.couponrightwhite);
				alreadyoverduetext.setTextColor(getResources().getColor(
						R.color.green));
			}
			break;
		}
	}
	
	private void GetData() {
		// Without a login the method returns at once, leaving the lists as they are and posting no
		// message, so the handler does not redraw.
		if(LoginChecker.isNeedShowLoginAlter(this)) {
			return;
		}
		String strToken = AppMMkvData.getUserMMKV().getToken();
		// Cleared again here, not only in onResume, because the reload button calls this method
		// directly.
		data1.clear();
		data2.clear();
		data3.clear();
		StringBuilder strBui = new StringBuilder();
		// The user's token is part of the request path, not a header or parameter.
		strBui.append("disCoupon/query/" + strToken);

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
										JSONArray revData = jsonObject.getJSONArray("data");
										// Entries whose status is none of "1", "2" or "3" are
										// dropped. A missing status key throws, which ends the
										// loop with only the entries read so far and skips the
										// footers below.
										for (int i = 0; i < revData.length(); i++) {
											Discoupon discoupon = new Discoupon();
											JSONObject dat = revData.getJSONObject(i);
											if (dat.getString("status").equals("1")) {
												discoupon.id = (JsonUtil.getValueOfStr(dat,"id"));
												discoupon.startDate = (JsonUtil.getValueOfStr(dat,"startDate"));
												discoupon.endDate = (JsonUtil.getValueOfStr(dat,"endDate"));
												discoupon.disName = (JsonUtil.getValueOfStr(dat,"disName"));
												discoupon.condAmt = (JsonUtil.getValueOfStr(dat,"condAmt"));
												discoupon.overlaidType = (JsonUtil.getValueOfStr(dat,"overlaidType"));

												discoupon.rebate = (JsonUtil.getValueOfStr(dat,"rebate"));
												discoupon.rebateLimitTxt = (JsonUtil.getValueOfStr(dat,"rebateLimitTxt"));
												discoupon.type = (JsonUtil.getValueOfStr(dat,"type"));
												discoupon.disAmt = (JsonUtil.getValueOfStr(dat,"disAmt"));

												data1.add(discoupon);
											} else if (dat.getString("status")
													.equals("2")) {
												discoupon.id = (JsonUtil.getValueOfStr(dat,"id"));
												discoupon.startDate = (JsonUtil.getValueOfStr(dat,"startDate"));
												discoupon.endDate = (JsonUtil.getValueOfStr(dat,"endDate"));
												discoupon.disName = (JsonUtil.getValueOfStr(dat,"disName"));
												discoupon.condAmt = (JsonUtil.getValueOfStr(dat,"condAmt"));
												discoupon.overlaidType = (JsonUtil.getValueOfStr(dat,"overlaidType"));
												discoupon.rebate = (JsonUtil.getValueOfStr(dat,"rebate"));
												discoupon.rebateLimitTxt = (JsonUtil.getValueOfStr(dat,"rebateLimitTxt"));
												discoupon.type = (JsonUtil.getValueOfStr(dat,"type"));
												discoupon.disAmt = (JsonUtil.getValueOfStr(dat,"disAmt"));
												data2.add(discoupon);
											} else if (dat.getString("status")
													.equals("3")) {
												discoupon.id = (JsonUtil.getValueOfStr(dat,"id"));
												discoupon.startDate = (JsonUtil.getValueOfStr(dat,"startDate"));
												discoupon.endDate = (JsonUtil.getValueOfStr(dat,"endDate"));
												discoupon.disName = (JsonUtil.getValueOfStr(dat,"disName"));
												discoupon.condAmt = (JsonUtil.getValueOfStr(dat,"condAmt"));
												discoupon.overlaidType = (JsonUtil.getValueOfStr(dat,"overlaidType"));
												discoupon.rebate = (JsonUtil.getValueOfStr(dat,"rebate"));
												discoupon.rebateLimitTxt = (JsonUtil.getValueOfStr(dat,"rebateLimitTxt"));
												discoupon.type = (JsonUtil.getValueOfStr(dat,"type"));
												discoupon.disAmt = (JsonUtil.getValueOfStr(dat,"disAmt"));
												data3.add(discoupon);
											}
										}
										// A footer entry with only bottomIntro set is appended,
										// and the adapter draws it as a note row. For example, two
										// used coupons give data2 three entries. data1 never gets
										// a footer, so its positions stay equal to coupon rows for
										// onItemClick.
										if (data2.size() > 0) {
											Discoupon discoupon = new Discoupon();
											discoupon.bottomIntro = "仅显示最近六个月已使用的券";
											data2.add(discoupon);
										}
										if (data3.size() > 0) {
											Discoupon discoupon = new Discoupon();
											discoupon.bottomIntro = "仅显示最近三个月已过期的券";
											data3.add(discoupon);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								// Sent whether or not parsing succeeded, so the screen always
								// redraws from whatever entries were collected.
								handler.sendEmptyMessage(3);
							}
							
							@Override
							public void onReLoadBtnClick() {
								GetData();
							}
							
							@Override
							public void onErrorResponse() {
							}
							
						});
	}
	

	/**
	 * Tab chosen last by onClick. It survives reloads so the handler can reopen it after new data
	 * arrives.
	 */
	private int currentIndex = 0;
	/**
	 * Built with the no-argument constructor during activity construction, so messages are handled
	 * on the main thread's looper, where the views may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				SendAlter(resMsg);
				break;
			case 2:
				SendAlter("网络不给力！");
				break;
			case 3:
				// Preloads data1 into the adapter. The replayed click below then replaces it with
				// the current tab's list.
				if (data1.size() > 0) {
					adapter.setData(data1);
					adapter.setTag(0);
					adapter.notifyDataSetChanged();
				} else {
					listview.setVisibility(View.GONE);
					tvNoData.setVisibility(View.VISIBLE);
				}
				
				// performClick runs onClick synchronously, so the tab's list, the no-data text and
				// the tab styling all match currentIndex once this returns.
				if (currentIndex == 0) {
					notusetext.performClick();//调用此函数会更改couponindex，注意
				} else if (currentIndex == 1) {
					alreadyusetext.performClick();
				} else if (currentIndex == 2) {
					alreadyoverduetext.performClick();
				}
				break;
			}
		}
	};

	// ListView item点击事件
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the row position and is used directly as an index into data1, which has no
		// footer row.
		if(couponindex==0){
			
		String id = data1.get(arg2).id;
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(this, CoupondetailActivity.class);
		startActivity(intent);
		}
		
	}


}
