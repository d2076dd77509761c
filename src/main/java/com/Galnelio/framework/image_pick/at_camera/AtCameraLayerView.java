/*
 * Draws a framing overlay above a camera preview: it dims four bands around a central window,
 * marks the window's corners with short white strokes, centres a reminder line in the bottom band,
 * writes two prompt lines inside the top of the window and can stretch a drawable across the
 * window. The window is sized by three fractions of the view size, read from XML attributes once
 * at construction or left at their defaults. All geometry is recomputed in every onDraw from the
 * measured size. setLayerData replaces the reminder text and drawable and asks for a redraw.
 */
package com.Galnelio.framework.image_pick.at_camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.Galnelio.auto.R;

public class AtCameraLayerView extends View {
    /**
     * Colour of the four bands outside the window; the window itself is left unpainted.
     */
    private static final int BACK_COLOR = Color.parseColor("#80000000");
    private static final int TRANS_COLOR = Color.parseColor("#00000000");

    private Paint mPaint;

    /**
     * Fractions of the view size: left and right are taken from the width, height from the height
     * and used for both the top and the bottom band.
     */
    private double heightPercent = 0.11;
    private double leftPercent = 0.15;
    private double rightPercent = 0.25;

    private float leftSpace;    //左侧间隔
    private float rightSpace;   //右侧间隔
    private float heightSpace;  //上间隔，下间隔一样

    /**
     * Length in pixels of each corner-stroke arm, also the indent of the prompt text from the
     * window's top-left corner.
     */
    private float lineGap = 50;

    /**
     * Zero means no picture is drawn inside the window.
     */
    private int drawableId = 0;
    private String remindStr = "正侧面45度 请尽量将您的车与示意图重合";
    private String promptStr = "1. 请不要有其他车辆和行人入镜";
    private String promptStr2 = "2. 请尽量选择整洁的背景进行拍摄";

    /**
     * Reused bounds of the reminder text; its height also sets the spacing of the two prompt
     * lines.
     */
    private Rect remindRect = new Rect();

    public AtCameraLayerView(Context context) {
        this(context, null);
    }

    public AtCameraLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtCameraLayerView(Context context, AttributeSet atts, int defStyleAttr) {
        super(context, atts, defStyleAttr);

        initTypeArray(context, atts, defStyleAttr);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only attributes actually present are visited through getIndexCount/getIndex, so any
     * attribute left out keeps its field default; recycle returns the array after reading.
     */
    private void initTypeArray(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AtCameraLayerView, defStyleAttr, 0);

        int cnt = a.getIndexCount();
        for(int i = 0; i < cnt; i++){
            int attr = a.getIndex(i);
            switch (attr){
                case R.styleable.AtCameraLayerView_area_height_per:
                    heightPercent = a.getFloat(attr, 0.11f);
                    break;

                case R.styleable.AtCameraLayerView_area_left_per:
                    leftPercent = a.getFloat(attr, 0.15f);
                    break;

                case R.styleable.AtCameraLayerView_area_right_per:
                    rightPercent = a.getFloat(attr, 0.25f);
                    break;
            }
        }

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example with defaults on a 1000x2000 view: leftSpace 150, rightSpace 250, heightSpace
        // 220, so the window spans x 150..750 and y 220..1780.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        leftSpace = (float) (leftPercent * viewWidth);
        rightSpace = (float) (rightPercent * viewWidth);
        heightSpace = (float) (heightPercent * viewHeight);

        canvas.drawColor(TRANS_COLOR);
        // Left and right bands take the full height, while top and bottom span only between them,
        // so no area is painted twice.
        mPaint.setColor(BACK_COLOR);
        //Left
        canvas.drawRect(0, 0, leftSpace, viewHeight, mPaint);
        //Top
        canvas.drawRect(leftSpace, 0, viewWidth - rightSpace, heightSpace, mPaint);
        //Right
        canvas.drawRect(viewWidth - rightSpace, 0, viewWidth, viewHeight, mPaint);
        //Bottom
        canvas.drawRect(leftSpace, viewHeight - heightSpace, viewWidth - rightSpace, viewHeight, mPaint);

        // Each corner gets two strokes of lineGap length running from the window corner along its
        // two edges into the window.
        mPaint.setColor(0xffffffff);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5);

