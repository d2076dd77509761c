/*
 * Shows a list of deposit-reduction items. Each row loads its icon with Glide, fills the title,
 * formula, amount, description and link text, and opens the item's goUrl in
 * BannerViewTencentActivity when tapped. setData only replaces the list reference, so the caller
 * must notify the adapter afterwards.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.stH5Para;

import java.util.List;

public class DepositAdapter extends RecyclerView.Adapter<DepositAdapter.DepositHolder> {

    private List<V651ConfirmBean.DepositInfo.ReductionDepositItem> allData;

    private Activity mActivity;
    /**
     * Kept from the constructor but not read by any code shown here.
     */
    private String carNo;

    public DepositAdapter(Activity mActivity, String carNo) {
        this.mActivity = mActivity;
        this.carNo = carNo;
    }

    public void setData(List<V651ConfirmBean.DepositInfo.ReductionDepositItem> allData) {
        this.allData = allData;
    }

    @Override
    public DepositHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.zhima_deposit_item, parent, false);
        return new DepositHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return allData == null ? 0 : allData.size();
    }

    @Override
    public void onBindViewHolder(DepositAdapter.DepositHolder holder, int position) {
        final V651ConfirmBean.DepositInfo.ReductionDepositItem itemData = allData.get(position);
        // The divider is hidden on the first row, so it only separates rows.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        GlideUtils.loadImg(mActivity, holder.icon, itemData.iconUrl);
        CommonViewUtils.setTextViewValue(holder.title, itemData.title);
        CommonViewUtils.setTextViewValue(holder.gongshi, itemData.formula);
        // The unit is appended to the amount, e.g. reductionAmt 200 shows as "200元".
        CommonViewUtils.setTextViewValue(holder.price, itemData.reductionAmt + "元");
        CommonViewUtils.setTextViewValue(holder.content, itemData.desc);
        CommonViewUtils.setTextViewValue(holder.moreText, itemData.goUrlText);
        // The whole row is the tap target; the listener captures this row's item, so rebinding
        // sets a new one.
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(itemData.goUrl));
            }
        });
    }

    class DepositHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.gongshi)
        TextView gongshi;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.moreText)
        TextView moreText;

        DepositHolder(View itemView) {
            super(itemView);
            // Fills the seven annotated fields through DepositAdapter$DepositHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
