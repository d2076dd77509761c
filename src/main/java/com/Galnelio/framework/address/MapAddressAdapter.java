/*
 * Feeds a ListView with address rows, each a map whose "addr_title" and "addr_snippet" values are
 * shown as title and subtitle. The row at position 0 is marked as the current location: its title
 * gets the tag prefix, coloured, and bold text. Rows reuse inflated views through a tagged holder,
 * so any per-row styling must be set again on every call.
 */
package com.Galnelio.framework.address;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapAddressAdapter extends BaseAdapter {
	private List<Map<String, Object>> mAllData = new ArrayList<>();
	private Activity activity;
	private static final String CURRENT_STR = "[当前]";

	public MapAddressAdapter(Activity activity) {
		this.activity = activity;
	}

	public List<Map<String, Object>> getData() {
		return mAllData;
	}

	public void setData(List<Map<String, Object>> data) {
		// Keeps the caller's list reference and redraws. Each map must give both keys non-null
		// values, or getView fails when it calls toString on them.
		this.mAllData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAllData.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(R.layout.mapaddress_itemview, null);
			holder = new ViewHolder();
			holder.titleTextView = convertView.findViewById(R.id.titleTextView);
			holder.contentTextView = convertView.findViewById(R.id.contentTextView);
			convertView.setTag(holder);
		}
		if(mAllData.size()>0) {
			TextPaint paint = holder.titleTextView.getPaint();
			// With three rows, row 0 reads as tag, space, title, with the tag coloured and bold,
			// while rows 1 and 2 show only their plain titles.
			if (position == 0) {
				holder.titleTextView.setText(CURRENT_STR +" " + mAllData.get(position).get("addr_title").toString());
				setTvColor(holder.titleTextView,CURRENT_STR+ " " + mAllData.get(position).get("addr_title").toString());
				// 设置加粗
				paint.setFakeBoldText(true);
			} else {
				// The paint belongs to a TextView that may be recycled, so bold has to be switched
				// off explicitly. Otherwise a view that once showed row 0 would stay bold.
				holder.titleTextView.setText(mAllData.get(position).get("addr_title").toString());
				// 不加粗
				paint.setFakeBoldText(false);
			}
			holder.contentTextView.setText(mAllData.get(position).get("addr_snippet").toString());
		}
		return convertView;
	}

	class ViewHolder {
		TextView titleTextView, contentTextView;
	}


	// 设置需要变色的文字
	private void setTvColor(TextView tv,String content){
		tv.setText(getForegroundColorSpan(content,
				ContextCompat.getColor(activity,R.color.green_renter)));
	}

	//带前景色跨度的SpannableString
	private SpannableString getForegroundColorSpan(String content, int foregroundColor) {
		SpannableString spannableString = new SpannableString(content);
		if (content.indexOf(CURRENT_STR) != -1) {
			// The span starts at the tag and runs four characters, which is exactly the tag's
			// length, so only the tag is coloured and the title keeps its default colour.
			spannableString.setSpan(new ForegroundColorSpan(foregroundColor),
					content.indexOf(CURRENT_STR),
					content.indexOf(CURRENT_STR) + 4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

}
