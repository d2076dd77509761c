/*
 * Fills an AdapterView with one row per V63DiscountBean.Icon. getView inflates a row only when no
 * recycled view is offered, and keeps the row's three child views in a ViewHolder stored as the
 * row's tag. On every call, for a new or recycled row, it rebinds the image, title and optional
 * note from the icon at that position. getCount, getItem and getItemId all read the list handed to
 * the constructor, and the position doubles as the id.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.parser.V63DiscountBean;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CarInfoServiceModuleAdapter extends BaseAdapter {

    private Context context;
    private List<V63DiscountBean.Icon> icons = new ArrayList<>();

    public CarInfoServiceModuleAdapter(Context context, List<V63DiscountBean.Icon> icons) {
        this.context = context;
        this.icons = icons;

    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int every, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the lookups by id run only
        // once per inflated row.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.carinfo_service_module_itemview, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.img);
            holder.nameTx = convertView.findViewById(R.id.nameTx);
            holder.annotationTx = convertView.findViewById(R.id.annotationTx);
            convertView.setTag(holder);
        }
        V63DiscountBean.Icon icon = icons.get(every);
        GlideUtils.loadImg(context, holder.img, AtzucheReleaseSwitch.checkImgUrl(icon.imageUrl));
        holder.nameTx.setText(icon.content);
        // The note is hidden when subContent is empty, and its text is still reset to empty so a
        // recycled row cannot keep a previous icon's note.
        holder.annotationTx.setVisibility(StringUtil.isNotEmpty(icon.subContent) ? View.VISIBLE : View.GONE);
        holder.annotationTx.setText(StringUtil.isNotEmpty(icon.subContent) ? icon.subContent : "");

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView nameTx;
        TextView annotationTx;
    }


}
