/*
 * Base class for the car info page sections: the constructor inflates the subclass view through
 * createView and binds its annotated fields to that view.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;

import butterknife.ButterKnife;

import com.Galnelio.carinfo.NewCarInfoActivity;

/**
 * 返回选车的每一项具体内容view
 */
public abstract class V591RentCarInfoItemView<T> {
    public View mContentView;
    public NewCarInfoActivity mNewCarInfoActivity;

    public V591RentCarInfoItemView(NewCarInfoActivity activity)
    {
        mNewCarInfoActivity =  activity;
        mContentView = createView();
        // A subclass returning null from createView gets no binding and its annotated fields stay
        // null.
        if(mContentView != null)
        {
            ButterKnife.bind(this, mContentView);
        }
    }

    public View getView()
    {
        return mContentView;
    }

    /**
     * Called from the constructor before subclass field initializers run, so it should only rely
     * on mNewCarInfoActivity.
     */
    public abstract View createView();
    public abstract void initView();
    public abstract void initData(T data);
    public abstract void onDestroy();

}
