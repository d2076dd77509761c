/*
 * Keeps the bar of chosen filter chips in step with the selections held by a
 * FilterContentListAdapter, and lets the user remove a chip by tapping it. setData stores that
 * adapter and merges its current selections into mAllChoosedList; syncData repeats the merge
 * later. Every change ends in notifyDataSetChanged2, which shows or hides the bar, redraws it and
 * reports the total and special-key counts through FilterChoosedCb. A tap removes the bean here
 * and in the content adapter before refreshing.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_filter_condition.FiltDmHelper;
import com.Galnelio.search_car_list_v660.pick_widget.FiltersPageWidget;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.SpecialOneFiltAdapter;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterTopChoosedAdapter extends RecyclerView.Adapter<FilterTopChoosedAdapter.FilterBarAdapterHolder> {
    private FiltersPageWidget.FilterChoosedCb mFilterChoosedCb;
    private FilterContentListAdapter mFilterContentListAdapter;

    /**
     * One chosen filter condition shown as a chip; desc is the label text.
     */
    public static class FilterChoosedBean {
        public int position;
        public String filterConditionKey;
        public String sub_key;
        public String value;
        public String desc;
        public SpecialOneFiltAdapter.stSpecialType specialType = SpecialOneFiltAdapter.stSpecialType.NONE;
        public stBrandValueRecord brandValueRecord;



        public static class stBrandValueRecord {
            public String brand_id;
            public String type_id;

            public stBrandValueRecord(String brandId, String typeId) {
                brand_id = brandId;
                type_id = typeId;
            }
        }

        /**
         * Two beans count as the same selection when key, position and desc match; sub_key, value,
         * specialType and brandValueRecord are ignored. The receiver's filterConditionKey must not
         * be null.
         */
        public boolean isSame(FilterChoosedBean bean) {
            return filterConditionKey.equals(bean.filterConditionKey) && position == bean.position && StringUtil.equals(desc, bean.desc);
        }

        @Override
        public String toString() {
            return "position = " + position +  "; filterConditionKey = " + filterConditionKey
                    + "; sub_key = " + sub_key + "; value = " + value + "; desc = " + desc
                    + "; specialType = " + specialType;
        }
    }

    //headBar 选中选中集合 = 每次创建首页的数据[初始化按钮携带数据，每次变化都要更新] + 筛选页面的数据
    private List<FilterChoosedBean> mAllChoosedList = new ArrayList<>();

    private Activity mActivity;
    private RecyclerView choosedBarListView;

    public FilterTopChoosedAdapter(Activity activity, RecyclerView choosedBarListView) {
        this.mActivity = activity;
        this.choosedBarListView = choosedBarListView;
    }

    public void setCountCb(FiltersPageWidget.FilterChoosedCb filterChoosedCb) {
        this.mFilterChoosedCb = filterChoosedCb;
    }

    /**
     * Must run before syncData or any tap, since the merge and the click handler use
     * mFilterContentListAdapter without a null check.
     */
    public void setData(FilterContentListAdapter filterContentListAdapter) {
        mFilterContentListAdapter = filterContentListAdapter;
        l_initAllChoosedForHeadBar();
        MyLog.i("s-car", "shen675, no_car top---- setData() mAllChoosedList size = " + mAllChoosedList.size());
    }

    public void syncData() {
        l_initAllChoosedForHeadBar();
    }

    /**
     * Merges the content adapter's current selections into mAllChoosedList: entries no longer
     * selected are dropped, entries still selected keep their place and are struck from result,
     * and whatever is left in result is new and goes to the front. For example, [A, B] merged with
     * [B, C] removes A, keeps B and yields [C, B]. Matched entries are removed from the returned
     * list, so that list must allow removal.
     */
    private synchronized void l_initAllChoosedForHeadBar() {
        List<FilterChoosedBean> result = mFilterContentListAdapter.initAllChoosedForHeadBar();
        for (int i = 0; i < mAllChoosedList.size(); i++) {
            int index = isFind(mAllChoosedList.get(i), result);
            if (index >= 0) {
                result.remove(index);
            } else {//delete
                mAllChoosedList.remove(i);
                // Step back so the element that shifted into slot i is also checked.
                i--;
            }
        }
        if (result.size() > 0) {
            mAllChoosedList.addAll(0, result);
        }
        notifyDataSetChanged2();
    }

    /**
     * 更新列表显示状态并回调已选数量（mAllChoosedList 可以为空）
     */
    public void notifyDataSetChanged2() {
        // The special count is taken before notifyDataSetChanged, and the callback runs last,
        // after the bar's visibility and contents are updated.
        int count = getItemCount();
        MyLog.i("s-car", "shen675, no_car top---- notifyDataSetChanged2() count = " + count);

        if (count > 0) {
            choosedBarListView.setVisibility(View.VISIBLE);
        } else {
            choosedBarListView.setVisibility(View.GONE);
        }

        int count_specialAuto = getItemCount_凹凸特色();
        notifyDataSetChanged();

        if (mFilterChoosedCb != null) {
            mFilterChoosedCb.onTmpCount(count, count_specialAuto);
        }
    }

    /**
     * Linear search by isSame; returns the index of the first match or -1.
     */
    private int isFind(FilterChoosedBean data, List<FilterChoosedBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSame(data)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only empties this list; the content adapter's selection state is left untouched.
     */
    public void clearAll() {
        mAllChoosedList.clear();
        notifyDataSetChanged2();
    }

    @Override
    public synchronized int getItemCount() {
        if (null != mAllChoosedList) {
            return mAllChoosedList.size();
        }
        return 0;
    }

    /**
     * Counts chosen entries whose filterConditionKey appears in FiltDmHelper.AUTO_TE_SE_list,
     * logging each entry along the way.
     */
    public synchronized int getItemCount_凹凸特色() {
        int result = 0;
        List AUTO_TE_SE_list = Arrays.asList(FiltDmHelper.AUTO_TE_SE_list);

        if (mAllChoosedList != null) {
            for (int i = 0; i < mAllChoosedList.size(); i++) {
                MyLog.s("filterTop", "shen675, item = " + mAllChoosedList.get(i).toString());

                if (AUTO_TE_SE_list.contains(mAllChoosedList.get(i).filterConditionKey)) {
                    result++;
                }
            }
        }

        return result;
    }

    @Override
    public FilterTopChoosedAdapter.FilterBarAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.filters_choosed_item, viewGroup, false);
        return new FilterTopChoosedAdapter.FilterBarAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilterBarAdapterHolder holder, final int position) {
        final FilterChoosedBean bean = mAllChoosedList.get(position);
        holder.name.setText(bean.desc);

        // The whole item is clickable, not only the delete view; true is passed to
        // deleteTheChoosedFromHeadBar here, while the tag popup adapter passes false.
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // FilterChoosedBean does not override equals, so this removes this exact instance.
                mAllChoosedList.remove(bean);
                mFilterContentListAdapter.deleteTheChoosedFromHeadBar(bean, true);//remove 选中状态哦
                notifyDataSetChanged2();
            }
        });
    }

    public class FilterBarAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.delete)
        View delete;
        @BindView(R.id.name)
        TextView name;

        FilterBarAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
