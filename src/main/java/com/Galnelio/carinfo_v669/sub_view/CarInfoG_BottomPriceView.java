/*
 * Drives a bottom sheet of rental price rows on the car detail screen. The constructor binds
 * views, wraps bottomPriceLayout in a BottomSheetBehavior and keeps it hidden. initData later
 * fills the sheet from a CarYuDingVo, sizes it and shows it. PriceItemAdapter reads the shared
 * fields mCarYuDingVo and hongbaoRootView, so initData sets them before it calls
 * notifyDataSetChanged. Heights are kept in dp and converted with Dp2Px, and dragging the sheet
 * calls moveSideButtonViews so sideViewLayout stays above it. Tapping a row's confirm button logs
 * a click and asks RentCarInfoActivity to rent in the matching emRentMode.
 */
package com.Galnelio.carinfo_v669.sub_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.main_v60.renter.sub_widget.ToLoginHongbaoWidget;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarInfoG_BottomPriceView {

    @BindView(R.id.sideViewLayout)
    View sideViewLayout;
    @BindView(R.id.priceLayoutCtrl)
    View priceLayoutCtrl;
    @BindView(R.id.bottomPriceLayout)
    View bottomPriceLayout;
    @BindView(R.id.pricesRecyclerView_bkg)
    View pricesRecyclerView_bkg;
    @BindView(R.id.pricesRecyclerView)
    RecyclerView pricesRecyclerView;

    /**
     * Set by initData and read by the adapter; when it is null the list has no rows.
     */
    private RentCarInfoOfBaseBean.CarYuDingVo mCarYuDingVo;

    /**
     * Created with the object so the constructor can attach it to the list right after binding.
     */
    private PriceItemAdapter mPriceItemAdapter = new PriceItemAdapter();
    private BottomSheetBehavior behavior;

    /**
     * Row height in dp; the collapsed sheet shows one row of the list.
     */
    private int minHeightOfList = 70;
    /**
     * Full list height in dp: itemCount times minHeightOfList, counting the hongbao row, and 0
     * when there are no prices.
     */
    private int maxHeightOfList;
    private int currentHeightOfList;

    /**
     * Height of the hongbao row in dp: 70 while that row is shown and 0 otherwise. initData sets
     * it before updateView uses it for the peek height.
     */
    private int hongbaoHeight = 70;

    /**
     * Space in dp added above the list, both in the sheet height and in the side views' bottom
     * margin.
     */
    private int marginTop = 40;

    /**
     * Non-null only while the hongbao row is shown. The adapter uses it to add a row at position 0
     * and to shift price indices by one.
     */
    private View hongbaoRootView;
    private ToLoginHongbaoWidget mToLoginHongbaoWidget;

    /**
     * Lets only the first initData call that has prices run the expand-then-collapse preview.
     */
    private boolean isFirst = true;
    private RentCarInfoActivity mRentCarInfoActivity;

    /**
     * Binding has to run before any field is used. The sheet starts GONE and is shown only once
     * initData has prices, and setHideable(false) keeps it from being dragged away.
     * BottomSheetBehavior.from needs bottomPriceLayout to be a child of a CoordinatorLayout.
     */
    public CarInfoG_BottomPriceView(RentCarInfoActivity activity, View root) {
        ButterKnife.bind(this, root);
        this.mRentCarInfoActivity = activity;
        AtRecyclerViewUtils.initAsLinear_V(mRentCarInfoActivity, pricesRecyclerView);
        pricesRecyclerView.setAdapter(mPriceItemAdapter);
        bottomPriceLayout.setVisibility(View.GONE);
        behavior = BottomSheetBehavior.from(bottomPriceLayout);
        behavior.setHideable(false);
        updateView();
    }

    /**
     * Recomputes the collapsed peek height from the current hongbaoHeight, so it is called again
     * after initData changes that value. With the hongbao row the peek is 70 + 40 + 70 = 180 dp;
     * without it, 70 + 40 + 0 = 110 dp. Each call registers the slide callback again and hides the
     * list background in night mode.
     */
    private void updateView() {
        int totalHeightOfPeekHeight = minHeightOfList + marginTop + hongbaoHeight;
        behavior.setPeekHeight(CommonUtils.Dp2Px(mRentCarInfoActivity, totalHeightOfPeekHeight));

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                moveSideButtonViews(slideOffset);
            }
        });


        if (NightModeUtils.isNightMode()) {
            pricesRecyclerView_bkg.setVisibility(View.GONE);
        } else {
            pricesRecyclerView_bkg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Interpolates the visible list height between the collapsed height (one row plus hongbao) and
     * maxHeightOfList, then sets sideViewLayout's bottom margin to that height plus marginTop, in
     * px. Negative offsets change nothing. The cast needs sideViewLayout's params to be
     * RelativeLayout.LayoutParams.
     */
    private void moveSideButtonViews(float slideOffset) {
        if (slideOffset >= 0) {
            // Example with two prices plus a red packet (maxHeightOfList 210): offset 1 gives 70 +
            // 70 + 70 = 210, so the margin is 250 dp. Offset 0 gives 140, so the margin is 180
            // dp.
            currentHeightOfList = (int) (minHeightOfList + hongbaoHeight + (maxHeightOfList - minHeightOfList - hongbaoHeight) * slideOffset);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sideViewLayout.getLayoutParams();
            layoutParams.bottomMargin = CommonUtils.Dp2Px(mRentCarInfoActivity, (float) (currentHeightOfList + marginTop));
            sideViewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The row count is the price count, plus one when hongBaoInfo is non-empty and the user is not
     * logged in. Example: two prices and no hongbao give maxHeightOfList 140 and a sheet height of
     * 180 dp, with a peek of 110 dp.
     */
    public void initData(String loginOrRegisterToastText, RentCarInfoOfBaseBean.CarYuDingVo mCarYuDingVo, String hongBaoInfo) {
        this.mCarYuDingVo = mCarYuDingVo;
        // A null mCarYuDingVo counts as zero rows; a non-null one must carry a non-null
        // yuDingList.
        int itemCount = mCarYuDingVo != null ? mCarYuDingVo.yuDingList.size() : 0;
        // With no prices the sheet is hidden, the adapter refreshes and maxHeightOfList drops to
        // 0.
        if (itemCount == 0) {
            bottomPriceLayout.setVisibility(View.GONE);
            mPriceItemAdapter.notifyDataSetChanged();
            maxHeightOfList = 0;
            return;
        }

        // One row leaves nothing to expand, so the control is hidden; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (itemCount <= 1) {
            priceLayoutCtrl.setVisibility(View.INVISIBLE);
        } else {
            priceLayoutCtrl.setVisibility(View.VISIBLE);
        }

        // The hongbao view is inflated here and reused by the adapter for position 0. The widget
        // gets the toast text and hongBaoInfo before the list refreshes.
        if (StringUtil.isNotEmpty(hongBaoInfo) && !AppMMkvData.getUserMMKV().isLogin(mRentCarInfoActivity)) {
            itemCount++;
            hongbaoRootView = LayoutInflater.from(mRentCarInfoActivity).inflate(R.layout.v591_carinfo_z_hongbao_view_item, null, false);
            mToLoginHongbaoWidget = new ToLoginHongbaoWidget(mRentCarInfoActivity, hongbaoRootView);
            mToLoginHongbaoWidget.setOtherData(loginOrRegisterToastText);
            mToLoginHongbaoWidget.setData(ToLoginHongbaoWidget.emToLoginHongbaoMode.CAR_DETAILS, hongBaoInfo);
            hongbaoHeight = 70;
        } else {
            hongbaoRootView = null;
            mToLoginHongbaoWidget = null;
            hongbaoHeight = 0;
        }

        maxHeightOfList = itemCount * minHeightOfList;
        int totalHeightOfContentHeight = maxHeightOfList + marginTop;

        // The sheet height is the full list plus marginTop, so the expanded sheet shows every row.
        ViewGroup.LayoutParams layoutParams = bottomPriceLayout.getLayoutParams();
        layoutParams.height = CommonUtils.Dp2Px(mRentCarInfoActivity, totalHeightOfContentHeight);
        bottomPriceLayout.setLayoutParams(layoutParams);

        // Places the side views for a fully expanded sheet before it becomes visible.
        moveSideButtonViews(1.0f);
        bottomPriceLayout.setVisibility(View.VISIBLE);
        // Runs after hongbaoHeight is set, so the peek height matches this data.
        updateView();
        mPriceItemAdapter.notifyDataSetChanged();

        // The first time prices arrive the sheet opens fully and collapses after 2100 ms; later
        // calls collapse at once.
        if (isFirst) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }, 2100);
            isFirst = false;
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Shows an optional hongbao row at position 0, followed by one row per yuDingList entry; all
     * of its state comes from the outer fields that initData sets.
     */
    public class PriceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int HONGBAO_TYPE = 0;
        private final int PRICE_TYPE = 1;

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the hongbao row, and only while hongbaoRootView is set.
            if (position == 0 && hongbaoRootView != null) {
                return HONGBAO_TYPE;
            }
            return PRICE_TYPE;
        }

        @Override
        public int getItemCount() {
            return mCarYuDingVo != null ? (hongbaoRootView != null ? mCarYuDingVo.yuDingList.size() + 1 : mCarYuDingVo.yuDingList.size()) : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HONGBAO_TYPE) {
                // Wraps the single view that initData inflated. The hongbao widget has already
                // filled it, so onBindViewHolder leaves this type alone.
                return new HongBaoItemViewHolder(hongbaoRootView);
            }
            View root = LayoutInflater.from(mRentCarInfoActivity).inflate(R.layout.v591_carinfo_z_prices_view_item, null, false);
            return new PriceItemViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PriceItemViewHolder) {
                // Subtracts the hongbao row so the position indexes yuDingList: with hongbao
                // shown, adapter position 1 reads price 0.
                position = hongbaoRootView != null ? position - 1 : position;
                PriceItemViewHolder viewHolder = (PriceItemViewHolder) holder;
                RentCarInfoOfBaseBean.CarYuDingItemVo data = mCarYuDingVo.yuDingList.get(position);
                GlideUtils.loadImg(mRentCarInfoActivity, viewHolder.priceIcon, getIconResId(data.businessType));
                // The title joins the key from getTitleKey, fixed text and dayPrice.
                viewHolder.priceRentTitle.setText(getTitleKey(data.businessType) + "租 " + data.dayPrice + "元");
                CommonViewUtils.setTextViewValue(viewHolder.priceRentSubTitle, "/" + data.dayPriceUnit);
                // When mark text is present, that text inside yujiTotalAmtDescInfo gets a
                // clickable span colored red_255_0_31. Otherwise the description is set as plain
                // text.
                if (StringUtil.isNotEmpty(data.yujiTotalAmtDescInfoMarkText)) {
                    MySpannableString mySpannableString = new MySpannableString(data.yujiTotalAmtDescInfo);
                    List<MySpannableString.MyClickableSpan> list = new ArrayList<>();
                    int color = ContextCompat.getColor(mRentCarInfoActivity, R.color.red_255_0_31);
                    list.add(new MySpannableString.MyClickableSpan(mRentCarInfoActivity, data.yujiTotalAmtDescInfoMarkText, null, color));
                    mySpannableString.setText(viewHolder.priceRentDesc, list);
                } else {
                    viewHolder.priceRentDesc.setText(data.yujiTotalAmtDescInfo);
                }
                // The discount label shows only when discountText is non-empty. It is set GONE
                // otherwise so a reused row does not keep an old label.
                if (StringUtil.isNotEmpty(data.discountText)) {
                    viewHolder.priceZhekou.setText(data.discountText);
                    viewHolder.priceZhekou.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.priceZhekou.setVisibility(View.GONE);
                }

                // The first price, counted after the hongbao offset, gets the filled
                // white-on-green button and every other row gets the outlined style. Both branches
                // set color and background because holders are reused.
                if (position == 0) {
                    viewHolder.priceRentConfirm.setTextColor(ContextCompat.getColor(mRentCarInfoActivity, R.color.keep_white));
                    viewHolder.priceRentConfirm.setBackgroundResource(R.drawable.green_r15);
                } else {
                    viewHolder.priceRentConfirm.setTextColor(ContextCompat.getColor(mRentCarInfoActivity, R.color.green_b_v60));
                    viewHolder.priceRentConfirm.setBackgroundResource(R.drawable.green_line_radius_15);
                }

                // The listener captures this row's data. The click map records businessType, or an
                // empty string when it is null, before rentThisCar gets its mode: 3 is month, 2 is
                // week, and anything else, including null, is day.
                viewHolder.priceRentConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Map<String, String> map = mRentCarInfoActivity.buildCarDetailInfo();
                        map.put("buttonType", data.businessType == null ? "" : data.businessType);
                        AtUbt.click("rentCars_C2C_carDetailInfo", "rentCars_C2C_carDetailInfo_order", map);

                        if ("3".equals(data.businessType)) {//月租
                            mRentCarInfoActivity.rentThisCar(emRentMode.emMonthRentMode);
                        } else if ("2".equals(data.businessType)) {//周租
                            mRentCarInfoActivity.rentThisCar(emRentMode.emWeekRentMode);
                        } else {
                            mRentCarInfoActivity.rentThisCar(emRentMode.emDayRentMode);
                        }
                    }
                });
            }
        }

        /**
         * Picks the title prefix by the same businessType rule as the click handler: 3, then 2,
         * otherwise the day key.
         */
        private String getTitleKey(String businessType) {
            if ("3".equals(businessType)) {
                return "月";
            }
            if ("2".equals(businessType)) {
                return "周";
            }
            return "日";
        }

        /**
         * Picks the row icon by the same businessType rule; unknown or null types get the day
         * icon.
         */
        private int getIconResId(String businessType) {
            if ("3".equals(businessType)) {
                return R.drawable.rent_month_icon;
            }
            if ("2".equals(businessType)) {
                return R.drawable.rent_week_icon;
            }
            return R.drawable.rent_day_icon;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
         * class.
         */
        class PriceItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.priceIcon)
            ImageView priceIcon;
            @BindView(R.id.priceRentTitle)
            TextView priceRentTitle;
            @BindView(R.id.priceRentSubTitle)
            TextView priceRentSubTitle;
            @BindView(R.id.priceRentDesc)
            TextView priceRentDesc;
            @BindView(R.id.priceRentConfirm)
            TextView priceRentConfirm;
            @BindView(R.id.priceZhekou)
            TextView priceZhekou;

            PriceItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holds the hongbao view as it is; there are no fields to bind.
         */
        class HongBaoItemViewHolder extends RecyclerView.ViewHolder {
            HongBaoItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Ids follow positions, so every price row's id shifts by one when the hongbao row appears
         * or goes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Mode passed to RentCarInfoActivity.rentThisCar: businessType 3 maps to month, 2 to week and
     * any other value to day.
     */
    public enum emRentMode {
        emDayRentMode,
        emWeekRentMode,
        emMonthRentMode
    }

}
