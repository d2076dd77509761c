package com.Galnelio.widget.xView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-down header of {@link XListView} and {@link XScrollView}: a hint and the last refresh
 * time, shown as high as the user has pulled it.
 */
class XHeaderView extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    final int refreshHeight;
    private final TextView mHint;
    private final TextView mTime;
    private String[] mHints = {"下拉刷新", "松开刷新数据", "正在加载..."};

    XHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHint = new TextView(context);
        mHint.setTextColor(Color.parseColor("#666666"));
        mTime = new TextView(context);
        mTime.setTextColor(Color.parseColor("#999999"));
        mTime.setTextSize(11);
        addView(mHint);
        addView(mTime);
        setState(STATE_NORMAL);
    }

    /** For a list whose pull-down loads older rows (a chat). */
    void useLoadEarlierHints() {
        mHints = new String[]{"下拉查看更多消息", "松开查看更多消息", "正在加载..."};
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        mHint.setText(mHints[state]);
    }

    void setTime(String time) {
        mTime.setText(time);
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }
    }

    /** As high as pulled: a list measures a header of height 0 by its content, which would show it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getVisibleHeight(), MeasureSpec.EXACTLY));
    }

    /** A finger drag of deltaY pixels: the header follows at a damped rate. */
    void pull(float deltaY) {
        setVisibleHeight(getVisibleHeight() + (int) (deltaY / 1.8f));
        setState(getVisibleHeight() > refreshHeight ? STATE_READY : STATE_NORMAL);
    }
}
