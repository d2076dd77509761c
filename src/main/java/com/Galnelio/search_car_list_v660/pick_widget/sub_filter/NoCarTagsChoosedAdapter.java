/*
 * Lists the chosen filter tags in the tag popup as an AdapterView adapter, built from the same
 * FilterContentListAdapter selections as the top bar. setData stores that adapter and the
 * NoCarTagsWidgetCb, then merges the selections into mAllChoosedList; syncData merges again.
 * Tapping a tag removes it here and in the content adapter, then reports it through onDelTag.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.pick_widget.NoCarTagsWidget;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签已选 弹窗区域
 */
public class NoCarTagsChoosedAdapter extends BaseAdapter {
    private NoCarTagsWidget.NoCarTagsWidgetCb mFilterChoosedCb;
    private FilterContentListAdapter mFilterContentListAdapter;

    //headBar 选中选中集合 = 首页的数据[初始化按钮携带数据，每次变化都要更新] + 筛选页面的数据
    private List<FilterTopChoosedAdapter.FilterChoosedBean> mAllChoosedList = new ArrayList<>();

    private Activity mActivity;

    public NoCarTagsChoosedAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Must run before syncData or any tap, since both fields are used without null checks.
     */
    public void setData(FilterContentListAdapter filterContentListAdapter, NoCarTagsWidget.NoCarTagsWidgetCb filterChoosedCb) {
        mFilterContentListAdapter = filterContentListAdapter;
        mFilterChoosedCb = filterChoosedCb;
        l_initAllChoosedForHeadBar();
        MyLog.i("s-car", "shen675, NoCarTagsChoosedAdapter  setData() mAllChoosedList size = " + mAllChoosedList.size());
    }

    public void syncData() {
        l_initAllChoosedForHeadBar();
    }

    /**
     * Same merge as in FilterTopChoosedAdapter: stale entries are dropped, surviving ones stay in
     * place and new ones are prepended; here it only calls notifyDataSetChanged, with no
     * visibility change or count callback.
     */
    private synchronized void l_initAllChoosedForHeadBar() {
        List<FilterTopChoosedAdapter.FilterChoosedBean> result = mFilterContentListAdapter.initAllChoosedForHeadBar();
        for (int i = 0; i < mAllChoosedList.size(); i++) {
            int index = isFind(mAllChoosedList.get(i), result);
            if (index >= 0) {
                result.remove(index);
            } else {//delete
                mAllChoosedList.remove(i);
                // Recheck slot i, which now holds the next element.
                i--;
            }
        }
        if (result.size() > 0) {
            mAllChoosedList.addAll(0, result);
        }
        notifyDataSetChanged();
    }
/**
 * 当前元素在不在other 里面
 *
 * @param data
 * @param list
 * @return index
 */
    private int isFind(FilterTopChoosedAdapter.FilterChoosedBean data, List<FilterTopChoosedAdapter.FilterChoosedBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSame(data)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears only this list; the selection state in the content adapter stays.
     */
    public void clearAll() {
        mAllChoosedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != mAllChoosedList) {
            return mAllChoosedList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mAllChoosedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids shift when entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterBarAdapterHolder holder;
        // Reuses the holder stored in the recycled view's tag, so views are looked up only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.close_tag_flow_item, null);
            holder = new FilterBarAdapterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterBarAdapterHolder) convertView.getTag();
        }
        final FilterTopChoosedAdapter.FilterChoosedBean bean = mAllChoosedList.get(position);
        holder.tag_name.setText(bean.desc);

        /**
         * 可选择 的元素 删除
         * 1...从集合中删除
         * 2...告知外面 mFilterChoosedCb.onDelTag(bean)
         */
        holder.tag_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Removes this exact bean instance, then passes false to
                // deleteTheChoosedFromHeadBar, where the top bar passes true. This handler does
                // not call notifyDataSetChanged itself, so redrawing the list is left to the
                // onDelTag receiver.
                mAllChoosedList.remove(bean);
                mFilterContentListAdapter.deleteTheChoosedFromHeadBar(bean, false);
                mFilterChoosedCb.onDelTag(bean);
            }
        });
        return convertView;

    }

    public class FilterBarAdapterHolder {
        @BindView(R.id.tag_name)
        TextView tag_name;
        @BindView(R.id.tag_ll)
        View tag_ll;

        FilterBarAdapterHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
