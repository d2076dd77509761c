/*
 * Draws a speech-bubble tip: a rounded box holding a title line and a sub line, with a small
 * pointer below it at a screen x given to showTips. The x is turned into view coordinates at draw
 * time, and the box is shifted so it stays within the view's width. Colours, text sizes and side
 * padding come from XML attributes.
 */
package com.Galnelio.v460_calendar.time_choose_v620;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;

public class TimeTipsView extends View {
    private float SCREEN_W;
    private float SCREEN_H;

    private int bkgColor;
    private int titleTxtColor;
    private int subTxtColor;
    private int titleTxtSize;
    private int subTxtSize;
    private int padding_LR;

    private String mShowTxt;
    private String mSubShowTxt;
    /**
     * Screen x, not view x, that the pointer aims at.
     */
    private float mRawX;

    /**
     * Skips initialize, so the colours, sizes and padding stay 0.
     */
    public TimeTipsView(Context context) {
        super(context);
    }

    public TimeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public TimeTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public TimeTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTipsView);
        // Each attribute falls back to 0 when it is absent.
        bkgColor = typedArray.getLayoutDimension(R.styleable.TimeTipsView_t_t_v_bkg_color, 0);
        titleTxtSize = typedArray.getLayoutDimension(R.styleable.TimeTipsView_t_t_v_titleTxtSize, 0);
        titleTxtColor = typedArray.getLayoutDimension(R.styleable.TimeTipsView_t_t_v_titleTxtColor, 0);
        subTxtSize = typedArray.getLayoutDimension(R.styleable.TimeTipsView_t_t_v_subTxtSize, 0);
        subTxtColor = typedArray.getLayoutDimension(R.styleable.TimeTipsView_t_t_v_subTxtColor, 0);
        padding_LR = typedArray.getLayoutDimension(R.styleable.TimeTipsView_t_t_v_padding_LR, 0);
        typedArray.recycle();
    }

    /**
     * Takes the spec size for AT_MOST and EXACTLY, and 500 px for UNSPECIFIED.
     */
    private int measureHeight(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if ((specMode == View.MeasureSpec.AT_MOST) || (specMode == View.MeasureSpec.EXACTLY)) {
        } else {
            specSize = 500;
        }
        return specSize;
    }

    /**
     * Applies the same rule as measureHeight, for the width.
     */
    private int measureWidth(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if ((specMode == View.MeasureSpec.AT_MOST) || (specMode == View.MeasureSpec.EXACTLY)) {
        } else {
            specSize = 500;
        }
        return specSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initValue(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        //设置view的宽和高
        setMeasuredDimension((int) SCREEN_W, (int) SCREEN_H);
    }

    private void initValue(int w, int h) {
        SCREEN_W = w;
        SCREEN_H = h;
    }

    /**
     * Stores both lines and the target screen x, then requests a redraw; an empty title makes
     * onDraw stop after the transparent clear.
     */
    public void showTips(String ss, String subTip, float rawX) {
        mShowTxt = ss;
        mSubShowTxt = subTip;
        mRawX = rawX;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, SCREEN_W, SCREEN_H, paint);

        if (StringUtil.isEmpty(mShowTxt)) return;

        int[] screenLocation = new int[2];
        getLocationOnScreen(screenLocation);
        // Subtracting this view's screen position turns the screen x into a local x.
        int off_x = (int) (mRawX - screenLocation[0]);//x位置偏移量

        //提示框大小
        float title_w = CommonUtils.getTextViewWidthAsPx(getContext(), mShowTxt, titleTxtSize) + padding_LR * 2;
        float sub_w = CommonUtils.getTextViewWidthAsPx(getContext(), mSubShowTxt, subTxtSize) + padding_LR * 2;
        // The box width is the wider of the two lines plus padding on both sides.
        float popup_w = title_w > sub_w ? title_w : sub_w;

        float bow_h = CommonUtils.Dp2Px(getContext(), 3);//气泡角高度
        // The box leaves bow_h free at the bottom for the pointer.
        float popup_h = SCREEN_H - bow_h;
        float radius = CommonUtils.Dp2Px(getContext(), 10);

        int left = (int) (off_x - popup_w / 2);
        int right = (int) (off_x + popup_w / 2);
        // Shifts the box back inside the view while the pointer stays at off_x. Example: a width
        // of 300, a box of 120 and off_x 20 give -40..80, moved to 0..120; off_x 290 gives
        // 230..350, moved to 180..300.
        if (left < 0) {
            right = right + Math.abs(left);
            left = 0;
        } else if (right > SCREEN_W) {
            left = (int) (left - (right - SCREEN_W));
            right = (int) SCREEN_W;
        }
        Rect popup_rect = new Rect(left, 0, right, (int) (popup_h - 0.5f));
        paint.setColor(bkgColor);
        paint.setStyle(Paint.Style.FILL);//实心
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(new RectF(popup_rect), radius, radius, paint);

        Path path = new Path();//画气泡下方尖尖
        // Forms a triangle whose base spans bow_h either side of off_x along the box bottom, with
        // its tip bow_h below.
        path.moveTo(off_x, popup_rect.bottom);
        path.lineTo(off_x - bow_h, popup_rect.bottom);
        path.lineTo(off_x, popup_rect.bottom + bow_h);
        path.lineTo(off_x + bow_h, popup_rect.bottom);
        path.close();//path 四个点围成的闭合区域
        canvas.drawPath(path, paint);

        //上下两行字
        float title_h = CommonUtils.getTextViewWidthAsPx(getContext(), "A", titleTxtSize);
        float sub_h = CommonUtils.getTextViewWidthAsPx(getContext(), "A", subTxtSize);
        //popup_rect中间位置
        float middle_y1 = popup_rect.bottom - (popup_rect.height() - title_h - sub_h - CommonUtils.Dp2Px(getContext(), 6)) / 2;

        paint.setColor(titleTxtColor);
        paint.setTextSize(titleTxtSize);
        // The title baseline sits a sub-line height plus 6 dp higher, and each line is centred in
        // the box by adding half the width difference to the left padding.
        canvas.drawText(mShowTxt, left + (popup_w - title_w) / 2 + padding_LR, middle_y1 - sub_h - CommonUtils.Dp2Px(getContext(), 6), paint);
        paint.setColor(subTxtColor);
        paint.setTextSize(subTxtSize);
        canvas.drawText(mSubShowTxt, left + (popup_w - sub_w) / 2 + padding_LR, middle_y1, paint);
    }
}
