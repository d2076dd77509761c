/*
 * Supplies one image cell per PhotoItem in the list handed to the constructor, loading each item's
 * url through AtzucheReleaseSwitch.checkImgUrl and then GlideUtils. The adapter keeps that same
 * list object, so items the caller adds or removes appear on the next refresh.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.PhotoItem;

import java.util.ArrayList;

public class GetReturnPhotoAdapter extends BaseAdapter {
	private ArrayList<PhotoItem> mData = new ArrayList<>();
	private LayoutInflater layoutInflater;
	private Context mContext;

	public GetReturnPhotoAdapter(Context context,ArrayList<PhotoItem> mData) {
		mContext = context;
		// The empty list from the field initializer is replaced by the caller's list; a null list
		// here makes getCount throw.
		this.mData = mData;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay tied to an item only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		PhotoItem item = mData.get(position);
		// Only new cells are inflated and get a ViewHolder in their tag. The status label is
		// hidden once at that point, and a recycled cell keeps it hidden.
		if (convertView==null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.view_photo_car_grid_item, null);
			holder.imgCarPhoto = convertView.findViewById(R.id.imgCarPhotoShow);
			convertView.findViewById(R.id.tvStatus).setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		GlideUtils.loadImg(mContext, holder.imgCarPhoto, AtzucheReleaseSwitch.checkImgUrl(item.url));
		return convertView;
	}

	class ViewHolder {
		ImageView imgCarPhoto;
	}

}
