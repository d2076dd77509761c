/*
 * Backs a list of text filter options taken from a string array and records the chosen positions
 * in mSelect, using either single-choice or multi-choice mode set at construction. Callers toggle
 * a position through setSelectIndex or reset with clearIndex, and both refresh the views. getView
 * paints each item green when its position is selected and gray otherwise. getmSelect returns the
 * live selection list rather than a copy, so changes made through it show on the next refresh.
 */
package com.Galnelio.search_car_filter_condition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他筛选
 */
public class MoreFiltAdapter extends BaseAdapter {
    private Context context;
    private emMode mode = emMode.MULTIT_SELECT;
    private List<Integer> mSelect = new ArrayList<>();
    private String[] dataArr;
    private LayoutInflater inflater;

    public List<Integer> getmSelect() {
        return mSelect;
    }

    /**
     * Copies each entry of selectIndex into the adapter's own list, so a null or empty selectIndex
     * just starts with nothing selected and the list passed in is not kept.
     */
    public MoreFiltAdapter(Context context, String[] dataArr, emMode mode, List<Integer> selectIndex) {
        this.dataArr = dataArr;
        this.context = context;
        this.mode = mode;
        if (selectIndex != null && selectIndex.size() > 0) {
            for (int i = 0; i < selectIndex.size(); i++) {
                mSelect.add(selectIndex.get(i));
            }
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(String[] dataArr) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        if (emMode.RADIO_SELECT == mode) {
            // In radio mode the list holds at most one index, and -1 stands for none; with 3
            // selected, tapping 3 clears the selection while tapping 5 leaves only 5.
            int radioIndex = (mSelect.size() > 0) ? mSelect.get(0).intValue() : -1;
            if (radioIndex == index)
                mSelect.clear();
            else {
                mSelect.clear();
                mSelect.add(index);
            }
        } else {
            if (mSelect.contains(index)) {
                // The cast to Integer makes remove drop the matching value; with a plain int,
                // List.remove would treat it as a list position and drop the wrong entry.
                mSelect.remove(((Integer) index));
            } else {
                mSelect.add(index);
            }
        }
        notifyDataSetChanged();
    }

    public void clearIndex() {
        // Skips the refresh when nothing is selected.
        if (mSelect.size() > 0) {
            mSelect.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataArr.length;
    }

    @Override
    public Object getItem(int position) {
        return dataArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored as the tag of a recycled view, so findViewById runs only once
        // per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_filt_adapter_view, null);
            holder = new ViewHolder();
            holder.filterItemTv = convertView.findViewById(R.id.filterItemTv);
            convertView.setTag(holder);
        }
        holder.filterItemTv.setText(dataArr[position]);
        // Selection is by position, so after setData replaces the array the same positions stay
        // highlighted.
        if (mSelect.contains(position)) {
            holder.filterItemTv.setTextColor(ContextCompat.getColor(context, R.color.green_renter));
            holder.filterItemTv.setBackgroundResource(R.drawable.green_alpha10_radius2dp);
        } else {
            holder.filterItemTv.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
            holder.filterItemTv.setBackgroundResource(R.drawable.gray_rectangle_button_shape_22dp);
        }
        return convertView;
    }

    class ViewHolder {
        TextView filterItemTv;
    }

    public enum emMode {
        RADIO_SELECT, MULTIT_SELECT;
    }
}
