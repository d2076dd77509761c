/*
 * Supplies the cells of an emoji grid from a list of Emoji items. Each inflated cell keeps a
 * holder in its view tag so recycled cells skip the lookups. A cell shows either the emoji image
 * or a delete image, chosen by whether the item's content is empty.
 */
package com.Galnelio.v470_message.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Galnelio.auto.R;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.v470_message.model.Emoji;

import java.util.List;

/**
 * emoji表情的gv的适配器
 */
public class EmojiGvAdapter extends BaseAdapter {

	private List<Emoji> mEmojis;

	public EmojiGvAdapter(List<Emoji> list) {
		this.mEmojis = list;
	}

	@Override
	public int getCount() {
		return mEmojis == null ? 0 : mEmojis.size();
	}

	@Override
	public Object getItem(int position) {
		// getCount reports zero for a null list, so the grid does not request cells in that case
		// and getView never sees this empty string.
		return mEmojis == null ? "" : mEmojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The cell is inflated with the application context and no parent, so it is not
			// attached here; the grid attaches the returned view itself.
			convertView = View.inflate(GalnelioApplication.getAppContext(), R.layout.item_emoji, null);
			holder.iv_emoji = convertView.findViewById(R.id.iv_emoji);
			holder.ivDelete = convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			Emoji emoji = (Emoji) getItem(position);
			// An image id of zero means nothing to draw, so the cell is returned unchanged,
			// keeping whatever a recycled view last showed.
			if (emoji.getImageUri() == 0) {
				return convertView;
			}

			// Both branches set the visibility of both images because a recycled cell may still be
			// in the other state.
			if (!TextUtils.isEmpty(emoji.getContent())) {
				holder.iv_emoji.setVisibility(View.VISIBLE);
				holder.ivDelete.setVisibility(View.GONE);
				holder.iv_emoji.setImageResource(emoji.getImageUri());
			} else {
				holder.iv_emoji.setVisibility(View.GONE);
				holder.ivDelete.setVisibility(View.VISIBLE);
				holder.ivDelete.setImageResource(emoji.getImageUri());
			}

		} catch (Exception e) {
			// Any failure, such as a failed cast, is only printed, and the cell is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 静态类用于优化listview的效率ViewHolder
	 */
	private static class ViewHolder {
		
		private ImageView iv_emoji;
		private ImageView ivDelete;
	}

}
