/*
 * Shows the insurance-premium part of a car-rental confirm page: a driving-score banner, a list of
 * base cost items, and a card for the first portfolio insurance option with its covered items.
 * initData takes a V651ConfirmBean, keeps it in confirmBean, and fills the views and the three
 * list adapters from it. Item clicks, dialog answers and H5 page results change the selection in
 * confirmBean.premiumModuleResVo and then call getData, which asks the cost listener to refetch.
 * bxConfigPar turns the current selections into the itemList that getCostHttp adds to the cost
 * request, so initData must have run before any of these paths give results.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.BaseCostAdapter;
import com.Galnelio.carinfo.confirmb.sub.InsurancePremiumAdapter;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.carinfo.confirmb.widget.SuperInsuranceDialog;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.PremiumModuleResVo;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.gcssloop.widget.RCImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Confirm4InsurancePremium extends BaseConfirmStubView<V651ConfirmBean> {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.car_tag_img)
    RCImageView car_tag_img;
    @BindView(R.id.testA_car_tag_img)
    ImageView testA_car_tag_img;
    @BindView(R.id.car_tag_img_new)
    RCImageView car_tag_img_new;
    @BindView(R.id.driveScoreLayout)
    BubbleLinearLayout driveScoreLayout;
    @BindView(R.id.driveLeftIcon)
    ImageView driveLeftIcon;
    @BindView(R.id.driveScoreText)
    TextView driveScoreText;
    @BindView(R.id.driveRightIcon)
    ImageView driveRightIcon;
    @BindView(R.id.srv_tips_ll)
    View srv_tips_ll;
    @BindView(R.id.srv_tips_tv)
    TextView srv_tips_tv;
    @BindView(R.id.bs_listView_ll)
    View bs_listView_ll;
    @BindView(R.id.bs_listView)
    RecyclerView bs_listView;
    @BindView(R.id.insurance_layout)
    LinearLayout insurance_layout;
    @BindView(R.id.ug_listView_ll)
    View ug_listView_ll;
    @BindView(R.id.ug_listView_head)
    RecyclerView ug_listView_head;
    @BindView(R.id.ug_listView)
    RecyclerView ug_listView;
    @BindView(R.id.usMoreInfo_ll)
    View usMoreInfo_ll;
    @BindView(R.id.usMoreInfo_txt)
    TextView usMoreInfo_txt;
    @BindView(R.id.usMoreInfo_icon)
    ImageView usMoreInfo_icon;

    @BindView(R.id.insurance_remind)
    TextView insurance_remind;

    @BindView(R.id.insurance_detail_link)
    View insurance_detail_link;
    @BindView(R.id.basic_service_card)
    View basic_service_card;
    @BindView(R.id.basic_service_name)
    TextView basic_service_name;
    @BindView(R.id.basic_service_price)
    TextView basic_service_price;
    @BindView(R.id.basic_service_discount)
    TextView basic_service_discount;
    @BindView(R.id.basic_service_items)
    LinearLayout basic_service_items;

    private V651ConfirmBean confirmBean;

    /**
     * Selection state for the more-info toggle: -1 until init_usMoreInfoView first runs, then 0
     * for collapsed or 1 for expanded.
     */
    private int showMode = -1;
    /**
     * Used by the click log and the H5 detail parameters; the adapters got the value passed at
     * construction, so later setCarNo calls do not reach them.
     */
    private String carNo;

    private BaseCostAdapter baseCostAdapter;
    private InsurancePremiumAdapter insurancePremiumAdapterHead;
    private InsurancePremiumAdapter insurancePremiumAdapterContent;

    /**
     * The bound views are used right after super returns, so the base constructor must already
     * have bound them. Three lists are set up: base costs as a vertical list, and two horizontal
     * premium lists built from the same data, one with the head flag true and one with it false.
     */
    public Confirm4InsurancePremium(Activity context, V651ConfirmGetCostListener callBacKCostListener, View parent, ConfirmData confirmData) {
        super(context, callBacKCostListener, parent, confirmData);

        // These views start hidden; initData shows the score banner only when its message is
        // non-empty.
        driveScoreLayout.setVisibility(View.GONE);
        testA_car_tag_img.setVisibility(View.GONE);
        car_tag_img.setVisibility(View.GONE);
        Glide.with(context).load("https://static.example/c0826699_icon-car.png").into(car_tag_img_new);
        srv_tips_ll.setVisibility(View.GONE);

        carNo = confirmData.dragInBean.carNo;
        baseCostAdapter = new BaseCostAdapter(this, context, carNo);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Nested scrolling, item animations and over-scroll are off, so each list lays out inside
        // the outer scrolling page and refreshes in place without animation.
        bs_listView.setNestedScrollingEnabled(false);
        bs_listView.setLayoutManager(linearLayoutManager2);
        bs_listView.setItemAnimator(null);
        bs_listView.setHasFixedSize(true);
        bs_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bs_listView.setAdapter(baseCostAdapter);

        // The same carNo goes to every adapter, with the boolean telling the header strip from the
        // content strip.
        insurancePremiumAdapterHead = new InsurancePremiumAdapter(this, context, carNo, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        ug_listView_head.setNestedScrollingEnabled(false);
        ug_listView_head.setLayoutManager(linearLayoutManager);
        ug_listView_head.setItemAnimator(null);
        ug_listView_head.setHasFixedSize(true);
        ug_listView_head.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ug_listView_head.setAdapter(insurancePremiumAdapterHead);

        insurancePremiumAdapterContent = new InsurancePremiumAdapter(this, context, carNo, false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        linearLayoutManager1.setAutoMeasureEnabled(true);
        ug_listView.setNestedScrollingEnabled(false);
        ug_listView.setLayoutManager(linearLayoutManager1);
        ug_listView.setItemAnimator(null);
        ug_listView.setHasFixedSize(true);
        ug_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ug_listView.setAdapter(insurancePremiumAdapterContent);
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Opens the driving-score H5 page from confirmBean.drivingBehaviorScore.goUrl, after logging
     * the event with carNo. It reads confirmBean, so it relies on initData having stored a bean
     * first.
     */
    @OnClick({R.id.driveScoreLayout})
    void onclick(View v) {
        if (v.getId() == R.id.driveScoreLayout) {
            Map<String, String> map = new HashMap<>();
            map.put("carNo", carNo);
            AtLog.w(9, 878, map);
            BannerViewTencentActivity.startThisAct(mContext, new stH5Para(confirmBean.drivingBehaviorScore.goUrl));
        }
    }

    /**
     * A null bean returns at once, leaving every view as it was. Each later call redraws from
     * scratch: rows are cleared before being added again, so repeated calls do not pile up
     * entries.
     */
    @Override
    public void initData(V651ConfirmBean confirmBean) {
        if (confirmBean == null) {
            return;
        }
        this.confirmBean = confirmBean;
        //driving behavior score
        if (StringUtil.isNotEmpty(confirmBean.drivingBehaviorScore.message)) {
            driveScoreLayout.setVisibility(View.VISIBLE);
            driveScoreText.setText(this.confirmBean.drivingBehaviorScore.message);
            if ("1".equals(this.confirmBean.drivingBehaviorScore.colorType)) {
                driveLeftIcon.setImageResource(R.drawable.v651_confirm_smile);
                driveScoreLayout.setFillColor(ContextCompat.getColor(mContext, R.color.color_00cf97_alpha5));
                driveScoreText.setTextColor(ContextCompat.getColor(mContext, R.color.color_00cf97));
                driveRightIcon.setImageResource(R.drawable.v651_confirm_more_green);
            } else {
                driveLeftIcon.setImageResource(R.drawable.xx_470_b);
                driveScoreLayout.setFillColor(ContextCompat.getColor(mContext, R.color.color_255_250_224));
                driveScoreText.setTextColor(ContextCompat.getColor(mContext, R.color.color_255_130_40));
                driveRightIcon.setImageResource(R.drawable.v651_confirm_more_orange);
            }
        } else {
            driveScoreLayout.setVisibility(View.GONE);
        }

        //base service items
        if (this.confirmBean.premiumModuleResVo.baseCostList.size() > 0) {
            bs_listView_ll.setVisibility(View.VISIBLE);
            baseCostAdapter.setData(this.confirmBean.premiumModuleResVo);
            baseCostAdapter.notifyDataSetChanged();
        } else {
            bs_listView_ll.setVisibility(View.GONE);
        }
        //more service item
        usMoreInfo_ll.setVisibility(View.GONE);


        // The listener is set again on each initData call and checks the whole chain when clicked,
        // because confirmBean may be replaced between setup and click. Nothing opens unless goUrl
        // is non-empty, yet the page parameters come from h5Parameter(carNo), not from goUrl
        // directly.
        insurance_detail_link.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (Confirm4InsurancePremium.this.confirmBean != null
                        && Confirm4InsurancePremium.this.confirmBean.premiumModuleResVo != null
                        && Confirm4InsurancePremium.this.confirmBean.premiumModuleResVo.portfolioInsuranceResVo != null
                        && StringUtil.isNotEmpty(Confirm4InsurancePremium.this.confirmBean.premiumModuleResVo.portfolioInsuranceResVo.goUrl)) {
                    BannerViewTencentActivity.startThisAct(mContext,
                            new stH5Para(Confirm4InsurancePremium.this.confirmBean.premiumModuleResVo.portfolioInsuranceResVo.h5Parameter(carNo)));
                }
            }
        });
        // The portfolio branch runs only when there is at least one service radio item. In that
        // case the horizontal strip, tips and reminder stay hidden, and the adapters are still
        // given the data so their state tracks the bean.
        if (confirmBean != null
                && confirmBean.premiumModuleResVo != null
                && confirmBean.premiumModuleResVo.portfolioInsuranceResVo != null
                && confirmBean.premiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.size() > 0) {
            ug_listView_ll.setVisibility(View.GONE);
            srv_tips_ll.setVisibility(View.GONE);
            insurance_remind.setVisibility(View.GONE);
            insurancePremiumAdapterHead.setData(this.confirmBean.premiumModuleResVo, null);
            insurancePremiumAdapterContent.setData(this.confirmBean.premiumModuleResVo, null);

            //保险项目显示
            PremiumModuleResVo.PortfolioInsuranceResVo portfolioInsuranceResVo = confirmBean.premiumModuleResVo.portfolioInsuranceResVo;
            // The card also needs a price entry. Only index 0 of each list is shown, so any
            // further radio items or prices are not drawn on the card.
            if (portfolioInsuranceResVo.serviceRadioList.size() > 0 && portfolioInsuranceResVo.totalPriceVO.servicePriceList.size() > 0) {
                basic_service_card.setVisibility(View.VISIBLE);
                PremiumModuleResVo.PortfolioInsuranceResVo.ServiceRadioListItem itemB = portfolioInsuranceResVo.serviceRadioList.get(0);
                basic_service_name.setText(itemB.itemName);
                PremiumModuleResVo.PortfolioInsuranceResVo.TotalPriceVO.ServicePriceVO servicePriceVO = portfolioInsuranceResVo.totalPriceVO.servicePriceList.get(0);
                // priceDesc is shown with a fixed per-day suffix.
                basic_service_price.setText(servicePriceVO.priceDesc + "/天");
                // Builds the discount line from up to two parts joined by one space. For example,
                // discountDesc "A" and conditionDesc "B" give "A B"; only conditionDesc "B" gives
                // "B"; both empty hides the view.
                String discount = "";
                if (StringUtil.isNotEmpty(servicePriceVO.discountDesc)) {
                    discount = servicePriceVO.discountDesc;
                }
                if (StringUtil.isNotEmpty(servicePriceVO.conditionDesc)) {
                    if (discount.length() > 0) discount += " ";
                    discount += servicePriceVO.conditionDesc;
                }
                if (discount.length() > 0) {
                    basic_service_discount.setText(discount);
                    basic_service_discount.setVisibility(View.VISIBLE);
                } else {
                    basic_service_discount.setVisibility(View.GONE);
                }

                // Cleared first so rows from an earlier initData call are not kept.
                basic_service_items.removeAllViews();
                // Each item with a non-empty insuranceName gets one row: a 10x8dp check icon with
                // a 6dp right and 2dp top margin, then an 11sp label. Rows are stacked with a 4dp
                // bottom margin, and items with empty names are skipped.
                for (PremiumModuleResVo.PortfolioInsuranceResVo.InsuranceDetailListItem insItem : portfolioInsuranceResVo.getShow_insuranceDetailList()) {
                    if (StringUtil.isNotEmpty(insItem.insuranceName)) {
                        LinearLayout linearLayout1 = new LinearLayout(mContext);
                        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams  lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp1.bottomMargin = CommonUtils.Dp2Px(mContext,4);
                        linearLayout1.setLayoutParams(lp1);

                        ImageView imageView1 = new ImageView(mContext);
                        LinearLayout.LayoutParams  lp2 = new LinearLayout.LayoutParams(CommonUtils.Dp2Px(mContext,10), CommonUtils.Dp2Px(mContext,8));
                        lp2.rightMargin = CommonUtils.Dp2Px(mContext,6);
                        lp2.topMargin = CommonUtils.Dp2Px(mContext,2);
                        imageView1.setLayoutParams(lp2);
                        imageView1.setImageResource(R.drawable.supported);
                        linearLayout1.addView(imageView1);

                        TextView textView1 = new TextView(mContext);
                        textView1.setText(insItem.insuranceName);
                        textView1.setTextSize(11);
                        textView1.setTextColor(ContextCompat.getColor(mContext,R.color.color_3c3c5a_alpha60));
                        linearLayout1.addView(textView1);

                        basic_service_items.addView(linearLayout1);
                    }
                }
            } else {
                basic_service_card.setVisibility(View.GONE);
            }
        } else {
            // When there are no radio items, the reminder text is reset through the head adapter
            // before the related views are hidden.
            insurancePremiumAdapterHead.setTextViewValue(insurance_remind, null);
            ug_listView_ll.setVisibility(View.GONE);
            insurance_remind.setVisibility(View.GONE);
            basic_service_card.setVisibility(View.GONE);
        }
    }

    /**
     * The first call only copies isShowMoreInfo into showMode (true to 1, false to 0). Later calls
     * with v true write showMode back into isShowMoreInfo. Calls with v false flip both, so 0
     * becomes 1 with the flag true. The label and arrow always follow the final flag.
     */
    private void init_usMoreInfoView(boolean v) {
        if (-1 == showMode) {
            showMode = (confirmBean.premiumModuleResVo.portfolioInsuranceResVo.isShowMoreInfo ? 1 : 0);
        } else {
            if (v) {
                if (0 == showMode) {
                    confirmBean.premiumModuleResVo.portfolioInsuranceResVo.isShowMoreInfo = false;
                } else {
                    confirmBean.premiumModuleResVo.portfolioInsuranceResVo.isShowMoreInfo = true;
                }
            } else {
                if (0 == showMode) {
                    showMode = 1;
                    confirmBean.premiumModuleResVo.portfolioInsuranceResVo.isShowMoreInfo = true;
                } else {
                    showMode = 0;
                    confirmBean.premiumModuleResVo.portfolioInsuranceResVo.isShowMoreInfo = false;
                }
            }
        }
        if (confirmBean.premiumModuleResVo.portfolioInsuranceResVo.isShowMoreInfo) {
            usMoreInfo_txt.setText("收起详情");
            usMoreInfo_icon.setImageResource(R.drawable.arrow_up_gray);
        } else {
            usMoreInfo_txt.setText("展开详情");
            usMoreInfo_icon.setImageResource(R.drawable.arrow_down_gray);
        }
    }


    /**
     * Passes -1 so no base item has its value overridden, since the loop index never equals -1.
     * itemList is added only when bxConfigPar returns a non-empty list. params is changed in place
     * and returned.
     */
    @Override
    public Map<String, Object> getCostHttp(Map<String, Object> params) {
        List<Map<String, Object>> listmap = bxConfigPar(-1, false);
        if (listmap != null && listmap.size() > 0) {
            params.put("itemList", listmap);
        }
        return params;
    }

    /**
     * Only request code 11001 is handled. The H5 page result is read from the same MMKV slot that
     * onItemClick_B writes. If it equals the current key nothing changes; a non-empty new key is
     * selected and the costs are refetched; an empty key opens the dialog for that choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11001) {
            final String key = AppMMkvData.getOtherMMKV().getH5SelectedKey();
            if (StringUtil.equals(key, confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey())) {
                return;
            }
            if (StringUtil.isNotEmpty(key)) {

                confirmBean.premiumModuleResVo.upSelctedItem(-1, key);
                getData();
            } else {
                // The dialog cannot be dismissed by back or an outside touch, so one of its two
                // callbacks decides the outcome.
                SuperInsuranceDialog customDalog = new SuperInsuranceDialog(mContext, new SuperInsuranceDialog.V651superDialogListerner() {
                    @Override
                    public void onConfirm() {
                        // Confirm clears the selection by passing an empty key, then refetches.
                        confirmBean.premiumModuleResVo.upSelctedItem(-1, "");
                        getData();
                    }

                    @Override
                    public void onCancel() {
                        // key is empty on this path, so cancel returns early when the current
                        // selection already matches the popup's key. Otherwise it selects that key
                        // and refetches.
                        if (StringUtil.isEmpty(key)) {
                            if (StringUtil.equals(confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey(), confirmBean.abatementCostDescPopVo.key)) {
                                return;
                            }
                        }

                        confirmBean.premiumModuleResVo.upSelctedItem(-1, confirmBean.abatementCostDescPopVo.key);
                        getData();
                    }
                }, confirmBean.abatementCostDescPopVo);
                customDalog.builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .show();

            }
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Centres the content strip by handing ug_listView to the base class's scrollCentered.
     */
    public void scrollCentered() {
        scrollCentered(ug_listView);
    }

    /**
     * An empty key leaves the model unchanged, but the base and content lists are still redrawn;
     * the header strip is not notified here.
     */
    public void forceSelectedItem(String key) {
        if (StringUtil.isNotEmpty(key)) {
            confirmBean.premiumModuleResVo.forceSelectedItem(key);
        }

        if(baseCostAdapter!=null){
            baseCostAdapter.notifyDataSetChanged();
        }
        if(insurancePremiumAdapterContent!=null){
            insurancePremiumAdapterContent.notifyDataSetChanged();
        }

    }

    /**
     * Every refetch from this view uses the same request: not the first load, type -1, refresh
     * flag "1", and the small loading animation. The listener is responsible for the actual call.
     */
    private void getData() {
        getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                .isFirst(false)
                .type(-1)
                .isRefresh("1")
                .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
    }


    /**
     * Tapping an item that is already selected opens the confirm dialog. Tapping an unselected
     * item selects it by position, logs the event, and refetches straight away.
     */
    private void onItemClick_B(final int position){

        PremiumModuleResVo.PortfolioInsuranceResVo.ServiceRadioListItem listItemB = confirmBean.premiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(position);
        if (listItemB.isSelected()) {
            // Android dialogs do not block, so show() returns before either callback runs and the
            // MMKV write below happens first.
            SuperInsuranceDialog customDalog = new SuperInsuranceDialog(mContext, new SuperInsuranceDialog.V651superDialogListerner() {
                @Override
                public void onConfirm() {
                    // Confirm applies the tap by position with an empty key, then logs. The log's
                    // "1"/"0" flag reports whether a current key exists after the update, and the
                    // item name is read for the same position.
                    confirmBean.premiumModuleResVo.upSelctedItem(position, "");
                    confirmData.confirmWatLog(9,
                            864,
                            (StringUtil.isNotEmpty(confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey()) ? "1" : "0"),
                            confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurName(position)
                    );
                    confirmData.confirmWatLog(9,
                            882,
                            "",
                            ""
                    );

                    getData();
                }

                @Override
                public void onCancel() {
                    // Cancel logs with the selection as it stands, then falls back to the popup's
                    // key unless that key is already current, in which case nothing is refetched.
                    confirmData.confirmWatLog(9,
                            864,
                            (StringUtil.isNotEmpty(confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey()) ? "1" : "0"),
                            confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurName(position)
                    );
                    confirmData.confirmWatLog(9,
                            881,
                            "",
                            ""
                    );
                    if (StringUtil.equals(confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey(), confirmBean.abatementCostDescPopVo.key)) {
                        return;
                    }

                    confirmBean.premiumModuleResVo.upSelctedItem(-1, confirmBean.abatementCostDescPopVo.key);
                    getData();
                }
            }, confirmBean.abatementCostDescPopVo);
            customDalog.builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show();

        } else {
            confirmBean.premiumModuleResVo.upSelctedItem(position, "");
            confirmData.confirmWatLog(9,
                    864,
                    (StringUtil.isNotEmpty(confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey()) ? "1" : "0"),
                    confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurName(position)
            );
            getData();
        }


        // Stores the current key for onActivityResult to compare against. On the dialog path this
        // runs before the user answers, so it holds the key as it was before confirm or cancel.
        AppMMkvData.getOtherMMKV().setH5SelectedKey(confirmBean.premiumModuleResVo.portfolioInsuranceResVo.getCurKey());
    }

    /**
     * Public entry point for item clicks, which goes straight to onItemClick_B with the same
     * position.
     */
    public void onItemClick(final int position) {
        onItemClick_B(position);
    }

    /**
     * Returns null when initData has not stored a bean; otherwise it returns a list, which may be
     * empty. Base items are added only when itemType is "2", and the one at sel_index gets "1" or
     * "0" from sel_sel in place of its itemButtonValue. For example, with two type-"2" items,
     * sel_index 1 and sel_sel true, the second item is sent with "1". Radio items with a non-empty
     * itemKey follow, sending their selected field as the value.
     */
    public List<Map<String, Object>> bxConfigPar(int sel_index, boolean sel_sel) {

        if (confirmBean == null) {
            return null;
        }
        List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();

        List<PremiumModuleResVo.BaseCostItem> baseCostList = confirmBean.premiumModuleResVo.baseCostList;
        // The base list is read without a null check, so premiumModuleResVo and baseCostList must
        // be present whenever confirmBean is set.
        for (int i = 0; i < baseCostList.size(); ++i) {
            if ("2".equals(baseCostList.get(i).itemType)) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("itemKey", baseCostList.get(i).itemKey);
                if (i == sel_index) {
                    item.put("itemValue", sel_sel ? "1" : "0");
                } else {
                    item.put("itemValue", baseCostList.get(i).itemButtonValue);
                }
                itemList.add(item);
            }
        }

        if (confirmBean != null
                && confirmBean.premiumModuleResVo != null
                && confirmBean.premiumModuleResVo.portfolioInsuranceResVo != null
                && confirmBean.premiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.size() > 0) {
            List<PremiumModuleResVo.PortfolioInsuranceResVo.ServiceRadioListItem> listItemList = confirmBean.premiumModuleResVo.portfolioInsuranceResVo.serviceRadioList;
            for (int i = 0; i < listItemList.size(); ++i) {
                if (StringUtil.isNotEmpty(listItemList.get(i).itemKey)) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("itemKey", listItemList.get(i).itemKey);
                    item.put("itemValue", listItemList.get(i).selected);
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }
}
