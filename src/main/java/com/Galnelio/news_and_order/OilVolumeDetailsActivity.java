/*
 * Shows and records the mileage and fuel or charge readings taken when a car is picked up and
 * returned for one order. The order number and a renter flag arrive as string extras. onCreate
 * builds one callback object that every reading and entry view shares, then calls GetData. GetData
 * fetches the readings, and for owners also a fee-button setting. showAllInfo then builds or
 * reuses the pickup and return views and puts each section in read-only or entry mode. Saving an
 * entry posts it, switches that section to read-only and may refetch. Leaving the screen always
 * goes through showFillRemindDlg, which warns owners when no reading has been recorded.
 */
package com.Galnelio.news_and_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.OilAndMileageInfoParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news.bp4_sub.BuyPart6Tool;
import com.Galnelio.news_and_order.oil_volume_sub.CostOilVolumeView;
import com.Galnelio.news_and_order.oil_volume_sub.OilPara;
import com.Galnelio.news_and_order.oil_volume_sub.ReadOilVolumeView;
import com.Galnelio.news_and_order.oil_volume_sub.WriteOilVolumeView;
import com.Galnelio.news_and_order.virtrue_call.ObtainRoleInfoModel;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

public class OilVolumeDetailsActivity extends BaseActivity {
	/**
	 * When true, GetData skips the network, fills the parser with debug data and draws the page
	 * synchronously.
	 */
	public static boolean DEBUG = false;
	private View parentView;
	public AutoHttpService mAutoHttpService;
	@ViewInject(R.id.left_button)
	private View left_button;
	@ViewInject(R.id.wait_pay_ll)
	private View wait_pay_ll;
	@ViewInject(R.id.waitPayBtn)
	private TextView waitPayBtn;
	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.backOilVolumeLayout)
	private RelativeLayout backOilVolumeLayout;
	@ViewInject(R.id.getOilVolumeLayout)
	private RelativeLayout getOilVolumeLayout;
	@ViewInject(R.id.costOilVolumeLayout)
	private RelativeLayout costOilVolumeLayout;
	@ViewInject(R.id.oil_volue_page_scrollview)
	private MyScrollView oil_volue_page_scrollview;
	@ViewInject(R.id.OilVolumeTitle)
	private TextView OilVolumeTitle;
	private String mOrderNo;
	private boolean mIsRenter;
	/**
	 * Starts true so that leaving before any data arrives finishes without the reminder.
	 * showAllInfo recomputes it for owners, and a successful save sets it back to true.
	 */
	private boolean mIsHaveAnyVal = true;
	// 服务器传入的各种信息
	OilAndMileageInfoParser mOilAndMileageInfoParser;
	// 控件们
	ReadOilVolumeView mOwnerGetRead, mOwnerBackRead, mRenterGetRead, mRenterBackRead;
	/**
	 * The owner entry views are also created in renter mode, only to be kept hidden. The shared
	 * callback's switch, cancel and commit handlers act on these views and the owner read views.
	 */
	WriteOilVolumeView mOwnerGetWrite, mOwnerBackWrite;
	CostOilVolumeView mCostOilVolumeView;
	
	/**
	 * The renter flag travels as the text "true" or "false", and onCreate compares it as a string
	 * rather than reading a boolean extra.
	 */
	public static void startThisAct(Activity act, String orderNo, boolean isRenter) 
    {
        Intent intent = new Intent();
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("isRenter", isRenter + "");
        intent.setClass(act, OilVolumeDetailsActivity.class);
        act.startActivity(intent);
        return;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // The inflated root is kept because both the view injection and the HTTP service are bound
        // to it.
        parentView = getLayoutInflater().inflate(R.layout.oil_volume_page, null);
        setContentView(parentView);
        ViewUtils.inject(this, parentView);
        // The fee button row stays hidden until the owner-only fee-button request asks to show it.
        wait_pay_ll.setVisibility(View.GONE);
        mAutoHttpService = new AutoHttpService(parentView);
        
        mOrderNo = getIntent().getStringExtra("orderNo");
        String isRenterStr = getIntent().getStringExtra("isRenter");
        // Any value other than exactly "true", including a missing extra, opens the owner version
        // of the screen.
        if(StringUtil.isNotEmpty(isRenterStr) && isRenterStr.equals("true"))
        {
        	title_back_g.setText("交接车信息");
        	mIsRenter = true;
        }
        else
        {
        	title_back_g.setText("取车/还车信息");
        	mIsRenter = false;
        }
        
        AtLog.w(50, 679, null);
        
        // 录入时的回调函数定义
        mOilVolumeItemViewCb = new OilPara.OilVolumeItemViewCb() {
			@Override
			public void commitWrite(OilPara.emMode mode, OilPara.emEnergyType energyType, final String oilMil, final String oilNum) 
			{
				if(mode == OilPara.emMode.Owner_Write_Get)
				{
					// Type "1" marks a pickup reading and "2" a return reading in the save
					// request.
					saveOilInfo("1", energyType, oilMil, oilNum, new SaveOilInfoCb() {
						@Override
						public void saveOk()
						{
							mOwnerGetRead.setValueByWriteOk(oilMil, oilNum);
							mOwnerGetRead.show();
							mOwnerGetWrite.hide();
							// showAllInfo locks return entry while the pickup form is showing, so
							// a successful pickup save unlocks it here.
							mOwnerBackWrite.enableEdit(true); // 还车信息可以编辑了
							// The page is refetched only when the return section is already in
							// read-only mode.
							if(mOwnerBackRead.isShow())
							{
								GetData();
							}
						}
					});
				}
				else if(mode == OilPara.emMode.Owner_Write_Back)
				{
					saveOilInfo("2", energyType, oilMil, oilNum, new SaveOilInfoCb() {
						@Override
						public void saveOk()
						{
							mOwnerBackRead.setValueByWriteOk(oilMil, oilNum);
							mOwnerBackRead.show();
							mOwnerBackWrite.hide();
							// After a return reading is saved, the whole page is refetched and
							// both sections are refreshed from the new response.
							GetData();
						}
					});
				}
			}

			@Override
			public void cancelWrite(OilPara.emMode mode) {
				// Cancelling only swaps back to the read-only view; no request is sent.
				if(mode == OilPara.emMode.Owner_Write_Get)
				{
					mOwnerGetRead.show();
					mOwnerGetWrite.hide();
				}
				else if(mode == OilPara.emMode.Owner_Write_Back)
				{
					mOwnerBackRead.show();
					mOwnerBackWrite.hide();
				}
			}

			@Override
			public void switchToWrite(OilPara.emMode mode) 
			{
				// Only the owner read modes switch to entry; renter read modes match neither
				// branch and change nothing.
				if(mode == OilPara.emMode.Owner_Read_Get)
				{
					mOwnerGetRead.hide();
					mOwnerGetWrite.show();
				}
				else if(mode == OilPara.emMode.Owner_Read_Back)
				{
					mOwnerBackRead.hide();
					mOwnerBackWrite.show();
				}
			}

			@Override
			public void callOwnerByTelPhone() 
			{
				// 只有号码所属订单与当前订单一致时才拨打
				if(!StringUtil.compareTwoStr(BuyPart6Tool.gHuaweiNumber_OrderNo, mOrderNo))
				{
					// No call is placed when the stored number belongs to a different order than
					// the one on screen.
					return;
				}
		    	ObtainRoleInfoModel.callVirtruePhone(OilVolumeDetailsActivity.this, mAutoHttpService, mIsRenter, mOrderNo, BuyPart6Tool.gHuaweiNumberViewVo);
			}
        };
        // 返回按钮也要判断是否要提示完善信息
        left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				AtLog.w(50, 680, null);
				// The title-bar back button and the system back key share this exit check.
				showFillRemindDlg();
			}
        });
        
        GetData();
        return;
	}
	
	/**
	 * Loads the readings for the current order from the renter or owner endpoint, chosen by
	 * mIsRenter, and sends the order number and the stored login token. showAllInfo runs on the UI
	 * thread only when the parse succeeds; a failure or error response leaves the page unchanged.
	 * For owners, a second request without a loading animation returns the flag, type and link
	 * that drive the fee button.
	 */
	private void GetData() 
	{
		String action;
		if(mIsRenter)
		{
			action = "v43/trans/mileage/oil/info/renter";
		}
		else
		{
			action = "v43/trans/mileage/oil/info/owner";
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderNo", mOrderNo);
		map.put("token", AppMMkvData.getUserMMKV().getToken(this));
		if(DEBUG)
		{
		    mOilAndMileageInfoParser = new OilAndMileageInfoParser("");
			mOilAndMileageInfoParser.fillDebug();
			showAllInfo();
		}
		else 
		{
            // Pressing reload calls GetData again, which repeats both requests for owners.
            mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, action, map, true, null, new HttpReqCallback() {
			    @Override
			    public void onReLoadBtnClick() 
			    {
			        GetData();
			    }
            
			    @Override
			    public void onResponse(String result) 
			    {
			        // The field is replaced even when the response reports failure, but
			        // showAllInfo runs only on success.
			        mOilAndMileageInfoParser = new OilAndMileageInfoParser(result);
			        if(mOilAndMileageInfoParser.isSucessed())
			        {
			            runOnUiThread(new Runnable() {
			                @Override
			                public void run() 
			                {
			                    showAllInfo();
			                }
			            });
			        }
			    }
   
			    @Override
			    public void onErrorResponse() {
                
			    }
		    });
		    if(!mIsRenter){
            mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v43/trans/mileage/oil/getFeeButtonInfo", map, false, null, new HttpReqCallback() {
                @Override
                public void onReLoadBtnClick() {
                    GetData();
                }

                @Override
                public void onResponse(String result) {
                    BaseParser base = new BaseParser(result);
                   // Flag, type and link are parsed on the callback thread and made final so the
                   // UI runnable can capture them.
                   final boolean showFeeH5ButtonFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(base.resData, "showFeeH5ButtonFlag"));
                   final String showFeeH5ButtonType = JsonUtil.getValueOfStr2(base.resData, "showFeeH5ButtonType");
                   final String showFeeH5ButtonGoUrl = JsonUtil.getValueOfStr2(base.resData, "showFeeH5ButtonGoUrl");
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(showFeeH5ButtonFlag){
                                wait_pay_ll.setVisibility(View.VISIBLE);
                                // Type "2" labels the button as waiting for the renter's extra
                                // payment; any other type, including an empty one, labels it as
                                // fee details.
                                if("2".equals(showFeeH5ButtonType)){
                                    waitPayBtn.setText("待租客补付金额");
                                }else{
                                    waitPayBtn.setText("费用明细");
                                }
                                // Each refetch sets a new listener that replaces the earlier one,
                                // so the button opens the link from the latest response.
                                waitPayBtn.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    public void onMultiClick(View v) {
                                        BannerViewTencentActivity.startThisAct(OilVolumeDetailsActivity.this,  showFeeH5ButtonGoUrl);
                                    }
                                });
                            }else{
                                wait_pay_ll.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onErrorResponse() {

                }
            });
        }
        }
	}
	
	/**
	 * Applies the latest parsed response to the page and must run on the UI thread. Views are
	 * created on the first call and reused afterwards, so the energy type chosen at creation stays
	 * with each view. Later calls only refresh values and visibility.
	 */
	private void showAllInfo() 
	{
		// 第一个检测标题是否为空
		if(StringUtil.isNotEmpty(mOilAndMileageInfoParser.titeTxt))
		{
			OilVolumeTitle.setText(mOilAndMileageInfoParser.titeTxt);
			OilVolumeTitle.setVisibility(View.VISIBLE);
		}
		else
		{
			OilVolumeTitle.setVisibility(View.GONE);
		}
		
		// 第二步填入里程油量信息
		OilPara.emEnergyType energyType = OilPara.emEnergyType.emOil;
	    // Only electricType "1" selects electric; any other value, including a missing one, means
	    // fuel.
	    if("1".equals(mOilAndMileageInfoParser.electricType))
	    {
	    	energyType = OilPara.emEnergyType.emElectric;
	    }
	    // Renters get only read-only sections, and each section is shown only when the server
	    // returned a value for it.
	    if(mIsRenter)
	    {
	    	if(mRenterGetRead == null)
	    	{
	    		mRenterGetRead = new ReadOilVolumeView(this, getOilVolumeLayout, OilPara.emMode.Renter_Read_Get, energyType, mOilVolumeItemViewCb);
	    	}
	    	if(mOilAndMileageInfoParser!=null){
	    		mRenterGetRead.initValue(mOilAndMileageInfoParser.takeMileageOilInfo);
	    	}
	    	if(mRenterBackRead == null)
	    	{
	    		mRenterBackRead = new ReadOilVolumeView(this, backOilVolumeLayout, OilPara.emMode.Renter_Read_Back, energyType, mOilVolumeItemViewCb);
	    	}
	    	if(mOilAndMileageInfoParser!=null){
	    		mRenterBackRead.initValue(mOilAndMileageInfoParser.returnMileageOilInfo);
	    	}
    		if(mOilAndMileageInfoParser!=null && mOilAndMileageInfoParser.takeMileageOilInfo!=null && mOilAndMileageInfoParser.takeMileageOilInfo.isHaveValue())
    		{
    			mRenterGetRead.show();
    		}
    		else
    		{
    			mRenterGetRead.hide();
    		}
    		
    		if(mOilAndMileageInfoParser!=null && mOilAndMileageInfoParser.returnMileageOilInfo!=null && mOilAndMileageInfoParser.returnMileageOilInfo.isHaveValue())
    		{
    			mRenterBackRead.show();
    		}
    		else
    		{
    			mRenterBackRead.hide();
    		}
    		
    		// 租客是不可编辑的
    		if(mOwnerGetWrite == null)
    		{
    			// These views get no HTTP service in renter mode and are hidden right after
    			// creation.
    			mOwnerGetWrite = new WriteOilVolumeView(this, oil_volue_page_scrollview, getOilVolumeLayout, OilPara.emMode.Owner_Write_Get, energyType, mOilVolumeItemViewCb);
    		}
    		mOwnerGetWrite.hide();
    		if(mOwnerBackWrite == null)
    		{
    			mOwnerBackWrite = new WriteOilVolumeView(this, oil_volue_page_scrollview, backOilVolumeLayout, OilPara.emMode.Owner_Write_Back, energyType, mOilVolumeItemViewCb);
    		}
    		mOwnerBackWrite.hide();
	    }
	    else
	    {
	    	if(mOwnerGetRead == null)
	    	{
	    		mOwnerGetRead = new ReadOilVolumeView(this, getOilVolumeLayout, OilPara.emMode.Owner_Read_Get, energyType, mOilVolumeItemViewCb);
	    	}
	    	if(mOilAndMileageInfoParser!=null){
	    		mOwnerGetRead.initValue(mOilAndMileageInfoParser.takeMileageOilInfo);
	    	}
	    	if(mOwnerBackRead == null)
	    	{
	    		mOwnerBackRead = new ReadOilVolumeView(this, backOilVolumeLayout, OilPara.emMode.Owner_Read_Back, energyType, mOilVolumeItemViewCb);
	    	}
	    	if(mOilAndMileageInfoParser!=null){
	    		mOwnerBackRead.initValue(mOilAndMileageInfoParser.returnMileageOilInfo);
	    	}
	    	if(mOwnerGetWrite == null)
	    	{
	    		mOwnerGetWrite = new WriteOilVolumeView(this, oil_volue_page_scrollview, getOilVolumeLayout, OilPara.emMode.Owner_Write_Get, energyType, mOilVolumeItemViewCb);
	    		// The HTTP service and order number are handed over only when an entry view is
	    		// created, not on later refreshes.
	    		mOwnerGetWrite.setAutoHttpService(mAutoHttpService, mOrderNo);
	    	}
	    	if(mOilAndMileageInfoParser!=null){
	    		mOwnerGetWrite.initValue(mOilAndMileageInfoParser.takeMileageOilInfo, null);
	    	}
	    	if(mOwnerBackWrite == null)
	    	{
	    		mOwnerBackWrite = new WriteOilVolumeView(this, oil_volue_page_scrollview, backOilVolumeLayout, OilPara.emMode.Owner_Write_Back, energyType, mOilVolumeItemViewCb);
	    		mOwnerBackWrite.setAutoHttpService(mAutoHttpService, mOrderNo);
	    	}
	    	if(mOilAndMileageInfoParser!=null){
	    		// Only the return entry view receives warnDifferenceVo along with its reading.
	    		mOwnerBackWrite.initValue(mOilAndMileageInfoParser.returnMileageOilInfo, mOilAndMileageInfoParser.warnDifferenceVo);
	    	}
	    	// Records whether the pickup form is on screen, which decides below whether return
	    	// entry may be edited.
	    	boolean bOwnerGetVisible = false;
	    	// Each owner section takes one of three states. It is read-only when it has a value,
	    	// an entry form when it has no value and isUseSrv is false, and hidden entirely when
	    	// it has no value and isUseSrv is true.
	    	if(mOilAndMileageInfoParser.takeMileageOilInfo!=null && mOilAndMileageInfoParser.takeMileageOilInfo.isHaveValue())
    		{
    			mOwnerGetRead.show();
    			mOwnerGetWrite.hide();
    		}
    		else
    		{
    		    if(!mOilAndMileageInfoParser.takeMileageOilInfo.isUseSrv())
                {
	    		    mOwnerGetWrite.show();
	    		    mOwnerGetRead.hide();
	    		    bOwnerGetVisible = true;
                }
                else
                {
                	mOwnerGetWrite.hide();
	    		    mOwnerGetRead.hide();
                }
    		}
	    	
    		if(mOilAndMileageInfoParser.returnMileageOilInfo!=null && mOilAndMileageInfoParser.returnMileageOilInfo.isHaveValue())
    		{
    			mOwnerBackRead.show();
    			mOwnerBackWrite.hide();
    		}
    		else
    		{
                if(!mOilAndMileageInfoParser.returnMileageOilInfo.isUseSrv())
                {
	    		    mOwnerBackWrite.show();
	    		    mOwnerBackRead.hide();
	    		    // Example: with no pickup value and isUseSrv false, bOwnerGetVisible is true.
	    		    // The return form is then shown with editing off until a pickup save calls
	    		    // enableEdit(true).
	    		    mOwnerBackWrite.enableEdit(!bOwnerGetVisible); // 取车录入显示时，还车暂不可编辑
                }
                else
                {
                	mOwnerBackWrite.hide();
	    		    mOwnerBackRead.hide();
                }
    		}
	    	
	    	// Owners get the exit reminder only when neither section holds a value.
	    	mIsHaveAnyVal = mOilAndMileageInfoParser.takeMileageOilInfo.isHaveValue() || mOilAndMileageInfoParser.returnMileageOilInfo.isHaveValue();
	    }

	    // 费用明细区域不显示
	    costOilVolumeLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Runs on the UI thread after the server accepts a save.
	 */
	private interface SaveOilInfoCb {
		void saveOk(); // 保存成功后的回调 
	}
	
	/**
	 * Posts one reading to the save endpoint. For fuel the second value is sent as oilScale, and
	 * for electric as remainingMileage. On success it records that a value now exists, runs cb on
	 * the UI thread, and shows a one-button notice when the response carries popMsg. Failure,
	 * error and reload callbacks do nothing.
	 */
	private void saveOilInfo(String Type, OilPara.emEnergyType energyType, String oilMil, String oilNum, final SaveOilInfoCb cb)
	{
	    HashMap<String, Object> map = new HashMap<String, Object>();
	    
	    map.put("type", Type);
	    map.put("mileage", oilMil);
	    map.put("orderNo", mOrderNo);
	    
	    if(energyType == OilPara.emEnergyType.emOil)
	    {
	    	map.put("oilScale", oilNum);
	    	map.put("electricType", "0");
	    }
	    else
	    {
	    	map.put("remainingMileage", oilNum);
	    	map.put("electricType", "1");

	    	// 电车时附带续航里程
	    	if(mOilAndMileageInfoParser!=null && mOilAndMileageInfoParser.returnMileageOilInfo!=null
	    		&& StringUtil.isNotEmpty(mOilAndMileageInfoParser.returnMileageOilInfo.enduranceMileage))
	        {
	    	    // The endurance mileage always comes from the return reading, even when a pickup
	    	    // reading is being saved.
	    	    map.put("enduranceMileage", mOilAndMileageInfoParser.returnMileageOilInfo.enduranceMileage);
	        }
	    }
	    map.put("token", AppMMkvData.getUserMMKV().getToken(this));
	    
	    mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v43/trans/mileage/oil/save", map, true, null, new HttpReqCallback() {		
			@Override
			public void onResponse(String result) {
			    BaseParser base = new BaseParser(result);
			    final String popMsg = JsonUtil.getValueOfStr2(base.resData, "popMsg");
			    if(base.isSucessed())
			    {
			    	// Set before the UI work is posted, so leaving right after a save skips the
			    	// reminder.
			    	mIsHaveAnyVal = true;
			    	HandlerUtils.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							cb.saveOk(); // 保存成功
							// 是否显示弹框
							if(StringUtil.isNotEmpty(popMsg))
							{
								AtCommonDialogTool.stTitleMsgData data = new AtCommonDialogTool.stTitleMsgData("提示", null, popMsg);
		        				AtCommonDialogTool.stTwoBtnData btnData = new AtCommonDialogTool.stTwoBtnData("好的", null);
		        				// In owner mode the dialog button uses the style set by
		        				// setBuleMode.
		        				if(UserMMKV.getInstance().isOwnerMode())
		        				{
		        					btnData.setBuleMode();
		        				}
		        				
		        				AtCommonDialogTool.showDialog(OilVolumeDetailsActivity.this, null, data, null, btnData, null);
							}
						}
					});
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
	
	OilPara.OilVolumeItemViewCb mOilVolumeItemViewCb;
	
	/**
	 * Finishes at once when a reading exists. Otherwise a two-choice dialog warns that missing
	 * handover details may cause fee disputes with the renter, and the activity finishes only when
	 * the callback reports false.
	 */
	private void showFillRemindDlg()
	{
		if(!mIsHaveAnyVal)
		{
			DialogUtils.showTwoChooseDlg_V43(
					this, null, "不填写交接车信息会引起与租客费用上的纠纷，建议您填写完整", "继续填写", "下次再说", 
					new DialogUtils.DialogChooseCb() {
						@Override
						public void choosed(boolean isMakePart) {
							if(!isMakePart)
							{
								finish();
							}
						}
					});
		}
		else
		{
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The title back button logs for both roles, while the system back key logs only for
		// renters.
		if(mIsRenter)
		{
			AtLog.w(50, 680, null);
		}
		showFillRemindDlg();
	}
}
