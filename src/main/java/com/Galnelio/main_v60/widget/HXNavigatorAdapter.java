/*
 * Supplies a MagicIndicator common navigator with one title view per tab entry and one line
 * indicator, styled from flags held on this adapter. The setters only store values, and
 * getTitleView and getIndicator read them when the navigator asks for views, so the setters have
 * to run before the navigator builds its views. Black mode wins over blue mode in both factories.
 * By default, titles use a green selected color and a dark normal color. Each title click goes to
 * the OnTabSelectListener with that tab's position.
 */
package com.Galnelio.main_v60.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HXNavigatorAdapter<T> extends CommonNavigatorAdapter {

    /**
     * Held as passed in, without copying. getCount and getTitleView read it on every call, and
     * each element must be a TabTitleEntity whatever T is, because getTitleView casts it.
     */
    private List<T> mTabTitles;
    private OnTabSelectListener mOnTabSelectListener;
    private boolean mAdjustMode;//根据文字个数适配tab顺序  true 适配，false 均分
    private boolean mBlueMode = false;//支持蓝色模式
    private boolean mBlackMode = false;//支持黑色模式
    private boolean mScaleMode;

    /**
     * Font size in sp handed to every title view, which applies it with the SP unit.
     */
    private int textSizeSP = 14;

    public HXNavigatorAdapter(List<T> tabs) {
        this.mTabTitles = tabs;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mOnTabSelectListener = listener;
    }

    /**
     * @param mAdjustMode true 标题文字弹性适配，每个标题序号不一，false 标题文字均分，滚动时序号不变
     */
    public void setAdjustMode(boolean mAdjustMode) {
        this.mAdjustMode = mAdjustMode;
    }

    public void setBlueMode(boolean mBlueMode) {
        this.mBlueMode = mBlueMode;
    }

    /**
     * One-way switch with no way to clear it; once set, both factories ignore the blue flag.
     */
    public void setBlackMode() {
        this.mBlackMode = true;
    }

    public void setScaleMode(boolean scaleMode) {
        this.mScaleMode = scaleMode;
    }

    public void setTextSize_SP(int sp) {
        this.textSizeSP = sp;
    }

    @Override
    public int getCount() {
        return mTabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Throws ClassCastException if the entry at this position is not a TabTitleEntity.
        final TabTitleEntity tab = (TabTitleEntity) mTabTitles.get(index);
        ScaleTransitionTitleView titleView = new ScaleTransitionTitleView(context);
        titleView.setScaleMode(mScaleMode);

        if (mBlackMode) {
            titleView.setSelectedColor(GalnelioApplication.getAppContext().getResources().getColor(R.color.color_3c3c5a));
            titleView.setNormalColor(GalnelioApplication.getAppContext().getResources().getColor(R.color.color_3c3c5a_alpha60));
            titleView.setBILD();
        } else {
            if (mBlueMode) {
                titleView.setSelectedColor(GalnelioApplication.getAppContext().getResources().getColor(R.color.keep_publish_light_blue_text));
            } else {
                titleView.setSelectedColor(GalnelioApplication.getAppContext().getResources().getColor(R.color.color_00cf97));
            }
            titleView.setNormalColor(GalnelioApplication.getAppContext().getResources().getColor(R.color.color_3c3c5a));
        }
        // With adjust mode off, the title view adds 20dp padding on both sides; with it on, the
        // padding is left as it is.
        titleView.setAdjustMode(mAdjustMode);
        titleView.setTextSize(textSizeSP);
        if (tab.isText()) {
            titleView.setText(tab.getTitle());
        } else {
            titleView.setImagePath(tab);
        }
        // index is final and captured per view, so each title reports its own position. The
        // listener is called without a null check, so it must be set before any tab is clicked.
        titleView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOnTabSelectListener.onTabClick(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
        // Black mode uses one fixed color and blue mode passes a two-color array; otherwise the
        // indicator keeps its own colors.
        if (mBlackMode) {
            indicator.oneColorMode(ContextCompat.getColor(context, R.color.green_0_207_151));
        } else {
            if (mBlueMode) {
                indicator.setColor(new int[]{0x11407BFF, 0xFF407BFF});
            }
        }

        indicator.setMode(2);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setYOffset(UIUtil.dip2px(context, 5));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
        return indicator;
    }

}
