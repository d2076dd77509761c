/*
 * Base for one section of a confirmation screen that lives inside a shared content view and works
 * on data of type T. The constructor stores the activity, cost listener, content view and
 * ConfirmData, finds the scroll view, and binds the subclass's annotated fields, so those views
 * must be inside mContentView. Subclasses load data, add cost request parameters, handle activity
 * results and release resources. scrollCentered scrolls a given view toward mid-screen.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.widget.MyLog;

import java.util.Map;

public abstract class BaseConfirmStubView<T> {
    public Activity mContext;
    public View mContentView;
    public ConfirmData confirmData;
    public V651ConfirmGetCostListener getCostListener;
    private final String TAG = getClass().getSimpleName();
    ScrollView mScrollView;

    public BaseConfirmStubView(Activity context, V651ConfirmGetCostListener getCostListener, View mContentView, ConfirmData confirmData) {
        this.mContext = context;
        this.getCostListener = getCostListener;
        this.mContentView = mContentView;
        this.confirmData = confirmData;
        mScrollView = mContentView.findViewById(R.id.mScrollView);
        ButterKnife.bind(this, mContentView);
    }

    public abstract void initData(T data);

    public abstract Map<String, Object> getCostHttp(Map<String, Object> costMap);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy();

    protected void scrollCentered(View view) {
        if (view != null && mScrollView != null) {
            // Deferred with post, so the offsets are read later on the UI thread rather than
            // during the caller's code.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int screenHeight = CommonUtils.getWindowHeight(mContext) / 2;
                    int margin = screenHeight - CommonUtils.Dp2Px(mContext, 50.0F);
                    MyLog.i(TAG, "距离:" + recursion(view, 0));
                    // Places the view's top at half the screen height minus 50dp below the scroll
                    // top. For example, with a 2000px screen and 50dp = 150px, a view at offset
                    // 1200 scrolls to 1200 - 850 = 350.
                    mScrollView.smoothScrollTo(0, recursion(view, 0) - margin);
                }
            });
        }
    }

    // Sums the top offsets of the view and its parents up to the scroll view's root layout
    private int recursion(View view, int total) {
        // The view must sit under scrollViewRootLayout. Otherwise the walk reaches a parent that
        // is not a View, and the cast fails.
        if (view.getId() != R.id.scrollViewRootLayout) {
            total += view.getTop();
            return recursion((View) view.getParent(), total);
        }
        return total;
    }

}
