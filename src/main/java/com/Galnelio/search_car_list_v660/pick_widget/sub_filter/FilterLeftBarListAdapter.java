/*
 * Shows the left column of filter categories, one row per category, drawn either as an icon image
 * or as its text name. The row at mChoicedIndex is highlighted. A tap moves the highlight to that
 * row and reports its positionKey through OnFilterLeftBarCb. setChoosed moves the highlight from a
 * key without calling the callback, and find maps a key to an index with 0 as the fallback.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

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
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.List;

public class FilterLeftBarListAdapter extends RecyclerView.Adapter<FilterLeftBarListAdapter.FilterBarAdapterHolder> {

    private Activity mActivity;
    private List<FilterConditionBean.DynamicFilterGroupList.FilterItemType> mFilterItemTypeList;

    private OnFilterLeftBarCb mOnFilterLeftBarCb;
    /**
     * Index of the highlighted row; setData resets it to 0, so new data always starts with the
     * first category chosen.
     */
    private int mChoicedIndex = 0;

    public FilterLeftBarListAdapter(Activity activity, OnFilterLeftBarCb filterLeftBarCb) {
        this.mActivity = activity;
        this.mOnFilterLeftBarCb = filterLeftBarCb;
    }

    public void setData(List<FilterConditionBean.DynamicFilterGroupList.FilterItemType> filterItemTypeList) {
        this.mChoicedIndex = 0;
        this.mFilterItemTypeList = filterItemTypeList;
        notifyDataSetChanged();
    }

    //根据posKey设置选中的左侧筛选栏位
    public void setChoosed(String posKey, RecyclerView recyclerView){
        for( int i = 0; i < mFilterItemTypeList.size(); i ++){
            if( posKey.equals(mFilterItemTypeList.get(i).positionKey)){
                mChoicedIndex = i;
                notifyDataSetChanged();
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        if ( mFilterItemTypeList != null ) {
            return mFilterItemTypeList.size();
        } else {
            return 0;
        }
    }

    public interface OnFilterLeftBarCb {
        void onFilterChange(String type);
    }

    @Override
    public FilterBarAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.filters_leftbar_item, parent, false);
        return new FilterBarAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterBarAdapterHolder holder, final int pos) {
        final FilterConditionBean.DynamicFilterGroupList.FilterItemType typeItem = mFilterItemTypeList.get(pos);

        // A non-empty icon URL takes precedence, so the text name is hidden whenever an image is
        // loaded.
        if ( StringUtil.isNotEmpty(typeItem.nameIconUrl) ) {
            GlideUtils.loadImgAsTransparentAndOriginal(mActivity, holder.titleImage, typeItem.nameIconUrl);
            holder.titleImage.setVisibility(View.VISIBLE);
            holder.title.setVisibility( View.GONE);
        } else {
            holder.title.setText(typeItem.name);
            holder.titleImage.setVisibility( View.GONE);
            holder.title.setVisibility( View.VISIBLE);
        }


        // Both visibility and background are set in each branch, so a recycled holder never keeps
        // the old row's highlight.
        if(pos==mChoicedIndex) {
            holder.choiceFlag.setVisibility(View.VISIBLE);
            holder.item_ll.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rootView_white));
        }else {
            holder.choiceFlag.setVisibility(View.GONE);
            holder.item_ll.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));

        }

        holder.item_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // pos is the position captured at bind time; rebinding every row clears the
                // previous highlight before the listener learns the new key.
                mChoicedIndex = pos;
                notifyDataSetChanged();

                mOnFilterLeftBarCb.onFilterChange(typeItem.positionKey);
            }
        });

    }

    /*用于判断哪个数据应该默认选中*/
    public int find(String type){
        for(int i=0; i<mFilterItemTypeList.size(); i++){
            MyLog.s("2b", "dev675, "+ " item2 = " + mFilterItemTypeList.get(i).toString());
            if( StringUtil.equals(mFilterItemTypeList.get(i).positionKey, type)){
                return i;
            }
        }
        return 0;
    }

    public class FilterBarAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ll)
        View item_ll;

        @BindView(R.id.choiceFlag)
        View choiceFlag;

        @BindView(butterknife.R.id.title)
        TextView title;

        @BindView(R.id.titleImage)
        ImageView titleImage;

        /**
         * Binding fills the four fields from the inflated row view before the adapter uses them.
         */
        FilterBarAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
