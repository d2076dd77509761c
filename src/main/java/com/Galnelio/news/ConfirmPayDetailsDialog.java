/*
 * Shows a modal dialog listing transaction cost rows and reports the user's choice through
 * ConfirmPayDetailsCb. showDialog stores the activity, callback and cost list. l_showDialog then
 * inflates the layout, binds views, shows the dialog and wires two buttons, and initView attaches
 * PayDetailsAdapter, which reads the stored list at bind time. Each row is styled as a section
 * title or a content line according to its isTitleView flag.
 */
package com.Galnelio.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

public class ConfirmPayDetailsDialog {
    private AlertDialog mAlertDialog;
    private Activity mActivity;

    /**
     * Holds the list object taken from allCost, not a copy, so rows show that list as it is when
     * they are bound.
     */
    private ArrayList<OrderDetailsOfRentParser.confirmTransVO.stTransCostItem> mAllTransCost;

    /**
     * When allCost has no data, nothing happens: no dialog is shown and the callback is never
     * invoked. The fields are set before l_showDialog because the adapter and the button listeners
     * read them.
     */
    public void showDialog(Activity activity, OrderDetailsOfRentParser.confirmTransVO  allCost,ConfirmPayDetailsCb cb) {
        if (allCost.isHaveData()) {
            mActivity = activity;
            mConfirmPayDetailsCb = cb;
            mAllTransCost = allCost.mAllTransCost;
            l_showDialog();
        }
    }

    /**
     * Returns false before the first show, since mAlertDialog is only created in l_showDialog.
     */
    public boolean isShowing() {
        if (mAlertDialog != null) {
            return mAlertDialog.isShowing();
        }
        return false;
    }

    @BindView(R.id.payDetailsList)
    RecyclerView payDetailsList;

    @BindView(R.id.btn_question)
    View btn_question;

    @BindView(R.id.btn_confirm)
    View btn_confirm;

    public AutoHttpService mAutoHttpService;

    public interface ConfirmPayDetailsCb {
        void onConfirm(boolean isYes);
    }

    private ConfirmPayDetailsCb mConfirmPayDetailsCb;

