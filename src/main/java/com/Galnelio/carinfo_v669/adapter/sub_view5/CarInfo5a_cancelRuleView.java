/*
 * Shows the cancellation rules as a vertical list, one row per rule, with a condition title and
 * two description lines. The constructor takes the activity and the rule list by reference, sets a
 * vertical linear layout and attaches the adapter. The adapter reads both fields whenever rows are
 * created, counted or bound. No method here replaces the list, and nothing tells the adapter about
 * changes made to it.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfRuleBean;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CarInfo5a_cancelRuleView {
    private Activity mActivity;
    private List<RentCarInfoOfRuleBean.CancelRuleListItem> dataList = new ArrayList();

    public CarInfo5a_cancelRuleView(Activity activity, RecyclerView recyclerView, List<RentCarInfoOfRuleBean.CancelRuleListItem> list) {
        mActivity = activity;
        dataList = list;

        AtRecyclerViewUtils.initAsLinear_V(activity, recyclerView);
        recyclerView.setAdapter(new CancleConfigAdapter());
    }

    public class CancleConfigAdapter extends RecyclerView.Adapter<CancleConfigAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rent_carinfo_rule_view_cancel_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            RentCarInfoOfRuleBean.CancelRuleListItem data = dataList.get(position);

            // The title is set directly, while both description lines go through
            // CommonViewUtils.setTextViewValue, so how those two lines show their values depends
            // on that helper.
            viewHolder.title.setText(data.ruleConditionTitle);
            CommonViewUtils.setTextViewValue(viewHolder.value, data.ruleDescText);
            CommonViewUtils.setTextViewValue(viewHolder.value2, data.ruleDescSubText);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.value)
            TextView value;
            @BindView(R.id.value2)
            TextView value2;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
