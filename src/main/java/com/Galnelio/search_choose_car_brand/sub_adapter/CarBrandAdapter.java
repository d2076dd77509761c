/*
 * Feeds a sticky-header brand list from a list of BrandModels, giving the current brand a white
 * background and ticking selected brands. getView fills each row, and getHeaderId and
 * getHeaderView group rows by their first sort letter. onTouchingLetterChanged and
 * initSelectionFromTop scroll brandListView to a letter or to the first shown brand, offset by
 * headViewHeight. When the HotBrandAdapter has entries, row 0's tick follows that adapter's
 * selection. Other rows follow mSelectBrand, which addSelectBrand, removeSelectBrand and clearData
 * edit before refreshing. getView and initSelectionFromTop both write isHotBrandSelected.
 */
package com.Galnelio.search_choose_car_brand.sub_adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.BrandModels;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 车厂列表适配器
 */
public class CarBrandAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	private Activity mActivity;
	private List<BrandModels> mSourceDateList = new ArrayList<>();
	private StickyListHeadersListView brandListView;
	private BrandModels mCurrentModels;
	private int headViewHeight;
	/**
	 * Whether row 0 stands for a hot selection. It is reset when row 0 is drawn and recomputed
	 * from hotBrandAdapter.
	 */
	private boolean isHotBrandSelected = false;
	private HotBrandAdapter hotBrandAdapter;
	/**
	 * Brands ticked in the list; contains and remove rely on BrandModels equality.
	 */
	private ArrayList<BrandModels> mSelectBrand = new ArrayList<>();

	public CarBrandAdapter(Activity mActivity, StickyListHeadersListView brandListView, int headViewHeight, HotBrandAdapter hotBrandAdapter) {
		this.mActivity = mActivity;
		this.brandListView = brandListView;
		this.headViewHeight = headViewHeight;
		this.hotBrandAdapter = hotBrandAdapter;
	}

	public void setCurrentModels(BrandModels mCurrentModels) {
		this.mCurrentModels = mCurrentModels;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list reference without notifying, so the rows change on the next refresh, such as
	 * the one setCurrentModels triggers.
	 */
	public void setData(List<BrandModels> mSourceDateList) {
		this.mSourceDateList = mSourceDateList;
	}

	public void clearData() {
		if (mSelectBrand.size() > 0) {
			mSelectBrand.clear();
		}
		notifyDataSetChanged();
	}

	public void addSelectBrand(BrandModels brandModels) {
		// The contains check keeps each brand at most once, so a single removeSelectBrand unticks
		// it.
		if (!mSelectBrand.contains(brandModels)) {
			mSelectBrand.add(brandModels);
		}
		notifyDataSetChanged();
	}

	public void removeSelectBrand(BrandModels brandModels) {
		if (mSelectBrand.contains(brandModels)) {
			mSelectBrand.remove(brandModels);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mSourceDateList.size();
	}

	@Override
	public Object getItem(int i) {
		return mSourceDateList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: the holder is stored in the tag on first inflate and read back
		// afterwards. Every branch below must therefore set each visibility and background it
		// depends on.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.v460_brand_item_view, null,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			BrandModels brandModels = mSourceDateList.get(position);
			holder.tvBrandName.setText(brandModels.getBrandName());
			// The hot-recommendation entry shows a text badge instead of a logo, so no image is
			// loaded for it.
			if ("热门推荐".equals(brandModels.getBrandName())) {
				holder.hotBrandIcon.setVisibility(View.VISIBLE);
				holder.ivBrandIcon.setVisibility(View.GONE);
			} else {
				holder.hotBrandIcon.setVisibility(View.GONE);
				holder.ivBrandIcon.setVisibility(View.VISIBLE);
				String pic_url = brandModels.getPicture();
				// The picture URL passes through checkImgUrl before Glide loads it. Glide then
				// caches both the source and the transformed image on disk.
				pic_url = AtzucheReleaseSwitch.checkImgUrl(pic_url);

				Glide.with(GalnelioApplication.getAppContext())
						.load(pic_url)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.ivBrandIcon);
			}

			// The current brand, matched with equalsEazy, gets a white background; every other row
			// gets grey.
			if (mCurrentModels != null && mCurrentModels.equalsEazy(brandModels)) {
				holder.mBrandItemLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			} else {
				holder.mBrandItemLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.bt_bg_grey));
			}

			if (position == 0) {
				isHotBrandSelected = false;
			}

			// Example: if the hot adapter holds 8 brands and 2 are selected, row 0 shows the tick
			// and sets isHotBrandSelected; with none selected, row 0 hides it. If the hot adapter
			// is empty, row 0 falls to the mSelectBrand check like any other row.
			if (position == 0 && hotBrandAdapter.getCount() > 0) {
				if (hotBrandAdapter.getSelectBrandModel().size() > 0) {
					isHotBrandSelected = true;
					holder.ivSelectIcon.setVisibility(View.VISIBLE);
				} else {
					isHotBrandSelected = false;
					holder.ivSelectIcon.setVisibility(View.GONE);
				}
			} else {
				if (mSelectBrand != null && mSelectBrand.contains(brandModels)) {
					holder.ivSelectIcon.setVisibility(View.VISIBLE);
				} else {
					holder.ivSelectIcon.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		return mSourceDateList.get(section).getSortLetters().charAt(0);
	}

	@Override
	public int getSectionForPosition(int position) {
		int section;
		// position is compared as a character code. '热' maps to section 0. Any other letter maps
		// to the first row whose upper-cased sort letters start with it, so 'B' maps to the first
		// B brand. The result is -1 when no row matches.
		if (position == '热') {
			section = 0;
		} else {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = mSourceDateList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == position) {
					section = i;
					return section;
				}
			}
			section = -1;
		}
		return section;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Shows the full sortLetters string of the row at this position.
		View headerView = LayoutInflater.from(mActivity).inflate(R.layout.brand_header_item, parent, false);
		TextView textView = headerView.findViewById(R.id.headerTitle);
		textView.setText(mSourceDateList.get(position).getSortLetters());
		return headerView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the character code of the first sort letter, so consecutive rows
		// sharing a letter share one sticky header.
		return mSourceDateList.get(position).getSortLetters().subSequence(0, 1).charAt(0);
	}

	/**
	 * 初始化展示第一项
	 *
	 * @param showBrandList
	 * @return
	 */
	public int initSelectionFromTop(ArrayList<BrandModels> showBrandList) {
		int firstVisibleItem = 0;

		// Refreshes isHotBrandSelected only when the hot adapter exists and has entries; otherwise
		// the value left by getView stands.
		if (hotBrandAdapter != null && hotBrandAdapter.getCount() > 0) {
			if (hotBrandAdapter.getSelectBrandModel().size() > 0) {
				isHotBrandSelected = true;
			} else {
				isHotBrandSelected = false;
			}
		}

		if (isHotBrandSelected) {
			// Puts row 0 at the top with a negative offset of headViewHeight.
			brandListView.setSelectionFromTop(0, -headViewHeight);
			return 0;
		}

		// Otherwise scrolls to the first row also in showBrandList. With matches at 5 and 9 it
		// scrolls to 5 and returns 5; with no match it returns 0 without scrolling.
		for (int i = 0; i < mSourceDateList.size(); i++) {
			if (showBrandList.contains(mSourceDateList.get(i))) {
				firstVisibleItem = i;
				brandListView.setSelectionFromTop(firstVisibleItem, -headViewHeight);
				break;
			}
		}
		return firstVisibleItem;
	}

	/*
   * 右侧索引栏点击触发事件
   */
	public void onTouchingLetterChanged(String s) {
		if (mSourceDateList == null) {
			return;
		}

		//该字母首次出现的位置
		for (int i = 0; i < mSourceDateList.size(); i++) {
			// Matches the whole sortLetters string ignoring case, so "b" finds the first row
			// sorted under "B". With no match the list stays where it is.
			if (s.equalsIgnoreCase(mSourceDateList.get(i).getSortLetters())) {
				brandListView.setSelectionFromTop(i, -headViewHeight);
				return;
			}
		}
	}

	//--------------------------------------
	// ViewHolder
	//--------------------------------------

	public class ViewHolder {
		@BindView(R.id.headerTitle)
		TextView headerTitle;
		@BindView(R.id.iv_brand_icon)
		ImageView ivBrandIcon;
		@BindView(R.id.tv_Brand_name)
		TextView tvBrandName;
		@BindView(R.id.brand_item_layout)
		View mBrandItemLayout;
		@BindView(R.id.hot_brand_icon)
		TextView hotBrandIcon;
		@BindView(R.id.iv_select_brand)
		ImageView ivSelectIcon;

		/**
		 * Binding in the constructor fills the six fields from the inflated row.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
