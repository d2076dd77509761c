/*
 * Feeds coupon rows to a ListView from one NewCouponFeed. setData either swaps in a new feed or
 * appends its rows to the current one, and the caller then calls notifyDataSetChanged. getView
 * reuses rows through a ViewHoder kept in the view's tag. Each row is drawn either as a single
 * picture when the coupon has an image path, or as a title, a description and an optional badge;
 * the row at index count - 1 can also show the feed's couponText.
 */
package com.Galnelio.wallet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.NewCouponFeed;
import com.Galnelio.model.bean.NewCouponMemInfoBean;
import com.Galnelio.utils.StringUtil;

public class NewCouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Starts as a freshly built NewCouponFeed and stays that way until setData replaces it.
     */
    private NewCouponFeed data = new NewCouponFeed();

    public NewCouponAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * With isRefresh, the feed itself becomes the data and is held, not copied. Otherwise its rows
     * are added to the end of the current list, so 10 rows plus a page of 10 give 20. Only
     * infoBeanList is merged; count and couponText keep the values of the feed last swapped in.
     */
    public void setData(boolean isRefresh, NewCouponFeed newCouponFeed) {
        if (isRefresh) {
            data = newCouponFeed;
        } else {
            data.infoBeanList.addAll(newCouponFeed.infoBeanList);
        }
    }

    @Override
    public int getCount() {
        return data.infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return data.infoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its ViewHoder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_coupon_itemview, null);
            hoder = new ViewHoder();
            hoder.tabImg = convertView.findViewById(R.id.tabImg);
            hoder.titleTextView = convertView.findViewById(R.id.titleTextView);
            hoder.content = convertView.findViewById(R.id.content);
            hoder.picImg = convertView.findViewById(R.id.picImg);
            hoder.couponText = convertView.findViewById(R.id.couponText);
            hoder.contentLayout = convertView.findViewById(R.id.contentLayout);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        NewCouponMemInfoBean newCouponMemInfoBean = data.infoBeanList.get(position);
        Log.i("INFO", "couponImagePath:" + newCouponMemInfoBean.couponImagePath);
        //优惠券层
        if (StringUtil.isNotEmpty(newCouponMemInfoBean.couponImagePath)) {
            // A coupon with an image path is drawn as that picture. Title, content and badge are
            // cleared here so a recycled row shows none of them.
            hoder.picImg.setVisibility(View.VISIBLE);
            hoder.titleTextView.setText("");
            hoder.content.setText("");
            hoder.tabImg.setVisibility(View.GONE);
            GlideUtils.loadImg(mContext, hoder.picImg, newCouponMemInfoBean.couponImagePath);
        } else {
            hoder.picImg.setVisibility(View.GONE);
            hoder.titleTextView.setText(newCouponMemInfoBean.disName);
            hoder.titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green_renter));
            // Status "1" draws the title in R.color.green_renter, and any other status draws it in
            // R.color.text_black_alpha40.
            if ("1".equals(newCouponMemInfoBean.status)) {
                hoder.titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green_renter));
            } else {
                hoder.titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_alpha40));
            }
            hoder.content.setText(newCouponMemInfoBean.description);
            if (StringUtil.isNotEmpty(newCouponMemInfoBean.isFirstLimit) && "1".equals(newCouponMemInfoBean.isFirstLimit)) {
                hoder.tabImg.setVisibility(View.VISIBLE);
            } else {
                hoder.tabImg.setVisibility(View.GONE);
            }
            // The badge appears only when isFirstLimit is "1", and its drawable follows status:
            // sd_normal for "1", sd_overdue otherwise.
            if (StringUtil.isNotEmpty(newCouponMemInfoBean.isFirstLimit) && "1".equals(newCouponMemInfoBean.isFirstLimit)) {
                hoder.tabImg.setVisibility(View.VISIBLE);
                if ("1".equals(newCouponMemInfoBean.status)) {
                    hoder.tabImg.setImageResource(R.drawable.sd_normal);
                } else {
                    hoder.tabImg.setImageResource(R.drawable.sd_overdue);
                }
            } else {
                hoder.tabImg.setVisibility(View.GONE);
            }
        }
        // The feed's couponText appears under one row only, the one at index count - 1; with count
        // 12 that is row 11. Every other row hides the view, so a recycled row loses it.
        if (position == (data.count - 1) && StringUtil.isNotEmpty(data.couponText)) {
            hoder.couponText.setVisibility(View.VISIBLE);
            hoder.couponText.setText(data.couponText);
        } else {
            hoder.couponText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView skips findViewById on reused rows.
     */
    class ViewHoder {
        TextView titleTextView, content, couponText;
        ImageView picImg, tabImg;
        View contentLayout;
    }
}
