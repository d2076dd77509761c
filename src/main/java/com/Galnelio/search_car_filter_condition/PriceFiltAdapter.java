/*
 * Lists price ranges as buttons labeled min-max and keeps the chosen PriceRd objects themselves in
 * mSelect, not their positions. The mode is an int constant: radio mode replaces the selection,
 * and any other mode toggles membership. Both setSelectIndex and getView test membership through
 * PriceRd.equals, so a range shows as selected when an equal object is in the list. getSelect
 * returns the live list.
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
import com.Galnelio.search_car_filter_condition.sceen_model.PriceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格筛选
 */
public class PriceFiltAdapter extends BaseAdapter {
    /**
     * These are the values for the constructor's mode argument; any value other than
     * RADIO_SELECT_MODE behaves as multi-select.
     */
    public final static int RADIO_SELECT_MODE = 1;
    public final static int MULTIT_SELECT_MODE = 2;

    private Context context;
    private int mode = RADIO_SELECT_MODE;
    private List<PriceModel.PriceRd> priceRanges = new ArrayList<>();
    private List<PriceModel.PriceRd> mSelect = new ArrayList<>();
    private LayoutInflater inflater;

    public List<PriceModel.PriceRd> getSelect() {
        return mSelect;
    }

    /**
     * selectIndex must be non-null, because its size is read directly. Its entries are copied into
     * the adapter's own list, while priceRanges is kept as given.
     */
    public PriceFiltAdapter(Context context, List<PriceModel.PriceRd> priceRanges, int mode, List<PriceModel.PriceRd> selectIndex) {
        this.priceRanges = priceRanges;
        this.context = context;
        this.mode = mode;
        if (selectIndex.size() > 0) {
            for (int i = 0; i < selectIndex.size(); i++) {
                mSelect.add(selectIndex.get(i));
            }
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * mSelect survives the swap, so old selections stay highlighted only where the new list holds
     * equal PriceRd objects.
     */
    public void setData(List<PriceModel.PriceRd> priceRanges) {
        this.priceRanges = priceRanges;
        notifyDataSetChanged();
    }

    public void setSelectIndex(PriceModel.PriceRd priceRd) {
        // In radio mode, choosing the range that is already selected leaves it as the only
        // selection.
        if (mode == RADIO_SELECT_MODE) {
            mSelect.clear();
            mSelect.add(priceRd);
        } else {
            if (mSelect.contains(priceRd)) {
                mSelect.remove(priceRd);
            } else {
                mSelect.add(priceRd);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Skips the refresh when nothing is selected.
     */
    public void clearIndex() {
        if (mSelect.size() > 0) {
            mSelect.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return priceRanges.size();
    }

    @Override
    public Object getItem(int position) {
        return priceRanges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.price_filter_adapter_view, null);
            holder = new ViewHolder();
            holder.stateButton = convertView.findViewById(R.id.mStateButton);
            convertView.setTag(holder);
        }
        PriceModel.PriceRd priceRd = priceRanges.get(position);
        // The label joins the two bounds with a hyphen, so a minimum of 100 and a maximum of 300
        // shows as "100-300".
        holder.stateButton.setText(priceRd.getRdMinPrice() + "-" + priceRd.getRdMaxPrice());
        if (mSelect.contains(priceRd)) {
            holder.stateButton.setTextColor(ContextCompat.getColor(context, R.color.green_renter));
            holder.stateButton.setBackgroundResource(R.drawable.green_alpha10_radius2dp);
        } else {
            holder.stateButton.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c5a));
            holder.stateButton.setBackgroundResource(R.drawable.gray_rectangle_button_shape_22dp);
        }
        return convertView;
    }

    class ViewHolder {
        TextView stateButton;
    }
}
