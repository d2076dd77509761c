/*
 * Shows a ranked list of hot search keywords in a RecyclerView. Each row shows its 1-based rank,
 * the keyword, a description and an optional logo, and a tap hands the row's keyword to the
 * callback given to the constructor. The list is read but never changed here; a null list gives
 * zero rows.
 */
package com.Galnelio.search_car_list_v660.sg_what;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.SearchHotKeyParser;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchItemViewHolder>{


    public interface OnItemClickCb{
        public void onClick(SearchHotKeyParser.stKeyword theKeyword);
    }

    Activity mActivity;
    OnItemClickCb mOnItemClickCb;
    ArrayList<SearchHotKeyParser.stKeyword> mHotKeywordList;

    /**
     * The list is kept by reference, so changes to it only appear after the caller notifies the
     * adapter.
     */
    HotSearchAdapter(Activity avc, ArrayList<SearchHotKeyParser.stKeyword> hotKeywordList, OnItemClickCb cb){
        mActivity = avc;
        mHotKeywordList = hotKeywordList;
        mOnItemClickCb = cb;
    }

    @Override
    public HotSearchItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent but without attaching, leaving the RecyclerView to add the row.
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.hot_search_item, viewGroup, false);
        HotSearchItemViewHolder viewHolder = new HotSearchItemViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HotSearchItemViewHolder itemViewHolder, final int i) {
        final SearchHotKeyParser.stKeyword theKeyword = mHotKeywordList.get(i);
        // Position 0 is shown as rank "1".
        int realIndex = i+1;
        itemViewHolder.index.setText(""+realIndex);
        itemViewHolder.title.setText(theKeyword.keyWord);
        itemViewHolder.subTitle.setText(theKeyword.sugDesc);

        String imgPath = theKeyword.sugLogImagePath;
        // Rows with no image path hide the icon with GONE so the text takes its space; the
        // visibility is set in both branches because holders are recycled.
        if(StringUtil.isNotEmpty(imgPath)){
            itemViewHolder.icon.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mActivity, itemViewHolder.icon, imgPath);
        }else{
            itemViewHolder.icon.setVisibility(View.GONE);
        }

        // Positions 0 to 3 (ranks 1 to 4) get the highlight colour; every other rank gets the
        // default. Both branches are needed because recycled rows keep their old colour.
        if(i<4){
            itemViewHolder.index.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_94_94));
        }else{
            itemViewHolder.index.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a));
        }

        itemViewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the keyword captured when the row was bound.
                mOnItemClickCb.onClick(theKeyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never called with it.
        if(mHotKeywordList!=null) {
            return mHotKeywordList.size();
        }
        return 0;
    }

    public class HotSearchItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.index)
        public TextView index;
        @BindView(butterknife.R.id.title)
        public TextView title;

        @BindView(R.id.subTitle)
        public TextView subTitle;

        @BindView(butterknife.R.id.icon)
        public ImageView icon;

        HotSearchItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
