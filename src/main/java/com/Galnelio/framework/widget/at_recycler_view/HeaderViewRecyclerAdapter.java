/*
 * Wraps an inner adapter so that positions run headers first, then the inner items, then footers.
 * View types 100 and 200 are reserved for header and footer rows, whose holders are empty
 * FrameLayouts; at bind time the stored view for that position is moved into the container. All
 * other types and positions go to the inner adapter with the header count subtracted.
 */
package com.Galnelio.framework.widget.at_recycler_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;

import java.util.ArrayList;

public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter {
    private final int HEADER = 100;
    private final int FOOTER = 200;

    /**
     * Held by reference, not copied, so views added to the caller's lists change the counts here.
     */
    private ArrayList<View> mHeadView;
    private ArrayList<View> mFootView;

    private RecyclerView.Adapter mAdapter;

    public HeaderViewRecyclerAdapter(ArrayList<View> headView, ArrayList<View> footView,RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        if (headView == null) {
            mHeadView = new ArrayList<>();
        } else {
            mHeadView = headView;
        }
        if (footView == null) {
            mFootView = new ArrayList<>();
        } else {
            mFootView = footView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An inner adapter that returns 100 or 200 from getItemViewType would have those rows
        // created here instead of by itself.
        if (viewType == HEADER) {
            if (mHeadView != null && mHeadView.size() > 0) {
                return new HeadViewHolder(new FrameLayout(parent.getContext()));
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_car_list_footer,null);
                return new HeadViewHolder(view);
            }
        } else if (viewType == FOOTER) {
            if (mFootView != null && mFootView.size() > 0) {
                return new FootViewHolder(new FrameLayout(parent.getContext()));
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_car_list_footer,null);
                return new HeadViewHolder(view);
            }
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner items and 1 footer (8 rows): position 1 is HEADER,
        // position 4 becomes inner position 2, and position 7 becomes 5, past the inner count, so
        // it is FOOTER.
        int hearCount = getHeadCount();
        if (position < hearCount) {
            return HEADER;
        }

        position = position - hearCount;

        if (mAdapter != null && position < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(position);
        }

        return FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headCount = getHeadCount();
        if (position < headCount) {
            // Header and footer holders are bound by placing the view for their position in their container.
            showIn(holder, mHeadView.get(position));
            return;
        }
        position = position - headCount;
        if (mAdapter != null && position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position);
        } else {
            // The footer index subtracts both counts; in the example above, position 7 gives 7 - 2
            // - 5 = 0, the first footer.
            showIn(holder, mFootView.get(position - (mAdapter != null ? mAdapter.getItemCount() : 0)));
        }
    }

    private void showIn(RecyclerView.ViewHolder holder, View view) {
        ViewGroup container = (ViewGroup) holder.itemView;
        // Already in this container, so a rebind skips the detach and re-add.
        if (view.getParent() == container) {
            return;
        }
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        // The container takes the stored view's width and height, so a header sized in its own
        // layout params keeps that size in the list.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            ViewGroup.LayoutParams containerLp = container.getLayoutParams();
            if (containerLp == null) {
                container.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
            } else {
                containerLp.width = lp.width;
                containerLp.height = lp.height;
            }
        }
        container.addView(view);
    }

    @Override
    public int getItemCount() {
        // With no inner adapter, only headers and footers are counted.
        return mAdapter != null ? getHeadCount() + getFootCount() + mAdapter.getItemCount() : getHeadCount() + getFootCount();
    }
    private int getFootCount() {
        return mFootView.size();
    }

    public int getHeadCount() {
        return mHeadView.size();
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
