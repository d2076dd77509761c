/*
 * Keeps its own list of items and builds one TextView per position, whose text comes from
 * getTagShowTxt; a subclass can override that method to change the text. Each view gets fixed
 * padding, text size, colour and background. setData replaces the items without notifying the
 * view; addOneData appends one and notifies only when asked.
 */
package com.Galnelio.framework.widget.flow_tag;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a FlowTagLayout; each shows as a small text tag with the text of getTagShowTxt.
 */
public class FlowTagAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * The adapter's own list: setData copies the element references in, so later changes to the
     * caller's list do not show until setData runs again.
     */
    private final List<Object> mDataList = new ArrayList<Object>();

    public FlowTagAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items; null leaves none. Call notifyDataSetChanged to show them.
     */
    public void setData(List<?> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    public void addOneData(Object data, boolean notify) {
        mDataList.add(data);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public String getTagShowTxt(int position) {
        // String.valueOf turns a null item into the text "null".
        return String.valueOf(getItem(position));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, and the full style is set again on
        // every call.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 10 dp horizontal and 5 dp vertical padding around the text.
        int padH = CommonUtils.Dp2Px(mContext, 10);
        int padV = CommonUtils.Dp2Px(mContext, 5);
        tv.setPadding(padH, padV, padH, padV);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(mContext.getResources().getColor(R.color.color_3c3c5a));
        tv.setBackgroundResource(R.drawable.grey_car_upder_reason_tag_bkg);
        tv.setText(getTagShowTxt(position));
        return tv;
    }
}
