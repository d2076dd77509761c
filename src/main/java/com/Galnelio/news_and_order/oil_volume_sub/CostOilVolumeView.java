/*
 * Builds the mileage-and-energy cost panel for an order and adds it to a caller's RelativeLayout.
 * The constructor runs createView to inflate the layout and look up its views, then fills them
 * from the shared OilAndMileageInfoParser in showCostValue and showTransCostView. That order
 * matters, because both show methods write into fields that createView sets. Each section hides
 * itself when its part of the parser is null. The delay-cost section lists its items through
 * DelayCostAdapter, which reads the same parser on every bind.
 */
package com.Galnelio.news_and_order.oil_volume_sub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.OilAndMileageInfoParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

public class CostOilVolumeView {
	Activity mActivity;
	
	/**
	 * Shared by the show methods, both help-link listeners and the adapter; the listeners and the
	 * adapter read it when they run, not when they are created.
	 */
	OilAndMileageInfoParser mAllInfo;
	OilPara.emEnergyType mEnergyType;
	View mainView;
	
	// 超里程超公里数
	View ret_cost_layout;
	TextView txt_mode_title;
	
	TextView lc_cost_title, getcar_oil_val_title, backcar_oil_val_title;
	TextView lc_cost_val, getcar_lc_val, backcar_lc_val;
	
	TextView oil_cost_title;
	TextView oil_cost_val, getcar_oil_val, backcar_oil_val;
	TextView lc_cost_help, oil_cost_help;
	
	// 還車延時費
	View delay_cost_layout;
	TextView delay_cost_title, delay_cost_val, delay_sub_title;
	RecyclerView delay_cost_list;
	
	public CostOilVolumeView(Activity activity, RelativeLayout rlRoot, 
			OilAndMileageInfoParser infoParser, String imgUrl,
			boolean isObjetcRenter, OilPara.emEnergyType energyType) {
		mActivity = activity;
		mAllInfo = infoParser;
		mEnergyType = energyType;

		// "1" is the renter role, "2" the owner role
		String ownerRole = "1";
		// The role only decides the help-link colour in createView.
		if (!isObjetcRenter) {
			ownerRole = "2";
		}
		
		createView(rlRoot, imgUrl, ownerRole);
		
		showCostValue();
		showTransCostView();
	}

