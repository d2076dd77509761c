/*
 * Draws a horizontal 24-hour track split into 96 quarter-hour slots, with a draggable rounded ball
 * labelled with the selected time. The layout pass fixes each slot's x position, and the touch
 * handler, the drawing code and readTime_YmdHms all read those positions, so the view needs a
 * measure pass before it draws or handles touch. The blocked ranges of the given day are drawn
 * over the track in the disable colour, and they decide whether the selected slot is rentable.
 * Each redraw reports to the registered callback the ball's screen x, its label, an optional tip
 * from the map set by setBusyTimeTip, and a tip display time.
 */
package com.Galnelio.v460_calendar.time_choose_v620;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.time_choose.stDayTime;

import java.util.List;
import java.util.Map;

public class HorizontalTimeChooseView extends View {
    private float SCREEN_W;
    private float SCREEN_H;

    private int timeTxtSize;//文字大小

    private float LINE_START_X = 0, LINE_END_X;
    private float BALL_W, BALL_H;
    private int enableLineColor, disableLineColor;

    private float LINE_POINT_half_xLen = 0;

    /**
     * 96 quarter-hour slots covering 00:00 to 23:45, so slot i starts at minute i*15.
     */
    private float TIME_COUNT = 4 * 24;

    /**
     * X of each slot on the track, filled by initValue, where index i matches mBallIndex i.
     */
    private float[] mAllSplitPointX;

    /**
     * Last touch x in view coordinates; ACTION_CANCEL leaves it unchanged.
     */
    private float mMovedX;

    private boolean mIsInTouchMode = false;

    /**
     * Selected slot, which touch keeps in 0..95 and setTheDayTime computes from an HHmm string.
     */
    private int mBallIndex = 0;

    private TimeChoosedCallback mTimeChoosedCallback;

    /**
     * Tip display time passed to the callback; 0 marks the first draw after setTheDayTime or after
     * a new matching tip, and that draw may raise it to 3000, while every draw leaves 100 behind.
     */
    private int mTipsShowKeepTime = 0;
    private boolean mIsUseService = false;

    /**
     * Monitor that guards mAllTimeRemindTip between setBusyTimeTip and the lookup in onDraw.
     */
    private final String LOCK = "LOCK";
    /**
     * Tip text keyed by the string readTime_YmdHms builds, which is the day string plus HHmm00.
     */
    private Map<String, String> mAllTimeRemindTip;
    private stDayTime mTheDayTime;
    /**
     * Rentability of the slot at the last draw, as returned by drawMiddleLine.
     */
    private boolean mIsCanRent;

    /**
     * Skips initialize, so the text size and both track colours stay 0.
     */
    public HorizontalTimeChooseView(Context context) {
        super(context);
    }

    public HorizontalTimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public HorizontalTimeChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public HorizontalTimeChooseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    //设置时间提示
    public void setBusyTimeTip(Map<String, String> map) {
        synchronized (LOCK) {
            mAllTimeRemindTip = map;
        }

        // Only when the selected slot has a non-empty tip is the keep time reset to 0 and a redraw
        // requested, so the next onDraw sends a fresh 3000 ms display time.
        String mYMDHMS = readTime_YmdHms();
        if (StringUtil.isNotEmpty(mYMDHMS) && null != mAllTimeRemindTip) {
            if (StringUtil.isNotEmpty(mAllTimeRemindTip.get(mYMDHMS))) {
                mTipsShowKeepTime = 0;
                invalidate();
            }
        }
    }


