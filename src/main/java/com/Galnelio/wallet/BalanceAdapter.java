/*
 * Backs a grid or list of recharge packages, drawing one row per RechargeInfoBean. The caller
 * hands over the list with setData and marks the chosen row with setSelectIndex. Neither call
 * refreshes the view, so notifyDataSetChanged must follow them. getView reuses rows through a
 * tagged ViewHolder and restyles every row from the selected index and the bean's fields each time
 * it is drawn.
 */
package com.Galnelio.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.RechargeInfoBean;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeInfoBean> list = new ArrayList<>();
    /**
     * -1 matches no position, so no row is drawn as selected until setSelectIndex is called.
     */
    private int mIndex = -1;

    public BalanceAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Keeps the passed list itself, replacing the initial empty one; passing null makes getCount
     * throw.
     */
    public void setData(List<RechargeInfoBean> datas) {
        list = datas;
    }

    public void setSelectIndex(int index) {
        mIndex = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag; only new rows are inflated and
        // have their children looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the layout_ attributes on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.balance_item_view, null);
            holder = new ViewHolder();
            holder.mRelativeLayout = convertView.findViewById(R.id.mRelativeLayout);
            holder.mLinearLayout = convertView.findViewById(R.id.mLinearLayout);
            holder.mTextpayBalance = convertView.findViewById(R.id.mTextpayBalance);
            holder.giveBalance = convertView.findViewById(R.id.giveBalance);
            holder.rmImg = convertView.findViewById(R.id.rmImg);
            convertView.setTag(holder);
        }
        // Both branches set the background and both text colours because a recycled row may still
        // carry the other state's styling; with mIndex 2, only position 2 is drawn green.
        if (mIndex == position) {
            //选中
            holder.mLinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.stroke_green));
            holder.mTextpayBalance.setTextColor(ContextCompat.getColor(context, R.color.green_2_187_85));
            holder.giveBalance.setTextColor(ContextCompat.getColor(context, R.color.green_2_187_85));
        } else {
            //不选中
            holder.mLinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.recharge_gray_line_2dp));
            holder.mTextpayBalance.setTextColor(ContextCompat.getColor(context, R.color.Bcack));
            holder.giveBalance.setTextColor(ContextCompat.getColor(context, R.color.Bcack));
        }
        // Only the exact string "1" shows the badge and loads its icon; any other value, including
        // null, hides it.
        if ("1".equals(list.get(position).isDefaultPackage)) {
            holder.rmImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(context, holder.rmImg, list.get(position).defaultPackageIconPath);
        } else {
            holder.rmImg.setVisibility(View.GONE);
        }
        holder.mTextpayBalance.setText(list.get(position).payBalanceTxt);
        // An empty or missing bonus text hides the line rather than leaving the text a recycled
        // row showed before.
        if (StringUtil.isNotEmpty(list.get(position).giveBalanceTxt)) {
            holder.giveBalance.setVisibility(View.VISIBLE);
            holder.giveBalance.setText(list.get(position).giveBalanceTxt);
        } else {
            holder.giveBalance.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout mRelativeLayout;
        LinearLayout mLinearLayout;
        TextView mTextpayBalance;
        TextView giveBalance;
        ImageView rmImg;
    }
}
