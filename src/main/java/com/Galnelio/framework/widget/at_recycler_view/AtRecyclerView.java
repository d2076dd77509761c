/*
 * A RecyclerView that lets header and footer views be added and, when any exist, installs its
 * adapter wrapped in a HeaderViewRecyclerAdapter. The header and footer lists are passed to the
 * wrapper by reference, so views added after wrapping change the wrapper's counts directly.
 */
package com.Galnelio.framework.widget.at_recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AtRecyclerView extends RecyclerView {

    private ArrayList<View> mHeadView = new ArrayList<>();
    private ArrayList<View> mFootView = new ArrayList<>();
    private Adapter mAdapter;

    public AtRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeadView.add(view);

        // With an adapter already set and not yet wrapped, the first header wraps it and
        // reinstalls it in the RecyclerView.
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter = new HeaderViewRecyclerAdapter(mHeadView, mFootView, mAdapter);
                super.setAdapter(mAdapter);
            }
        }
    }

    public void addFooterView(View view) {
        mFootView.add(view);
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter = new HeaderViewRecyclerAdapter(mHeadView, mFootView, mAdapter);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Wrapping happens only if a header or footer was added before this call.
        if (mHeadView.size() > 0 || mFootView.size() > 0) {
            mAdapter = new HeaderViewRecyclerAdapter(mHeadView, mFootView, adapter);
        } else {
            mAdapter = adapter;
        }
        super.setAdapter(mAdapter);
    }
}