    public boolean getIsCurrentCanRent() {
        return mIsCanRent;
    }


    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTimeChooseView);
        // Each attribute falls back to 0 when it is absent from the XML.
        timeTxtSize = typedArray.getLayoutDimension(R.styleable.HorizontalTimeChooseView_h_t_c_v_txt_Size, 0);
        enableLineColor = typedArray.getLayoutDimension(R.styleable.HorizontalTimeChooseView_h_t_c_v_enable_line_color, 0);
        disableLineColor = typedArray.getLayoutDimension(R.styleable.HorizontalTimeChooseView_h_t_c_v_disable_line_color, 0);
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
        // Slot positions are recomputed on every measure pass; drawing and touch lookup index
        // mAllSplitPointX, so they depend on this having run.
        initValue(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        //设置view的宽和高
        setMeasuredDimension((int) SCREEN_W, (int) SCREEN_H);
    }

    /**
     * The ball is 93% of the view height tall and twice that wide, and the track runs from half a
     * ball width plus 1 px to the mirrored point, so the ball stays inside at both ends. Example:
     * 1000x50 gives a 93x46.5 ball, a track from 47.5 to 952.5, and a slot spacing of 905/95 ≈
     * 9.53.
     */
    private void initValue(int w, int h) {
        SCREEN_W = w;
        SCREEN_H = h;
        BALL_H = SCREEN_H * 0.93f;
        BALL_W = BALL_H * 2;
        LINE_START_X = BALL_W / 2 + 1;
        LINE_END_X = SCREEN_W - BALL_W / 2 - 1;

        //初始化全部时间点的x坐标
        mAllSplitPointX = new float[(int) TIME_COUNT];
        float xLen = (LINE_END_X - LINE_START_X);
        for (int i = 0; i < mAllSplitPointX.length; i++) {
            // Because TIME_COUNT is a float, i / (TIME_COUNT - 1) is float division, running from
            // 0 at the first slot to 1 at the last.
            mAllSplitPointX[i] = LINE_START_X + i / (TIME_COUNT - 1) * xLen;
        }

        LINE_END_X = mAllSplitPointX[(int) (TIME_COUNT - 1)];
        //每一个时间间隔所占的长度一半
        LINE_POINT_half_xLen = (mAllSplitPointX[1] - mAllSplitPointX[0]) / 2;
    }

    public void setTimeChoosedCallback(TimeChoosedCallback callback) {
        mTimeChoosedCallback = callback;
    }

    /**
     * 设置时间
     *
     * @param dayTime
     * @param HHMM 时 "0800"
     * @param useService 是否使用还车服务，如果不使用，则不需要显示这段时间
     */
    public void setTheDayTime(stDayTime dayTime, String HHMM, boolean useService) {
        mTipsShowKeepTime = 0;
        mTheDayTime = dayTime;
        mIsUseService = useService;
        if (StringUtil.isNotEmpty(HHMM)) {
            // Hours times 4 plus minutes floored to a quarter hour, e.g. "0830" gives 32 + 2 = 34
            // and "0820" gives 33; HHMM needs at least four characters.
            mBallIndex = StringUtil.parseToInt(HHMM.substring(0, 2)) * 4 + StringUtil.parseToInt(HHMM.substring(2, 4)) / 15;
        }
        invalidate();
    }

    /**
     * Builds the tip-map key from the day string of stDayTime plus HHmm00 of the selected slot,
     * e.g. slot 34 ends in 083000; returns an empty string before a day is set.
     */
    public String readTime_YmdHms() {
        if (null == mTheDayTime) {
            return "";
        }

        String formater = mTheDayTime.getYMD();
        int index = mBallIndex;
        if (mIsInTouchMode) {
            index = findNearBallIndex(getBallX(mIsInTouchMode));
        }
        // index * 15 is minutes since midnight, which is split into hours and minutes below.
        int time_ss = index * 15;
        String HHmmss = stDayTime.formatXX(time_ss / 60) + stDayTime.formatXX(time_ss % 60) + "00";
        return formater + HHmmss;
    }

    public stDayTime readTheDayTime() {
        return mTheDayTime;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, SCREEN_W, SCREEN_H, paint);

        float ball_x = getBallX(mIsInTouchMode);
        int index = findNearBallIndex(ball_x);
        int time_ss = index * 15;
        int time_hh = time_ss / 60;
        // time_hh * 100 + time_mm encodes HHmm as an integer (8:30 gives 830), so it can be
        // compared with the blocked range bounds.
        int time_mm = time_ss % 60;
        // The hour is not padded, so slot 34 is labelled "8:30".
        String ballTxt = time_hh + ":" + stDayTime.formatXX(time_mm);

        //画中间线（分开深黑色与浅色）
        mIsCanRent = drawMiddleLine(canvas, paint, time_hh * 100 + time_mm);
        //画球
        drawBallImg(canvas, paint, ball_x, mIsCanRent, ballTxt);

        if (null != mTimeChoosedCallback) {
            if (StringUtil.isNotEmpty(ballTxt)) {
                int[] screenLocation = new int[2];
                getLocationOnScreen(screenLocation);
                // Screen x of the ball, so a tip view outside this view can be placed at it.
                int text_x = (int) (screenLocation[0] + ball_x);

                // On the first draw after a reset, an unrentable slot gets a 3000 ms display time.
                if (0 == mTipsShowKeepTime && !mIsCanRent) {
                    mTipsShowKeepTime = 3 * 1000;
                }
                String tips = "";
                String mYMDHMS = readTime_YmdHms();
                if (StringUtil.isNotEmpty(mYMDHMS)) {
                    synchronized (LOCK) {
                        if (null != mAllTimeRemindTip) {
                            tips = mAllTimeRemindTip.get(mYMDHMS);
                        }
                    }
                }
                if (StringUtil.isEmpty(tips)) {
                    tips = "";
                } else {
                    tips = " (" + tips + ")";

                    // A tip for the selected slot also gets 3000 ms if the step above did not set
                    // it.
                    if (0 == mTipsShowKeepTime) {
                        mTipsShowKeepTime = 3 * 1000;
                    }
                }
                mTimeChoosedCallback.onChoosed(text_x, ballTxt, tips, mIsInTouchMode, mIsCanRent, mTipsShowKeepTime);
            }
        }

        mTipsShowKeepTime = 100;//非0值：后续重绘不再重新设置提示显示时长
    }

    //画中间线
    private boolean drawMiddleLine(Canvas canvas, Paint paint, int timeValue) {
        // Draws the full track in the enable colour from LINE_START_X to the right edge, then lays
        // the blocked ranges over it in the disable colour; the slot counts as rentable only if it
        // falls in no unrent range and, when the service flag is set, in no no-service range.
        paint.setColor(enableLineColor);
        paint.setStrokeWidth(4);
        float middle_y = SCREEN_H / 2;
        canvas.drawLine(LINE_START_X, middle_y - 2, SCREEN_W, middle_y - 2, paint);//可用状态线

        boolean isCanRent = true;//当前时间是否可租
        // With no day set, nothing is laid over the track and the slot counts as rentable.
        if (null != mTheDayTime) {
            paint.setStrokeWidth(5);
            paint.setColor(disableLineColor);
            isCanRent = drawBlackLine(canvas, paint, middle_y, timeValue, mTheDayTime.mUnRentBE);//不可租时段
            if (mIsUseService) {
                boolean isCanService = drawBlackLine(canvas, paint, middle_y, timeValue, mTheDayTime.mNoServiceBE);//暂不服务
                if (!isCanRent || !isCanService) {
                    isCanRent = false;
                }
            }
        }
        return isCanRent;
    }

    /**
     * Each entry is "HHmm_HHmm"; for each one it draws a segment from half a slot before the start
     * slot to half a slot after the end slot, and it returns false if timeValue falls in any
     * entry, bounds included. The list must not be null.
     */
    private boolean drawBlackLine(Canvas canvas, Paint paint, float middle_y, int timeValue, List<String> list) {
        boolean isCanRent = true;
        for (int i = 0; i < list.size(); i++) {
            String currentBlackTime = list.get(i);//HHmm_HHmm

            String[] split = currentBlackTime.split("_");
            int start_HH = StringUtil.parseToInt(split[0].substring(0, 2));
            int start_mm = StringUtil.parseToInt(split[0].substring(2, 4));
            int end_HH = StringUtil.parseToInt(split[1].substring(0, 2));
            int end_mm = StringUtil.parseToInt(split[1].substring(2, 4));

            float start_x = mAllSplitPointX[start_HH * 4 + start_mm / 15];
            int index = end_HH * 4 + end_mm / 15;
            // An end at or past 24:00 maps to slot 96 or more and is clamped to the last slot,
            // e.g. "2400" gives 95.
            if (index >= TIME_COUNT) {
                index = (int) (TIME_COUNT - 1);
            }
            float end_x = mAllSplitPointX[index];

            float left_x = start_x - LINE_POINT_half_xLen;
            float right_x = end_x + LINE_POINT_half_xLen;
            if (left_x < LINE_START_X) {
                left_x = LINE_START_X;
            }
            // A segment that reaches the last slot runs on to the right edge, matching the enable
            // line under it.
            if (right_x >= LINE_END_X) {
                right_x = SCREEN_W;
            }
            canvas.drawLine(left_x, middle_y - 2, right_x, middle_y - 2, paint);

            if (isCanRent) {
                // Bounds are compared as HHmm integers: "0900_1130" blocks 900 to 1130, so 11:30
                // is blocked and 8:45 is not.
                int start_time = StringUtil.parseToInt(split[0]);
                int end_time = StringUtil.parseToInt(split[1]);
                if (timeValue >= start_time && timeValue <= end_time) {
                    isCanRent = false;
                }
            }
        }
        return isCanRent;
    }

    //画球
    private void drawBallImg(Canvas canvas, Paint paint, float ball_x, boolean isCanRent, String time) {
        // The ball is centred on ball_x; a white stroke hides the track inside it, the outline
        // takes the enable or disable colour to show rentability, and the label is centred within.
        float middle_y = SCREEN_H / 2;
        Rect ball_rect = new Rect((int) (ball_x - BALL_W / 2), (int) (middle_y - BALL_H / 2), (int) (ball_x + BALL_W / 2), (int) (middle_y + BALL_H / 2));
        paint.setStrokeWidth(6);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.nav_white));
        canvas.drawLine(ball_rect.left + 1, middle_y - 2, ball_rect.right - 1, middle_y - 2, paint);//白线
        if (isCanRent) {
            paint.setColor(enableLineColor);
        } else {
            paint.setColor(disableLineColor);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // A corner radius of half the view height rounds off the ends.
        canvas.drawRoundRect(new RectF(ball_rect), middle_y, middle_y, paint);//外部框

        float text_x = CommonUtils.getTextViewWidthAsPx(getContext(), time, timeTxtSize);
        // The width of "A" at the label size serves as the text height when the baseline is
        // placed, which centres the label vertically.
        float text_y = CommonUtils.getTextViewWidthAsPx(getContext(), "A", timeTxtSize);
        paint.setTextSize(timeTxtSize);
        paint.setStrokeWidth(1.5f);
        paint.setStyle(Paint.Style.FILL);//实心
        canvas.drawText(time, ball_x - text_x / 2, (SCREEN_H + text_y) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Every event snaps the ball to the nearest slot and redraws, including ACTION_CANCEL,
        // which uses the previous x; returning true keeps the gesture's later events coming to
        // this view.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMovedX = event.getX();
                mIsInTouchMode = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mMovedX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                mMovedX = event.getX();
                mIsInTouchMode = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsInTouchMode = false;
                break;
            default:
                break;
        }
        jumpToDefineIndex(mMovedX);
        return true;
    }

    private void jumpToDefineIndex(float x) {
        mBallIndex = findNearBallIndex(x);
        invalidate();
    }

    /**
     * Positions beyond the first or last slot are clamped; otherwise it scans for the slot whose
     * window (x - half spacing, x + half spacing] holds ball_x. With a start of 47.5 and a spacing
     * of 9.53, x = 60 falls in slot 1's window (52.26, 61.79].
     */
    private int findNearBallIndex(float ball_x) {
        int bestIndex = 0;
        if (ball_x <= mAllSplitPointX[0]) {
            bestIndex = 0;
        } else if (ball_x >= mAllSplitPointX[mAllSplitPointX.length - 1]) {
            bestIndex = mAllSplitPointX.length - 1;
        } else {
            float distance_half = (mAllSplitPointX[1] - mAllSplitPointX[0]) / 2;
            for (int i = 0; i < mAllSplitPointX.length; i++) {
                float nodePointX = mAllSplitPointX[i];
                if (ball_x > (nodePointX - distance_half) && ball_x <= (nodePointX + distance_half)) {
                    bestIndex = i;
                    break;
                }
            }
        }
        return bestIndex;
    }

    private float getBallX(boolean isInTouchMode) {
        // Returns the x of the current slot; the flag does not change the result.
        return mAllSplitPointX[mBallIndex];
    }


    /**
     * Receives, on each redraw, the ball's screen x, the time label, the tip text in brackets or
     * an empty string, the touch flag, the rentable flag, and the tip display time in ms.
     */
    public interface TimeChoosedCallback {
        void onChoosed(float absoluteBall_x, String ss, String timeRemind, boolean show_h_disable, boolean show_u_disable, int keepTime);
    }
}
