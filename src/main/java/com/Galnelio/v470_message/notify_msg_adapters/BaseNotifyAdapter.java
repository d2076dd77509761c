/*
 * A list adapter over notification messages whose rows are a snapshot of the notification cache
 * manager's list, rather than data passed in. Each notifyDataSetChanged rebuilds that snapshot
 * under the adapter's lock. After hasMoreData(false), it also appends a null entry as a footer
 * marker, and getCount counts that entry. Subclasses supply the row views and use clickItem to
 * open an item's link.
 */
package com.Galnelio.v470_message.notify_msg_adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.network.parser.NotifyMessageParser;
import com.Galnelio.v470_message.notify_msg_cache.NotifyMsgCacheManager;

import java.util.ArrayList;
import java.util.List;

public class BaseNotifyAdapter extends SuperAdapter {

    private Activity mActivity;
    public boolean hasData;
    private boolean mShowFooter;

    public  List<NotifyMessageParser.stNfMsg> mAllDataList = new ArrayList<>();

    public BaseNotifyAdapter(Activity context) {
        super(context,null,null);
        mActivity = context;
    }

    /**
     * hasData is public so subclasses can read it; the footer is shown exactly when no more data
     * is expected.
     */
    public void hasMoreData(boolean hasMore){
        this.hasData = hasMore;
        mShowFooter = !hasMore;
        notifyDataSetChanged();
    }

    /**
     * Each refresh replaces mAllDataList with a copy of the cache manager's list, plus the
     * footer marker when no more data is expected.
     */
    @Override
    public void notifyDataSetChanged() {
        synchronized (this) {
            mAllDataList = new ArrayList<>(NotifyMsgCacheManager.getInstance().getAllData());
            // The footer null is added only for a non-empty list, so an empty cache shows no
            // footer row.
            if (mAllDataList.size() > 0 && mShowFooter){
                mAllDataList.add(null);
            }
        }
        super.notifyDataSetChanged();
    }


    /**
     * Includes the footer null when present, the same as getCount.
     */
    public int getRealCount(){
        synchronized (this){
            return mAllDataList.size();
        }
    }

    @Override
    public int getCount() {

        synchronized (this){
            return mAllDataList.size();
        }
    }

    /**
     * Opens the item's link with its native properties; positions outside the list are ignored.
     */
    protected void clickItem(int position)
    {
        if(mAllDataList!=null&&
           position < mAllDataList.size())
        {
            NotifyMessageParser.stNfMsg stLink = mAllDataList.get(position);
            OpenAutoLinkTool.doOpenNativeAct(mActivity,stLink.link,stLink.nativeProperties);
        }
    }

    @Override
    protected void setListItemData(ViewHolder holder, int position) {

    }

    @Override
    protected ViewHolder newViewHolder(View convertView, int listItemType) {
        return null;
    }

    @Override
    protected View newListItemView(ViewGroup parent) {
        return null;
    }
}
