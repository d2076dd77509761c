/*
 * Every sub adapter data event, ranged or not, recomputes all helper ranges and becomes one
 * notifyDataSetChanged on the whole list, so item animations and partial rebinding are lost;
 * vlayout itself forwards range events shifted by the sub adapter's start position.
 */
package com.alibaba.android.vlayout;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Stand-in for vlayout's DelegateAdapter: one RecyclerView adapter made of sub adapters placed one
 * after another, each with the layout helper it creates. Positions, view types and holder events
 * go to the sub adapter that owns them, and the layout manager learns each helper's range. With
 * consistent item types, view types are shared between sub adapters; otherwise each sub adapter's
 * types are kept apart.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Stand-in for vlayout's DelegateAdapter.Adapter: a sub adapter with its layout helper. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    private final List<Adapter<RecyclerView.ViewHolder>> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final SparseArray<Pair<Adapter<RecyclerView.ViewHolder>, Integer>> mTypes = new SparseArray<>();
    private final WeakHashMap<RecyclerView.ViewHolder, Adapter<RecyclerView.ViewHolder>> mOwners = new WeakHashMap<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateRanges();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    public void setAdapters(List<Adapter<RecyclerView.ViewHolder>> adapters) {
        for (Adapter<RecyclerView.ViewHolder> adapter : mAdapters) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mHelpers.clear();
        addAdapters(adapters);
    }

    public void addAdapters(List<Adapter<RecyclerView.ViewHolder>> adapters) {
        for (Adapter<RecyclerView.ViewHolder> adapter : adapters) {
            adapter.registerAdapterDataObserver(mObserver);
            mAdapters.add(adapter);
            mHelpers.add(adapter.onCreateLayoutHelper());
        }
        updateRanges();
    }

    public void removeAdapters(List<Adapter<RecyclerView.ViewHolder>> adapters) {
        for (Adapter<RecyclerView.ViewHolder> adapter : adapters) {
            int index = mAdapters.indexOf(adapter);
            if (index >= 0) {
                adapter.unregisterAdapterDataObserver(mObserver);
                mAdapters.remove(index);
                mHelpers.remove(index);
            }
        }
        updateRanges();
    }

    public int getAdaptersCount() {
        return mAdapters.size();
    }

    public Adapter<RecyclerView.ViewHolder> findAdapterByIndex(int index) {
        return index >= 0 && index < mAdapters.size() ? mAdapters.get(index) : null;
    }

    /** The sub adapter that holds this position, with its first position. */
    public Pair<Integer, Adapter<RecyclerView.ViewHolder>> findAdapterByPosition(int position) {
        int start = 0;
        for (Adapter<RecyclerView.ViewHolder> adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position >= start && position < start + count) {
                return new Pair<>(start, adapter);
            }
            start += count;
        }
        return null;
    }

    /** The position inside its sub adapter of the item at this position, or -1. */
    public int findOffsetPosition(int absolutePosition) {
        Pair<Integer, Adapter<RecyclerView.ViewHolder>> found = findAdapterByPosition(absolutePosition);
        return found == null ? -1 : absolutePosition - found.first;
    }

    private void updateRanges() {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            mHelpers.get(i).setRange(start, count);
            start += count;
        }
        mLayoutManager.setLayoutHelpers(new ArrayList<>(mHelpers));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter<RecyclerView.ViewHolder> adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Pair<Integer, Adapter<RecyclerView.ViewHolder>> found = findAdapterByPosition(position);
        int localType = found.second.getItemViewType(position - found.first);
        // Without consistent types, the sub adapter's index goes in the high 16 bits, e.g. index 2
        // and local type 5 give 131077; vlayout combines index and type with a different pairing,
        // so these type numbers differ from the library's.
        int type = mHasConsistItemType ? localType : (mAdapters.indexOf(found.second) << 16) + localType;
        mTypes.put(type, new Pair<>(found.second, localType));
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Adapter<RecyclerView.ViewHolder>, Integer> owner = mTypes.get(viewType);
        return owner.first.onCreateViewHolder(parent, owner.second);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair<Integer, Adapter<RecyclerView.ViewHolder>> found = findAdapterByPosition(position);
        mOwners.put(holder, found.second);
        found.second.onBindViewHolder(holder, position - found.first);
        LayoutHelper helper = mHelpers.get(mAdapters.indexOf(found.second));
        float ratio = helper instanceof BaseLayoutHelper ? ((BaseLayoutHelper) helper).getAspectRatio() : 0;
        int width = mLayoutManager.getWidth() - mLayoutManager.getPaddingLeft() - mLayoutManager.getPaddingRight()
                - helper.mPaddingLeft - helper.mPaddingRight;
        if (ratio > 0 && width > 0 && holder.itemView.getLayoutParams() != null) {
            int span = mLayoutManager.getSpanSizeLookup().getSpanSize(position);
            // Height is the ratio applied to this row's share of the content width, e.g. 1000 px
            // wide, span 420 of 840, ratio 2 gives 250 px; it is set only here at bind, while
            // vlayout applies the aspect ratio when its helpers measure each view.
            holder.itemView.getLayoutParams().height = (int) (width * span / (float) VirtualLayoutManager.SPANS / ratio);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Adapter<RecyclerView.ViewHolder> owner = mOwners.get(holder);
        if (owner != null) {
            owner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Adapter<RecyclerView.ViewHolder> owner = mOwners.get(holder);
        if (owner != null) {
            owner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Adapter<RecyclerView.ViewHolder> owner = mOwners.get(holder);
        if (owner != null) {
            owner.onViewRecycled(holder);
        }
    }
}
