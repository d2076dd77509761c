/*
 * Shows config items as title and value text pairs in a two-column grid inside a RecyclerView the
 * caller supplies. The constructor keeps the activity and the list, creates one adapter kept in a
 * field, sets the grid layout and then attaches that adapter. Later the list can be replaced
 * through setData, which swaps the reference the adapter reads from and asks it to redraw every
 * row.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfConfigBean;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CarInfo2_textConfigView {
    private Activity mActivity;
    private List<RentCarInfoOfConfigBean.ConfigInfoItem> dataList = new ArrayList();
    private TextConfigAdapter mTextConfigAdapter;

    public CarInfo2_textConfigView(Activity activity, RecyclerView recyclerView, List<RentCarInfoOfConfigBean.ConfigInfoItem> list) {
        mActivity = activity;
        dataList = list;
        mTextConfigAdapter = new TextConfigAdapter();

        // Two columns, and each item fills one cell, so for example five items take three rows
        // with the last one half full.
        AtRecyclerViewUtils.initAsGrid2(activity, recyclerView, 2);
        recyclerView.setAdapter(mTextConfigAdapter);
    }

    /**
     * The adapter reads dataList on every count and bind, so the new list shows only after the
     * notify call below. A null list would fail on the next size call.
     */
    public void setData(List<RentCarInfoOfConfigBean.ConfigInfoItem> list) {
        dataList = list;
        mTextConfigAdapter.notifyDataSetChanged();
    }

    public class TextConfigAdapter extends RecyclerView.Adapter<TextConfigAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rent_carinfo_config_view_text_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            RentCarInfoOfConfigBean.ConfigInfoItem data = dataList.get(position);
            viewHolder.name.setText(data.itemTitle);
            viewHolder.value.setText(data.itemContent);
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.value)
            TextView value;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
