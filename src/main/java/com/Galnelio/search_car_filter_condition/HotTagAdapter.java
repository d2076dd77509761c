/*
 * Feeds a grid of tag cards, each showing a name, an image and a note, from a list of
 * CarTagConfig, and tracks which positions are selected. In radio mode setSelectIndex keeps a
 * single position, and in multi mode it toggles positions. Each change calls notifyDataSetChanged,
 * so getView recolors the cards from the selection list.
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

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;

import java.util.ArrayList;
import java.util.List;

public class HotTagAdapter extends BaseAdapter {
    public static enum Smode {
        RADIO_SELECT_MODE, MULTIT_SELECT_MODE
    }
    private Smode sMode = Smode.RADIO_SELECT_MODE;
    /**
     * Holds adapter positions rather than tag values, so it only makes sense against the same
     * order of the data list.
     */
    private List<Integer> mSelect = new ArrayList<>();
    private List<FilterConditionBean.CarTagConfig> data;
    private Context context;
    public HotTagAdapter(Context context,  List<FilterConditionBean.CarTagConfig>  data,Smode smode,List<Integer> mSelect) {
        this.data = data;
        this.context = context;
        this.sMode = smode ;
        // The caller's selections are copied element by element, so later taps do not change the
        // caller's list.
        if (mSelect!=null) {
            if (mSelect.size() > 0) {
                for (int i = 0; i < mSelect.size(); i++) {
                    this.mSelect.add(mSelect.get(i));
                }
            }
        }
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_tag_itemview, null);
            holder = new ViewHolder();
            holder.item_root_view =  convertView.findViewById(R.id.item_root_view);
            holder.lable_name = convertView.findViewById(R.id.lable_name);
            holder.lable_img = convertView.findViewById(R.id.lable_img);
            holder.lable_note = convertView.findViewById(R.id.lable_note);
            convertView.setTag(holder);
        }
         // Colors are set on every bind because a recycled view still shows the previous item's
         // selection state.
         holder.item_root_view.setBackgroundResource(mSelect.contains(position) ? R.drawable.solid_green_stroke_wite_radius10dp : R.drawable.solid_gray_stroke_wite_radius10dp);
         holder.lable_name.setTextColor(ContextCompat.getColor(context,mSelect.contains(position) ? R.color.green_renter: R.color.color_3c3c5a));
         holder.lable_note.setTextColor(ContextCompat.getColor(context,mSelect.contains(position) ? R.color.color_00cf97_alpha60: R.color.color_3c3c5a_alpha60));
        FilterConditionBean.CarTagConfig jsonObject = data.get(position);
        holder.lable_name.setText( jsonObject.tagName);

        GlideUtils.loadImg(context, holder.lable_img,
                AtzucheReleaseSwitch.checkImgUrl(jsonObject.tagHotImageUrl));
        holder.lable_note.setText( jsonObject.tagDescInfo);
        return convertView;
    }
    /**
     * Returns the live list; changes made through it show up in rendering once the adapter is
     * notified.
     */
    public List<Integer> getmSelect() {
        return mSelect;
    }

    public void setSelectIndex(int index) {
        if (sMode == Smode.RADIO_SELECT_MODE){
            mSelect.clear();
            mSelect.add(index);
        } else {
            if (mSelect.contains(index)) {
                // indexOf turns the value into its slot before removal; for example, [3, 7] with
                // index 7 removes slot 1, leaving [3].
                mSelect.remove(mSelect.indexOf(index));
            } else {
                mSelect.add(index);
            }
        }

        notifyDataSetChanged();
    }
    public void clearIndex() {
        // Notifies only when something was actually cleared, so an empty selection causes no
        // redraw.
        if (mSelect.size() > 0) {
            mSelect.clear();
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        LinearLayout item_root_view;
        TextView lable_name;
        ImageView lable_img;
        TextView lable_note;
    }
}
