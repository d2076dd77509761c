/*
 * Pages a list of prebuilt views as a carousel for order-related messages. Each view is added to
 * the container when instantiated and removed when destroyed, and it serves as its own key,
 * matched by identity.
 */
package com.Galnelio.v470_message.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 订单相关消息的轮播图适配器
 */
public class OrderMessageHeaderAdapter extends PagerAdapter {

    private List<View> mPagers;

    /**
     * 轮播图构造
     *
     * @param viewlist
     */
    public OrderMessageHeaderAdapter(List<View> viewlist) {
        mPagers = viewlist;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is not reached for it.
        return null == mPagers ? 0 : mPagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPagers.get(position);
        // A null entry is skipped here but still returned as the key.
        if (page != null) {
            container.addView(page);
        }

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