        //左上
        canvas.drawLine(leftSpace, heightSpace, leftSpace + lineGap, heightSpace, mPaint);
        canvas.drawLine(leftSpace, heightSpace, leftSpace, heightSpace + lineGap, mPaint);
        //右上
        canvas.drawLine(viewWidth - rightSpace, heightSpace, viewWidth - rightSpace - lineGap, heightSpace, mPaint);
        canvas.drawLine(viewWidth - rightSpace, heightSpace, viewWidth - rightSpace, heightSpace + lineGap, mPaint);

        //左下
        canvas.drawLine(leftSpace, viewHeight - heightSpace, leftSpace, viewHeight - heightSpace - lineGap, mPaint);
        canvas.drawLine(leftSpace, viewHeight - heightSpace, leftSpace + lineGap, viewHeight - heightSpace, mPaint);
        //右下
        canvas.drawLine(viewWidth - rightSpace, viewHeight - heightSpace, viewWidth - rightSpace, viewHeight - heightSpace - lineGap, mPaint);
        canvas.drawLine(viewWidth - rightSpace, viewHeight - heightSpace, viewWidth - rightSpace - lineGap, viewHeight - heightSpace, mPaint);

        // save/restore confines the translate to the reminder text, so the prompt lines below use
        // untranslated coordinates.
        canvas.save();
        mPaint.setTextSize(50);
        mPaint.getTextBounds(remindStr, 0, remindStr.length(), remindRect);
        // Origin moves to the window's horizontal centre and the bottom band's vertical centre;
        // with the example sizes that is (450, 1890).
        canvas.translate((viewWidth - rightSpace + leftSpace) / 2F, viewHeight - heightSpace / 2F);
        // drawText places y at the baseline, so the text is shifted left by half its width and
        // down by half its height to sit roughly centred on the origin.
        canvas.drawText(remindStr, -remindRect.width() / 2, remindRect.height() / 2, mPaint);
        canvas.restore();

        // Prompts are drawn at 40px, but their spacing uses the reminder height measured at 50px.
        mPaint.setTextSize(40);
        canvas.drawText(promptStr, leftSpace + lineGap, heightSpace + lineGap + remindRect.height(), mPaint);
        canvas.drawText(promptStr2, leftSpace + lineGap, heightSpace + lineGap + remindRect.height() * 2, mPaint);

        // The resource is decoded and scaled on every draw; with the example sizes it is stretched
        // to 600x1560 and placed at the window's top-left corner.
        if (drawableId != 0){
            Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId);
            bm = resizeBitmap(bm, (int) (viewWidth - leftSpace - rightSpace), (int) (viewHeight - heightSpace * 2));
            canvas.drawBitmap(bm, leftSpace, heightSpace, mPaint);
        }
    }

    /**
     * The new text and drawable take effect on the next onDraw, which invalidate schedules.
     */
    public void setLayerData(String str, int drawableId){
        this.remindStr = str;
        this.drawableId = drawableId;
        invalidate();
    }

    /**
     * Width and height are scaled independently so the result is w by h and the aspect ratio is
     * not kept; for example 300x200 to 600x1560 gives factors 2 and 7.8. A null bitmap is returned
     * as null.
     */
    public Bitmap resizeBitmap(Bitmap btm, int w, int h){
        if (btm == null)
            return null;

        int oldWidth = btm.getWidth();
        int oldHeight = btm.getHeight();
        float x = w / (float) oldWidth;
        float y = h / (float) oldHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(x, y);
        return Bitmap.createBitmap(btm, 0, 0, oldWidth, oldHeight, matrix, true);
    }
}
