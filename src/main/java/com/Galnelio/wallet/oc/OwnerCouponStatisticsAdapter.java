package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.model.bean.GetRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds one list view from one of two lists. Type 0 reads the claim records, and any other type
 * reads the usage records.
 */
public class OwnerCouponStatisticsAdapter extends BaseAdapter {

    private Activity activity;
    private List<GetRecordBean.GetRecordDTOList> getRecordDTOList = new ArrayList<>();
    public List<GetRecordBean.UseConditionDTOList> useConditionDTOList = new ArrayList<>();
    /**
     * Starts at 0 with empty lists, so getCount is 0 until dataSetChanged supplies data.
     */
    private int type = 0;

    public OwnerCouponStatisticsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both lists are kept by reference, and type picks which one is read. The list for the chosen
     * type must not be null, or getCount throws.
     */
    public void dataSetChanged(List<GetRecordBean.GetRecordDTOList> getRecordDTOList, List<GetRecordBean.UseConditionDTOList> useConditionDTOList, int type) {
        this.getRecordDTOList = getRecordDTOList;
        this.useConditionDTOList = useConditionDTOList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return type == 0?getRecordDTOList.size():useConditionDTOList.size();
    }

    @Override
    public Object getItem(int i) {
        return type == 0 ? getRecordDTOList.get(i) : useConditionDTOList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StatisticsViewHolder viewHolder;
        // A recycled row carries its holder in the tag set below, so findViewById runs only for
        // newly inflated rows.
        if (view != null) {
            viewHolder = (StatisticsViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.coupon_statistics_item_view, null);
            viewHolder = new StatisticsViewHolder();
            viewHolder.leftTv = view.findViewById(R.id.leftTv);
            viewHolder.centerTv = view.findViewById(R.id.centerTv);
            viewHolder.rightTv = view.findViewById(R.id.rightTv);
            viewHolder.rightIcon = view.findViewById(R.id.rightIcon);
            view.setTag(viewHolder);
        }

        // The icon shows only when type is exactly 1. The fragment only passes 0 or 1.
        viewHolder.rightIcon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if(type == 0){
            viewHolder.leftTv.setText(getRecordDTOList.get(i).getTime);
            viewHolder.centerTv.setText(getRecordDTOList.get(i).getCouponCount);
            viewHolder.rightTv.setText(getRecordDTOList.get(i).renterCount);

        }else{
            viewHolder.leftTv.setText(useConditionDTOList.get(i).useTime);
            viewHolder.centerTv.setText(useConditionDTOList.get(i).renterName);
            viewHolder.rightTv.setText(useConditionDTOList.get(i).plateNum);
        }
        return view;
    }

    class StatisticsViewHolder {
        TextView leftTv;
        TextView centerTv;
        TextView rightTv;
        ImageView rightIcon;
    }
}
