/*
 * Supplies views for a set of text options taken from configNameArray and highlights the selected
 * ones. Selection is kept as indexes in selectedIndexList. In single mode setSelected replaces the
 * selection. In multiple mode setSelectedOrUn toggles entries and getAllSelectedValues joins the
 * matching configValueArray entries with commas. setSelectedMode must run before
 * setSelectedAndMode or getAllSelectedValues, because both read configValueArray and the
 * constructor does not set it.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishCarSelectItemAdapter extends BaseAdapter {
    private Activity activity;

    /**
     * Display names, index-aligned with configValueArray, which holds the values returned to the
     * caller.
     */
    private String[] configNameArray;
    private String[] configValueArray;

    /**
     * Optional per-position widths in pixels, applied to the option's TextView.
     */
    private float                   mEachLenArray[]   = null;
    private List<Integer> selectedIndexList = new ArrayList<>();
    private boolean         multipleChoiceMode = false; // 是否是多选



    public PublishCarSelectItemAdapter(Activity activity, String[] configNameArray) {
        this.activity        = activity;
        this.configNameArray = configNameArray;
    }

    /**
     * Single mode clears the list first so only this index stays; multiple mode appends.
     */
    public void setSelected(int position) {

        if (!multipleChoiceMode) {
            selectedIndexList.clear();
        }
        selectedIndexList.add(position);
        notifyDataSetChanged();
    }

    public void setSelectedMode(boolean isMultipleChoice,String[] configValueArray ) {

        multipleChoiceMode = isMultipleChoice;
        this.configValueArray = configValueArray;
    }

    /**
     * Splits a comma-separated value string. For example, "b,c" against values {a,b,c} adds
     * indexes 1 and 2. Existing selections are kept.
     */
    public void setSelectedAndMode(String selectValue) {

        if (StringUtil.isNotEmpty(selectValue)) {

            List<String> vList = Arrays.asList(configValueArray);

            String[] selectArray = selectValue.split(",");
            for (int i=0;i<selectArray.length;i++){

                int idx = vList.indexOf(selectArray[i]);
                // 跳过不在可选值中的项
                if (idx >= 0) {
                    selectedIndexList.add(idx);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setSelectedOrUn(int position) {

        // 单选模式
        if (!multipleChoiceMode) {
            return;
        }

        //已经存在就去掉选中
        boolean isExists = false;
        for (int i=0;i<selectedIndexList.size();i++) {

            // The Integer element is unboxed, so this compares values rather than references.
            if (selectedIndexList.get(i) == position) {
                // remove with an int argument removes by index, which is the slot just matched.
                selectedIndexList.remove(i);
                isExists = true;
                break;
            }
        }

        if (!isExists) {
            selectedIndexList.add(position);
        }
        notifyDataSetChanged();
    }

    /*
     * 多选模式获取选中的列表串
     */
    public String getAllSelectedValues() {

        if (!multipleChoiceMode) {
            return "";
        }

        // Output follows selection order. For example, indexes [2,0] over {a,b,c} give "c,a".
        String allStr = "";

        for (int i=0;i<selectedIndexList.size();i++) {

            if (StringUtil.isNotEmpty(allStr)) {
                allStr += ",";
            }
            allStr += configValueArray[selectedIndexList.get(i)];
        }
        return allStr;
    }


    @Override
    public int getCount() {
        // A null name array yields an empty adapter.
        return configNameArray == null ? 0 : configNameArray.length;
    }

    @Override
    public Object getItem(int position) {
        return configNameArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setTagModeAndWidth(float[] lenArray) {
        mEachLenArray = lenArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.v520_cfg_adapter_item_view, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv);

            // The width is set only when a row view is first inflated, and only if lenArray covers
            // this position.
            if (mEachLenArray != null && position < mEachLenArray.length) {

                LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams)holder.textView.getLayoutParams();
                mParam.width = (int)(mEachLenArray[position]);
                holder.textView.setLayoutParams(mParam);
            }

            convertView.setTag(holder);
        }

        holder.textView.setText(configNameArray[position]);


        // Selected options get white text on the blue rounded background; the rest get grey text
        // on the grey button background.
        if (isSelected(position)) {
            holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.side_menu_bg_white));
            holder.textView.setBackgroundResource(R.drawable.blue_corner_r20);
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_666666));
            holder.textView.setBackgroundResource(R.drawable.gray_button_r20);
        }
        return convertView;
    }

    private boolean isSelected(int itemPos) {

        for (int i=0;i<selectedIndexList.size();i++) {
            if (selectedIndexList.get(i) == itemPos) {
                return true;
            }
        }

        return false;
    }


    class ViewHolder {
        TextView textView;
    }

}