    private void l_showDialog() {
        try {
            View customDialogLayout = LayoutInflater.from(mActivity).inflate(R.layout.rent_confirm_pay_details, null);
            // Binding must come before initView and the listener setup, which use payDetailsList,
            // btn_question and btn_confirm.
            ButterKnife.bind(this, customDialogLayout);
            mAutoHttpService = new AutoHttpService(customDialogLayout);

            mAlertDialog = new AlertDialog.Builder(mActivity, R.style.myCusstomDialog).create();
            mAlertDialog.show();
            // The custom layout goes into the dialog's window after show(), replacing the default
            // AlertDialog content.
            mAlertDialog.getWindow().setContentView(customDialogLayout);

            initView();


            // Both buttons report first and then dismiss: this one sends false and the confirm
            // button sends true. showDialog stores the callback without a null check, so it must
            // be non-null.
            btn_question.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AtLog.w(17, 665, null);

                    mConfirmPayDetailsCb.onConfirm(false);
                    mAlertDialog.dismiss();

                }
            });

            btn_confirm.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AtLog.w(17, 666, null);

                    mConfirmPayDetailsCb.onConfirm(true);
                    mAlertDialog.dismiss();

                }
            });


        } catch (Exception e1) {
            // A setup failure is only printed. If it occurs after show(), the dialog may already
            // be visible without working buttons.
            e1.printStackTrace();
        }
    }

    private void initView() {
        PayDetailsAdapter payDetailsAdapter = new PayDetailsAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        payDetailsList.setNestedScrollingEnabled(false);
        payDetailsList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        payDetailsList.setLayoutManager(mLayoutManager);
        payDetailsList.setHasFixedSize(true);
        payDetailsList.setAdapter(payDetailsAdapter);
    }


    public class PayDetailsAdapter extends RecyclerView.Adapter<PayDetailsAdapter.PdItemViewHolder> {

        private int mTitleTxtColor = 0;
        private int mContentTxtColor = 0;

        /**
         * Colors are resolved once here, which needs mActivity. showDialog sets it before initView
         * creates the adapter.
         */
        public PayDetailsAdapter() {
            mTitleTxtColor = mActivity.getResources().getColor(R.color.text_333333);
            mContentTxtColor = mActivity.getResources().getColor(R.color.text_666666);
        }

        public class PdItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.pd_tv_layout)
            View pd_tv_layout;

            @BindView(R.id.pd_title)
            TextView pd_title;

            @BindView(R.id.pd_value)
            TextView pd_value;

            @BindView(R.id.pd_sub_title)
            TextView pd_sub_title;

            PdItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public PdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = mActivity.getLayoutInflater().inflate(R.layout.rent_confirm_pay_details_item, parent, false);
            return new PdItemViewHolder(contentView);
        }

        /**
         * Rows are recycled, so every bind resets the margin, the colors and the sub-title
         * visibility. Skipping any branch would let a reused row keep an earlier row's style.
         */
        @Override
        public void onBindViewHolder(PdItemViewHolder pdItemViewHolder, int position) {

            //获得当前数据
            OrderDetailsOfRentParser.confirmTransVO.stTransCostItem stTransCostItem = mAllTransCost.get(position);

            //isTitleView为true，是另一个title，这个时候需要在style里面下手
            if (stTransCostItem.isTitleView) {
                setViewAsTitleMode(pdItemViewHolder, position);
            } else {
                setViewAsContentMode(pdItemViewHolder);
            }

            //给值
            pdItemViewHolder.pd_title.setText(stTransCostItem.costName);
            pdItemViewHolder.pd_value.setText(stTransCostItem.costValue);

            if (StringUtil.isNotEmpty(stTransCostItem.costSubName)) {
                pdItemViewHolder.pd_sub_title.setVisibility(View.VISIBLE);
                pdItemViewHolder.pd_sub_title.setText(stTransCostItem.costSubName);
            } else {
                pdItemViewHolder.pd_sub_title.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mAllTransCost.size();
        }

        private void setViewAsTitleMode(PdItemViewHolder pdItemViewHolder, int position) {
            //要根据是否是第一个TitleView来调节高度
            LinearLayout.LayoutParams layoutParamsPDTV = (LinearLayout.LayoutParams) pdItemViewHolder.pd_tv_layout.getLayoutParams();
            // Only title rows look at position. For items [title, content, content, title], the
            // top margins are 0, 14dp, 14dp and 30dp, and a content row at position 0 still gets
            // 14dp.
            if (position != 0) {
                //不是第一个title需要加上高度
                layoutParamsPDTV.topMargin = CommonUtils.Dp2Px(mActivity, 30);
            } else {
                layoutParamsPDTV.topMargin = 0;
            }
            pdItemViewHolder.pd_tv_layout.setLayoutParams(layoutParamsPDTV);
            pdItemViewHolder.pd_title.setTextColor(mTitleTxtColor);
            pdItemViewHolder.pd_value.setTextColor(mTitleTxtColor);
        }

        private void setViewAsContentMode(PdItemViewHolder pdItemViewHolder) {
            LinearLayout.LayoutParams layoutParamsPDTV = (LinearLayout.LayoutParams) pdItemViewHolder.pd_tv_layout.getLayoutParams();
            layoutParamsPDTV.topMargin = CommonUtils.Dp2Px(mActivity, 14);
            pdItemViewHolder.pd_tv_layout.setLayoutParams(layoutParamsPDTV);
            pdItemViewHolder.pd_title.setTextColor(mContentTxtColor);
            pdItemViewHolder.pd_value.setTextColor(mContentTxtColor);
        }
    }
}
