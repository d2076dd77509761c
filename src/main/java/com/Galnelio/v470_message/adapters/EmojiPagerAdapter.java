/*
 * Pages a fixed list of prebuilt emoji page views. A page is added to the pager's container when
 * instantiated and removed when destroyed. Each view is its own page key, so isViewFromObject
 * compares by identity.
 */
package com.Galnelio.v470_message.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * emoji表情页的适配器
 */
public class EmojiPagerAdapter extends PagerAdapter {

	private List<View> mPagers;

	/**
	 * 构造
	 * 
	 * @param viewlist
	 */
	public EmojiPagerAdapter(List<View> viewlist) {
		mPagers = viewlist;
	}

	@Override
	public int getCount() {
		return mPagers == null ? 0 : mPagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = mPagers.get(position);
		// A null entry is not added to the container but is still returned as that position's key.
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
