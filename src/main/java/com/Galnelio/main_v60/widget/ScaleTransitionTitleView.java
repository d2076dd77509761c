/*
 * A tab title for a MagicIndicator navigator that shows either text or an image from one inflated
 * layout. setText and setImagePath each switch which of the two child views is visible. Selection
 * only swaps the text color and, when those flags are set, the bold weight and scale; nothing
 * changes in between while scrolling. The getContent methods report the text's measured bounds,
 * centered in this view, so an indicator can size itself to the widest text line.
 */
package com.Galnelio.main_v60.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 显示文字或图片的标题
 */
public class ScaleTransitionTitleView extends CommonPagerTitleView {
    private View mView, item_view;
    private ImageView imageView;
    private TextView mTextView;
    /**
     * Plain ARGB ints applied directly as the text color. Until set they are 0, which as a color
     * int is fully transparent.
     */
    protected int mSelectedColor, mNormalColor;
    private float mMinScale = 0.85f;
    private boolean mBoldMode;//是否设置字体为粗体
    private boolean mAdjustMode;//是否采用自适应模式
    private boolean mScaleMode;

    public void setScaleMode(boolean scaleMode) {
    }

    public ScaleTransitionTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with no parent, then installed with setContentView. setTextSize
        // must come after mTextView is found, since it writes to that view.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_image_title_view, null, false);
        item_view = mView.findViewById(R.id.item_view);
        mTextView = mView.findViewById(R.id.tv_tab_title);
        imageView = mView.findViewById(R.id.iv_tab_title);
        this.setTextSize(14);
        setContentView(mView);
    }

    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
    }

    /**
     * The cast requires the image view's parent in the layout to be a RelativeLayout. The entity's
     * image width and height are halved, then converted from dp to pixels. With a null entity,
     * only the visibility swap happens.
     */
    public void setImagePath(TabTitleEntity entity) {
        mTextView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams lp = null;
        if (entity != null) {
            lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = CommonUtils.Dp2Px(getContext(), entity.getTabImageWidth() / 2);
            lp.height = CommonUtils.Dp2Px(getContext(), entity.getTabImageHeight() / 2);
            imageView.setLayoutParams(lp);
            GlideUtils.loadImgNoErr(getContext(), imageView, entity.getImagePath());
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mScaleMode) {
            setScaleX(1.2f);
            setScaleY(1.2f);
        }
        if (mBoldMode) {
            mTextView.setTypeface(null, Typeface.BOLD);
        }
        mTextView.setTextColor(mSelectedColor);

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mScaleMode) {
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
        if (mBoldMode) {
            mTextView.setTypeface(null, Typeface.NORMAL);
        }
        mTextView.setTextColor(mNormalColor);

    }

    /**
     * Left empty, so nothing changes while scrolling between tabs; color, weight and scale switch
     * all at once in onSelected and onDeselected.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setTextSize(int size) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /**
     * Padding is only added, never removed, so turning adjust mode back on keeps the 20dp padding.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (!adjustMode) {
            setPadding(CommonUtils.Dp2Px(getContext(), 20.0f), 0, CommonUtils.Dp2Px(getContext(), 20.0f), 0);
        }
    }

    /**
     * One-way switch. Bold is applied in onSelected and reverted in onDeselected.
     */
    public void setBILD() {
        mBoldMode = true;//是否设置字体为粗体
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String text = null;
        // For multi-line text, the line with the most characters is measured, with the first one
        // kept on a tie. For example, with getLeft 100, width 200 and a measured text width of 60,
        // the result is 100 + 100 - 30 = 170, and getContentRight returns 230. Empty text measures
        // 0 wide, so both return the view's center.
        if (mTextView.getText().toString().contains("\n")) {
            String[] list = mTextView.getText().toString().split("\\n");
            text = "";
            for (String s : list) {
                if (s.length() > text.length())
                    text = s;
            }
        } else
            text = mTextView.getText().toString();
        mTextView.getPaint().getTextBounds(text, 0, text.length(), bound);

        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        // Font metrics bottom minus top is the full line height, whatever the text is. A
        // 100px-tall view with a 20px line gives a top of 40 and a bottom of 60, truncated to int.
        Paint.FontMetrics metrics = mTextView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String text = null;
        if (mTextView.getText().toString().contains("\n")) {
            String[] list = mTextView.getText().toString().split("\\n");
            text = "";
            for (String s : list) {
                if (s.length() > text.length())
                    text = s;
            }
        } else
            text = mTextView.getText().toString();
        mTextView.getPaint().getTextBounds(text, 0, text.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = mTextView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
}
