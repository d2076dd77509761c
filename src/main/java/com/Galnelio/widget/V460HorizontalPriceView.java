/*
 * Draws a two-thumb horizontal price range slider from 0 to 3200 and turns drags and taps into a
 * low and a high value. The track between the side paddings is cut into seven equal pixel
 * segments: the first six cover 200 each, and the last covers 1200 to 3200. getValueOfPosX and
 * getPosXOfValue convert between pixels and values by interpolating inside a segment. initDestiny
 * sets sizes at construction, onMeasure recomputes the layout from the measured width, and onDraw
 * paints the track, thumbs and value bubbles from LEFT_BALL and RIGHT_BALL. Touch handling moves
 * those pixel positions, onDraw reads the values back from them, and a delayed task after release
 * snaps the thumbs to the stored values and notifies the PriceChangedCB.
 */
package com.Galnelio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;

public class V460HorizontalPriceView extends View {

    private final int PRICE_2_MAX = 400;
    private final int PRICE_2_Kd_count = 10;
    private final int PRICE_3_MAX = 600;
    private final int PRICE_3_Kd_count = 10;
    private final int PRICE_4_MAX = 800;
    private final int PRICE_4_Kd_count = 10;
    private final int PRICE_5_MAX = 1000;
    private final int PRICE_5_Kd_count = 10;
    private final int PRICE_6_MAX = 1200;
    private final int PRICE_6_Kd_count = 10;
    private final int PRICE_7_Kd_count = 10;
    Bitmap priceCtrlIcon;
    /**
     * Minimum value gap kept between the thumbs: 20 on the low side of SPLITE_PRICE_POINT_VAL
     * (1200) and 500 above it, applied by getRightBallLimit and getLeftBallLimit.
     */
    private final int SPLITE_PRICE_SMALL = 20;
    private final int SPLITE_PRICE_BIG = 500;
    private final int SPLITE_PRICE_POINT_VAL = 1200;
    private final int PRICE_1_Kd_count = 10;
    private final int PRICE_1_MAX = 200;
    /**
     * Each row is {inclusive low, exclusive high, step}, read by getBigValue to round a tapped
     * value to a multiple of that band's step; 3200 itself falls in no band.
     */
    private final int[][] PRICE_ZS_VALUE = {
            {0,200,100},
            {200,400,300},
            {400,600,500},
            {600,800,700},
            {800,1000,900},
            {1000,1200,1100},
            {1200,3200,2200}};

    PriceChangedCB mPriceChangedCB;
    public final String TAG = "HorizontalPriceView";
    public static final int PRICE_MIN = 0;
    public static final int PRICE_MAX = 3200;
    /**
     * Read only by initValue, and only while leftValue is still -1, to place the thumbs before any
     * value is stored.
     */
    private int defaultLeftValue = PRICE_MIN;//初始左值
    private int defaultRightValue = PRICE_MAX;//初始右值
    public int SCREEN_W = 0;
    public int SCREEN_H = 0;
    public int HALF_H = 0;
    public int HALF_W = 0;
    /**
     * Replaced by 42dp in pixels in both initDestiny and initValue before anything is drawn.
     */
    public int PADDING_X = 50;
    public int PADDING_Y = 5;
    public int START_X = 0;
    public int END_X = 0;

    public int START_Y = 0;

    /**
     * Eight label dots give seven gaps of SPERATE_LINE pixels. DOT_NX7_END is set to END_X, so
     * integer truncation can widen the last gap: 1080 px with 126 px padding gives 828/7 = 118,
     * and the last gap is 120.
     */
    public int DOT_COUNT = 8;
    public int DOT_NX0 = 0;
    public int DOT_NX1 = 0;
    public int DOT_NX2 = 0;
    public int DOT_NX3 = 0;
    public int DOT_NX4 = 0;
    public int DOT_NX5 = 0;
    public int DOT_NX6 = 0;
    public int DOT_NX7_END = 0;
    public int SPERATE_LINE = 0;
    /**
     * Thumb centres in pixels; -1 until initValue or setValue places them.
     */
    public int LEFT_BALL = -1;
    public int RIGHT_BALL = -1;
    public int CR_BALL = 20;
    /**
     * Drag origin pixels for the left and right thumb, written on each ACTION_DOWN and read by
     * moveLeftBall and moveRightBallX.
     */
    private int old_ball_left = 0;
    private int old_ball_right = 1;
    private float moveStartX = 0.0f;
    private float moveOffsetX = 0.0f;
    /**
     * 0 before any touch, otherwise mLeftBallId (1) or mRightBallId (2) as chosen by
     * getLeftRightSelect; moveBall moves nothing for any other value.
     */
    private int currentSelect = 0;
    private int mLeftBallId = 1;
    private int mRightBallId = 2;
    /**
     * -1 marks that no value is stored yet: initValue then places the thumbs from the defaults,
     * and ACTION_DOWN takes drag origins from the pixels. Once isFrist is false, each draw
     * overwrites it from the thumb pixel, and setValue also overwrites it.
     */
    private int leftValue = -1;
    private int rightValue = 0;
    public int MARK_TEXT_COLOR = 0x99000000;//文本颜色
    public int GRAY_BAR = 0xFFF2F2F2;
    /**
     * True from ACTION_DOWN until the finger has moved more than 10 px from where it went down; if
     * still true on release, the gesture counts as a tap.
     */
    private boolean isClicked = false;
    public int CR_CAR = 40;
    private int TEXT_SIZE_LEVEL = 30;
    private int TEXT_SIZE_VALUE = 30;
    private int TEXT_OFFSET_Y = 40;
    /**
     * Density factor: 1.3 on high density, 0.7 on low, otherwise 1. It scales thumb size, text
     * sizes and bubble padding.
     */
    private float zoom = 1;
    public Context context;

