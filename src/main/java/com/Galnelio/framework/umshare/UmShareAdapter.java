/*
 * Shows the chosen share channels as a RecyclerView of equal-width tiles. The constructor resolves
 * the comma-separated channel list through UmShareOptions.getChoosed and computes one tile width.
 * Each bind applies that width and fills icon and label. It also installs a click handler that
 * passes the channel key to the caller's callback.
 */
package com.Galnelio.framework.umshare;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;

public class UmShareAdapter extends RecyclerView.Adapter<UmShareAdapter.ShareViewHolder> {

	private Activity											mActivity;
	private ArrayList<UmShareOptions.stShareItem>				mOptionList;

	public interface ShareItemOnclickCb {
		void shareItemOnClick(String shareKey);
	}

	private ShareItemOnclickCb mShareItemOnclickCb;
	private float mItemViewWidth = 0;

	public UmShareAdapter(Activity activity,String channelList, ShareItemOnclickCb shareItemOnclickCb) {
		mActivity = activity;
		mShareItemOnclickCb = shareItemOnclickCb;
		// Worked example: window 1080px with 10dp = 30px at density 3 gives (1080 - 30) / 4.5 =
		// 233.3px, above the 70dp = 210px floor, so 233.3px is used.
		float realWidth = (CommonUtils.getWindowWidth(activity)-CommonUtils.Dp2Px(activity,10))/4.5f;
		float minWidth = CommonUtils.Dp2Px(activity,70);
		mItemViewWidth = realWidth > minWidth ? realWidth : minWidth;
		UmShareOptions umShareOptions = new UmShareOptions();
		// getChoosed never returns an empty list, so the adapter always has at least one tile.
		mOptionList = umShareOptions.getChoosed(channelList);
	}

	@Override
	public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mActivity.getLayoutInflater().inflate(R.layout.sharedialog_item, parent,false);
		ShareViewHolder viewHolder = new ShareViewHolder(view);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final UmShareAdapter.ShareViewHolder holder, int position) {
		final UmShareOptions.stShareItem shareItem = mOptionList.get(position);
		// The cast requires share_item_layout's parent to be a LinearLayout, or a
		// ClassCastException is thrown.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.share_item_layout.getLayoutParams();
		layoutParams.width = (int)mItemViewWidth;
		holder.share_item_layout.setLayoutParams(layoutParams);
		// Holders are recycled, so both branches must set visibility; only position 0 shows the
		// leading spacer.
		if (position == 0) {
			holder.first_empty.setVisibility(View.VISIBLE);
		} else {
			holder.first_empty.setVisibility(View.GONE);
		}
		// The badge view is shown only on the at_bbs channel tile.
		if (shareItem.sharekeyword.equals(UmShareOptions.SHARE_KEY_at_bbs)) {
			holder.new_icon.setVisibility(View.VISIBLE);
		} else {
			holder.new_icon.setVisibility(View.GONE);
		}
		holder.share_icon.setImageResource(shareItem.shareIconResId);
		holder.share_txt.setText(shareItem.shareName);

		// The key is captured per bind, so a recycled holder reports the channel of its current
		// position.
		final String shareKey = shareItem.sharekeyword;
		holder.share_item_layout.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				mShareItemOnclickCb.shareItemOnClick(shareKey);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mOptionList.size();//显示item的数量
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;//获取当前item的id
	}

	public class ShareViewHolder extends RecyclerView.ViewHolder {
		//一个参数的构造函数的view其实就是Item的view
		public ShareViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@BindView(R.id.first_empty) View first_empty;
		@BindView(R.id.share_item_layout) View share_item_layout;
		@BindView(R.id.share_icon) ImageView share_icon;
		@BindView(R.id.new_icon) View new_icon;
		@BindView(R.id.share_txt) TextView share_txt;
	}

}
