/*
 * Drives an Android ListView of a car owner's vehicles, in one of two layouts. In the normal
 * layout, adapter positions begin with locally cached unfinished drafts, named by the car numbers
 * in fakeCarNoList, and the server-supplied entries in mOwnerCars follow them. With 2 drafts, for
 * example, adapter position 3 maps to mOwnerCars index 1. When mShowCreateCarViewMode is positive,
 * the list instead shows one "create car" card. Callers load data with addCarData and then call
 * notifyDataSetChanged. A single card can be redrawn in place through notifyItemChanged, which
 * reuses the view that getView last stored for that position in view_map.
 */
package com.Galnelio.main_v60.owner.home_page.sub_fm.adapter;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.text.AtMarqueeTextView2;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.owner.home_page.sub_fm.OwnerMainSubPageHolder;
import com.Galnelio.main_v60.owner.home_page.widget.OmfATopMessage;
import com.Galnelio.main_v60.owner.home_page.widget.OmfCreateCar;
import com.Galnelio.main_v60.owner.order.NavBarOrderMainActivity;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.order.sp4_sub.CarLiveLocationForOwerAct;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep1;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep5;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.Ower_VCalendarActivity;
import com.Galnelio.v530_owner_carlist.parser.OwnerCarListParser;
import com.cpiz.android.bubbleview.BubbleTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Position arithmetic throughout converts between adapter positions, which count drafts first, and
 * mOwnerCars indices, which do not; mixing the two selects the wrong car.
 */
public class OwnerParkAdapter extends BaseAdapter {

    /**
     * Passed as the request code to every web page this adapter opens for a result, so the hosting
     * activity can tell those results apart.
     */
    public static final int partRefreshrequestCode = 10001;

    private Activity mActivity;
    private AutoHttpService mAutoHttpService;
    private ListView mListView;
    /**
     * Keyed by adapter position, drafts included, and holds the last view getView bound for that
     * position; notifyItemChanged reads it to rebind one card without a full list refresh.
     */
    private Map<Integer, View> view_map = new HashMap<>();
    /**
     * Replaced with a new instance each time the create-car card is bound in getView.
     */
    public OmfCreateCar mOmfCreateCar;
    private OwnerCarListParser.LongRentalBo longRentalBo = new OwnerCarListParser.LongRentalBo();
    /**
     * Index 0 is the first real car card, shown directly after any drafts; only that card shows
     * the remind banner and the top divider line.
     */
    private List<OwnerCarListParser.OwnerCarEntity> mOwnerCars = new ArrayList<>();
    /**
     * Zero or negative selects the normal car list; 1 shows the create card with noCarTv hidden,
     * and any other positive value shows it with noCarTv visible.
     */
    private int mShowCreateCarViewMode = 0;
    private IGPSOrderCallback gpsOrderCallback;
    /**
     * Created in the constructor and cleared on every notifyDataSetChanged of this class; getView
     * hands it each real car so it can fill that card's tip area.
     */
    private OmfATopMessage mOmfATopMessage;
    /**
     * Shown only above the first real car, and only when it is not empty.
     */
    private String remindContent;
    /**
     * Car numbers of unfinished drafts in the publish cache; they take the first adapter
     * positions, and each one keys its own cache in getView.
     */
    private List<String> fakeCarNoList = new ArrayList<>();

    public void setGpsOrderCallback(IGPSOrderCallback gpsOrderCallback) {
        this.gpsOrderCallback = gpsOrderCallback;
    }

    public void setClearPopListener(ClearPopListener clearPopListener) {
        mClearPopListener = clearPopListener;
    }

    private ClearPopListener mClearPopListener;

    /**
     * Dereferenced without a null check by removeCarData and by several click handlers, so it must
     * be set through setClick before the list can be tapped or edited.
     */
    private OnSelectItemData onSelectItemDataListner;

    public interface OnSelectItemData {
        void onclick(OwnerCarListParser.OwnerCarEntity ownerCarListResp, int position);
        void isRemove(Boolean isRemove);
    }

    public void setClick(OnSelectItemData onclick) {

        onSelectItemDataListner = onclick;
    }

    public interface ClearPopListener {
        void clearPop(int position);
    }

    /**
     * Calls the superclass refresh directly, so unlike the overridden notifyDataSetChanged it
     * leaves the top-message helper uncleared.
     */
    public void showCreateCarView(int mode) {
        mShowCreateCarViewMode = mode;
        super.notifyDataSetChanged();
    }

    /**
     * Holds the adapter lock, the same one getCount uses, and does not refresh the list itself.
     * With rst true, both lists are replaced by the caller's objects, so later clears here also
     * empty those caller-owned lists. With rst false, datas is appended and the draft list is
     * kept. The remind text and long-rental data are replaced in both cases.
     */
    public void addCarData(List<String> fakeCarNoList,List<OwnerCarListParser.OwnerCarEntity> datas, OwnerCarListParser.LongRentalBo lb, String remindTxt, boolean rst) {
        synchronized (OwnerParkAdapter.this) {
            longRentalBo = lb;
            remindContent = remindTxt;
            if (rst) {
                this.fakeCarNoList = fakeCarNoList;
                mOwnerCars.clear();
                mOwnerCars = datas;
            } else
                mOwnerCars.addAll(datas);
        }
    }

    /**
     * Empties both lists in place without a refresh; because addCarData stores the caller's lists
     * by reference, those same list objects end up empty too.
     */
    public void removeAllData() {
        if (mOwnerCars != null) {
            mOwnerCars.clear();
        }
        if (fakeCarNoList != null) {
            fakeCarNoList.clear();
        }
    }

