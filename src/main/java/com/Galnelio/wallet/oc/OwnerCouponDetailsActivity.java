/*
 * Shows the details of one owner coupon batch. The batchNo extra set by startThisAct is sent with
 * the user's token to the batch info endpoint. The parsed feed is stored in detailsFeed, and
 * setData, run on the UI thread, fills the summary text views and attaches a list of the batch's
 * cars. The inner adapter reads detailsFeed directly, so the feed is always assigned before the
 * adapter is set. Tapping a car opens the car info screen with that car's carNo and coverPic.
 */
package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.model.OwnerCouponDetailsFeed;
import com.Galnelio.model.bean.CouponCarInfoBean;
import com.Galnelio.network.response.OwnerCouponDetailsResponse;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.widget.FillHeight_ListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

public class OwnerCouponDetailsActivity extends BaseActivity {
	
    /**
     * The batch number travels as the "batchNo" string extra, which init reads back.
     */
    public static void startThisAct(Activity context,String batchNo)
    {
    	Intent mIntent = new Intent();
    	mIntent.putExtra("batchNo", batchNo);
    	mIntent.setClass(context, OwnerCouponDetailsActivity.class);
    	context.startActivity(mIntent);
    }
    
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.amountTv)
    TextView amountTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.explainTv)
    TextView explainTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.getCountTv)
    TextView getCountTv;
    @BindView(R.id.totalTv)
    TextView totalTv;
    @BindView(R.id.saturationTv)
    TextView saturationTv;
    @BindView(R.id.dottedView)
    View dottedView;
    @BindView(R.id.idTv)
    TextView idTv;
    @BindView(R.id.limitNumberTv)
    TextView limitNumberTv;
    @BindView(R.id.inventoryTv)
    TextView inventoryTv;
    @BindView(R.id.conditionTv)
    TextView conditionTv;
    @BindView(R.id.mListView)
    FillHeight_ListView mListView;
    @OnClick({R.id.left_button})
    public void butterKnifeOnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    private View rootView;
    private AutoHttpService autoHttpService;
    private String batchNo;
    private OwnerCouponDetailsFeed detailsFeed;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root view is kept because the HTTP service is built from it in init.
        rootView = LayoutInflater.from(this).inflate(R.layout.owner_coupon_details_view, null);
        setContentView(rootView);
        // Binding must come after setContentView, since the binding class looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    private void init() {
    	batchNo = getIntent().getStringExtra("batchNo");
    	autoHttpService = new AutoHttpService(rootView);
    	titleBackG.setText("优惠券详情");
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
				// The tapped position indexes detailsFeed.carInfoBeans, the same list the adapter
				// shows, so row and car stay in step.
				OwnerCarInfoActivity.startThisAct(OwnerCouponDetailsActivity.this, detailsFeed.carInfoBeans.get(postion).carNo
						, detailsFeed.carInfoBeans.get(postion).coverPic);
			}
		});
		// The request is sent last, after the service and the item listener exist, so a response
		// always finds them ready.
		getData();
    }
    /**
     * 获取数据
     */
	private void getData()
	{
		// The query holds only the stored user token and the batch number from the launching
		// intent.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("token", AppMMkvData.getUserMMKV().getToken());
		map.put("batchNo", batchNo);
		autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v58/ownerCoupon/batch/info", map, true, null, new HttpReqCallback() {
			
			@Override
			public void onResponse(String response) {
				// The response is parsed into a fresh feed and only then stored, so setData reads
				// a complete feed; the view update is posted to the UI thread because it touches
				// views.
				OwnerCouponDetailsResponse ocdr = new OwnerCouponDetailsResponse();
				OwnerCouponDetailsFeed ocdf = new OwnerCouponDetailsFeed();
				ocdr.parseResponse(ocdf, response);
				detailsFeed = ocdf;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setData();
					}
				});
				
			}
			
			@Override
			public void onReLoadBtnClick() {
				// The reload button repeats the same request with the same batch number.
				getData();
			}
			
			@Override
			public void onErrorResponse() {
			}
		});
	}
	private void setData()
	{
		// Nothing is drawn until a response has set the feed.
		if(detailsFeed == null)
		{
			return;
		}
		amountTv.setText(detailsFeed.couponBean.discount);
		titleTv.setText(detailsFeed.couponBean.condAmountText);
		explainTv.setText(detailsFeed.couponBean.plateNumsText);
		timeTv.setText(detailsFeed.couponBean.validTimeText);
		getCountTv.setText(detailsFeed.couponBean.getCount);
		// Shown beside getCountTv, so a capacity of 50 with 12 taken reads as 12 and /50.
		totalTv.setText("/"+detailsFeed.couponBean.capacity);
		idTv.setText(detailsFeed.couponBean.batchNo);
		// The count unit 张 is appended only when the server text lacks it: "3" becomes "3张", while
		// "3张" is kept as is.
		limitNumberTv.setText(detailsFeed.couponBean.couponLimit.indexOf("张") != -1 ? detailsFeed.couponBean.couponLimit : detailsFeed.couponBean.couponLimit + "张");
		// With capacity 50 and getCount 12 this reads 总数50张，已领取12张.
		inventoryTv.setText("总数" + detailsFeed.couponBean.capacity+"张，已领取"+detailsFeed.couponBean.getCount+"张");
		int size = detailsFeed.carInfoBeans.size();
		// The condition line names the first car and, for several cars, the total: two cars with
		// first plate A1 and brand B give "A1 (B...) 等2辆车", one car gives "A1 (B)", and none
		// leaves it blank.
		if(size == 0)
		{
			conditionTv.setText("");
		}else if(size == 1)
		{
			conditionTv.setText(detailsFeed.carInfoBeans.get(0).plateNum+" ("+detailsFeed.carInfoBeans.get(0).brandInfo+")");
		}else
		{
			conditionTv.setText(detailsFeed.carInfoBeans.get(0).plateNum+" ("+detailsFeed.carInfoBeans.get(0).brandInfo+"...)"+" 等"+detailsFeed.carInfoBeans.size()+"辆车");
		}
		// A new adapter is attached on each setData call, so the list shows the latest feed.
		mListView.setAdapter(new OwnerCouponDetailsAdapter());
	}
	/**
	 * Rows come straight from the activity's detailsFeed.carInfoBeans, with the position as item
	 * id; the adapter is attached only after that feed exists.
	 */
	public class OwnerCouponDetailsAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return detailsFeed.carInfoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return detailsFeed.carInfoBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows reuse the ViewHolder stored in their tag; new rows are inflated once
			// and their child views looked up and cached.
			if(convertView!=null)
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}else
			{
				convertView = LayoutInflater.from(OwnerCouponDetailsActivity.this).inflate(R.layout.owner_coupondetails_item_view, null);
				viewHolder = new ViewHolder();
				viewHolder.mImg = convertView.findViewById(R.id.mImg);
				viewHolder.mCarName = convertView.findViewById(R.id.mCarName);
				viewHolder.gbox_type = convertView.findViewById(R.id.gbox_type);
				viewHolder.plateNumTv = convertView.findViewById(R.id.plateNumTv);
				viewHolder.dayPriceTv = convertView.findViewById(R.id.dayPriceTv);
				viewHolder.weekendPriceTv = convertView.findViewById(R.id.weekendPriceTv);
				convertView.setTag(viewHolder);
			}
			CouponCarInfoBean couponCarInfoBean = detailsFeed.carInfoBeans.get(position);
			// The cover picture URL goes through AtzucheReleaseSwitch.checkImgUrl before it is
			// loaded.
			viewHolder.mImg.setImageURI(AtzucheReleaseSwitch.checkImgUrl(couponCarInfoBean.coverPic));
			
			viewHolder.mCarName.setText(couponCarInfoBean.brandInfo);
			// A gbType of exactly "1" picks gbox_sd_icon; any other value, null included, picks
			// gbox_zd_icon.
			viewHolder.gbox_type.setImageResource("1".equals(couponCarInfoBean.gbType)?R.drawable.gbox_sd_icon:R.drawable.gbox_zd_icon);
			viewHolder.plateNumTv.setText(couponCarInfoBean.plateNum);
			viewHolder.dayPriceTv.setText(couponCarInfoBean.dayPrice);
			viewHolder.weekendPriceTv.setText(couponCarInfoBean.weekendPrice);
			return convertView;
		}
		/**
		 * Holds a row's child views so getView does not search for them on every bind.
		 */
		class ViewHolder{
			SimpleDraweeView mImg;
			TextView mCarName,plateNumTv,dayPriceTv,weekendPriceTv;
			ImageView gbox_type;
		}
	}

}