    private Bitmap maskBitmap;// 气泡背景
    private Bitmap ragneBitmap;// 气泡背景
    /**
     * While true, the gradient band and the value bubbles are not drawn. Any touch or
     * setLeftRightValue clears it; setValue and resetPosition set it again when the range is the
     * full 0 to 3200.
     */
    private boolean isFrist = true;
    /**
     * 屏幕分辨率相关
     */
    private int mStrokeWidth = 0; // 进度条画笔宽度
    private int windowWidth;
    private int windowHeight;

    /**
     * When set, a gesture that starts more than 20dp above or below the track centre line is not
     * consumed, leaving it to other views.
     */
    private boolean isLimitTouch = false;

    /**
     * True while a gesture owned by this view is in progress, so the vertical limit filters only
     * the start of a gesture and not later moves that stray off the line.
     */
    private boolean isDownForPirce = false;

    public V460HorizontalPriceView(Context context) {
        super(context);
        this.context = context;
        initDestiny();

    }

    public V460HorizontalPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDestiny();
    }

    public V460HorizontalPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDestiny();
    }

    public void setPriceChangedCB(PriceChangedCB CB) {
        mPriceChangedCB = CB;
    }

    public void setLimitTouch(boolean isLimitTouch) {
        this.isLimitTouch = isLimitTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One fresh Paint per frame is shared by the three passes below. Each pass draws over the
        // previous one, so the thumbs cover the track and the bubbles are drawn last.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, SCREEN_W, SCREEN_H, mPaint);
        // 画5等级圆点
        draw5LevelCircle(canvas, mPaint, isFrist);
        // 画2等级点
        draw2LevelCar(canvas, mPaint);
        //画滑动气泡文本
        drawLeftRightValue(canvas, mPaint, isFrist);
    }

    public void setCornerRadii(GradientDrawable gradientDrawable, float topleft,
                               float topright, float bottomLeft, float bottomRight) {
        // Each radius is repeated as the x and y radius of one corner. GradientDrawable reads the
        // array as top-left, top-right, bottom-right, bottom-left, so the third argument sets the
        // bottom-right corner and the fourth the bottom-left.
        gradientDrawable.setCornerRadii(new float[]{topleft, topleft, topright,
                topright, bottomLeft, bottomLeft, bottomRight, bottomRight});
    }

    /**
     * 画进度条各层级圆圈和文字部分
     */
    private void draw5LevelCircle(Canvas canvas, Paint mPaint, boolean isFristIn) {
        // Colour, stroke width and text size set on this Paint carry over into draw2LevelCar and
        // drawLeftRightValue, which reuse it.
        mPaint.setColor(GRAY_BAR);
        // 最底层
        mPaint.setStrokeWidth(mStrokeWidth);
        // The grey base spans the whole track from START_X to END_X, one pixel above the vertical
        // centre.
        canvas.drawLine(START_X, HALF_H - 1, END_X, HALF_H - 1, mPaint);

        // 中间层
        if (!isFristIn) {
            // save and restore keep the clip from cutting off the labels drawn after this block.
            canvas.save();
            Paint mSecondPaint = new Paint();
            mSecondPaint.setStrokeWidth(mStrokeWidth);
            //设置中间层颜色渐变
            Shader mShader = new LinearGradient(LEFT_BALL, 0, RIGHT_BALL, SCREEN_H,
                    new int[]{0xFF5AC986, 0xFF07A391}, null, Shader.TileMode.MIRROR);
            mSecondPaint.setShader(mShader);
            //使用clipRect裁剪出一块画布，并绘制中间层
            canvas.clipRect(LEFT_BALL, 0, RIGHT_BALL, SCREEN_H);
            canvas.drawLine(START_X, HALF_H - 1, END_X, HALF_H - 1, mSecondPaint);
            canvas.restore();
        }

        // Scale labels are centred under each dot, CR_CAR plus TEXT_OFFSET_Y below the centre
        // line, so they sit below the thumb bitmap of radius CR_CAR.
        mPaint.setColor(MARK_TEXT_COLOR);
        mPaint.setTextSize(TEXT_SIZE_LEVEL);
        String val00 = String.valueOf(PRICE_MIN);
        canvas.drawText(val00, DOT_NX0 - getTextHalfWidth(mPaint, val00),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        String val20 = String.valueOf(PRICE_1_MAX);
        canvas.drawText(val20, DOT_NX1 - getTextHalfWidth(mPaint, val20),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        String val40 = String.valueOf(PRICE_2_MAX);
        canvas.drawText(val40, DOT_NX2 - getTextHalfWidth(mPaint, val40),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        String val60 = String.valueOf(PRICE_3_MAX);
        canvas.drawText(val60, DOT_NX3 - getTextHalfWidth(mPaint, val60),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        String val80 = String.valueOf(PRICE_4_MAX);
        canvas.drawText(val80, DOT_NX4 - getTextHalfWidth(mPaint, val80),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        String val100 = String.valueOf(PRICE_5_MAX);
        canvas.drawText(val100, DOT_NX5 - getTextHalfWidth(mPaint, val100),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        String val120 = String.valueOf(PRICE_6_MAX);
        canvas.drawText(val120, DOT_NX6 - getTextHalfWidth(mPaint, val120),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);

        // The end dot shows a text label instead of 3200, the same text drawLeftRightValue shows
        // for a value equal to PRICE_MAX.
        String val200 = "不限";
        canvas.drawText(val200, DOT_NX7_END - getTextHalfWidth(mPaint, val200),
                HALF_H + CR_CAR + TEXT_OFFSET_Y, mPaint);
    }

    /**
     * 画2级车滑动
     */
    private void draw2LevelCar(Canvas canvas, Paint paint) {
        // The thumb bitmap is decoded once, on the first draw, and scaled to a 2*CR_CAR square.
        // The drawable must be a BitmapDrawable for the cast to hold.
        if (priceCtrlIcon == null) {
            priceCtrlIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.price_circle_icon)).getBitmap();
            priceCtrlIcon = zoomImage(priceCtrlIcon, CR_CAR * 2, CR_CAR * 2);
        }
        // drawBitmap applies the Paint's alpha, and the label colour set earlier may be
        // translucent, so alpha is forced opaque first.
        paint.setAlpha(255);
        // Both thumbs share one bitmap, centred on their pixel x and on the track's vertical
        // centre.
        canvas.drawBitmap(priceCtrlIcon, LEFT_BALL - (priceCtrlIcon.getWidth() / 2), HALF_H - (priceCtrlIcon.getHeight() / 2), paint);
        canvas.drawBitmap(priceCtrlIcon, RIGHT_BALL - (priceCtrlIcon.getWidth() / 2), HALF_H - (priceCtrlIcon.getHeight() / 2), paint);
    }

    private void drawLeftRightValue(Canvas canvas, Paint paint, boolean isFristIn) {
        String leftValStr;
        String rightValStr;

        if (!isFristIn) {
            // The values are re-derived from the thumb pixels on every frame, so during a drag the
            // stored values follow the finger; resetPosition later moves the pixels onto these
            // values.
            leftValue = getValueOfPosX(LEFT_BALL);
            rightValue = getValueOfPosX(RIGHT_BALL);
            // A right value of 0 is shown and stored as 10.
            if (rightValue == 0) {
                rightValue = 10;
            }
            //设置气泡绘制样式
            paint.setTextSize(TEXT_SIZE_VALUE);
            //设置气泡上文本

            if(leftValue == PRICE_MAX){
                leftValStr = "不限";
            }else {
                leftValStr = String.valueOf(leftValue);
            }
            if(rightValue == PRICE_MAX){
                rightValStr = "不限";
            }else {
                rightValStr = String.valueOf(rightValue);
            }
            String leftRightval = leftValStr + "-" + rightValStr;
            String leftRightval2 = "不限";
            if (leftValue == PRICE_MAX && rightValue == PRICE_MAX){
                leftRightval = leftRightval2;
            }
            //计算文本的宽度
            float leftRigtVal0_Len = paint.measureText("9");
            float leftVal_Len = paint.measureText(leftValStr);
            float rightVal_Len = paint.measureText(rightValStr);
            float leftRightval_Len = paint.measureText(leftRightval);
            // Bubble widths come from fixed four-digit samples, so their size stays the same as
            // the digits change; only the text placement uses the real widths.
            float leftVal_Len2 = paint.measureText("9000");
            float rightVal_Len2 = paint.measureText("9000");
            float leftRightval_Len2 = paint.measureText("9000-9000");

            //给气泡留一些padding空间
            float xpadding = (int) (15 * zoom);
            float ypadding = (int) (1.4f * xpadding);

            // Gap between the bubble bottom and the thumb: 20 at zoom 1, where CR_CAR is 40, and
            // 32 at zoom 1.3.
            int marginLeftRight = CR_CAR - 20;
            //分别计算左右气泡区域
            Rect maskrectLeft = new Rect(
                    (int) (LEFT_BALL - (leftVal_Len2 / 2) - xpadding),
                    (int) (HALF_H - CR_BALL - leftRigtVal0_Len - ypadding * 2 - marginLeftRight),
                    (int) (LEFT_BALL + (leftVal_Len2 / 2) + xpadding),
                    HALF_H - CR_BALL - marginLeftRight);
            Rect maskrectRight = new Rect(
                    (int) (RIGHT_BALL - (rightVal_Len2 / 2) - xpadding),
                    (int) (HALF_H - CR_BALL - leftRigtVal0_Len - ypadding * 2 - marginLeftRight),
                    (int) (RIGHT_BALL + (rightVal_Len2 / 2) + xpadding),
                    HALF_H - CR_BALL - marginLeftRight);
            // Rect.intersect changes maskrectLeft only when it returns true, so the two-bubble
            // branch still draws the original rectangles. When the bubbles would overlap, a single
            // merged bubble is drawn instead.
            if (!maskrectLeft.intersect(maskrectRight)) {
                //不相交
                paint.setAntiAlias(true);
                Rect src = new Rect(maskrectLeft.left, maskrectLeft.top, maskrectLeft.right, maskrectLeft.bottom);
                canvas.drawBitmap(maskBitmap, null, src, paint);

                paint.setAntiAlias(true);
                Rect src2 = new Rect(maskrectRight.left, maskrectRight.top, maskrectRight.right, maskrectRight.bottom);
                canvas.drawBitmap(maskBitmap, null, src2, paint);

                paint.setColor(Color.WHITE);
                // The baseline lies one digit width plus 6 px above the bubble bottom. Each string
                // is centred on its thumb by its real measured width.
                canvas.drawText(leftValStr, LEFT_BALL - (leftVal_Len / 2), HALF_H - CR_BALL - leftRigtVal0_Len - marginLeftRight - 3 * 2, paint);
                canvas.drawText(rightValStr, RIGHT_BALL - (rightVal_Len / 2), HALF_H - CR_BALL - leftRigtVal0_Len - marginLeftRight - 3 * 2, paint);
            } else {
                //相交
                paint.setColor(Color.WHITE);
                // The merged bubble is centred on the midpoint of the two thumbs and sized for the
                // sample 9000-9000. Its text reads low-high, or only the limit label when both
                // values equal PRICE_MAX.
                float left = ((LEFT_BALL) + (RIGHT_BALL) - leftRightval_Len2) / 2;
                float top = HALF_H - CR_BALL - leftRigtVal0_Len - marginLeftRight;
                Rect maskrect = new Rect((int) (left - xpadding), (int) (top - ypadding * 2), (int) (left + leftRightval_Len2 + xpadding), HALF_H - CR_BALL - marginLeftRight);
                RectF rect = new RectF(maskrect);
                canvas.drawRoundRect(rect, 5, 5, paint);

                paint.setAntiAlias(true);
                Rect src = new Rect(maskrect.left, maskrect.top, maskrect.right, maskrect.bottom);
                canvas.drawBitmap(ragneBitmap, null, src, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(leftRightval, ((LEFT_BALL) + (RIGHT_BALL) - leftRightval_Len) / 2, HALF_H - CR_BALL - leftRigtVal0_Len - marginLeftRight - 3 * 2, paint);
            }
        }
    }

    private float getTextHalfWidth(Paint paint, String text) {
        float width = paint.measureText(text) / 2;
        return width;
    }

    /**
     * 移动上圈
     */
    private void moveBall(int startX) {
        //左
        if (currentSelect == mLeftBallId) {
            moveLeftBall(startX);
        }
        //右
        else if (currentSelect == mRightBallId) {
            moveRightBallX(startX);
        }
    }

    public int getRightBallLimit() {
        // A leftValue still at -1 is raised to 0 here, which also changes the stored value.
        if (leftValue < 0) {
            leftValue = 0;
        }
        int nextVal;
        // Example: leftValue 1000 keeps the right thumb at or beyond the pixel of 1020; leftValue
        // 1200 moves that bound to 1700.
        if (leftValue < SPLITE_PRICE_POINT_VAL) {
            nextVal = leftValue + SPLITE_PRICE_SMALL;
        } else {
            nextVal = leftValue + SPLITE_PRICE_BIG;
        }
        return getPosXOfValue(nextVal);
    }

    public int getLeftBallLimit() {
        int preVal;
        // This comparison includes 1200, so rightValue 1200 keeps the left thumb at or below the
        // pixel of 1180, while rightValue 1400 gives 900.
        if (rightValue <= SPLITE_PRICE_POINT_VAL) {
            preVal = rightValue - SPLITE_PRICE_SMALL;
        } else {
            preVal = rightValue - SPLITE_PRICE_BIG;
        }
        return getPosXOfValue(preVal);
    }

    public void moveLeftBall(int moveX) {
        // moveX is the total offset since ACTION_DOWN. The gap limit comes from the stored
        // rightValue, not from RIGHT_BALL, so it reflects the value written by the last draw.
        LEFT_BALL = old_ball_left + moveX;
        if (LEFT_BALL <= START_X) {
            LEFT_BALL = START_X;
        }
        int bR = getLeftBallLimit();
        if (LEFT_BALL >= bR) {
            LEFT_BALL = bR;
        }
        invalidate();
    }

    private void moveRightBallX(int moveX) {
        // Mirror of moveLeftBall: clamp to END_X, then keep at least the gap above the stored
        // leftValue.
        RIGHT_BALL = old_ball_right + moveX;
        if (RIGHT_BALL >= END_X) {
            RIGHT_BALL = END_X;
        }
        int bL = getRightBallLimit();
        if (RIGHT_BALL <= bL) {
            RIGHT_BALL = bL;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //触摸事件发生后，初始化
        isFrist = false;
        // touchRange is 20dp in pixels. isFrist above is cleared even for an event that the
        // vertical limit below then rejects.
        float touchRange = CommonUtils.Dp2Px(getContext(), 20);
        int action = event.getAction();
        // Returning false leaves the whole gesture to other views. Once a gesture has started,
        // isDownForPirce skips this check.
        if(isLimitTouch && !isDownForPirce) {
            float deltaY = Math.abs(HALF_H - event.getY());
            if(deltaY > touchRange){
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //按下获取选择点
                currentSelect = getLeftRightSelect(event.getX());
                moveStartX = event.getX();
                // Drag origins come from the stored values once set, not the current pixels;
                // before that, from the ball pixels. Each move then adds the total offset since
                // down to these.
                if (-1 == leftValue) {
                    old_ball_left = LEFT_BALL;
                    old_ball_right = RIGHT_BALL;
                } else {
                    old_ball_left = getPosXOfValue(leftValue);
                    old_ball_right = getPosXOfValue(rightValue);
                }
                isClicked = true;
                isDownForPirce = true;

                // Keeps ancestor views from intercepting the rest of the gesture; UP and CANCEL
                // release this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //移动位置更新
                moveOffsetX = event.getX() - moveStartX;
                moveBall((int) moveOffsetX);
                //移动超过10直接判断为拖拽
                if (Math.abs(moveOffsetX) > 10) {
                    // Once false, the flag stays false for this gesture even if the finger comes
                    // back within 10 px.
                    isClicked = false;
                }
                isDownForPirce = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // A tap jumps the chosen thumb to the tapped value before the delayed snap runs.
                actionClicked(event.getX());
                // After 100 ms, on the looper of the thread delivering touch events, the thumbs
                // are snapped to the stored values and the listener is notified.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        resetPosition();
                        if (mPriceChangedCB != null) {
                            mPriceChangedCB.onChanged();
                        }
                    }
                }, 100);
                isDownForPirce = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL only ends the gesture and releases the parent; no snap or callback
                // follows.
                isDownForPirce = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    private void actionClicked(float x) {
        if (isClicked) {
            // This local currentSelect is recomputed from the release x and shadows the field.
            int currentSelect = getLeftRightSelect(x);
            moveToValue(currentSelect, x);
        }
    }

    private void moveToValue(int currentSelect2, float x) {
        // A tap within 10 px of the chosen thumb changes nothing.
        if (getStepValue(currentSelect2, x) == 0) {
            return;
        }

        if (currentSelect2 == mRightBallId) {
            // The tapped pixel becomes a value, rounded by getBigValue; the other thumb keeps its
            // stored value.
            int val = getValueOfPosX((int) x);
            setValue(leftValue, getBigValue(val));
        } else if (currentSelect2 == mLeftBallId) {
            setValue(getBigValue(getValueOfPosX((int) x)), rightValue);
        }
    }

    private int getBigValue(int value) {
        int sValue = value;
        // Example: 350 lies in {200,400,300}, so (350+150)/300*300 = 300. 150 lies in {0,200,100}
        // and gives 200, and 2500 lies in the last band and gives 2200. A value in no band, such
        // as 3200, passes through unchanged.
        for (int i = 0; i < PRICE_ZS_VALUE.length; i++) {
            if (value >= PRICE_ZS_VALUE[i][0] && value < PRICE_ZS_VALUE[i][1]) {
                int step = PRICE_ZS_VALUE[i][2];
                sValue = (value + step / 2) / step * step;
                break;
            }
        }
        if (sValue < 0) {
            sValue = 0;
        }

        if (sValue > PRICE_MAX) {
            sValue = PRICE_MAX;
        }
        return sValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout is recomputed on every measure pass, replacing what initDestiny derived from
        // the window width.
        SCREEN_W = measureWidth(widthMeasureSpec);
        SCREEN_H = measureHeight(heightMeasureSpec);
        initValue(SCREEN_W, SCREEN_H);
        setMeasuredDimension(SCREEN_W, SCREEN_H);
    }

    private void initValue(int width, int height) {
        // Same layout math as initDestiny, but from the measured width. Example: 1080 px with 126
        // px padding gives SPERATE_LINE 118, dots at 126, 244 … 834, and END_X 954.
        int padding = CommonUtils.Dp2Px(getContext(), 42);
        PADDING_X = padding;

        SCREEN_W = width;
        SCREEN_H = height;
        HALF_H = SCREEN_H / 2;
        HALF_W = SCREEN_W / 2;
        START_X = PADDING_X;
        END_X = SCREEN_W - PADDING_X;
        START_Y = PADDING_Y;

        SPERATE_LINE = (SCREEN_W - 2 * PADDING_X) / (DOT_COUNT - 1);
        //画layout确定点位置
        DOT_NX0 = PADDING_X;
        DOT_NX1 = PADDING_X + SPERATE_LINE;
        DOT_NX2 = DOT_NX1 + SPERATE_LINE;
        DOT_NX3 = DOT_NX2 + SPERATE_LINE;
        DOT_NX4 = DOT_NX3 + SPERATE_LINE;
        DOT_NX5 = DOT_NX4 + SPERATE_LINE;
        DOT_NX6 = DOT_NX5 + SPERATE_LINE;
        DOT_NX7_END = END_X;
        // Thumbs are placed from the defaults only while no value is stored, so a later measure
        // does not undo the current selection.
        if (-1 == leftValue) {
            LEFT_BALL = getPosXOfValue(defaultLeftValue);
            RIGHT_BALL = getPosXOfValue(defaultRightValue);

        }
    }

    private void initDestiny() {
        MARK_TEXT_COLOR = ContextCompat.getColor(getContext(), R.color.black2_alpha85);
        zoom = 1;

        // The context given to the constructor must be an Activity, or the cast below throws
        // ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        if (CommonUtils.isHighDensity(metric.density)) {
            zoom = 1.3f;
        } else if (CommonUtils.isLowDensity(metric.density)) {
            zoom = 0.7f;
        }
        // Compound assignment truncates back to int: at zoom 1.3, CR_CAR 40 becomes 52 and text
        // size 30 becomes 39; at 0.7 they become 28 and 21.
        CR_CAR *= zoom;
        TEXT_SIZE_LEVEL *= zoom;
        TEXT_SIZE_VALUE *= zoom;
        TEXT_OFFSET_Y *= zoom;

        // Both bubble backgrounds are decoded once here and stretched into each bubble rectangle
        // at draw time.
        maskBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.price_mask);
        ragneBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.price_mask_range);

        // Provisional layout from the window width, so positions exist before the first measure;
        // initValue overwrites these fields.
        SCREEN_W = CommonUtils.getWindowWidth(context);

        int padding = CommonUtils.Dp2Px(getContext(), 42);
        PADDING_X = padding;

        SPERATE_LINE = (SCREEN_W - 2 * PADDING_X) / (DOT_COUNT - 1);

        START_X = PADDING_X;
        END_X = SCREEN_W - PADDING_X;
        START_Y = PADDING_Y;

        //画layout确定点位置
        DOT_NX0 = PADDING_X;
        DOT_NX1 = PADDING_X + SPERATE_LINE;
        DOT_NX2 = DOT_NX1 + SPERATE_LINE;
        DOT_NX3 = DOT_NX2 + SPERATE_LINE;
        DOT_NX4 = DOT_NX3 + SPERATE_LINE;
        DOT_NX5 = DOT_NX4 + SPERATE_LINE;
        DOT_NX6 = DOT_NX5 + SPERATE_LINE;
        DOT_NX7_END = END_X;
        windowWidth = CommonUtils.getWindowWidth(context);
        windowHeight = CommonUtils.getWindowHeight(context);
        // 兼容1080以上终端和1080以下终端
        if (windowWidth >= 1080 && windowHeight >= 1920) {
            mStrokeWidth = 6;
        } else if (windowWidth <= 720 && windowHeight <= 1280) {
            mStrokeWidth = 4;
        } else {
            mStrokeWidth = 4;
        }
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // In UNSPECIFIED mode neither case matches, and the size falls back to 500 px;
        // measureWidth follows the same rule.
        int result = 500;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 500;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
        }
        return result;
    }

    /**
     * 选择的是左边还是右边
     */
    private int getLeftRightSelect(float x) {
        int select;
        // A touch at or left of the left thumb picks it, and one at or right of the right thumb
        // picks that one. Between them the nearer thumb wins, with ties going right: thumbs at 200
        // and 400 with x 290 pick left.
        if (x <= LEFT_BALL) {
            select = mLeftBallId;
        } else if (x >= RIGHT_BALL) {
            select = mRightBallId;
        } else {
            float dl = Math.abs(x - LEFT_BALL);
            float dr = Math.abs(x - RIGHT_BALL);
            select = dl < dr ? mLeftBallId : mRightBallId;
        }
        return select;
    }

    private int getStepValue(int currentSelect2, float x) {
        //左
        if (currentSelect2 == mLeftBallId) {
            // Returns 0 within 10 px of the chosen thumb, otherwise 1 or -1 for the side of the
            // tap; moveToValue only checks for 0.
            if (Math.abs(x - LEFT_BALL) < 10) {
                return 0;
            }
            if (x > LEFT_BALL) {
                return 1;
            } else if (x < LEFT_BALL) {
                return -1;
            }
        }
        //右
        else if (currentSelect2 == mRightBallId) {
            if (Math.abs(x - RIGHT_BALL) < 10) {
                return 0;
            }
            if (x > RIGHT_BALL) {
                return 1;
            } else if (x < RIGHT_BALL) {
                return -1;
            }
        }
        return 0;
    }

    public static Bitmap zoomImage(Bitmap bgimage, float newWidth, float newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The matrix scales the whole source into a new filtered bitmap of about newWidth by
        // newHeight.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    private void resetPosition() {
        try {
            // Pixels are recomputed from the stored values, so after a drag each thumb jumps to
            // the exact position of its value.
            RIGHT_BALL = getPosXOfValue(rightValue);
            LEFT_BALL = getPosXOfValue(leftValue);
            // Returning to the full range hides the gradient and bubbles again.
            if (leftValue == PRICE_MIN && rightValue == PRICE_MAX) {
                isFrist = true;
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据位置计算出值
     */
    private int getValueOfPosX(int x) {
        // Positions left of the first dot count as 0; positions at or past END_X give PRICE_MAX.
        if (x < DOT_NX0)
            x = DOT_NX0;
        int val = -1;
        int y0 = 0;
        float radio = 0.0f;
        int space = 0;
        // Each segment maps its SPERATE_LINE pixels linearly onto its value span and rounds half
        // up to a tenth of that span. Example with DOT_NX1 244 and SPERATE_LINE 118: x 300 gives
        // 56/118*200 = 94.9, then (94.9+10)/20 = 5, so the value is 200 + 100 = 300.
        if (x >= DOT_NX0 && x < DOT_NX1) {//0-200
            y0 = 0;
            radio = x - DOT_NX0;
            radio /= (SPERATE_LINE);
            radio *= PRICE_1_MAX;
            space = PRICE_1_MAX / PRICE_1_Kd_count;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else if (x >= DOT_NX1 && x < DOT_NX2) {//200-400
            y0 = PRICE_1_MAX;
            radio = x - DOT_NX1;
            radio /= (SPERATE_LINE);
            radio *= 200;
            space = 200 / 10;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else if (x >= DOT_NX2 && x < DOT_NX3) {//400-600
            y0 = 400;
            radio = x - DOT_NX2;
            radio /= (SPERATE_LINE);
            radio *= 200;
            space = 200 / 10;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else if (x >= DOT_NX3 && x < DOT_NX4) {//600-800
            y0 = 600;
            radio = x - DOT_NX3;
            radio /= (SPERATE_LINE);
            radio *= 200;
            space = 200 / 10;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else if (x >= DOT_NX4 && x < DOT_NX5) {//800-1000
            y0 = 800;
            radio = x - DOT_NX4;
            radio /= (SPERATE_LINE);
            radio *= 200;
            space = 200 / 10;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else if (x >= DOT_NX5 && x < DOT_NX6) {//1000-1200
            y0 = 1000;
            radio = x - DOT_NX5;
            radio /= (SPERATE_LINE);
            radio *= 200;
            space = 200 / 10;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else if (x >= DOT_NX6 && x < DOT_NX7_END) {//1200-3200
            // The last segment spans 2000 in the same pixel width, so one pixel is worth about 17
            // and values above 1200 round to multiples of 200.
            y0 = 1200;
            radio = x - DOT_NX6;
            radio /= (SPERATE_LINE);
            radio *= 2000;
            space = 2000 / 10;
            val = y0 + (int) ((radio + space / 2) / space) * space;
        } else {
            val = PRICE_MAX;
        }
        return val;
    }

    /**
     * 根据值计算出值的位置
     */
    public int getPosXOfValue(int val) {
        // Values are clamped to 0..3200 first, so the result always lies between DOT_NX0 and
        // DOT_NX6 plus SPERATE_LINE.
        if (val > PRICE_MAX) {
            val = PRICE_MAX;
        }
        if (val < 0) {
            val = PRICE_MIN;
        }
        int x = 0;
        int y0 = 0;
        float radio = 0.0f;
        // Inverse of getValueOfPosX, with the offset truncated to whole pixels: 300 gives 244 +
        // (100/200)*118 = 303, which maps back to 300.
        if (val >= 0 && val < 200) {
            y0 = 0;
            x = DOT_NX0;
            radio = val - y0;
            radio /= 200;
            x += (int) (radio * SPERATE_LINE);
        } else if (val >= 200 && val < 400) {
            y0 = 200;
            x = DOT_NX1;
            radio = val - y0;
            radio /= 200;
            x += (int) (radio * SPERATE_LINE);
        } else if (val >= 400 && val < 600) {
            y0 = 400;
            x = DOT_NX2;
            radio = val - y0;
            radio /= 200;
            x += (int) (radio * SPERATE_LINE);
        } else if (val >= 600 && val < 800) {
            y0 = 600;
            x = DOT_NX3;
            radio = val - y0;
            radio /= 200;
            x += (int) (radio * SPERATE_LINE);
        } else if (val >= 800 && val < 1000) {
            y0 = 800;
            x = DOT_NX4;
            radio = val - y0;
            radio /= 200;
            x += (int) (radio * SPERATE_LINE);
        } else if (val >= 1000 && val < 1200) {
            y0 = 1000;
            x = DOT_NX5;
            radio = val - y0;
            radio /= 200;
            x += (int) (radio * SPERATE_LINE);
        } else if (val >= 1200) {
            // 3200 lands at DOT_NX6 + SPERATE_LINE, e.g. 952, which can fall short of END_X 954;
            // getValueOfPosX still rounds that pixel to 3200.
            y0 = 1200;
            x = DOT_NX6;
            radio = val - y0;
            radio /= 2000;
            x += (int) (radio * SPERATE_LINE);
        }
        return x;
    }

    public void setDefaultLeftRightValue(int defaultLeftValue, int defaultRightValue) {
        // Only the upper bound of the right value and the lower bound of the left value are
        // clamped. The defaults take effect when initValue next runs while leftValue is still -1.
        if (defaultRightValue > PRICE_MAX) {
            defaultRightValue = PRICE_MAX;
        }
        if (defaultLeftValue < PRICE_MIN) {
            defaultLeftValue = PRICE_MIN;
        }
        this.defaultLeftValue = defaultLeftValue;
        this.defaultRightValue = defaultRightValue;
    }

    public void setLeftRightValue(int leftValue, int rightValue) {
        // Clearing isFrist shows the bubbles and gradient, unless setValue finds the full range
        // and sets it back.
        isFrist = false;
        setValue(leftValue, rightValue);

    }

    private void setValue(int leftValue, int rightValue) {
        // Only these two bounds are clamped; getPosXOfValue keeps the pixels in range. The next
        // draw re-derives the stored values from those pixels.
        if (leftValue < PRICE_MIN) {
            leftValue = PRICE_MIN;
        }
        if (rightValue > PRICE_MAX) {
            rightValue = PRICE_MAX;
        }
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        int val_r = getPosXOfValue(rightValue);
        int val_l = getPosXOfValue(leftValue);
        LEFT_BALL = val_l;
        RIGHT_BALL = val_r;
        if (leftValue == PRICE_MIN && rightValue == PRICE_MAX) {
            isFrist = true;
        }
        invalidate();
    }

    public int getLowValue() {
        // Round-trips the stored value through its pixel, so the result is a value the track can
        // show. A leftValue still at -1 is clamped to 0 by getPosXOfValue and returns 0.
        int val_l = getPosXOfValue(leftValue);
        int leftVal = getValueOfPosX(val_l);
        return leftVal;
    }

    public int getHighValue() {
        // Same round trip for the upper value; 3200 comes back as 3200.
        int val_r = getPosXOfValue(rightValue);
        int rightVal = getValueOfPosX(val_r);
        return rightVal;
    }

    /**
     * Called once per release, after the delayed snap has run. It carries no values; getLowValue
     * and getHighValue give the current range.
     */
    public interface PriceChangedCB {
        void onChanged();
    }
}