    /**
     * Takes an mOwnerCars index, not an adapter position; indices out of range are ignored
     * silently and trigger no listener call.
     */
    public void removeCarData(int position) {
        if (position >= 0 && position < mOwnerCars.size()) {
            mOwnerCars.remove(position);
            onSelectItemDataListner.isRemove(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Top messages are cleared before the rebind so that getView can repopulate them from the
     * current cars.
     */
    @Override
    public void notifyDataSetChanged() {
        mOmfATopMessage.clear();
        super.notifyDataSetChanged();
    }

    // 更新车辆信息
    public void updateCarData(OwnerCarListParser.OwnerCarEntity owner, int caecount) {
        List<OwnerCarListParser.OwnerCarEntity> ownerCars = mOwnerCars;
        if (ownerCars != null && ownerCars.size() > 0) {
            for (int i = 0; i < mOwnerCars.size(); i++) {
                OwnerCarListParser.OwnerCarEntity entity = mOwnerCars.get(i);
                if (owner != null) {
                    if (owner.carNo.equals(entity.carNo)) {
                        mOwnerCars.set(caecount, owner);
                        notifyItemChanged(fakeCarNoList != null ? caecount + fakeCarNoList.size() : caecount);
                    }
                }
            }
        }
    }

    /**
     * Counts drafts plus real cars. In create-card mode it returns 1 whatever data is loaded, so 2
     * drafts and 3 cars give 5 normally but 1 in mode 1.
     */
    @Override
    public int getCount() {
        synchronized (OwnerParkAdapter.this) {
            int realCount = mOwnerCars.size();
            if (fakeCarNoList != null) {
                realCount += fakeCarNoList.size();
            }
            int carCount = 0;
            carCount = realCount;
            if (mShowCreateCarViewMode > 0) {
                return 1;
            } else {
                return carCount;
            }
        }
    }


    //获取正真的车 数量,不包含创建车辆卡
    public int getRealCarCount() {
        synchronized (OwnerParkAdapter.this) {
            int realCount = mOwnerCars.size();
            if (fakeCarNoList != null) {
                realCount += fakeCarNoList.size();
            }
            return realCount;
        }
    }

    /**
     * True when either the draft list or the server list has an entry, regardless of create-card
     * mode.
     */
    public boolean isHaveCars() {
        synchronized (OwnerParkAdapter.this) {
            int count = mOwnerCars.size();
            if (fakeCarNoList != null) {
                count = count + fakeCarNoList.size();
            }
            return count > 0;
        }
    }

    /**
     * Expects an adapter position at or past the drafts; with 2 drafts, position 0 becomes index
     * -2, and List.get throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        if (fakeCarNoList != null) {
            position = position - fakeCarNoList.size();
        }
        return mOwnerCars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so ids shift whenever drafts or cars are added or
        // removed.
        return position;
    }

    /**
     * The ListView is kept only to serve as the parent when notifyItemChanged rebinds a stored
     * view.
     */
    public OwnerParkAdapter(Activity act, AutoHttpService autoHttpService, ListView list_view) {
        mActivity = act;
        mAutoHttpService = autoHttpService;
        mListView = list_view;

        mOmfATopMessage = new OmfATopMessage(mAutoHttpService);
    }

    /**
     * Works for both kinds of row: with 2 drafts, position 1 returns fakeCarNoList[1], and
     * position 3 returns the car number of mOwnerCars[1].
     */
    public String getItemCarNo(int position) {

        if (fakeCarNoList != null && position < fakeCarNoList.size()) {
            return fakeCarNoList.get(position);
        } else {
            if (fakeCarNoList != null)
                position = position - fakeCarNoList.size();
            return mOwnerCars.get(position).carNo;
        }


    }

    /**
     * Removes nothing by index; for a position in the draft range it reloads the whole draft list
     * from the publish cache, so the result is whatever the cache now holds. Positions outside
     * that range do nothing, and no refresh is triggered.
     */
    public void deleteFakeCar(int position) {
        if (fakeCarNoList != null && position < fakeCarNoList.size()) {
            fakeCarNoList = PublishDataCacheUtils.getAllFakeCarNo();
        }
    }

    /**
     * Each card's layout depends on whether it is a draft, a real car or the create card, and each
     * real card's visible parts depend on its status code. Every bind also rewires the click
     * listeners, so recycled views never keep a handler for another car.
     */
    @Override
    public View getView(int pos_adapter, View currentView, ViewGroup parent) {
        View view = currentView;
        LocalViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.v530_owner_list_item, parent, false);
            holder = new LocalViewHolder(view);
            holder.pos_adapter = pos_adapter;
            view.setTag(holder);
        } else {
            holder = (LocalViewHolder) view.getTag();
            // A recycled view is reused only when it was built for this same position; otherwise a
            // new one is inflated, so a view and its holder always belong to one adapter position.
            if (holder.pos_adapter != pos_adapter) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.v530_owner_list_item, parent, false);
                holder = new LocalViewHolder(view);
                holder.pos_adapter = pos_adapter;
                view.setTag(holder);
            }
        }
        final LocalViewHolder finalHolder = holder;
        // Stored under the adapter position so that notifyItemChanged can later rebind this exact
        // view.
        view_map.put(pos_adapter, view);
        if (mShowCreateCarViewMode <= 0) {
            finalHolder.none_owner_car_ll.setVisibility(View.GONE);
            finalHolder.have_owner_car_ll.setVisibility(View.VISIBLE);
            int realPos = pos_adapter;
            // Draft rows occupy positions below the draft count and are bound from the local
            // publish cache rather than from a server entity.
            if (fakeCarNoList != null && pos_adapter < fakeCarNoList.size()) {

                String fakeCarNo = fakeCarNoList.get(pos_adapter);

                // Each draft's cached publish steps are keyed by its car number: step 1 supplies
                // the brand and plate, and step 5 supplies the main picture path.
                PublishDataCacheUtils dataCacheUtils = new PublishDataCacheUtils(fakeCarNo);

                PublishdataStep1 step1 = PublishdataStep1.readFromCache(dataCacheUtils.getMMKV());
                PublishdataStep5 step5 = PublishdataStep5.readFromCache(dataCacheUtils.getMMKV());
                // 填充的create中的车辆不显示 抵扣信息 订单信息 禁用车过滤
                finalHolder.defOrderRemind_ll.setVisibility(View.GONE);
                finalHolder.carOtherInfo_layout.setVisibility(View.GONE);
                finalHolder.ivCouponTag.setVisibility(View.GONE);
                finalHolder.msg_tip_ll.setVisibility(View.GONE);

                finalHolder.car_price_layout.setVisibility(View.GONE);

                //车封面
                if (StringUtil.isNotEmpty(step5.getCheMainPicPath())) {
                    finalHolder.car_notpic_text.setVisibility(View.GONE);
                    GlideUtils.loadImgWithFileType(mActivity, finalHolder.car_pic, AtzucheReleaseSwitch.checkImgUrl(step5.getCheMainPicPath()));
                } else {
                    finalHolder.car_notpic_text.setVisibility(View.VISIBLE);
                }
                //车型
                if (StringUtil.isNotEmpty(step1.brandName)) {
                    finalHolder.car_name.setText(step1.brandName);
                } else {
                    // Placeholder shown when no brand or model has been chosen yet in the draft.
                    finalHolder.car_name.setText("品牌车型待选");
                }
                // Gearbox icon and displacement are cleared explicitly, because a rebind of the
                // same view could otherwise keep values from an earlier bind.
                finalHolder.gbox_type.setVisibility(View.GONE);
                finalHolder.car_sweptVolum.setText("");

                //车牌
                if (StringUtil.isNotEmpty(step1.plateNum)) {
                    finalHolder.car_brandTxt.setText(step1.plateNum);
                } else {
                    finalHolder.car_brandTxt.setText("车牌号待完善");
                }
                finalHolder.tv_current_location.setVisibility(View.GONE); //创建成功中车辆，不显示车辆部分右侧操作按钮

                //审核状态
                finalHolder.car_price_layout.setVisibility(View.GONE);
                finalHolder.car_status.setVisibility(View.VISIBLE);
                finalHolder.car_price_status_ll.setVisibility(View.VISIBLE);
                // Every draft shows the same waiting-for-completion status icon, and its price
                // area stays hidden.
                finalHolder.car_status.setImageResource(R.drawable.icon_wait_complete);
                //跳转编辑页面
                finalHolder.carBaseInfo_layout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("position", String.valueOf(pos_adapter));
                        map.put("shstatus", "none");
                        map.put("carNo", fakeCarNo);
                        AtLog.w(29, 436, map);
                        PublishNewCarActivity.startThisAct(mActivity, fakeCarNo, -1);
                    }
                });

                // Returns early, so none of the real-car binding below ever runs for a draft row.
                return view;
            } else {
                if (fakeCarNoList != null) {
                    // Converts the adapter position into an mOwnerCars index; with 2 drafts,
                    // position 2 becomes index 0.
                    realPos = pos_adapter - fakeCarNoList.size();
                }
            }

            //对象赋值
            final int finalPos_adapter = realPos;
            //后台提醒
            if (finalPos_adapter == 0 && StringUtil.isNotEmpty(remindContent)) {
                finalHolder.defOrderRemind_txt.setText(remindContent);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) finalHolder.defOrderRemind_ll.getLayoutParams();
                layoutParams.topMargin = CommonUtils.Dp2Px(mActivity, 11.0F);
                finalHolder.defOrderRemind_ll.setLayoutParams(layoutParams);
                finalHolder.defOrderRemind_ll.setVisibility(View.VISIBLE);
            } else {
                finalHolder.defOrderRemind_ll.setVisibility(View.GONE);
            }

            //车辆信息展示
            finalHolder.item_view.setVisibility(View.INVISIBLE);
            if (mOwnerCars != null && mOwnerCars.size() > finalPos_adapter) {
                finalHolder.item_view.setVisibility(View.VISIBLE);
                final OwnerCarListParser.OwnerCarEntity mOwnerCarEntity = mOwnerCars.get(finalPos_adapter);
                mOmfATopMessage.showCarTipErrorInfoView(mActivity, finalPos_adapter, finalHolder, mOwnerCarEntity);
                if (finalPos_adapter == 0) {
                    finalHolder.firstline.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.firstline.setVisibility(View.GONE);
                }
                //加载图片
                if (StringUtil.isNotEmpty(mOwnerCarEntity.picPath)) {
                    finalHolder.car_notpic_text.setVisibility(View.GONE);
                    GlideUtils.loadImg(GalnelioApplication.getAppContext(), finalHolder.car_pic, AtzucheReleaseSwitch.checkImgUrl(mOwnerCarEntity.picPath));
                } else {
                    finalHolder.car_notpic_text.setVisibility(View.VISIBLE);
                }

                //优惠券标志
                finalHolder.ivCouponTag.setVisibility(View.GONE);

                //是否安装GPS：
                //已安装：是成功状态(审核通过和下架)，且字段gps==1，显示绿色：GPS已安装
                //未安装：是成功状态(审核通过和下架)，且字段gps==0，显示灰色：GPS未安装 + ic_arrow_right
                //待审核：审核中(资料待完善，资料完善)、审核中(待审核)、审核不通过,不显示GPS标签
                String carStatus = mOwnerCarEntity.status;
                // Only status codes 1, 5 and 7 get the GPS tag and the live-location button; the
                // in-code comments name 1 as approved and 5 as delisted.
                boolean existOrder = "1".equals(carStatus) || "5".equals(carStatus) || "7".equals(carStatus);


                if (existOrder) {
                    // Only the string "1" means installed; any other value, null included, shows
                    // the not-installed style with a right arrow and 2dp padding. Both styles open
                    // the same account page.
                    final boolean gpsInstalled = "1".equals(mOwnerCarEntity.gps);
                    finalHolder.txt_order_gps.setVisibility(View.VISIBLE);
                    finalHolder.txt_order_gps.setText(gpsInstalled ? "GPS已安装" : "GPS未安装");
                    finalHolder.txt_order_gps.setTextColor(mActivity.getResources().getColor(R.color.white));
                    if (gpsInstalled) {
                        finalHolder.txt_order_gps.setBackgroundResource(R.drawable.bg_gps_tag_installed);
                        finalHolder.txt_order_gps.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        finalHolder.txt_order_gps.setCompoundDrawablePadding(0);
                    } else {
                        finalHolder.txt_order_gps.setBackgroundResource(R.drawable.bg_gps_tag_not_installed);
                        finalHolder.txt_order_gps.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.owner_home_right_arrow, 0);
                        finalHolder.txt_order_gps.setCompoundDrawablePadding(CommonUtils.Dp2Px(mActivity, 2.0F));
                    }
                    finalHolder.txt_order_gps.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            gotoOwnerAccountGpsDeposit(mOwnerCarEntity.carNo);
                        }
                    });

                    //车辆实时位置
                    finalHolder.tv_current_location.setVisibility(View.VISIBLE); //车辆部分右侧操作，只有审核通过或者下架车显示
                    finalHolder.tv_current_location.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The location screen opens only when both coordinates are non-empty;
                            // otherwise the tap does nothing.
                            if (StringUtil.isNotEmpty(mOwnerCarEntity.getCarLat) && StringUtil.isNotEmpty(mOwnerCarEntity.getCarLon)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("carNo", mOwnerCarEntity.carNo);
                                AtLog.w(31, 470, map);
                                CarLiveLocationForOwerAct.startThisAct(mActivity, mOwnerCarEntity.carNo, mOwnerCarEntity.getCarLat, mOwnerCarEntity.getCarLon, false);
                            }
                        }
                    });

                } else {
                    finalHolder.txt_order_gps.setVisibility(View.GONE);
                    finalHolder.tv_current_location.setVisibility(View.GONE); //车辆部分右侧操作，只有审核通过或者下架车显示
                }

                //车型   品牌
                finalHolder.carBaseInfo_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        String text = mOwnerCarEntity.brandTxt + " " + mOwnerCarEntity.typeTxt;

                        // The name gets the row width left after the displacement text and a 17dp
                        // margin, capped at its own text width. For example, a 600px row, 80px of
                        // displacement text and 51px of margin at density 3 leave 469px, so a
                        // 520px name is limited to 469px.
                        int name_tv_width = (int) CommonUtils.getTextViewWidth(mActivity, text, 17.0F);
                        int Twosize_tv_width = 0;
                        // Displacement text is skipped when either the value or the unit is empty,
                        // or when the unit reads "pure electric".
                        if (StringUtil.isNotEmpty(mOwnerCarEntity.cylinderCapacity) && StringUtil.isNotEmpty(mOwnerCarEntity.ccUnit) && !mOwnerCarEntity.ccUnit.equals("纯电动")) {
                            String second_text = " " + mOwnerCarEntity.cylinderCapacity + mOwnerCarEntity.ccUnit + " ";
                            Twosize_tv_width = (int) CommonUtils.getTextViewWidth(mActivity, second_text, 17.0F);
                            finalHolder.car_sweptVolum.setText(second_text);
                        } else {
                            finalHolder.car_sweptVolum.setText("");
                        }

                        int margin_width = CommonUtils.Dp2Px(mActivity, 17.0F);
                        int all_width = finalHolder.car_name_layout.getMeasuredWidth() - Twosize_tv_width - margin_width;

                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) finalHolder.car_name.getLayoutParams();
                        if (name_tv_width >= all_width) {
                            linearParams.width = all_width;
                        } else {
                            linearParams.width = name_tv_width;
                        }
                        finalHolder.car_name.setLayoutParams(linearParams);               //使控件按照设定好的布局参数显示
                        finalHolder.car_name.setText(text);
                        // Only the manual and automatic labels get an icon, and any other value
                        // hides it; getGbType must not return null here, because equals is called
                        // on its result.
                        if (mOwnerCarEntity.getGbType().equals("手动")) {
                            finalHolder.gbox_type.setImageResource(R.drawable.gbox_sd_icon);
                            finalHolder.gbox_type.setVisibility(View.VISIBLE);
                        } else if (mOwnerCarEntity.getGbType().equals("自动")) {
                            finalHolder.gbox_type.setImageResource(R.drawable.gbox_zd_icon);
                            finalHolder.gbox_type.setVisibility(View.VISIBLE);
                        } else {
                            finalHolder.gbox_type.setVisibility(View.GONE);
                        }
                    }
                });

                //车牌号
                CommonViewUtils.setTextViewValue2(finalHolder.car_brandTxt, mOwnerCarEntity.plateNum);

                //日常租金
                if ("1".equals(mOwnerCarEntity.status)) { //1表示审核通过
                    finalHolder.car_price_layout.setVisibility(View.VISIBLE);
                    finalHolder.car_status.setVisibility(View.GONE);

                    if (StringUtil.isNotEmpty(mOwnerCarEntity.todayPrice)) {
                        CommonViewUtils.setTextViewValue2(finalHolder.car_price_usually, mOwnerCarEntity.todayPrice); //日常
                        finalHolder.dayPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        finalHolder.dayPriceLayout.setVisibility(View.GONE);
                    }

                } else { //非审核通过状态
                    finalHolder.car_price_layout.setVisibility(View.GONE);
                    finalHolder.car_status.setVisibility(View.VISIBLE);
                    // The status code must be non-null here, because a switch on a null String
                    // throws NullPointerException. Codes 4, 11, 5 and 6 each get their own icon,
                    // and any other code hides the icon.
                    switch (mOwnerCarEntity.status) {
                        case "4":
                            finalHolder.car_status.setImageResource(R.drawable.v530verify_perfect);
                            break;
                        case "11":
                            finalHolder.car_status.setImageResource(R.drawable.v530verify_fail);
                            break;
                        case "5":
                            finalHolder.car_status.setImageResource(R.drawable.v530verify_undercarriage);
                            break;
                        case "6":
                            finalHolder.car_status.setImageResource(R.drawable.v530verify_wait);
                            break;
                        default:
                            finalHolder.car_status.setVisibility(View.GONE);
                            break;
                    }

                }

                // The wrapper is hidden when neither price nor status icon is showing. For
                // example, status 7 is not approved, so the price is hidden, and it falls to the
                // default case, so the icon is hidden too.
                if ((finalHolder.car_price_layout.getVisibility() != View.VISIBLE) && (finalHolder.car_status.getVisibility() != View.VISIBLE)) {
                    finalHolder.car_price_status_ll.setVisibility(View.GONE);
                } else {
                    finalHolder.car_price_status_ll.setVisibility(View.VISIBLE);

                }

                //跳转车辆详情页
                finalHolder.carBaseInfo_layout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        switch (mOwnerCarEntity.status) { //审核状态，1表示审核通过，4资料完善，5表示下架，6表示待审核,11表示审核不通过
                            case "1":
                            case "5":
                                //跳转车辆详情
                                OwnerCarInfoActivity.startThisAct(mActivity, mOwnerCarEntity.carNo, mOwnerCarEntity.picPath);
                                break;
                            default:
                                //跳转编辑页面
                                PublishNewCarActivity.startThisAct(mActivity, mOwnerCarEntity.carNo, mOwnerCarEntity.stepPage);
                                break;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("carNo", mOwnerCarEntity.carNo);
                        map.put("shstatus", statusText(mOwnerCarEntity.status));
                        AtLog.w(31, 464, map);

                        onSelectItemDataListner.onclick(mOwnerCarEntity, finalPos_adapter);

                    }
                });

                // Order, income and settings controls exist only for approved cars, so each
                // handler below runs only for status 1.
                if (!"1".equals(mOwnerCarEntity.status)) { //1表示审核通过
                    finalHolder.carOtherInfo_layout.setVisibility(View.GONE);  //订单收益
                } else {
                    finalHolder.carOtherInfo_layout.setVisibility(View.VISIBLE);
                    finalHolder.order_pop.setVisibility(View.GONE);
                    //数量
                    CommonViewUtils.setTextViewValue2(finalHolder.tv_order_count, mOwnerCarEntity.succTransCount);
                    CommonViewUtils.setTextViewValue2(finalHolder.tv_evaluate_count, mOwnerCarEntity.evalCount);
                    CommonViewUtils.setTextViewValue2(finalHolder.collect_count, mOwnerCarEntity.collectionCount);
                    //车辆竞争力
                    CommonViewUtils.setTextViewValue2(finalHolder.car_competitiveScore, mOwnerCarEntity.competitiveScore);

                    // When income is hidden, the amount is masked with asterisks, and the eye icon
                    // shows the matching closed state.
                    if (mOwnerCarEntity.isShowIncaome()) {
                        CommonViewUtils.setTextViewValue2(finalHolder.tv_earnings_money, totalIncomeFormat(mOwnerCarEntity.totalIncome));

                        finalHolder.iv_eye.setImageResource(R.drawable.v530eye_ok);
                    } else {
                        CommonViewUtils.setTextViewValue2(finalHolder.tv_earnings_money, "****");
                        finalHolder.iv_eye.setImageResource(R.drawable.v530eye_none);
                    }

                    //设置可租时间
                    finalHolder.tv_rent_time.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            //跳转日历设置
                            Map<String, String> map = new HashMap<>();
                            map.put("carNo", mOwnerCarEntity.carNo);
                            AtLog.w(31, 471, map);
                            trackCarCardClick("rentCars_C2C_myCars_vehicleSetting", mOwnerCarEntity, "可租时间");
                            // The calendar screen receives the car's price calendar, busy times
                            // and server time, all read from the entity.
                            Ower_VCalendarActivity.startThisAct(mActivity, mOwnerCarEntity.carNo, mOwnerCarEntity.plateNum, mOwnerCarEntity.priceCalendar, mOwnerCarEntity.busyTime, mOwnerCarEntity.serverTime);
                            onSelectItemDataListner.onclick(mOwnerCarEntity, finalPos_adapter);

                        }
                    });

                    //车源设置
                    finalHolder.tv_order_setting.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Map<String, String> map = new HashMap<>();
                            map.put("carNo", mOwnerCarEntity.carNo);
                            AtLog.w(31, 472, map);
                            trackCarCardClick("rentCars_C2C_myCars_vehicleSetting", mOwnerCarEntity, "订单设置");
                            // Because this block runs only for status 1, this switch always takes
                            // the detail-screen case here.
                            switch (mOwnerCarEntity.status) { //审核状态，1表示审核通过，4资料完善，5表示下架，6表示待审核,11表示审核不通过
                                case "1":
                                case "5":
                                    //跳转车辆详情
                                    OwnerCarInfoActivity.startThisAct(mActivity, mOwnerCarEntity.carNo, mOwnerCarEntity.picPath);
                                    break;
                                default:
                                    //跳转编辑页面
                                    PublishNewCarActivity.startThisAct(mActivity, mOwnerCarEntity.carNo, mOwnerCarEntity.stepPage);
                                    break;
                            }
                            onSelectItemDataListner.onclick(mOwnerCarEntity, finalPos_adapter);

                        }
                    });

                    // 租金设置
                    finalHolder.rent_Setting_tv.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            trackCarCardClick("rentCars_C2C_myCars_vehicleSetting", mOwnerCarEntity, "租金设置");
                            // The price and long-rental pages read their addresses from
                            // mCarRedirectBo, which must be present on approved cars for these
                            // taps to work.
                            stH5Para _h5 = new stH5Para("租金设置", mOwnerCarEntity.mCarRedirectBo.setPriceUrl, true);
                            BannerViewTencentActivity.startThisActForResult(mActivity, _h5, partRefreshrequestCode);
                        }
                    });

                    //长租期设置
                    finalHolder.long_rent_set_tv.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            trackCarCardClick("rentCars_C2C_myCars_vehicleSetting", mOwnerCarEntity, "长租期设置");
                            BannerViewTencentActivity.startThisActForResult(mActivity, new stH5Para(mOwnerCarEntity.mCarRedirectBo.setWeekRentUrl), partRefreshrequestCode);
                        }
                    });

                    finalHolder.orderView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Map<String, String> map = new HashMap<>();
                            map.put("carNo", mOwnerCarEntity.carNo);
                            AtLog.w(31, 473, map);
                            //跳转对应车辆订单列表
                            trackCarCardClick("rentCars_C2C_myCars_vehicleDataInfo", mOwnerCarEntity, "成单数");
                            // The car number is stored under the key current_order_car_no before
                            // the order screen is opened with argument 2.
                            SPHelp.getInstance().setStirngValue("current_order_car_no", mOwnerCarEntity.carNo);
                            NavBarOrderMainActivity.startThisAct(mActivity, 2);
                        }
                    });

                    //累计收益为0时隐藏眼睛图标
                    if (StringUtil.isNotEmpty(mOwnerCarEntity.totalIncome) && StringUtil.parseToInt(mOwnerCarEntity.totalIncome) == 0) {
                        finalHolder.iv_eye.setVisibility(View.GONE);
                    } else {
                        finalHolder.iv_eye.setVisibility(View.VISIBLE);
                    }


                    finalHolder.iv_eye.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The toggle receives the current flag and the mOwnerCars index; the
                            // callback later converts that index back to an adapter position.
                            clickEye(mOwnerCarEntity.carNo, mOwnerCarEntity.isShowIncome, finalPos_adapter);
                        }
                    });

                    finalHolder.incomeView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Map<String, String> map = new HashMap<>();
                            map.put("carNo", mOwnerCarEntity.carNo);
                            AtLog.w(31, 474, map);
                            trackCarCardClick("rentCars_C2C_myCars_vehicleDataInfo", mOwnerCarEntity, "累计收益");
                            // The release flag picks the production host or the test host, and a
                            // missing car number becomes an empty query value.
                            String host = AtzucheReleaseSwitch.getApplicationConfig().isRelease() ? "https://m.rental.example" : "https://fat1.rental.example";
                            String carNo = StringUtil.isNotEmpty(mOwnerCarEntity.carNo) ? mOwnerCarEntity.carNo : "";
                            String url = host + "/m/carOwner/ownerAccount?carNo=" + carNo;
                            stH5Para _h5 = new stH5Para("", url, false);
                            BannerViewTencentActivity.startThisActForResult(mActivity, _h5, partRefreshrequestCode);

                        }
                    });

                    finalHolder.evaluateView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            //跳转评价列表页面
                            if (StringUtil.isNotEmpty(mOwnerCarEntity.evalPageUrl)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("carNo", mOwnerCarEntity.carNo);
                                AtLog.w(31, 475, map);
                                trackCarCardClick("rentCars_C2C_myCars_vehicleDataInfo", mOwnerCarEntity, "评价数");
                                stH5Para _h5 = new stH5Para("", mOwnerCarEntity.evalPageUrl, false);
                                BannerViewTencentActivity.startThisActForResult(mActivity, _h5, partRefreshrequestCode);

                            }

                        }
                    });

                    //车辆优势不可点击
                    finalHolder.car_competitive_layout.setOnClickListener(null);
                    finalHolder.car_competitive_layout.setClickable(false);
                }

            }

        } else {
            //创建车辆卡
            if (mShowCreateCarViewMode == 1) {
                finalHolder.noCarTv.setVisibility(View.GONE);
            } else {
                finalHolder.noCarTv.setVisibility(View.VISIBLE);
            }
            finalHolder.defOrderRemind_ll.setVisibility(View.GONE);
            finalHolder.item_view.setVisibility(View.GONE);
            finalHolder.none_owner_car_ll.setVisibility(View.VISIBLE);
            finalHolder.have_owner_car_ll.setVisibility(View.GONE);
            mOmfCreateCar = new OmfCreateCar(OwnerMainSubPageHolder.THIS.getMainFm(), finalHolder.none_owner_car_ll);
            mOmfCreateCar.setViewData(OwnerMainSubPageHolder.THIS.getMainData());
        }

        return view;
    }

    /**
     * Opens the same owner account page as the income card, but adds tabIndex=1 to the address.
     */
    private void gotoOwnerAccountGpsDeposit(String carNo) {
        String host = AtzucheReleaseSwitch.getApplicationConfig().isRelease() ? "https://m.rental.example" : "https://fat1.rental.example";
        String carNoTxt = StringUtil.isNotEmpty(carNo) ? carNo : "";
        String url = host + "/m/carOwner/ownerAccount?carNo=" + carNoTxt + "&tabIndex=1";

        stH5Para _h5 = new stH5Para("", url, false);
        BannerViewTencentActivity.startThisActForResult(mActivity, _h5, partRefreshrequestCode);
    }

    /**
     * Maps status codes to the labels used in click logs; any other code, 7 or null included,
     * returns null, and that null is what goes into the log map.
     */
    public static String statusText(final String scStatus) {

        String result = null;
        if ("1".equals(scStatus)) {
            result = "审核通过";
        } else if ("4".equals(scStatus)) {
            result = "资料待完善";
        } else if ("5".equals(scStatus)) {
            result = "下架";
        } else if ("6".equals(scStatus)) {
            result = "资料完善";
        } else if ("11".equals(scStatus)) {
            result = "审核不通过";
        }

        return result;
    }

    /**
     * Every card button reports under the same page name, with the plate (empty when car is null),
     * an empty model id and the button label.
     */
    private void trackCarCardClick(String operation, OwnerCarListParser.OwnerCarEntity car, String label) {
        Map<String, String> info = AtUbtInfo.of()
                .put("licensePlate", car == null ? "" : car.plateNum)
                .put("model_id", "")
                .put("btnName", label)
                .build();
        AtUbt.click("rentCars_C2C_myCars", operation, info);

    }

    /**
     * 累计收益显示格式：超过1万元以万为单位，最多保留两位小数；否则只显示整数
     *
     * @param inCome 收益金额
     **/
    private String totalIncomeFormat(String inCome) {

        int totalIncome = StringUtil.parseToInt(inCome);
        String fomatStr;

        if (totalIncome > 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            fomatStr = decimalFormat.format(totalIncome / 10000d) + "万";
            fomatStr = "" + fomatStr;
        } else {
            fomatStr = "" + totalIncome;
        }

        return fomatStr;
    }

    /**
     * 切换累计收益的显示状态
     */
    private void clickEye(final String carNo, final String isShowIncome, final int position) {
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("token", AppMMkvData.getUserMMKV().getToken(mActivity));
        map1.put("carNo", carNo);
        if (StringUtil.isEmpty(isShowIncome)) {
            return;
        }
        map1.put("isShowIncome", "1".equals(isShowIncome) ? "0" : "1");  //0不展示 1展示

        // 加入管理器
        List<String> tags = new ArrayList<>();
        tags.add("all");

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/income/show/save", map1, false, tags, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    BaseParser parser = new BaseParser(response);
                    if (parser.isSucessed()) {
                        // The list is updated on the UI thread, and only when the server reports
                        // success, so a failed request leaves the card unchanged.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // position is the mOwnerCars index captured at bind time, so it
                                // only addresses the right car while the list is unchanged.
                                OwnerCarListParser.OwnerCarEntity car = mOwnerCars.get(position);
                                if (isShowIncome.equals("1")) {
                                    car.isShowIncome = "0";
                                } else {
                                    car.isShowIncome = "1";
                                }
                                mOwnerCars.set(position, car);
                                // Converts back to an adapter position by adding the draft count
                                // before the partial rebind.
                                notifyItemChanged(fakeCarNoList != null ? position + fakeCarNoList.size() : position);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReLoadBtnClick() {
                clickEye(carNo, isShowIncome, position);
            }

            @Override
            public void onErrorResponse() {

            }

        });
    }

    /**
     * Takes an adapter position. The stored view's holder always carries that same position, so
     * getView binds into it rather than inflating a new one. Positions never bound since the view
     * was stored are skipped.
     */
    public void notifyItemChanged(int position) {
        View view = view_map.get(position);
        if (view != null) {
            getView(position, view, mListView);
        }
    }

    /**
     * Reports the first quick remind as handled, sending its id only when the list has one. On
     * success it advances to the next remind on the UI thread; failures and reload requests are
     * ignored.
     */
    public void updateNoticeStatus(final OwnerCarListParser.OwnerCarEntity ownerCarList, final int position, final LinearLayout item_view, final LinearLayout message_notice_view, final TextView noticeText) {
        HashMap<String, Object> map = new HashMap<>();

        final List<OwnerCarListParser.QuickRemind> quickReminds = ownerCarList.quickRemindList;
        map.put("token", AppMMkvData.getUserMMKV().getToken(mActivity));
        map.put("carNo", ownerCarList.carNo);
        if (quickReminds != null && quickReminds.size() > 0) {
            map.put("qrId", quickReminds.get(0).id);
        }

        List<String> tag = new ArrayList<>();
        tag.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v592/qr/upd", map, true, tag, new HttpReqCallback() {
            @Override
            public void onResponse(final String resp) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser parser = new BaseParser(resp);
                        if (parser.isSucessed()) {
                            showNextRemind(ownerCarList, position, item_view, message_notice_view, noticeText);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }


    /**
     * Drops the first quick remind and shows the next one, or hides the notice and resets the card
     * margins when none is left. quickRemindList must be non-null and non-empty, because remove(0)
     * runs before any size check. Because the same list object is modified, the entity passed in
     * already sees the removal.
     */
    public void showNextRemind(OwnerCarListParser.OwnerCarEntity ownerCarList, int position, LinearLayout item_view, LinearLayout message_notice_view, TextView noticeText) {
        if (null == ownerCarList) {
            return;
        }
        List<OwnerCarListParser.QuickRemind> quickReminds = ownerCarList.quickRemindList;
        quickReminds.remove(0);
        if (quickReminds.size() > 0) {
            OwnerCarListParser.QuickRemind quickRemind = quickReminds.get(0);
            if (quickRemind != null) {
                noticeText.setText(quickRemind.content);

                Drawable d = mActivity.getResources().getDrawable(R.drawable.ic_white_arrow);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//必须设置图片大小，否则不显示
                CenterAlignImageSpan span = new CenterAlignImageSpan(d);
                SpannableString spannableString = new SpannableString(noticeText.getText());
                // The image span covers the last character, so the arrow icon is drawn in place of
                // that character; for an 11-character notice it spans indices 10 to 11.
                spannableString.setSpan(span, noticeText.getText().length() - 1, noticeText.getText().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noticeText.setText(spannableString);

                message_notice_view.setVisibility(View.VISIBLE);
            } else {
                // Restores 4dp side margins and no top margin on the card once there is no notice
                // to show.
                LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) item_view.getLayoutParams();
                layoutParams.leftMargin = CommonUtils.Dp2Px(mActivity, 4.0F);
                layoutParams.rightMargin = CommonUtils.Dp2Px(mActivity, 4.0F);
                layoutParams.topMargin = CommonUtils.Dp2Px(mActivity, 0.0F);
                item_view.setLayoutParams(layoutParams);

                message_notice_view.setVisibility(View.GONE);
            }
        } else {
            LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) item_view.getLayoutParams();
            layoutParams.leftMargin = CommonUtils.Dp2Px(mActivity, 4.0F);
            layoutParams.rightMargin = CommonUtils.Dp2Px(mActivity, 4.0F);
            layoutParams.topMargin = CommonUtils.Dp2Px(mActivity, 0.0F);
            item_view.setLayoutParams(layoutParams);
            message_notice_view.setVisibility(View.GONE);
        }

        // Stores the shortened list back only when position is a valid mOwnerCars index; other
        // positions change nothing.
        for (int i = 0; i < mOwnerCars.size(); i++) {
            if (i == position) {
                OwnerCarListParser.OwnerCarEntity entity = mOwnerCars.get(position);
                entity.quickRemindList = quickReminds;
                break;
            }
        }

    }

    public interface IGPSOrderCallback {
        void orderDelete(View view, int pos_adapter, String carNo);
    }

    /**
     * pos_adapter records the adapter position the view was inflated for, and getView compares it
     * before reusing the view.
     */
    public class LocalViewHolder {
        public View none_owner_car_ll;
        public View noCarTv;
        public View firstline;
        public View have_owner_car_ll;
        public TextView makeMoney;
        public TextView bestOwner;
        public View msg_tip_ll;
        public View msg_tip_arrow;
        public AtMarqueeTextView2 msg_tip_tv;
        public RelativeLayout carBaseInfo_layout;
        public ImageView car_pic;
        public TextView car_notpic_text;
        public ImageView ivCouponTag;
        public LinearLayout car_name_layout;
        public TextView car_name;
        public TextView car_sweptVolum;
        public ImageView gbox_type;
        public TextView car_brandTxt;
        public ImageView car_status;
        public LinearLayout car_price_layout;
        public TextView car_price_usually;
        public TextView car_price_weekend;
        public ConstraintLayout carOtherInfo_layout;
        public TextView tv_current_location;
        public TextView tv_rent_time;
        public TextView tv_order_setting;
        public BubbleTextView order_pop;
        public TextView collect_count;
        public LinearLayout orderView;
        public TextView tv_order_count;
        public LinearLayout incomeView;
        public TextView tv_earnings_money;
        public TextView tv_evaluate_count;
        public ImageView iv_eye;
        private View car_price_status_ll;
        public LinearLayout evaluateView;
        public TextView rent_Setting_tv;
        public TextView long_rent_set_tv;
        public LinearLayout car_competitive_layout;
        public TextView car_competitiveScore;
        public int pos_adapter;
        public LinearLayout item_view;
        public LinearLayout dayPriceLayout;
        public TextView txt_order_gps;
        public View defOrderRemind_ll;
        public TextView defOrderRemind_txt;


        /**
         * Looks up every child view once per inflated item, so later binds need no findViewById
         * calls.
         */
        LocalViewHolder(View view) {
            none_owner_car_ll = view.findViewById(R.id.none_owner_car_ll);
            noCarTv = view.findViewById(R.id.noCarTv);
            firstline = view.findViewById(R.id.firstline);
            have_owner_car_ll = view.findViewById(R.id.have_owner_car_ll);
            makeMoney = view.findViewById(R.id.makeMoney);
            bestOwner = view.findViewById(R.id.bestOwner);
            item_view = view.findViewById(R.id.item_view);
            msg_tip_ll = view.findViewById(R.id.msg_tip_ll);// 顶部提示的信息
            msg_tip_arrow = view.findViewById(R.id.msg_tip_arrow);//顶部信息提示的箭头
            msg_tip_tv = view.findViewById(R.id.msg_tip_tv);//顶部信息提示的信息内容
            carBaseInfo_layout = view.findViewById(R.id.carBaseInfo_layout);
            car_pic = view.findViewById(R.id.car_pic);
            car_notpic_text = view.findViewById(R.id.car_notpic_text);
            ivCouponTag = view.findViewById(R.id.iv_coupon_tag);
            car_name_layout = view.findViewById(R.id.car_name_layout);
            car_name = view.findViewById(R.id.car_name);
            car_sweptVolum = view.findViewById(R.id.car_sweptVolum);
            gbox_type = view.findViewById(R.id.gbox_type);
            car_brandTxt = view.findViewById(R.id.car_brandTxt);
            car_status = view.findViewById(R.id.car_status);
            car_price_status_ll = view.findViewById(R.id.car_price_status_ll);
            car_price_layout = view.findViewById(R.id.car_price_layout);
            car_price_usually = view.findViewById(R.id.car_price_usually);
            dayPriceLayout = view.findViewById(R.id.day_price_layout);
            carOtherInfo_layout = view.findViewById(R.id.carOtherInfo_layout);
            tv_current_location = view.findViewById(R.id.tv_current_location);
            tv_rent_time = view.findViewById(R.id.tv_rent_time);
            tv_order_setting = view.findViewById(R.id.tv_order_setting);
            rent_Setting_tv = view.findViewById(R.id.rent_Setting_tv);
            long_rent_set_tv = view.findViewById(R.id.long_rent_set_tv);
            order_pop = view.findViewById(R.id.order_pop);
            collect_count = view.findViewById(R.id.collect_count);
            orderView = view.findViewById(R.id.orderView);
            evaluateView = view.findViewById(R.id.evaluateView);
            tv_order_count = view.findViewById(R.id.tv_order_count);
            incomeView = view.findViewById(R.id.incomeView);
            tv_earnings_money = view.findViewById(R.id.tv_earnings_money);
            tv_evaluate_count = view.findViewById(R.id.tv_evaluate_count);
            iv_eye = view.findViewById(R.id.iv_eye);
            car_competitive_layout = view.findViewById(R.id.car_competitive_layout);
            car_competitiveScore = view.findViewById(R.id.car_competitiveScore);
            txt_order_gps = view.findViewById(R.id.txt_order_gps);
            defOrderRemind_ll = view.findViewById(R.id.defOrderRemind_ll);
            defOrderRemind_txt = view.findViewById(R.id.defOrderRemind_txt);
        }
    }

    /**
     * Posts the token and ignores the response entirely, since it passes no tags and no callback.
     */
    private void clearOwnerCarListOrderPop() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v62/v625/clear/ownerCarListOfOrderToast", param, true, null, null);

    }

    /**
     * Draws its drawable centred on the middle of the text line rather than resting it on the
     * baseline.
     */
    public static class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The text middle is the baseline plus the average of ascent and descent, minus half
            // the icon height. For example, with y 100, ascent -30, descent 8 and an icon 24 high,
            // the middle is 89 and the icon is drawn from 77 to 101.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Save and restore keep the translation from shifting anything drawn after the icon.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Delegates to the same top-message helper that getView fills for each real car.
     */
    public void animTopMessage() {
        mOmfATopMessage.animTopMessage();
    }
}
