/*
 * Shows a list of supplement difference records as rows of four text columns: name, amount before,
 * amount after and supplement amount. Rows are inflated once and then recycled, with a holder kept
 * in the row tag, so getView only rewrites the texts and the top separator for each position.
 */
package com.Galnelio.main_v60.renter.order.adapter.supplement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.main_v60.renter.order.parser.TransSupplementParser;

import java.util.List;

public class PaySupplement3Adapter extends BaseAdapter {
    private List<TransSupplementParser.SupDifferenceVO> supDifferenceVOList;
    private Context mContext;
    private LayoutInflater inflater;

    public PaySupplement3Adapter(Context context, List<TransSupplementParser.SupDifferenceVO> list) {
        mContext = context;
        supDifferenceVOList = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return supDifferenceVOList == null ? 0 : supDifferenceVOList.size();
    }

    @Override
    public Object getItem(int position) {
        return supDifferenceVOList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CostItemViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row root's layout params
            // apply while leaving attachment to the list view.
            convertView = inflater.inflate(R.layout.extra_payment_cost_item_view2, parent, false);
            holder = new CostItemViewHolder(convertView);
            // Storing the holder in the tag lets the else branch take it back from a recycled row
            // without binding the views again.
            convertView.setTag(holder);
        } else {
            holder = (CostItemViewHolder) convertView.getTag();
        }
        TransSupplementParser.SupDifferenceVO vo = supDifferenceVOList.get(position);
        CommonViewUtils.setTextViewValue(holder.tv1, vo.cashName);
        CommonViewUtils.setTextViewValue(holder.tv2, vo.beforeAmt);
        CommonViewUtils.setTextViewValue(holder.tv3, vo.afterAmt);
        CommonViewUtils.setTextViewValue(holder.tv4, vo.supplementAmt);
        // Recycled rows can come from any position, so visibility is set in both branches; only
        // the first row hides its top line, so no separator appears above the list.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class CostItemViewHolder {
        @BindView(R.id.topLine)
        View topLine;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;
        @BindView(R.id.tv4)
        TextView tv4;

        CostItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
