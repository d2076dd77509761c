/*
 * Supplies rows for a list of strings, each shown in one TextView. The row equal to the current
 * selection gets a blue_corner background and side_menu_bg_white text, while the others get a gray
 * shape and text_666666. Callers move the highlight through setSelectedStr, which redraws the
 * attached view.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;

import java.util.ArrayList;
import java.util.List;

public class V530publishCarAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is assigned directly rather than copied. A null
     * list makes getCount throw.
     */
    private List<String> cfgList = new ArrayList<>();
    private Activity activity;
    /**
     * Must stay non-null because getView calls equals on it. Rows match by equals, so duplicates
     * all highlight: for the list [A, B, A] with "A" selected, rows 0 and 2 are coloured.
     */
    private String selectedStr = "";

    public V530publishCarAdapter(Activity activity, List<String> cfgList) {
        this.activity = activity;
        this.cfgList = cfgList;
    }

    public void setSelectedStr(String selectedStr) {
        this.selectedStr = selectedStr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cfgList.size();
    }

    @Override
    public Object getItem(int position) {
        return cfgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so only a fresh row is
        // inflated and searched for R.id.tv.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.v520_cfg_adapter_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.tv);
            convertView.setTag(viewHolder);
        }
        viewHolder.textView.setText(cfgList.get(position));
        // Both branches set the colour and the background, so a recycled row never keeps another
        // row's highlight.
        if (selectedStr.equals(cfgList.get(position))) {
            viewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.side_menu_bg_white));
            viewHolder.textView.setBackgroundResource(R.drawable.blue_corner);
        } else {
            viewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_666666));
            viewHolder.textView.setBackgroundResource(R.drawable.gray_rectangle_button_shape);

        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }

}
