package com.Galnelio.framework.common;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: a row view is made once by newListItemView, its holder by newViewHolder
 * and kept as the view's tag, and each position is bound by setListItemData. Items added with
 * addItem back getCount and getItem unless a subclass keeps its own data.
 */
public abstract class SuperAdapter extends BaseAdapter {

    protected Context mContext;
    protected Handler mHandler;
    protected ListView mListView;
    private final List<ItemData> mItemList = new ArrayList<ItemData>();

    /** Row data kept by addItem. */
    public static class ItemData {
    }

    /** Holder of a row's views, kept as the row view's tag. */
    public static class ViewHolder {
    }

    public SuperAdapter(Context context, Handler handler, ListView listView) {
        mContext = context;
        mHandler = handler;
        mListView = listView;
    }

    public void addItem(ItemData item) {
        mItemList.add(item);
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < mItemList.size() ? mItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = newListItemView(parent);
            holder = newViewHolder(convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setListItemData(holder, position);
        return convertView;
    }

    protected abstract View newListItemView(ViewGroup parent);

    protected abstract ViewHolder newViewHolder(View convertView, int listItemViewType);

    protected abstract void setListItemData(ViewHolder holder, int position);
}
