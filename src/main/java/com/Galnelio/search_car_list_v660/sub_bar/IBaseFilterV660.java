/*
 * Base for filter panels: each instance binds its annotated views from a given layout and keeps
 * the host activity and a shared SceneFilterManagerV660, through which it reads the filter
 * condition bean. Subclasses build request parameters, set up views and handle activity results.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;

import java.util.Map;

public abstract class IBaseFilterV660 {

    protected Activity mActivity;

    protected View mFilterLayout;

    protected SceneFilterManagerV660 mSceneFilterManagerV660;

    public FilterConditionBean getBean(){
        return mSceneFilterManagerV660.getBean();
    }

    public IBaseFilterV660(Activity activity, View v, SceneFilterManagerV660 sceneFilterManagerV660) {
        // Binding goes by the runtime class, so the subclass's annotated views are filled from v.
        ButterKnife.bind(this, v);
        this.mActivity = activity;
        this.mSceneFilterManagerV660 = sceneFilterManagerV660;
        this.mFilterLayout = v;
    }

    public abstract Map<String, Object> httpRequest(Map<String, Object> params, boolean isInit);

    public abstract void initAllViewValue(boolean dealTabs);

    public abstract void doDealActivityResult(int requestCode, int resultCode, Intent data);

}
