/*
 * Shows one row per base-cost item of a PremiumModuleResVo. Each row has a title and a hint icon
 * that appears only when the item has a hint URL; tapping the icon opens that URL in
 * BannerViewTencentActivity. Items whose itemType is "1" show a fixed fee. Every other item shows
 * a fee with a checkbox; toggling it logs the change, writes the new state into the item and asks
 * Confirm4InsurancePremium's getCostListener to reload the costs. setData only swaps the model, so
 * the caller must notify the adapter after calling it.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;
import com.Galnelio.carinfo.confirmb.views.Confirm4InsurancePremium;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.model.bean.PremiumModuleResVo;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class BaseCostAdapter extends RecyclerView.Adapter<BaseCostAdapter.InsurancePremiumViewHolder> {

    private PremiumModuleResVo mPremiumModuleResVo;

    private Activity mActivity;

    /**
     * Receives the refresh request when a switch is toggled; it may be null, in which case toggles
     * are only logged and stored.
     */
    private Confirm4InsurancePremium mConfirm4InsurancePremium;

    private String carNo;

    public BaseCostAdapter(Confirm4InsurancePremium mConfirm4InsurancePremium, Activity mActivity, String carNo) {
        this.mConfirm4InsurancePremium = mConfirm4InsurancePremium;
        this.mActivity = mActivity;
        this.carNo = carNo;
    }

    public void setData(PremiumModuleResVo mPremiumModuleResVo) {
        this.mPremiumModuleResVo = mPremiumModuleResVo;
    }

    @Override
    public InsurancePremiumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.insurance_premium_bs_item, parent, false);
        return new InsurancePremiumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns zero while either the model or its baseCostList is null, so onBindViewHolder
        // only runs when the list exists.
        return mPremiumModuleResVo != null && mPremiumModuleResVo.baseCostList != null ? mPremiumModuleResVo.baseCostList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseCostAdapter.InsurancePremiumViewHolder holder, int position) {
        if (mPremiumModuleResVo != null) {
            final PremiumModuleResVo.BaseCostItem item = mPremiumModuleResVo.baseCostList.get(position);
            //标题
            holder.basis_name.setText(item.itemName);
            //是否显示问号
            if (StringUtil.isNotEmpty(item.itemHintUrl)) {
                holder.basis_icon.setVisibility(View.VISIBLE);
                holder.basis_icon.setOnClickListener(v -> BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(item.itemHintUrl)));
            } else {
                holder.basis_icon.setVisibility(View.GONE);
            }
            //类型（1：无开关，只展示费用；其他：需要开关）
            if (StringUtil.equals("1", item.itemType)) {
                holder.no_switch_layout.setVisibility(View.VISIBLE);
                holder.switch_layout.setVisibility(View.GONE);
                holder.basis_formula.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_92_92));
                holder.basis_formula.setText(StringUtil.isNotEmpty(item.itemContent) ? item.itemContent : "");
                // The unit is appended to the raw amount, e.g. itemFeeAmt "30" shows as "30元". An
                // empty amount shows nothing rather than a bare unit.
                holder.basis_ns_amount.setText(StringUtil.isNotEmpty(item.itemFeeAmt) ? item.itemFeeAmt + "元" : "");
            } else {
                holder.no_switch_layout.setVisibility(View.GONE);
                holder.switch_layout.setVisibility(View.VISIBLE);
                holder.switch_amount.setText(StringUtil.isNotEmpty(item.itemFeeAmt) ? item.itemFeeAmt + "元" : "");
                holder.switch_formula.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_92_92));
                holder.switch_formula.setText(StringUtil.isNotEmpty(item.itemContent) ? item.itemContent : "");
                //checkBox
                holder.switchCheckBox.setOnCheckedChangeListener(null);
                // The box is ticked only when itemButtonValue is exactly "1".
                holder.switchCheckBox.setChecked(StringUtil.equals("1", item.itemButtonValue));
                holder.switchCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    Map<String, String> logObj = new HashMap<>();
                    logObj.put("carNo", carNo);//车辆编号
                    logObj.put("isselect", isChecked ? "1" : "0");//0：关闭，1：开启
                    logObj.put("tx", item.itemName);//文案
                    AtLog.w(9, 864, logObj);
                    // The state is written back into the model, so rebinding this row after
                    // scrolling shows the user's choice.
                    item.itemButtonValue = isChecked ? "1" : "0";
                    if (mConfirm4InsurancePremium != null) {
                        // Asks for a non-first refresh of type -1 with the small loading
                        // animation.
                        mConfirm4InsurancePremium.getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                                .isFirst(false).type(-1).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                    }
                });
            }
            //服务内容
            if (item.serviceDescList.size() > 0) {
                // The old lines are cleared first; a recycled row would otherwise add new lines
                // below the old ones.
                holder.subLayout.removeAllViews();
                for (int i = 0; i < item.serviceDescList.size(); i++) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.insurance_premium_bs_item2, null, false);
                    TextView text = view.findViewById(R.id.text);
                    View icon = view.findViewById(R.id.icon);
                    // A "##" prefix marks a line with no bullet icon, and the two marker
                    // characters are cut off, e.g. "##Note" shows as "Note" with no icon.
                    if (item.serviceDescList.get(i).startsWith("##")) {
                        icon.setVisibility(View.GONE);
                        text.setText(item.serviceDescList.get(i).substring(2));
                    } else {
                        icon.setVisibility(View.VISIBLE);
                        text.setText(item.serviceDescList.get(i));
                    }
                    holder.subLayout.addView(view);
                }
                // The bubble header and the list appear only when the item has at least one
                // description line.
                holder.bsTitle_bkg.setVisibility(View.VISIBLE);
                holder.subLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bsTitle_bkg.setVisibility(View.GONE);
                holder.subLayout.setVisibility(View.GONE);
            }
        }
    }

    class InsurancePremiumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bsTitle_bkg)
        BubbleRelativeLayout bsTitle_bkg;
        @BindView(R.id.basis_name)
        TextView basis_name;
        @BindView(R.id.basis_icon)
        View basis_icon;
        @BindView(R.id.no_switch_layout)
        View no_switch_layout;
        @BindView(R.id.basis_formula)
        TextView basis_formula;
        @BindView(R.id.basis_ns_amount)
        TextView basis_ns_amount;
        @BindView(R.id.switch_layout)
        View switch_layout;
        @BindView(R.id.switch_formula)
        TextView switch_formula;
        @BindView(R.id.switch_amount)
        TextView switch_amount;
        @BindView(R.id.switchCheckBox)
        CheckBox switchCheckBox;
        @BindView(R.id.subLayout)
        LinearLayout subLayout;

        InsurancePremiumViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewBinding class, which throws if
            // any id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
