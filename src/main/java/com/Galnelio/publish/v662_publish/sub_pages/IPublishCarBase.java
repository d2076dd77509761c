package com.Galnelio.publish.v662_publish.sub_pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.utils.StringUtil;

/**
 * 发布车辆 5 个步骤页面的基类
 * Each page of PublishNewCarActivity inflates getLayout, binds its views and listeners once
 * (bindView), and fills them from the activity's step data (initData) each time it becomes the
 * visible page, so values chosen in other screens show on return. Every edit goes through
 * saveDataAuto: the step is cached (l_saveCacheData) and the Next button re-checked
 * (l_everyDataAfterEdit); Next may post the step only while isCanNext.
 */
public abstract class IPublishCarBase extends BaseSupportFragment {

    protected PublishNewCarActivity mPublishNewCarActivity;
    protected AutoHttpService mAutoHttpService;
    protected boolean isCanNext = false;
    private Unbinder mUnbinder;

    protected abstract int getLayout();

    protected abstract void bindView();

    protected abstract void initData();

    protected abstract void l_saveCacheData();

    protected abstract void l_everyDataAfterEdit();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPublishNewCarActivity = (PublishNewCarActivity) context;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mAutoHttpService = new AutoHttpService(view, mPublishNewCarActivity);
        bindView();
        return view;
    }

    @Override
    public void l_onResumeFragment() {
        initData();
    }

    /**
     * Pages start other screens through the activity, which hands the results to the page on
     * show (l_onActivityResult); so this ends here and a page's call up to it loops nowhere.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAutoHttpService.cancelAllReq();
        mUnbinder.unbind();
    }

    /**
     * Caches this step's data and re-checks whether Next may be used.
     */
    protected void saveDataAuto() {
        saveDataAutoNow(false);
    }

    /**
     * As saveDataAuto; with reInit the page is also filled again from its data.
     */
    protected void saveDataAutoNow(boolean reInit) {
        l_saveCacheData();
        if (reInit) {
            initData();
        } else {
            l_everyDataAfterEdit();
        }
    }

    /**
     * Shows a check's error text under its field, or hides it for an empty text. The text stays
     * readable by getText, "" when there is none, since the Next checks read it back.
     */
    protected void setErrorTips(TextView tv, String errorText) {
        tv.setText(StringUtil.isEmpty(errorText) ? "" : errorText);
        tv.setVisibility(StringUtil.isEmpty(errorText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a chosen value in the text colour, or "请选择" in the hint colour when nothing is chosen
     * yet; "NONE" marks a value that was cleared (a model after a new brand) and counts as none.
     */
    protected void setTextWithColor(TextView tv, String value) {
        if (StringUtil.isEmpty(value) || "NONE".equals(value)) {
            tv.setText("请选择");
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.color_3c3c5a_alpha40));
        } else {
            tv.setText(value);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.color_3c3c5a));
        }
    }
}
