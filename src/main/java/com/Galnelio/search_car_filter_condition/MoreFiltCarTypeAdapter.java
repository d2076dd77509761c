/*
 * Shows vehicle-type options as cards with a name, an icon and an optional percentage, and keeps
 * the chosen positions in mSelect. setSelectIndex replaces the selection in radio mode or toggles
 * a position in multi mode, then refreshes, and clearIndex empties it. For each position, getView
 * picks the green or gray background, both text colors and the selected or unselected icon.
 * getmSelect exposes the live list.
 */
package com.Galnelio.search_car_filter_condition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;

import java.util.ArrayList;
import java.util.List;

public class MoreFiltCarTypeAdapter extends BaseAdapter {
    private Context context;
    private Smode sMode = Smode.RADIO_SELECT_MODE;
    private List<Integer> mSelect = new ArrayList<>();
    private String[] dataArr;
    /**
     * Icons are looked up by row position in select_Img and un_select_Img, and each array holds
     * six drawables, so dataArr must have no more than six entries, in the same order as the
     * icons.
     */
    private final int[] select_Img = new int[]{R.drawable.sw_sel, R.drawable.suv_sel, R.drawable.pc_sel, R.drawable.jj_sel, R.drawable.ss_sel, R.drawable.hh_sel};
    private final int[] un_select_Img = new int[]{R.drawable.sw_un_sel, R.drawable.suv_un_sel, R.drawable.pc_un_sel, R.drawable.jj_un_sel, R.drawable.ss_un_sel, R.drawable.hh_un_sel};

    /**
     * Optional text for each row; it may be null or shorter than dataArr.
     */
    private String[] percentage;

    public List<Integer> getmSelect() {
        return mSelect;
    }

    /**
     * Copies selectIndex into the adapter's own list; null or empty means no initial selection.
     */
    public MoreFiltCarTypeAdapter(Context context, String[] dataArr, String[] percentage, Smode sMode, List<Integer> selectIndex) {
        this.dataArr = dataArr;
        this.context = context;
        this.sMode = sMode;
        this.percentage = percentage;
        if (selectIndex != null && selectIndex.size() > 0) {
            for (int i = 0; i < selectIndex.size(); i++) {
                mSelect.add(selectIndex.get(i));
            }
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
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_filt_cartype_itemview, null);
            holder = new ViewHolder();
            holder.item_root_view = convertView.findViewById(R.id.item_root_view);
            holder.type_name = convertView.findViewById(R.id.type_name);
            holder.type_img = convertView.findViewById(R.id.type_img);
            holder.percentageTv = convertView.findViewById(R.id.percentageTv);
            convertView.setTag(holder);
        }
        // The same mSelect.contains(position) test drives the background, both text colors and the
        // icon, so all four always agree.
        holder.item_root_view.setBackgroundResource(mSelect.contains(position) ? R.drawable.solid_green_stroke_wite_radius10dp : R.drawable.solid_gray_stroke_wite_radius10dp);
        holder.type_name.setTextColor(ContextCompat.getColor(context, mSelect.contains(position) ? R.color.green_renter : R.color.color_3c3c5a));
        holder.percentageTv.setTextColor(ContextCompat.getColor(context, mSelect.contains(position) ? R.color.color_00cf97_alpha60 : R.color.color_3c3c5a_alpha60));

        holder.type_img.setImageResource(mSelect.contains(position) ? select_Img[position] : un_select_Img[position]);
        holder.type_name.setText(dataArr[position]);
        // Rows past the end of the percentage array are not given text, so they keep the layout
        // default or whatever the recycled view last showed.
        if (percentage != null && position < percentage.length) {
            holder.percentageTv.setText(percentage[position]);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout item_root_view;
        ImageView type_img;
        TextView type_name, percentageTv;
    }


    public void setSelectIndex(int index) {
        // In radio mode, tapping the already selected item keeps it selected instead of clearing
        // it.
        if (sMode == Smode.RADIO_SELECT_MODE) {
            mSelect.clear();
            mSelect.add(index);
        } else {
            if (mSelect.contains(index)) {
                // Boxing to Integer makes remove drop the matching value rather than treat it as a
                // list position.
                mSelect.remove(((Integer) index));
            } else {
                mSelect.add(index);
            }
        }
        notifyDataSetChanged();
    }

    public void clearIndex() {
        if (mSelect.size() > 0) {
            mSelect.clear();
            notifyDataSetChanged();
        }
    }

    public enum Smode {
        RADIO_SELECT_MODE,
        MULTIT_SELECT_MODE
    }
}
