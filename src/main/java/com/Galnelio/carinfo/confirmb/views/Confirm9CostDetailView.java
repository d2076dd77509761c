/*
 * Drives a slide-up fee breakdown panel that fills a list of fee groups from a V651ConfirmBean,
 * slides its content up to show it and slides it down to hide it. setDataAndShow or
 * setDataAndAutoShow must run before any other use, because setData creates the adapter that both
 * animations refresh and that reads the bean for every row. CostDetailAdapter renders one row per
 * fee group, and each row holds a nested SubCostDetailAdapter for that group's line items. Fold
 * state lives on the bean's group objects, so a tap flips it and redraws the list. isViewShowing
 * is the flag that guards showing, dismissing and toggling.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;

import java.util.List;

public class Confirm9CostDetailView {

    private View rootLayout;
    private Activity mContext;
    private V651ConfirmBean confirmBean;
    private CostDetailAdapter mCostDetailAdapter;
    @BindView(R.id.v_dimiss)
    View v_dimiss;
    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.closeView)
    View closeView;
    @BindView(R.id.costRule)
    View costRule;
    @BindView(R.id.costListView)
    FillHeight_ListView costListView;
    @BindView(R.id.countAmt)
    TextView countAmt;
    @BindView(R.id.floorTitleTv)
    TextView floorTitleTv;
    @BindView(R.id.floorContentTv)
    TextView floorContentTv;
    /**
     * Height in pixels given to contentView, 60% of the window height. The slide animations move
     * the panel by exactly this distance, so it starts or ends fully below its resting place.
     */
    private int contentViewH = 0;

    /**
     * Binding must come first, because the listeners and layout changes below use the bound
     * fields. The layout params are cast to RelativeLayout.LayoutParams, so contentView's parent
     * must be a RelativeLayout. Example: a 2000 px window gives a 1200 px panel.
     */
    public Confirm9CostDetailView(Activity context, View rootLayout) {
        ButterKnife.bind(this, rootLayout);
        this.mContext = context;
        this.rootLayout = rootLayout;
        closeView.setOnClickListener(v -> dismissAnim());
        v_dimiss.setOnClickListener(v -> dismissAnim());
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        marginLayoutParams.height = (int) (CommonUtils.getWindowHeight(context) * 0.6);
        contentViewH = marginLayoutParams.height;
        contentView.setLayoutParams(marginLayoutParams);
    }

    /**
     * True from the start of a show animation until the start of a dismiss. It is set before each
     * animation runs, so repeated calls in between are ignored.
     */
    private boolean isViewShowing = false;

    /**
     * Reloads the data, then toggles. If the panel is already up, it hides, and the new data is
     * seen only after a later show; otherwise it slides in.
     */
    public void setDataAndAutoShow(V651ConfirmBean confirmBean) {
        this.confirmBean = confirmBean;
        setData();
        if (isViewShowing) {
            dismissAnim();
        } else {
            showAnim();
        }
    }

    /**
     * Always reloads the data. showAnim returns early when the panel is already visible, so the
     * new rows still appear through the fresh adapter but the animation does not replay.
     */
    public void setDataAndShow(V651ConfirmBean confirmBean) {
        this.confirmBean = confirmBean;
        setData();
        showAnim();
    }

    /**
     * Requires confirmBean with non-null feeDetail and paymentVo. Each call replaces the adapter
     * on costListView with a new one. The rule link shows only when feeRuleUrl is non-empty, and
     * its click reads the URL from whatever bean is current at tap time.
     */
    private void setData() {
        costRule.setVisibility(StringUtil.isNotEmpty(confirmBean.feeDetail.feeRuleUrl) ? View.VISIBLE : View.GONE);
        costRule.setOnClickListener(v -> {
            BannerViewTencentActivity.startThisAct(mContext, new stH5Para(confirmBean.feeDetail.feeRuleUrl));
        });
        mCostDetailAdapter = new CostDetailAdapter();
        costListView.setAdapter(mCostDetailAdapter);
        // Total amount shown as the raw number followed by the currency suffix.
        countAmt.setText(confirmBean.paymentVo.paymentAmt581 + "元");
        floorTitleTv.setText(confirmBean.feeDetail.floorTitle);
        floorContentTv.setText(confirmBean.feeDetail.floorContent);
        countAmt.setText(confirmBean.paymentVo.paymentAmt581 + "元");
    }

    /**
     * The slide runs for 300 ms from contentViewH below the final position up to 0. rootLayout is
     * made visible first so that the movement can be seen.
     */
    private void showAnim() {
        if (isViewShowing) return;
        isViewShowing = true;
        rootLayout.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, contentViewH, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.setAnimation(translateAnimation);
        translateAnimation.start();
        // Redraws the rows so that fold changes already stored on the bean take effect.
        mCostDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless the panel is showing. rootLayout is hidden only when the slide down
     * ends, so the panel stays visible while it moves.
     */
    public void dismissAnim() {
        if (!isViewShowing) return;
        isViewShowing = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, contentViewH);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.setAnimation(translateAnimation);
        translateAnimation.start();
        mCostDetailAdapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return isViewShowing;
    }

    /**
     * Reads confirmBean.feeDetail.allFeeDetailList on every call. That list must be non-null, and
     * a bean must be set before the list view asks for rows.
     */
    public class CostDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return confirmBean.feeDetail.allFeeDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return confirmBean.feeDetail.allFeeDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row carries its ViewHolder as its tag. A new row is inflated without a
            // parent and tagged, so the view lookups happen once per row view.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cost_detail_item_view, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            V651ConfirmBean.FeeDetail.SubFeeDetail subFeeDetail = confirmBean.feeDetail.allFeeDetailList.get(position);
            viewHolder.name.setText(subFeeDetail.title);
            viewHolder.amount.setText(subFeeDetail.subtotalAmt + "元");
            // The text shows the raw string, while the color uses the parsed float. Values above 0
            // get color_3c3c5a; 0 or below gets color_255_92_92.
            float subtotalAmt = StringUtil.parseToFloat(subFeeDetail.subtotalAmt);
            viewHolder.amount.setTextColor(ContextCompat.getColor(mContext, subtotalAmt > 0 ? R.color.color_3c3c5a : R.color.color_255_92_92));

            // isFold false means the group is expanded: the arrow turns 270 degrees and the
            // sub-list shows. The divider appears only under an expanded row that is not the last
            // one. With 3 rows, an expanded row at position 2 has no divider.
            if (!subFeeDetail.isFold) {
                viewHolder.right_arrow_icon.setRotation(270);
                if (position < getCount() - 1) {
                    viewHolder.bottom_line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bottom_line.setVisibility(View.GONE);
                }
                viewHolder.subCostListView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.right_arrow_icon.setRotation(90);
                viewHolder.bottom_line.setVisibility(View.GONE);
                viewHolder.subCostListView.setVisibility(View.GONE);
            }

            // everyCostDetails must be non-null here. Each bind gives the nested list a new
            // SubCostDetailAdapter. A listener is set in both branches, so a recycled row never
            // keeps the previous group's toggle.
            if (subFeeDetail.everyCostDetails.size() > 0) {
                viewHolder.right_arrow_icon.setVisibility(View.VISIBLE);
                viewHolder.subCostListView.setAdapter(new SubCostDetailAdapter(subFeeDetail.everyCostDetails));
                viewHolder.right_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Flips the flag on the captured group object itself, so the state
                        // survives row recycling. The redraw then applies the new arrow and
                        // visibility.
                        subFeeDetail.isFold = !subFeeDetail.isFold;
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.right_arrow_icon.setVisibility(View.GONE);
                viewHolder.right_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                    }
                });
            }

            return convertView;
        }

        /**
         * Filled by ButterKnife.bind from the row view. Every annotated id must exist in
         * cost_detail_item_view.
         */
        public class ViewHolder {

            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.right_ll)
            View right_ll;
            @BindView(R.id.amount)
            TextView amount;
            @BindView(R.id.right_arrow_icon)
            ImageView right_arrow_icon;
            @BindView(R.id.subCostListView)
            FillHeight_ListView subCostListView;
            @BindView(R.id.bottom_line)
            View bottom_line;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists one fee group's line items. A null list counts as empty; with a count of 0 the list
     * never asks for items or views.
     */
    public class SubCostDetailAdapter extends BaseAdapter {

        private List<V651ConfirmBean.FeeDetail.EveryCostDetail> everyCostDetails;

        public SubCostDetailAdapter(List<V651ConfirmBean.FeeDetail.EveryCostDetail> everyCostDetails) {
            this.everyCostDetails = everyCostDetails;
        }

        @Override
        public int getCount() {
            if (everyCostDetails == null) return 0;
            return everyCostDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return everyCostDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                // Views are looked up with findViewById and kept on the tag. The icon id comes
                // from the butterknife library's R class, not the app's.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cost_detail_item2_view, null);
                viewHolder = new ViewHolder();
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.icon = convertView.findViewById(butterknife.R.id.icon);
                viewHolder.formulaTv1 = convertView.findViewById(R.id.formulaTv1);
                viewHolder.formulaTv2 = convertView.findViewById(R.id.formulaTv2);
                viewHolder.amount = convertView.findViewById(R.id.amount);
                convertView.setTag(viewHolder);
            }

            V651ConfirmBean.FeeDetail.EveryCostDetail itemData = everyCostDetails.get(position);
            viewHolder.name.setText(itemData.itemName);
            viewHolder.amount.setText(itemData.itemValue + "元");
            // itemValue is compared as a number here. Unlike the group rows, 0 still takes
            // color_3c3c5a because the test is greater than -1, so only values of -1 or less get
            // color_255_92_92.
            viewHolder.amount.setTextColor(ContextCompat.getColor(mContext, itemData.itemValue > -1 ? R.color.color_3c3c5a : R.color.color_255_92_92));

            viewHolder.formulaTv1.setText(itemData.itemFormula);
            viewHolder.formulaTv2.setText(itemData.discountInfoContent);

            // The hint icon shows, and opens itemHintUrl in the web page activity, only when that
            // URL is non-empty. Otherwise the icon is hidden, so a listener left over from
            // recycling cannot be tapped.
            if (StringUtil.isNotEmpty(itemData.itemHintUrl)) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        BannerViewTencentActivity.startThisAct(mContext, new stH5Para(itemData.itemHintUrl));
                    }
                });
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the five child views of a sub-row, so recycled views skip findViewById.
         */
        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView formulaTv1;
            TextView formulaTv2;
            TextView amount;
        }
    }
}
