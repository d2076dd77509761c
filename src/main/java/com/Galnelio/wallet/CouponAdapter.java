/*
 * Draws coupon rows from whichever list the activity hands it, with tag telling it whether that
 * list is the unused tab (0) or the used or expired tab. Rows are recycled through a holder stored
 * in the view's tag. Each row is either a coupon filled by setItemData or a footer note, chosen by
 * whether bottomIntro is set.
 */
package com.Galnelio.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.model.bean.Discoupon;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty so getCount returns 0 before setData is called. setData stores the caller's
	 * list itself, so later changes to that list appear after notifyDataSetChanged.
	 */
	private List<Discoupon> data = new ArrayList<Discoupon>();
	/**
	 * 0 selects the unused image and shows the right arrow; any other value selects the used image
	 * and hides the arrow.
	 */
	private int tag = 0;
	public CouponAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<Discoupon> data) {
		this.data = data;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Positions double as ids.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHoder holder;
		// The image and arrow are set on both paths because a recycled row may have been drawn for
		// another tab.
		if (arg1 != null) {
			holder = (ViewHoder) arg1.getTag();
			
			ImageView img = arg1.findViewById(R.id.img);
			ImageView righticon = arg1.findViewById(R.id.righticon);
			if (tag == 0) {
				img.setImageResource(R.drawable.coupon_unuse);
				righticon.setVisibility(View.VISIBLE);
			} else {
				img.setImageResource(R.drawable.coupon_used);
				righticon.setVisibility(View.INVISIBLE);
			}
		} else {
			
			arg1 = inflater.inflate(R.layout.notuseitem, null);
			
			ImageView img = arg1.findViewById(R.id.img);
			ImageView righticon = arg1.findViewById(R.id.righticon);
			if (tag == 0) {
				img.setImageResource(R.drawable.coupon_unuse);
				righticon.setVisibility(View.VISIBLE);
			} else {
				img.setImageResource(R.drawable.coupon_used);
				righticon.setVisibility(View.INVISIBLE);
			}

			holder = new ViewHoder();
			holder.rlMainItem = arg1.findViewById(R.id.rlMainItem);
			holder.sourcecoupontext = arg1.findViewById(R.id.sourcecoupontext);
			holder.timetext = arg1.findViewById(R.id.timetext);
			holder.moneytext = arg1.findViewById(R.id.money);
			holder.bootomIntro = arg1.findViewById(R.id.tvBottomIntro);
			holder.conditiontext = arg1.findViewById(R.id.conditiontext);
			holder.m_img = arg1.findViewById(R.id.m_img);
			holder.texty = arg1.findViewById(R.id.texty);
			arg1.setTag(holder);
		}
		// Footer rows hide the coupon block with INVISIBLE, which keeps its space, and show only
		// the note text.
		if (data.get(arg0).bottomIntro == null) {
			holder.rlMainItem.setVisibility(View.VISIBLE);
			holder.bootomIntro.setVisibility(View.GONE);
			setItemData(holder, arg0);
		} else {
			holder.rlMainItem.setVisibility(View.INVISIBLE);
			holder.bootomIntro.setVisibility(View.VISIBLE);
			holder.bootomIntro.setText(data.get(arg0).bottomIntro);
		}
		return arg1;
	}
	
	private void setItemData(ViewHoder holder, int position) {

		holder.sourcecoupontext.setText(data.get(position).disName);
		holder.timetext.setText(data.get(position).startDate + "-" + data.get(position).endDate);
		String type = data.get(position).type;
		// An empty type is treated like "1", a fixed amount. For example, disAmt "10" with condAmt
		// "50" shows 10 元 and 满50元使用, and condAmt "0" clears the condition. Type "2" shows the
		// rebate with 折. Any other type sets none of these texts, so a recycled row keeps its
		// earlier values.
		if (StringUtil.isEmpty(type) || "1".equals(type)) {
			holder.m_img.setVisibility(View.VISIBLE);
			holder.moneytext.setText(data.get(position).disAmt);
			holder.texty.setText("元");
			if (!data.get(position).condAmt.equals("0")) {
				holder.conditiontext.setText("满" + data.get(position).condAmt + "元使用");
			} else {
				holder.conditiontext.setText("");
			}
		} else if ("2".equals(type)) {
			holder.m_img.setVisibility(View.INVISIBLE);
			holder.moneytext.setText(data.get(position).rebate);
			holder.texty.setText("折");
			if (StringUtil.isNotEmpty(data.get(position).rebateLimitTxt)) {
				holder.conditiontext.setText(data.get(position).rebateLimitTxt);
			} else {
				holder.conditiontext.setText("");
			}
		}
	}

	/**
	 * Views looked up once per inflated row and reused whenever that row is recycled.
	 */
	private class ViewHoder {
		RelativeLayout rlMainItem;
		TextView sourcecoupontext;
		TextView timetext;
		TextView moneytext;
		TextView bootomIntro;
		TextView conditiontext;
		TextView m_img;
		TextView texty;
	}

}
