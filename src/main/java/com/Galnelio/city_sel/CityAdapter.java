/*
 * Shows cities grouped by sort letter, one list row per group: the row's header text is the
 * group's sort letters and a FlexboxLayout is filled with one chip-style TextView per city. The
 * chip whose name equals the selected city name gets the green style and the rest get the gray
 * style. Tapping a chip hands that city's SortModel to the listener. getSectionForPosition and
 * getPositionForSection map between row positions and letter character codes.
 */
package com.Galnelio.city_sel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.sortlistview.SortModel;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each inner list is one row, and the row header and both section methods read element 0, so
     * every inner list must be non-empty.
     */
    private List<List<SortModel>> cityList;
    /**
     * Each chip's name is compared against this with equals, so it must be non-null; a name match
     * picks the highlighted background and text colour.
     */
    private String mSelCity;
    private SelectCityListener selectCityListener;

    public CityAdapter(Context context, List<List<SortModel>> cityList, String mSelCity, SelectCityListener selectCityListener) {
        this.context = context;
        this.cityList = cityList;
        this.mSelCity = mSelCity;
        this.selectCityListener = selectCityListener;
    }

    public interface SelectCityListener {
        void onClickItem(SortModel sortModel);
    }

    @Override
    public int getCount() {
        // Counts groups, not cities: three letter groups holding 40 cities give a count of 3.
        return cityList.size();
    }

    @Override
    public Object getItem(int i) {
        return cityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view != null) {
            // A recycled row reuses the holder stored in its tag, so no findViewById calls are
            // repeated.
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.sel_city_item_view, null);
            holder = new ViewHolder();
            holder.letterTx = view.findViewById(R.id.letterTx);
            holder.flexboxLayout = view.findViewById(R.id.mFlexboxLayout);
            view.setTag(holder);

        }

        final List<SortModel> data = cityList.get(i);
        holder.letterTx.setText(data.get(0).getSortLetters());
        // A recycled row still holds the previous group's chips; without clearing them, chips from
        // several groups would pile up in one row.
        holder.flexboxLayout.removeAllViews();
        for (int j = 0; j < data.size(); j++) {
            TextView textView = new TextView(context);
            // Matching is by name, so two cities sharing the selected name would both be
            // highlighted.
            textView.setBackground(ContextCompat.getDrawable(context, mSelCity.equals(data.get(j).getName()) ? R.drawable.green_alpha10_rectangle_button_shape_18dp :
                    R.drawable.gray_rectangle_button_shape_18dp));
            textView.setTextColor(ContextCompat.getColor(context, mSelCity.equals(data.get(j).getName()) ? R.color.green_b_v60 : R.color.color_3c3c5a));
            textView.setText(data.get(j).getName());
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth(CommonUtils.Dp2Px(context, 70));
            textView.setTextSize(12);
            // Padding is in raw pixels, while the width, height and margins go through Dp2Px.
            textView.setPadding(25, 0, 25,0);
            holder.flexboxLayout.addView(textView);
            // Layout params are read only after addView, because the parent supplies them when the
            // child is added; the cast relies on FlexboxLayout's params extending
            // MarginLayoutParams.
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            marginLayoutParams.height = CommonUtils.Dp2Px(context, 35);
            marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            marginLayoutParams.topMargin =CommonUtils.Dp2Px(context,8);
            marginLayoutParams.rightMargin=CommonUtils.Dp2Px(context,10);
            // The anonymous listener needs a final copy of the loop index to look up the tapped
            // city in this row's list.
            final int finalJ = j;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCityListener.onClickItem(data.get(finalJ));
                }
            });

        }
        return view;
    }

    class ViewHolder {
        TextView letterTx;
        FlexboxLayout flexboxLayout;
    }

    /**
     * Returns the char code of the first sort letter without upper-casing it, e.g. sort letters
     * "B" give 66.
     */
    public int getSectionForPosition(int position) {
        return cityList.get(position).get(0).getSortLetters().charAt(0);
    }

    /**
     * Scans rows in order and upper-cases each first letter before comparing, returning the first
     * match or -1; with rows A, B, C, section 'C' (67) returns 2.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cityList.get(i).get(0).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