	private void createView(RelativeLayout rlRoot, String imgUrl, String ownerRole) {
		// The layout is inflated with no parent and attached by rlRoot.addView at the end of
		// createView.
		mainView = mActivity.getLayoutInflater().inflate(R.layout.oil_volume_cost, null);
		
		ret_cost_layout = mainView.findViewById(R.id.ret_cost_layout);
		txt_mode_title = mainView.findViewById(R.id.txt_mode_title);
		
		lc_cost_help = mainView.findViewById(R.id.lc_cost_help);
		oil_cost_help = mainView.findViewById(R.id.oil_cost_help);
		lc_cost_title = mainView.findViewById(R.id.lc_cost_title);
		getcar_oil_val_title = mainView.findViewById(R.id.getcar_oil_val_title);
		backcar_oil_val_title = mainView.findViewById(R.id.backcar_oil_val_title);
		lc_cost_val = mainView.findViewById(R.id.lc_cost_val);
		getcar_lc_val = mainView.findViewById(R.id.getcar_lc_val);
		backcar_lc_val = mainView.findViewById(R.id.backcar_lc_val);
		oil_cost_title = mainView.findViewById(R.id.oil_cost_title);
		oil_cost_val = mainView.findViewById(R.id.oil_cost_val);
		getcar_oil_val = mainView.findViewById(R.id.getcar_oil_val);
		backcar_oil_val = mainView.findViewById(R.id.backcar_oil_val);
		
		delay_cost_layout = mainView.findViewById(R.id.delay_cost_layout);
		delay_cost_title = mainView.findViewById(R.id.delay_cost_title);
		delay_cost_val = mainView.findViewById(R.id.delay_cost_val);
		delay_sub_title = mainView.findViewById(R.id.delay_sub_title);
		delay_cost_list = mainView.findViewById(R.id.delay_cost_list);
		
		lc_cost_help.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// The URL is read at click time, so it reflects mAllInfo as it is then.
				String url = mAllInfo.mileageOilCostInfo.mileageCostDetailUrl;
				BannerViewTencentActivity.startThisAct(mActivity, new stH5Para("", url));
			}
		});
		oil_cost_help.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				String url = mAllInfo.mileageOilCostInfo.oilCostDetailUrl;
				BannerViewTencentActivity.startThisAct(mActivity, new stH5Para("", url));
			}
		});
		
		// Every energy type other than emOil gets the electric labels, so the oil fields also
		// serve as charge and range fields.
		if (mEnergyType == OilPara.emEnergyType.emOil) {
			txt_mode_title.setText("订单超里程费用与油费已算出");
			oil_cost_title.setText("油费");
			getcar_oil_val_title.setText("取车时剩余油量");
			backcar_oil_val_title.setText("还车时剩余油量");
		}
		else {
			txt_mode_title.setText("订单超里程费用与电费已算出");
			oil_cost_title.setText("电费");
			getcar_oil_val_title.setText("取车时剩余续航里程数");
			backcar_oil_val_title.setText("还车时剩余续航里程数");
		}
		
		// Only the renter role recolours the help links; for the owner they keep the layout's
		// colour.
		if (ownerRole.equals("1")) {
			lc_cost_help.setTextColor(mActivity.getResources().getColor(R.color.green_renter));
			oil_cost_help.setTextColor(mActivity.getResources().getColor(R.color.green_renter));
		}
		
		rlRoot.addView(mainView);
	}

	private void showCostValue() {
		// With no cost info, the whole mileage-and-energy block is hidden. When it exists,
		// takeMileageOilInfo and returnMileageOilInfo are read without checks, so they must be set
		// too.
		if (mAllInfo.mileageOilCostInfo == null) {
			ret_cost_layout.setVisibility(View.GONE);
			return;
		}
		
		ret_cost_layout.setVisibility(View.VISIBLE);
		// Values are appended to fixed units, so a mileageCost of 12.5 shows as "12.5元" and a
		// mileage of 300 as "300公里".
		lc_cost_title.setText("超里程费用("+mAllInfo.mileageOilCostInfo.mileageLimitTxt+")");
		lc_cost_val.setText(mAllInfo.mileageOilCostInfo.mileageCost+"元");
		oil_cost_val.setText(mAllInfo.mileageOilCostInfo.oilCost+"元");
		
		getcar_lc_val.setText(mAllInfo.takeMileageOilInfo.mileage+"公里");
		backcar_lc_val.setText(mAllInfo.returnMileageOilInfo.mileage+"公里");
		
		if (mEnergyType == OilPara.emEnergyType.emOil) {
			getcar_oil_val.setText(mAllInfo.takeMileageOilInfo.getOilShow());
			backcar_oil_val.setText(mAllInfo.returnMileageOilInfo.getOilShow());
		}
		else {
			getcar_oil_val.setText(mAllInfo.takeMileageOilInfo.getElectricShow());
			backcar_oil_val.setText(mAllInfo.returnMileageOilInfo.getElectricShow());
		}
	}
    
    private void showTransCostView() {
    	if (mAllInfo.transCostVO == null) {
    		delay_cost_layout.setVisibility(View.GONE);
			return;
		}
    	delay_cost_layout.setVisibility(View.VISIBLE);
    	
    	delay_cost_title.setText(mAllInfo.transCostVO.costTitle);
    	delay_cost_val.setText(mAllInfo.transCostVO.costValue);
    	
    	// An empty subtitle is set to GONE so it takes no space.
    	if (StringUtil.isNotEmpty(mAllInfo.transCostVO.costSubTitle)) {
			delay_sub_title.setVisibility(View.VISIBLE);
			delay_sub_title.setText(mAllInfo.transCostVO.costSubTitle);
		}
    	else {
    		delay_sub_title.setVisibility(View.GONE);
		}
    	
    	// With no items, the title, value and subtitle stay shown and only the list is hidden; the
    	// early return skips the adapter setup.
    	if (mAllInfo.transCostVO.mCostItemList == null 
    			|| mAllInfo.transCostVO.mCostItemList.length() <= 0) {
    		delay_cost_list.setVisibility(View.GONE);
			return;
		}
    	delay_cost_list.setVisibility(View.VISIBLE);
    	
    	DelayCostAdapter adapter = new DelayCostAdapter();
    	LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
		mManager.setOrientation(LinearLayoutManager.VERTICAL);
		// The list is laid out as a fixed vertical block with no nested scrolling and no
		// overscroll effect. setHasFixedSize tells RecyclerView that adapter changes do not resize
		// it.
		delay_cost_list.setNestedScrollingEnabled(false);
		delay_cost_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		delay_cost_list.setLayoutManager(mManager);
		delay_cost_list.setHasFixedSize(true);
		delay_cost_list.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
    }
    
    /**
     * The adapter holds no data of its own; the count and the rows come straight from
     * mAllInfo.transCostVO.mCostItemList each time RecyclerView asks.
     */
    public class DelayCostAdapter extends RecyclerView.Adapter<DelayCostAdapter.DCItemViewHolder> {
    	
    	@Override
		public DCItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    		// Passing parent with attachToRoot false lets the row use the parent's layout params
    		// while RecyclerView attaches it itself.
    		View view = mActivity.getLayoutInflater().inflate(R.layout.oil_volume_cost_delay_item, parent, false);
    		return new DCItemViewHolder(view);
		}

		@Override
		public void onBindViewHolder(DCItemViewHolder itemHolder, int position) {
			// Each row takes the JSON object at its own position; the array that getCostItemData
			// returns is read as the title at index 0 and the value at index 1.
			JSONObject costItem = JsonUtil.getValueOfObject(mAllInfo.transCostVO.mCostItemList, position);
			
			String[] costItemData = mAllInfo.transCostVO.getCostItemData(costItem);
			itemHolder.delay_cost_item_title.setText(costItemData[0]);
			itemHolder.delay_cost_item_val.setText(costItemData[1]);
		}

		@Override
		public int getItemCount() {
			
			// Both nulls are checked so the count is 0 instead of a crash when there are no delay
			// items.
			if (mAllInfo.transCostVO == null || mAllInfo.transCostVO.mCostItemList == null) {
				return 0;
			}
			
			return mAllInfo.transCostVO.mCostItemList.length();
		}
		
		public class DCItemViewHolder extends RecyclerView.ViewHolder{

			@BindView(R.id.delay_cost_item_title)
	        public TextView delay_cost_item_title;
			
			@BindView(R.id.delay_cost_item_val)
	        public TextView delay_cost_item_val;
	        
	        DCItemViewHolder(View view) {
	        	super(view);
	        	
	            // ButterKnife.bind fills both @BindView fields through
	            // CostOilVolumeView$DelayCostAdapter$DCItemViewHolder_ViewBinding, which throws if
	            // either id is missing from the row layout.
	            ButterKnife.bind(this, view);
	        }
		}
	}
}
