/*
 * Backs a list of AMap POI search results, showing each item's title and snippet in an inflated
 * row and colouring the first occurrence of the current keyword in the title. setPoiItemList
 * replaces the data for a new search, addPoiItemList appends later pages, each storing the keyword
 * used for highlighting and refreshing the list; clearData empties it.
 */
package com.Galnelio.framework.address_v500;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class V500_AddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PoiItem> poiItemList = new ArrayList<PoiItem>();
    private Activity activity;
    private String keyWord;
    public V500_AddressAdapter(Activity mActivity) {
        activity = mActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the previously held list, then holds the caller's list itself, so later appends go
     * into that same list object.
     */
    public void setPoiItemList(List<PoiItem> poiItemList,String keyWord) {
        this.poiItemList.clear();
        this.poiItemList = poiItemList;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }
    /**
     * A non-empty page is appended after the existing items; an empty page replaces the held list
     * with that empty list.
     */
    public void addPoiItemList(List<PoiItem> poiItemList,String keyWord) {
        if (poiItemList.size() > 0) {
            this.poiItemList.addAll(this.poiItemList.size(), poiItemList);
        } else {
            this.poiItemList = poiItemList;
        }
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }


    /**
     * 清除,刷新
     */
    public void clearData() {
        // Refreshes only when something was removed, avoiding a redraw when already empty.
        if (poiItemList.size() > 0) {
            poiItemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return poiItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return poiItemList.get(position);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHoder viewHolder;
        // Recycled rows carry their holder as the tag set below, so the child views are looked up
        // only once per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHoder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.v50_address_adapter_itemview, null);
            viewHolder = new ViewHoder();
            viewHolder.titleTx = convertView.findViewById(R.id.titleTx);
            viewHolder.snippetTx = convertView.findViewById(R.id.snippetTx);
            convertView.setTag(viewHolder);
        }
        // Guards against a position beyond the current list, leaving the recycled row's old text
        // in that case.
        if (poiItemList != null && poiItemList.size() > position) {
            PoiItem bindBean = poiItemList.get(position);
            setTvColor(viewHolder.titleTx, bindBean.getTitle());
            viewHolder.snippetTx.setText(bindBean.getSnippet());
        }
        return convertView;
    }

    //改变字体颜色
    private void setTvColor(TextView titleTx, String title) {
        // With no keyword the title is shown plain, which also keeps indexOf below from matching
        // an empty keyword.
        if (StringUtil.isEmpty(keyWord)) {
            titleTx.setText(title);
            return;
        }
        titleTx.setText(getForegroundColorSpan(title, ContextCompat.getColor(activity, R.color.green_renter)));
    }

    class ViewHoder {
        TextView titleTx;
        TextView snippetTx;
    }

    /**
     * Colours only the first, case-sensitive occurrence of the keyword: for text "Central Station"
     * and keyword "Station", indexOf gives 8 and the span covers characters 8 to 15.
     */
    public SpannableString getForegroundColorSpan(String text, int color) {
        SpannableString answerSp = new SpannableString(text);

        if (text.indexOf(keyWord) != -1) {
            answerSp.setSpan(new ForegroundColorSpan(color), text.indexOf(keyWord), text.indexOf(keyWord) + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return answerSp;
    }
}
