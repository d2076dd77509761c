/*
 * Drives a bottom sheet that lists a car's rental price options and keeps a side button column
 * sitting just above it. The constructor binds the views, attaches the list adapter and sets up
 * the sheet. initData then sizes the sheet from the row count, optionally puts a
 * ToLoginHongbaoWidget row at the top, expands the sheet and collapses it 2.1 seconds later. While
 * the sheet slides, its callback repositions the side buttons through moveSideButtonViews. The
 * adapter reads mCarYuDingVo and hongbaoRootView, which initData sets before notifying it, and a
 * tap on a row's confirm button calls back into NewCarInfoActivity.rentThisCar.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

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
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.main_v60.renter.sub_widget.ToLoginHongbaoWidget;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CarInfoZ_BottomPriceView {

    /**
     * Passed to rentThisCar. onBindViewHolder maps businessType "3" to the month mode, "2" to the
     * week mode, and anything else, including null, to the day mode.
     */
    public enum emRentMode {
        emDayRentMode,    //短租
        emWeekRentMode,   //周租
        emMonthRentMode,     //月租
    }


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
    private PriceItemAdapter mPriceItemAdapter = new PriceItemAdapter();

    private NewCarInfoActivity mNewCarInfoActivity;
    NewReadcarInfoToRenterParser.CarYuDingVo mCarYuDingVo;
    private BottomSheetBehavior behavior;

    /**
     * Heights are in dp and go through Dp2Px where they are applied. Each row is 70 dp,
     * maxHeightOfList is the full list height set in initData, and currentHeightOfList is the last
     * height interpolated by moveSideButtonViews.
     */
    private int minHeightOfList = 70, maxHeightOfList;
    private int currentHeightOfList;
    /**
     * hongbaoHeight is 70 while a hongbao row is shown and 0 otherwise. marginTop adds 40 dp above
     * the list, both in the sheet height and in the side-button margin.
     */
    private int hongbaoHeight = 70, marginTop = 40;
    private ToLoginHongbaoWidget mToLoginHongbaoWidget;
    private View hongbaoRootView;


    public CarInfoZ_BottomPriceView(NewCarInfoActivity newCarInfoActivity,
                                    View rootView) {
        // Binding has to come first because every later line uses the bound views.
        ButterKnife.bind(this, rootView);
        this.mNewCarInfoActivity = newCarInfoActivity;

        AtRecyclerViewUtils.initAsLinear_V(newCarInfoActivity, pricesRecyclerView);
        pricesRecyclerView.setAdapter(mPriceItemAdapter);

        //底部
        bottomPriceLayout.setVisibility(View.GONE);
        // The sheet stays hidden until initData supplies rows. With setHideable(false), the user
        // cannot swipe it away once it is shown.
        behavior = BottomSheetBehavior.from(bottomPriceLayout);
        behavior.setHideable(false);
        // Runs here with the default hongbaoHeight of 70, and again from initData once the real
        // hongbao height is known.
        updateView();
    }


    private void updateView() {
        // Peek height is one row plus margin plus hongbao: 70 + 40 + 70 = 180 dp with a hongbao
        // row, or 110 dp without. The collapsed sheet therefore shows the hongbao row, if any, and
        // the first price row.
        int minH = minHeightOfList + marginTop + hongbaoHeight;

        behavior.setPeekHeight(CommonUtils.Dp2Px(mNewCarInfoActivity, minH));
        // Only sliding is handled; state changes are ignored.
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

    //滑动底部
    private void moveSideButtonViews(float slideOffset) {
        // Offsets below zero only occur between collapsed and hidden, a range this non-hideable
        // sheet does not enter. In that range the side buttons keep their last position.
        if (slideOffset < 0) {
            return;
        }

        // Interpolates between the collapsed and expanded list heights. With 3 rows, offset 0.5
        // and hongbao 70, this gives 140 + 0.5 * (210 - 140) = 175. The margin then becomes
        // Dp2Px(215).
        currentHeightOfList = (int) (minHeightOfList + hongbaoHeight + slideOffset * (maxHeightOfList - minHeightOfList - hongbaoHeight));
        // The cast requires sideViewLayout to sit inside a RelativeLayout. At offset 0 with a
        // hongbao row, the margin is 70 + 70 + 40 = 180 dp, which matches the peek height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sideViewLayout.getLayoutParams();
        params.bottomMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, (float) (currentHeightOfList + marginTop));
        sideViewLayout.setLayoutParams(params);
    }


    //初始化数据
    public void initData(String v534MonNotification,
                         NewReadcarInfoToRenterParser.CarYuDingVo carYuDingVo,
                         String htNotification) {
        // Stored before the empty check so that the adapter reads the new data even when it has no
        // rows.
        this.mCarYuDingVo = carYuDingVo;

        int size = 0;
        if (carYuDingVo != null) {
            size = carYuDingVo.yuDingList.size();
        }
        // With no rows, the sheet is hidden and the list refreshed, and all of the sizing below is
        // skipped.
        if (size == 0) {
            maxHeightOfList = 0;
            bottomPriceLayout.setVisibility(View.GONE);
            mPriceItemAdapter.notifyDataSetChanged();
            return;
        }

        // A single row needs no drag control. INVISIBLE rather than GONE keeps its space in the
        // layout.
        if (size <= 1) {
            priceLayoutCtrl.setVisibility(View.INVISIBLE);
        } else {
            priceLayoutCtrl.setVisibility(View.VISIBLE);
        }

        // A hongbao row is added only when htNotification has text and the user is not logged in.
        // It counts as one more 70 dp row in size.
        if (StringUtil.isNotEmpty(htNotification) && !AppMMkvData.getUserMMKV().isLogin(mNewCarInfoActivity)) {
            size++;
            // The view is inflated once here and handed to the adapter, which shows it as the row
            // at position 0.
            hongbaoRootView = LayoutInflater.from(mNewCarInfoActivity).
                    inflate(R.layout.v591_carinfo_z_hongbao_view_item, null, false);
            mToLoginHongbaoWidget = new ToLoginHongbaoWidget(mNewCarInfoActivity, hongbaoRootView);
            mToLoginHongbaoWidget.setOtherData(v534MonNotification);
            mToLoginHongbaoWidget.setData(ToLoginHongbaoWidget.emToLoginHongbaoMode.CAR_DETAILS, htNotification);
            hongbaoHeight = 70;
        } else {
            hongbaoRootView = null;
            mToLoginHongbaoWidget = null;
            hongbaoHeight = 0;
        }


        // Example: two price rows plus a hongbao row give size 3, a maxHeightOfList of 210 dp and
        // a sheet height of 250 dp.
        maxHeightOfList = minHeightOfList * size;
        int initH = maxHeightOfList + marginTop;
        ViewGroup.LayoutParams params = bottomPriceLayout.getLayoutParams();
        params.height = CommonUtils.Dp2Px(mNewCarInfoActivity, initH);
        bottomPriceLayout.setLayoutParams(params);

        // Offset 1 places the side buttons at maxHeightOfList + marginTop, the top of the expanded
        // sheet, before the sheet is shown expanded.
        moveSideButtonViews(1);
        bottomPriceLayout.setVisibility(View.VISIBLE);
        // Called again so that the peek height reflects the hongbaoHeight just chosen.
        updateView();
        mPriceItemAdapter.notifyDataSetChanged();
        // Expands to show every option, then after 2100 ms drops back to the peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        HandlerUtils.runOnUiThreadDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 2100
        );
    }


    /**
     * Shows an optional hongbao row at position 0, followed by one row per entry in
     * mCarYuDingVo.yuDingList. It reads both from the outer view's fields.
     */
    public class PriceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int HONGBAO_TYPE = 0;
        private final int PRICE_TYPE = 1;

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the hongbao row only while hongbaoRootView exists; otherwise every
            // position is a price row.
            if (position == 0 && hongbaoRootView != null) {
                return HONGBAO_TYPE;
            }
            return PRICE_TYPE;
        }

        @Override
        public int getItemCount() {
            int size = 0;
            if (mCarYuDingVo!= null) {
                size = mCarYuDingVo.yuDingList.size();
            }
            if (hongbaoRootView != null) {
                size += 1;
            }
            return size;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == HONGBAO_TYPE) {
                // The hongbao holder wraps the single view built in initData instead of inflating
                // a new one, and onBindViewHolder binds nothing to it.
                return new HongBaoItemViewHolder(hongbaoRootView);
            }

            View root = LayoutInflater.from(mNewCarInfoActivity).
                    inflate(R.layout.v591_carinfo_z_prices_view_item, null, false);
            return new PriceItemViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof PriceItemViewHolder) {
                if (hongbaoRootView != null) {
                    // Skips over the hongbao row so that list index 0 is the first price entry.
                    position -= 1;
                }
                PriceItemViewHolder viewHolder = (PriceItemViewHolder) holder;
                NewReadcarInfoToRenterParser.CarYuDingItemVo data = mCarYuDingVo.yuDingList.get(position);
                GlideUtils.loadImg(mNewCarInfoActivity, viewHolder.priceIcon, getIconResId(data.businessType));
                // E.g. businessType "2" with dayPrice 300 gives "周租 300元", and rentDay 7 with
                // yujiTotalAmt 2100 gives "租7天，预估总价 2100元".
                viewHolder.priceRentTitle.setText(getTitleKey(data.businessType) + "租 " + data.dayPrice + "元");
                String priceDec = "租" + data.rentDay + "天，预估总价 " + data.yujiTotalAmt + "元";
                viewHolder.priceRentDesc.setText(priceDec);
                // The discount badge appears only for a non-empty discount; for example, "8.5"
                // shows "8.5折".
                if (StringUtil.isNotEmpty(data.discount)) {
                    viewHolder.priceZhekou.setText(data.discount + "折");
                    viewHolder.priceZhekou.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.priceZhekou.setVisibility(View.GONE);
                }

                // The first price entry gets a filled button and later ones get an outlined
                // button. Both branches set the colour and background because a recycled holder
                // keeps the previous row's styling.
                if (position == 0) {
                    viewHolder.priceRentConfirm.setTextColor(ContextCompat.getColor(mNewCarInfoActivity, R.color.keep_white));
                    viewHolder.priceRentConfirm.setBackgroundResource(R.drawable.green_r15);
                } else {
                    viewHolder.priceRentConfirm.setTextColor(ContextCompat.getColor(mNewCarInfoActivity, R.color.green_b_v60));
                    viewHolder.priceRentConfirm.setBackgroundResource(R.drawable.green_line_radius_15);
                }


                // The listener captures this row's data, so the rent mode it requests follows this
                // row's businessType.
                viewHolder.priceRentConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if("3".equals(data.businessType)){
                            mNewCarInfoActivity.rentThisCar(emRentMode.emMonthRentMode);
                        }else if("2".equals(data.businessType)){
                            mNewCarInfoActivity.rentThisCar(emRentMode.emWeekRentMode);
                        }else {
                            mNewCarInfoActivity.rentThisCar(emRentMode.emDayRentMode);
                        }
                    }
                });
            }
        }

        /**
         * Icons and title keys use the same mapping as the click handler: "3" is month, "2" is
         * week, and everything else is day.
         */
        private int getIconResId(String businessType) {
            if ("3".equals(businessType)) {
                return R.drawable.rent_month_icon;
            } else if ("2".equals(businessType)) {
                return R.drawable.rent_week_icon;
            }
            return R.drawable.rent_day_icon;
        }

        private String getTitleKey(String businessType) {
            if ("3".equals(businessType)) {
                return "月";
            } else if ("2".equals(businessType)) {
                return "周";
            }
            return "日";
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so an item's id changes whenever the rows shift,
            // for example when the hongbao row appears.
            return position;
        }

        class HongBaoItemViewHolder extends RecyclerView.ViewHolder {
            HongBaoItemViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class PriceItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.priceIcon)
            ImageView priceIcon;
            @BindView(R.id.priceRentTitle)
            TextView priceRentTitle;
            @BindView(R.id.priceRentDesc)
            TextView priceRentDesc;
            @BindView(R.id.priceRentConfirm)
            TextView priceRentConfirm;
            @BindView(R.id.priceZhekou)
            TextView priceZhekou;

            /**
             * ButterKnife.bind fills the five fields here, so the row layout must contain all of
             * their ids.
             */
            PriceItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
