/*
 * Feeds a ListView with an owner's orders. Each row is inflated once and tagged with an
 * OrderViewHolder that ButterKnife fills. getView then rebinds it from the entity at that
 * position: renter, status, car, times, addresses, delivery icons, earnings and a horizontal
 * button strip backed by a new OwnerOrderButtonAdapter. addData replaces or appends to the backing
 * list without notifying, so callers must notify afterwards. getView records each row view in map,
 * which refreshItemData and notifyItemChanged use to rebind one visible row.
 */
package com.Galnelio.main_v60.owner.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.order.adapter.OnNoneOrderCallBackListener;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerOrderAdapter extends BaseAdapter {
	/**
	 * This is the backing list for the rows. addData with isRefresh swaps in the caller's list
	 * object itself, so this can become null or a list the caller still holds. getCount guards
	 * against the null case.
	 */
	private List<OwnerOderParser.OwnerOrderEntity> mOwnerOrders = new ArrayList<OwnerOderParser.OwnerOrderEntity>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Overwritten on every bind that has buttons, so it only refers to the button adapter of the
	 * row bound most recently.
	 */
	private OwnerOrderButtonAdapter mAdapter;
	/**
	 * Maps an adapter position to the row view last bound for it, and getView writes to it.
	 * ListView recycles rows, so an entry may point at a view that now shows another position.
	 * Entries are never removed.
	 */
	public Map<Integer,View> map = new HashMap<>();
	/**
	 * Handed to each OwnerOrderButtonAdapter when a row is bound. Setting it later only affects
	 * rows bound after that.
	 */
	public OwnerOrderButtonAdapter.OnOrderButtonClickListener mClickListener;
	public OnNoneOrderCallBackListener mNoneOrderClickListener;
	/**
	 * Passed through unchanged to every button adapter. This class makes no calls on it.
	 */
	private AutoHttpService mAutoHttpServiceForFHR;
	
	public OwnerOrderAdapter(Context context,AutoHttpService autoHttpServiceForFHR) {
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mAutoHttpServiceForFHR = autoHttpServiceForFHR;
	}

	public void setNoneOrderClickListener(OnNoneOrderCallBackListener listener){
		mNoneOrderClickListener = listener;
	}

	public void setClickListener(OwnerOrderButtonAdapter.OnOrderButtonClickListener listener){
		mClickListener = listener;
	}

	/**
	 * On refresh, a null or empty datas leaves zero rows. On append, null or empty input is
	 * ignored and the current list is kept.
	 */
	public void addData(List<OwnerOderParser.OwnerOrderEntity> datas, boolean isRefresh){
		if(isRefresh){
			mOwnerOrders = datas;
		}else {
			if(datas!=null&&datas.size()>0){
				mOwnerOrders.addAll(datas);
			}
		}
	}
	
	/**
	 * listView局部刷新当某个item的数据发生变化时
	 * @param listView
	 * @param entity
	 * @param position
	 */
	public void refreshItemData(ListView listView, final OwnerOderParser.OwnerOrderEntity entity, int position){
		// With a non-null entity, each order whose orderNo equals the entity's is replaced, and
		// notifyItemChanged is called with the caller's position. With a null entity, the order at
		// position is removed and the whole list is notified. Any exception is caught and printed,
		// for example a null orderNo on entity.
		try {
			if(mOwnerOrders!=null&&mOwnerOrders.size()>0){
				for(int i = 0;i<mOwnerOrders.size();i++){
					OwnerOderParser.OwnerOrderEntity order = mOwnerOrders.get(i);
					if(entity!=null){
						if(entity.orderNo.equals(order.orderNo)){
							this.mOwnerOrders.set(i,entity);
							notifyItemChanged(listView,position);//刷新某个子项
						}
					}else {
						if(i==position){
							this.mOwnerOrders.remove(i);
							notifyDataSetChanged();//entity为空时删除该位置的订单再做通知
						}
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(mOwnerOrders!=null){
			// True when at least one order remains. After the last order is removed, the listener
			// receives false.
			boolean orderIsNone = mOwnerOrders.size()>0;
			if(mNoneOrderClickListener!=null){
				mNoneOrderClickListener.OnNoneOrderCallBack(orderIsNone);
			}
		}
	}

	@Override
	public int getCount() {
		// A null list, which addData(null, true) can produce, counts as zero rows.
		if(mOwnerOrders!=null){
			return mOwnerOrders.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int id) {
		// Unlike getCount, this has no null guard and indexes the list directly.
		return mOwnerOrders.get(id);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		final OrderViewHolder mViewHolder;
		// A holder is created only for a freshly inflated row; recycled rows already carry one in
		// their tag. Every view below is therefore set again on each bind, because a recycled row
		// may still show an earlier order.
		if (converView == null) {
			converView = inflater.inflate(R.layout.v520_owner_order_item_view, parent, false);
			mViewHolder = new OrderViewHolder(converView);
			converView.setTag(mViewHolder);
		} else {
			mViewHolder = (OrderViewHolder) converView.getTag();
		}
		
		// Recorded before binding so notifyItemChanged can find this view later. An older entry
		// for another position may still point at this same view.
		map.put(position,converView);
		
		//订单号
		mViewHolder.orderNo.setText(mOwnerOrders.get(position).orderNoText);
		
		final OwnerOderParser.OwnerOrderEntity orderEntity = mOwnerOrders.get(position);
		//用户头像
		GlideUtils.loadImg(mContext,mViewHolder.renterPortrait, AtzucheReleaseSwitch.checkImgUrl(orderEntity.renterPortrait),R.drawable.profile_user_img,R.drawable.profile_user_img);
		
		//用户名
		mViewHolder.renterName.setText(orderEntity.renterName);
		//租客驾龄
		mViewHolder.renterDriveAgeText.setText(orderEntity.renterDriveAgeText);
		//订单状态
		if ("1".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
		} else if ("2".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
		} else if ("3".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
		} else if ("4".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
		} else if ("5".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
		} else if ("6".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_999999));
		} else if ("7".equals(orderEntity.status)) {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_999999));
		} else {
			mViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
		}
		mViewHolder.statusText.setText(orderEntity.statusText);
		
		//车辆图片
		GlideUtils.loadImg(GalnelioApplication.getAppContext(),mViewHolder.carImageView, AtzucheReleaseSwitch.checkImgUrl(orderEntity.picPath));
		
		//车辆标识
		if(StringUtil.isNotEmpty(orderEntity.ownerType)){
			// The checks run in order, so a type containing both "A" and "B" gets the first tag. A
			// non-empty value that matches none of them hides the tag but still shows the plan
			// text.
			if(orderEntity.ownerType.contains("A") || orderEntity.ownerType.equals("5")){
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.carImage_tag, R.drawable.car_jh_a);
				mViewHolder.carImage_tag.setVisibility(View.VISIBLE);
			}else if(orderEntity.ownerType.contains("B") || orderEntity.ownerType.equals("90")){
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.carImage_tag, R.drawable.car_jh_b);
				mViewHolder.carImage_tag.setVisibility(View.VISIBLE);
			}else if(orderEntity.ownerType.contains("C") || orderEntity.ownerType.equals("95")){
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.carImage_tag, R.drawable.car_jh_c);
				mViewHolder.carImage_tag.setVisibility(View.VISIBLE);
			}else {
				mViewHolder.carImage_tag.setVisibility(View.GONE);
			}
			CommonViewUtils.setTextViewValue(mViewHolder.plan_abc_remind, orderEntity.carOwnerTypePlanEarningsText);
		}else {
			mViewHolder.carImage_tag.setVisibility(View.GONE);
			CommonViewUtils.setTextViewValueWithGone(mViewHolder.plan_abc_remind,null);
		}

		// Posted so it runs after the row has been laid out, when carNameLayout's measured width
		// is known. It captures this bind's holder and entity.
		mViewHolder.carNameLayout.post(new Runnable() {
			@Override
			public void run() {
				//动态调整布局
				int brandInfoViewWidth = (int) CommonUtils.getTextViewWidth(mContext,orderEntity.brandInfo,17f);

				String sweptVolum = null;
				//排量文字宽度
				int sweptVolumViewWidth = 0;
				if(StringUtil.isNotEmpty(orderEntity.sweptVolum)){
					sweptVolum = orderEntity.sweptVolum;
					sweptVolumViewWidth = (int) CommonUtils.getTextViewWidth(mContext,orderEntity.sweptVolum,17f);
					mViewHolder.carSweptVolum.setText(sweptVolum);
				}else{
					mViewHolder.carSweptVolum.setText("");
				}
				String gbType = orderEntity.gbType;
				// Gearbox value 1 shows gbox_sd_icon, 2 shows gbox_zd_icon, and any other parsed
				// value hides the icon.
				if(StringUtil.parseToInt(gbType)==1){
					mViewHolder.gboxType.setVisibility(View.VISIBLE);
					mViewHolder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
				}else if(StringUtil.parseToInt(gbType)==2){
					mViewHolder.gboxType.setVisibility(View.VISIBLE);
					mViewHolder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
				}else {
					mViewHolder.gboxType.setVisibility(View.GONE);
				}

				// Width set aside for the gearbox icon. The same amount is subtracted even when
				// the icon is hidden.
				int icon_iv_width = CommonUtils.Dp2Px(mContext,25f);

				// Space left for the brand name. Example: a 600 px layout, 80 px of displacement
				// text and an icon width of 50 px leave 470 px. A brand measuring 520 px is then
				// narrowed to 470 px, while one measuring 300 px keeps 300 px.
				int brandInfoViewRealWidth = mViewHolder.carNameLayout.getMeasuredWidth() - sweptVolumViewWidth - icon_iv_width;
				LinearLayout.LayoutParams brandInfoViewLP  = (LinearLayout.LayoutParams)mViewHolder.brandInfo.getLayoutParams();
				int brandInfoViewLPWidth;
				if(brandInfoViewWidth >= brandInfoViewRealWidth){
					brandInfoViewLPWidth = brandInfoViewRealWidth;
				}else{
					brandInfoViewLPWidth = brandInfoViewWidth;
				}
				brandInfoViewLP.width = brandInfoViewLPWidth;
				mViewHolder.brandInfo.setLayoutParams(brandInfoViewLP);
				mViewHolder.brandInfo.setText(orderEntity.brandInfo);
			}
		});
		//车牌号
		mViewHolder.carPlateNum.setText(orderEntity.plateNum);
		//车限里程
		mViewHolder.carLimitMileage.setText(orderEntity.limitMileage);
		// Time strings are read as yyyyMMddHHmmss. An empty one clears both labels so a recycled
		// row shows no stale time.
		if(StringUtil.isNotEmpty(orderEntity.getCarTimeText)){
			mViewHolder.getCarTimeDay.setText(getDateyyyyMM(orderEntity.getCarTimeText));//日期
			mViewHolder.getCarTimeWeek.setText(getDateWeek(orderEntity.getCarTimeText));//星期和时间
		}else {
			mViewHolder.getCarTimeDay.setText("");
			mViewHolder.getCarTimeWeek.setText("");
		}
		if(StringUtil.isNotEmpty(orderEntity.returnCarTimeText)){
			mViewHolder.returnCarTimeDay.setText(getDateyyyyMM(orderEntity.returnCarTimeText));//日期
			mViewHolder.returnCarTimeWeek.setText(getDateWeek(orderEntity.returnCarTimeText));//星期和时间
		}else {
			mViewHolder.returnCarTimeDay.setText("");
			mViewHolder.returnCarTimeWeek.setText("");
		}
		
		// Addresses are set unconditionally, so a null value clears whatever text the recycled row
		// held.
		mViewHolder.getCarAddressText.setText(orderEntity.getCarAddressText);//取车地址
		mViewHolder.returnCarAddressText.setText(orderEntity.returnCarAddressText);//还车地址

		//是否显示真实地址布局
		if(StringUtil.isNotEmpty(orderEntity.realPickUpAddressTxt)){
			mViewHolder.realGetCar_ll.setVisibility(View.VISIBLE);
			mViewHolder.realGetCarContent.setText(orderEntity.realPickUpAddressTxt);
		}else{
			mViewHolder.realGetCar_ll.setVisibility(View.GONE);
		}
		//取还车图标显示
		showQuCheFlagIcon(mViewHolder,orderEntity);
		showHuanCheFlagIcon(mViewHolder,orderEntity);

		//车主预计收益
		if(StringUtil.isNotEmpty(orderEntity.earnings)){
			mViewHolder.earningsLayout.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.earningsLayout.setVisibility(View.GONE);
		}

		mViewHolder.tv_earnings_text.setText(orderEntity.earningsText);
		mViewHolder.tvEarningsMoney.setText(orderEntity.earnings);

		// A new button adapter is built on each bind, carrying this row's position and entity. The
		// layout manager has reverseLayout set to true, so buttons are placed starting from the
		// end edge. Nested scrolling is turned off so the strip does not take part in the parent's
		// nested scroll.
		if(orderEntity.buttonLists!=null&&orderEntity.buttonLists.size()>0){
			mAdapter = new OwnerOrderButtonAdapter(mContext, orderEntity.buttonLists, orderEntity,mClickListener,position,mAutoHttpServiceForFHR);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mViewHolder.buttonRecyclerView.setNestedScrollingEnabled(false);
			mViewHolder.buttonRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mViewHolder.buttonRecyclerView.setLayoutManager(layoutManager);
			mViewHolder.buttonRecyclerView.setHasFixedSize(true);
			mViewHolder.buttonRecyclerView.setAdapter(mAdapter);
			mViewHolder.buttonRecyclerView.setVisibility(View.VISIBLE);

		}else {
			// With no buttons the strip is only hidden. Its earlier adapter stays attached but is
			// not visible.
			mViewHolder.buttonRecyclerView.setVisibility(View.GONE);
		}
		
		//只有最后一行显示分割线
		if(position==(mOwnerOrders.size()-1)){
			mViewHolder.line.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.line.setVisibility(View.GONE);
		}

		return converView;
	}

	//AsTransparent表示背景透明，AsOriginal表示原图大小
	private void showQuCheFlagIcon(OrderViewHolder mViewHolder, OwnerOderParser.OwnerOrderEntity entity) {
		//取车图标展示
		if ("1".equals(entity.getCarFlag)) {
			// With getCarFlag "1", smQsType "1" picks wl_cgjsm over wl_smqc. getCarFlag "0" uses
			// wl_zkzq, and any other value hides the icon.
			if ("1".equals(entity.smQsType)) {
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.ivGetCarFlag, R.drawable.wl_cgjsm);
			} else {
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.ivGetCarFlag, R.drawable.wl_smqc);
			}
			mViewHolder.ivGetCarFlag.setVisibility(View.VISIBLE);
		} else if ("0".equals(entity.getCarFlag)) {
			GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.ivGetCarFlag, R.drawable.wl_zkzq);
			mViewHolder.ivGetCarFlag.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.ivGetCarFlag.setVisibility(View.GONE);
		}

		//取车配送方式图片展示
		if (StringUtil.isNotEmpty(entity.distributionModeGetCarImageUrl)) {
			//显示并加载图片
			mViewHolder.get_jzImg.setVisibility(View.VISIBLE);
			// The URL goes through checkImgUrl like the row's other remote images, after the view
			// has been made visible.
			GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.get_jzImg,AtzucheReleaseSwitch.checkImgUrl(entity.distributionModeGetCarImageUrl));
		} else {
			//否则不显示
			mViewHolder.get_jzImg.setVisibility(View.GONE);
		}
	}


	/**
	 * Mirrors showQuCheFlagIcon for the return side, reading returnCarFlag and
	 * distributionModeReturnCarImageUrl. It shares the same smQsType, so smQsType "1" selects
	 * wl_cgjsm for both icons.
	 */
	private void showHuanCheFlagIcon(OrderViewHolder mViewHolder, OwnerOderParser.OwnerOrderEntity entity) {


		MyLog.e("ss","dev, showHuanCheFlagIcon  ----= " + entity.returnCarFlag + ";  Qs = " +entity.smQsType   );
		//还车图标展示
		if ("1".equals(entity.returnCarFlag)) {
			if ("1".equals(entity.smQsType)) {
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.ivReturnCarFlag, R.drawable.wl_cgjsm);
			} else {
				GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.ivReturnCarFlag, R.drawable.wl_smhc);
			}
			mViewHolder.ivReturnCarFlag.setVisibility(View.VISIBLE);
		} else if ("0".equals(entity.returnCarFlag)) {
			GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.ivReturnCarFlag, R.drawable.wl_zkzh);
			mViewHolder.ivReturnCarFlag.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.ivReturnCarFlag.setVisibility(View.GONE);
		}

		//还车配送方式图片展示
		if(StringUtil.isNotEmpty(entity.distributionModeReturnCarImageUrl)){
			mViewHolder.return_jzImg.setVisibility(View.VISIBLE);
			GlideUtils.loadImgAsTransparentAndOriginal(mContext,mViewHolder.return_jzImg,AtzucheReleaseSwitch.checkImgUrl(entity.distributionModeReturnCarImageUrl));
		}else {
			mViewHolder.return_jzImg.setVisibility(View.GONE);
		}
	}


	/**
	 * 局部刷新listView
	 * @param listView
	 * @param position
	 */
	public void notifyDataSetChanged(ListView listView,int position){
		// The child is looked up at position minus the first visible position, with no header
		// count added. It is rebound in place only while on screen; rows off screen are bound
		// normally when they scroll in.
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if(position>=firstVisiblePosition&&position<=lastVisiblePosition){
			View view = listView.getChildAt(position-firstVisiblePosition);
			getView(position,view,listView);
		}
	}
	
	/**
	 * Rebinds the view last stored in map for position, only while that view is still the visible
	 * row for position. Does nothing if the position was never bound.
	 */
	public void notifyItemChanged(ListView listView,int position){
		 View convertView = map.get(position);
		// Adapter positions are shifted by the header count because ListView's visible positions
		// include headers. For example, with one header, adapter position 2 is list position 3.
		int listPosition = position+listView.getHeaderViewsCount();
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if(convertView!=null&&listPosition>=firstVisiblePosition&&listPosition<=listView.getLastVisiblePosition()
				&&convertView==listView.getChildAt(listPosition-firstVisiblePosition)){
			getView(position, convertView, listView);
		}
	}

	/**
	 * Kept in each row's tag. Its package-visible fields are filled by
	 * OwnerOrderAdapter$OrderViewHolder_ViewBinding, which ButterKnife.bind finds by this class's
	 * name.
	 */
	class OrderViewHolder {
		@BindView(R.id.orderNo)
		TextView orderNo;
		@BindView(R.id.statusText)
		TextView statusText;
		@BindView(R.id.order_info_layout)
		RelativeLayout orderInfoLayout;
		@BindView(R.id.renterPortrait)
		RoundImageView renterPortrait;
		@BindView(R.id.renterName)
		TextView renterName;
		@BindView(R.id.tv_role)
		TextView tvRole;
		@BindView(R.id.renterDriveAgeText)
		TextView renterDriveAgeText;
		@BindView(R.id.carImageView)
		RoundImageView carImageView;
		@BindView(R.id.carImage_tag)
		ImageView carImage_tag;
		@BindView(R.id.brandInfo)
		TextView brandInfo;
		@BindView(R.id.car_sweptVolum)
		TextView carSweptVolum;
		@BindView(R.id.gbox_type)
		ImageView gboxType;
		@BindView(R.id.car_name_layout)
		LinearLayout carNameLayout;
		@BindView(R.id.car_plateNum)
		TextView carPlateNum;
		@BindView(R.id.car_limitMileage)
		TextView carLimitMileage;
		@BindView(R.id.getCarTimeDay)
		TextView getCarTimeDay;
		@BindView(R.id.getCarTimeWeek)
		TextView getCarTimeWeek;
		@BindView(R.id.returnCarTimeDay)
		TextView returnCarTimeDay;
		@BindView(R.id.returnCarTimeWeek)
		TextView returnCarTimeWeek;
		@BindView(R.id.getCarText)
		TextView getCarText;
		@BindView(R.id.returnCarText)
		TextView returnCarText;
		@BindView(R.id.getCarAddressText)
		TextView getCarAddressText;
		@BindView(R.id.returnCarAddressText)
		TextView returnCarAddressText;
		@BindView(R.id.realGetCar_ll)
		View realGetCar_ll;
		@BindView(R.id.realGetCarContent)
		TextView realGetCarContent;
		@BindView(R.id.tv_earnings_text)
		TextView tv_earnings_text;
		@BindView(R.id.tv_earnings_money)
		TextView tvEarningsMoney;
		@BindView(R.id.earningsLayout)
		RelativeLayout earningsLayout;
		@BindView(R.id.buttonRecyclerView)
		RecyclerView buttonRecyclerView;
		@BindView(R.id.line)
		View line;
		@BindView(R.id.iv_getCarFlag)
		ImageView ivGetCarFlag;
		@BindView(R.id.iv_returnCarFlag)
		ImageView ivReturnCarFlag;
		@BindView(R.id.get_jzImg)
		ImageView get_jzImg;
		@BindView(R.id.return_jzImg)
		ImageView return_jzImg;
		@BindView(R.id.plan_abc_remind)
		TextView plan_abc_remind;

		OrderViewHolder(View view) {
			// Fills every @BindView field from view at construction, and throws if the layout
			// lacks any bound id. So the holder is complete before getView uses it.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Takes the month from characters 4–5 and the day from characters 6–7 of a yyyyMMddHHmmss
	 * string, so digits MMdd become MM月dd日. A null string, or one shorter than 8 characters, is
	 * caught and yields an empty string.
	 */
	public static String getDateyyyyMM(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateFormatStr = "";
		try {
			dateFormatStr = dateStr.substring(4, 6) + "月"
					+ dateStr.substring(6, 8) + "日";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateFormatStr;
	}

	/**
	 * Parses the whole yyyyMMddHHmmss string to get the weekday from DateUtils.getWeekOfDate, then
	 * appends HH:mm taken from characters 8–11. The result has a leading space before the weekday.
	 * A parse failure returns an empty string, and if the substring step throws after parsing, the
	 * weekday part alone is returned.
	 */
	public static String getDateWeek(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateFormatStr = "";
		try {
			Date date = sdf.parse(dateStr);
			dateFormatStr = " " + DateUtils.getWeekOfDate(date);
			//时间截取失败时仍返回星期
			return dateFormatStr
					+ " " + dateStr.substring(8, 10) + ":"
					+ dateStr.substring(10, 12);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateFormatStr;
	}

}
