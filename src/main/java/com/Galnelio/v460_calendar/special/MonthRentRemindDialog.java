/*
 * Shows a rent-period reminder dialog whose texts, visibility and follow-up page come from a
 * server configuration. reqServiceConfig fetches that configuration for the chosen city and stores
 * it in mstRemindConfig on success. showDialog then either builds and shows the dialog or, when no
 * configuration has arrived or isShow is not "1", reports cancel to the callback straight away.
 * Button presses forward to the callback and dismiss the dialog, and jumpToOtherPage opens the
 * configured page with the rent and return times appended.
 */
package com.Galnelio.v460_calendar.special;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 租期提醒对话框
 */
public class MonthRentRemindDialog {

	/**
	 * Set by each showDialog call; the button listeners and the no-config path all report through
	 * it.
	 */
	private MonthRentRemindDialogCb mCb;
	private Activity mActivity;
	private Dialog mDialog;
	private TextView dlg_title;				//标题
	private TextView dlg_content;			//内容
	private TextView btn_v_green;			//确认按钮
	private TextView btn_v_grev;			//取消按钮
	/**
	 * Stays null until a successful response, so a showDialog before the request completes takes
	 * the cancel path.
	 */
	private stRemindConfig mstRemindConfig =null;		//服务端提醒配置对象
	public MonthRentRemindDialog(Activity activity) {
		mActivity = activity;
	}

	public void showDialog(MonthRentRemindDialogCb cb) {
		mCb = cb;
		if(mstRemindConfig!=null && "1".equals(mstRemindConfig.isShow)){
			createDialog();
			mDialog.show();
		}else{
			mCb.cancel();
		}
	}
	
	//请求配置服务
	public void reqServiceConfig(AutoHttpService parService) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("cityCode", UserMMKV.getInstance().getChooseCityCode());
		List<String> list = new ArrayList<>();
		list.add("all");
		parService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v655/long/rent/guidance", map, false, list,
				new HttpReqCallback() {

					@Override
					public void onResponse(String response) {
						BaseParser bp=new BaseParser(response);
						// Failed parses and network errors leave any earlier configuration in
						// place; the error callbacks do nothing.
						if(bp.isSucessed()){
							mstRemindConfig = new stRemindConfig(bp.resData);
						}
					}

					@Override
					public void onReLoadBtnClick() {

					}

					@Override
					public void onErrorResponse() {

					}
				});
	}

	private void createDialog() {
		View dview = initDlgView();

		// A fresh Dialog and view are built on every show, so the texts reflect the latest stored
		// configuration.
		mDialog = new Dialog(mActivity, R.style.myCusstomDialog);
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		// Android requires window features to be requested before content is set, so this call
		// precedes setContentView.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(dview);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		Rect r = new Rect();
		mDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// Stretches the dialog to the full screen width in pixels.
		params.width = dm.widthPixels;
		mDialog.getWindow().setAttributes(params);
		mDialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
		// Outside touches are ignored so the answer comes through the buttons, each of which
		// reports to the callback before dismissing.
		mDialog.setCanceledOnTouchOutside(false);
	}

	private View initDlgView() {
		View dview = LayoutInflater.from(mActivity).inflate(R.layout.month_rent_remind_dlg, null);
		dlg_title = dview.findViewById(R.id.dlg_title);
		dlg_content = dview.findViewById(R.id.dlg_content);
		btn_v_green = dview.findViewById(R.id.btn_v_green);
		btn_v_grev = dview.findViewById(R.id.btn_v_grev);
		
		if(mstRemindConfig!=null){
			dlg_title.setText(mstRemindConfig.title);
			dlg_content.setText(mstRemindConfig.content);
			btn_v_green.setText(mstRemindConfig.confirmTxt);
			btn_v_grev.setText(mstRemindConfig.cancelTxt);
		}
		
		btn_v_green.setOnClickListener(new OnMultiClickListener() {
			
			@Override
			public void onMultiClick(View v) {
				mCb.confirm();
				mDialog.dismiss();
			}
		});
		
		btn_v_grev.setOnClickListener(new OnMultiClickListener() {
			
			@Override
			public void onMultiClick(View v) {
				mCb.cancel();
				mDialog.dismiss();
			}
		});
		
		return dview;
	}
	
	//跳转到服务端配置的引导页
	public void jumpToOtherPage(String rentTime,String revertTime){
		// Does nothing without a loaded configuration or when confirmGoUrl is empty.
		if(mstRemindConfig!=null){
			if(StringUtil.isNotEmpty(mstRemindConfig.confirmGoUrl)){
				String url = mstRemindConfig.confirmGoUrl;
				// Adds the parameters with "&" when the URL already has a query and with "?"
				// otherwise, so "page" becomes "page?rentTime=A&revertTime=B".
				if(url.contains("?")){
					url+="&";
				}else{
					url+="?";
				}
				url+=("rentTime="+rentTime+"&revertTime="+revertTime);
				BannerViewTencentActivity.startThisAct(mActivity,new stH5Para(url));
			}
		}
		
	}

	//服务端配置对象
	private class stRemindConfig {
		String title;
		String content;
		String confirmTxt;
		String cancelTxt;
		String isShow;
		String confirmGoUrl;
		
		/**
		 * Each field is read by key from the response data object; showDialog later compares
		 * isShow with "1".
		 */
		public stRemindConfig(JSONObject jo){
			title=JsonUtil.getValueOfStr2(jo, "title");
			content=JsonUtil.getValueOfStr2(jo, "content");
			confirmTxt=JsonUtil.getValueOfStr2(jo, "confirmTxt");
			cancelTxt=JsonUtil.getValueOfStr2(jo, "cancelTxt");
			isShow=JsonUtil.getValueOfStr2(jo, "isShow");
			confirmGoUrl=JsonUtil.getValueOfStr2(jo, "confirmGoUrl");
		}
	}
	
	
	public interface MonthRentRemindDialogCb {
		public void confirm();
		public void cancel();
	}
}
