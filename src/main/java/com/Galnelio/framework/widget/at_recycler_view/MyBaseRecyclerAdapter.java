/*
 * Abstract list adapter for items of type T with one optional header view at position 0. Every
 * data lookup shifts the adapter position down by one while a header is set, and subclasses build
 * and bind only data rows through onCreate and onBind. The grid span lookup and the staggered
 * full-span flag make the header fill a whole row. A click listener, when set, is attached to each
 * data row at bind time.
 */
package com.Galnelio.framework.widget.at_recycler_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;

public abstract class MyBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener<T>{
        void onItemClick(int position, T data);
    }
    /**
     * 当前类视图的类型
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * Subclasses receive TYPE_NORMAL in onCreate unless they override getItemViewType.
     */
    public static final int TYPE_HEADER = 300;//有头

    private ArrayList<T> mDatas = new ArrayList<>();
    private MyBaseRecyclerAdapter.OnItemClickListener mListener;
    private View mHeaderView;


    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // Reports an insert at 0 so the existing rows shift down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setAllData(ArrayList<T> list){
        // Null or empty input resets to an empty list. Otherwise the items are appended, not
        // replaced. Either way the view is refreshed.
        if(list == null || list.size() <= 0){
            mDatas = new ArrayList<>();
            notifyDataSetChanged();
        } else{
            // mDatas is null only after setData(null); the given list is then adopted as is.
            if (mDatas == null) {
                mDatas = list;
            } else {
                mDatas.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public void setData(ArrayList<T> list){
        // The caller's list itself becomes the backing list, so later changes to it are seen here
        // without a notify.
        mDatas = list;
        notifyDataSetChanged();
    }

    public T getItemRealData(int position) {
        if (mHeaderView != null) {
            // With a header, adapter position 3 maps to data index 2.
            position --;
        }
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (null == mHeaderView) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same mHeaderView instance each time.
        if (null != mHeaderView && viewType == TYPE_HEADER) return new Holder(mHeaderView);
        return onCreate(parent, viewType);
    }
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);
    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T data);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // The data index comes from the holder's layout position, not from the position argument.
        int pos = getRealPosition(holder);
        T data = mDatas.get(pos);
        onBind(holder, pos, data);
        // pos and data are captured in the listener as they were at this bind, so a click reports
        // the values from the last bind of this holder.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    mListener.onItemClick(pos, data);
                }
            });
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manger = recyclerView.getLayoutManager();
        if (manger instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manger);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with span count 3: the header row spans 3 columns and every data row
                    // spans 1. This lookup is set only if the layout manager is already attached
                    // when the adapter is.
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // In a staggered grid, only the header, at layout position 0, is made full span.
            boolean isHead = mHeaderView != null && holder.getLayoutPosition() == 0 ;
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Setting false for the other holders matters because a recycled holder may still
            // carry the header's full-span flag.
            p.setFullSpan(isHead);
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 1 gives data index 0; without one, the position
        // is used as is.
        return mHeaderView != null ? position-1 : position;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when it is set.
        return mHeaderView == null ? mDatas.size() : mDatas.size()+1;
    }

    public int getItemRealCount() {
        return mDatas.size();
    }

    public class Holder extends RecyclerView.ViewHolder {


        public Holder(View itemView) {
            super(itemView);
        }
    }
}
