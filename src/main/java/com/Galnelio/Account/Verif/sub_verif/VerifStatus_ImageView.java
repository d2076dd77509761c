/*
 * Draws a horizontal step indicator before the ImageView's own content: a grey track, a green part
 * up to a given step, and a coloured circle with a label for each step. setDatas supplies names,
 * colours and the green length, then requests a redraw. All sizes come from text measurements
 * taken once in init.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifStatus_ImageView extends ImageView {
    private static final int bigDP = 22;
    private static final int smallDP = 16;
    private static final int sCircle = 10;
    private float bigTextH;
    private float smallTextH;
    private float smallCircle;
    private float bigCircle;
    /**
     * One step: its label, its circle colour, and the centre computed during each draw.
     */
    private class stDataCtrl {
        String name;
        int color;

        float x, y;
    }

    private List<stDataCtrl> mAllValues = new ArrayList<stDataCtrl>();
    private int m_huiseLen;


    /**
     * colors needs at least as many entries as names. huiseLen counts spacing intervals drawn
     * green, so 2 colours the track up to the third circle.
     */
    public void setDatas(String[] names, int[] colors, int huiseLen) {
        mAllValues.clear();
        for (int i = 0; i < names.length; i++) {
            stDataCtrl ctrl = new stDataCtrl();
            ctrl.name = names[i];
            ctrl.color = colors[i];
            mAllValues.add(ctrl);
        }
        m_huiseLen = huiseLen;
        invalidate();
    }

    public VerifStatus_ImageView(Context context) {
        super(context);
        init();
    }

    public VerifStatus_ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VerifStatus_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sizes are the measured width of "A" at 22, 16 and 10; bigCircle is used only to set the side
     * margin.
     */
    private void init() {
        bigTextH = CommonUtils.getTextViewWidth(getContext(), "A", bigDP);
        smallTextH = CommonUtils.getTextViewWidth(getContext(), "A", smallDP);
        smallCircle = CommonUtils.getTextViewWidth(getContext(), "A", sCircle);
        bigCircle = bigTextH;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // With fewer than three steps nothing is drawn, which also keeps size minus one above zero
        // for the spacing division. The image is painted after the indicator, so it lies on top.
        if (mAllValues.size() > 2) {
            subDraw(canvas);
        }

        super.onDraw(canvas);
    }


    /**
     * Draws the progress line and a labelled circle for each step.
     */
    private void subDraw(Canvas canvas) {

        float mWidth = getMeasuredWidth();
        float mHeight = getMeasuredHeight();
        Paint sPaint = new Paint();

        sPaint.setAntiAlias(true); // 去除锯齿

        sPaint.setStyle(Paint.Style.FILL);
        sPaint.setColor(Color.WHITE);
        sPaint.setStrokeWidth(4);

        float normalP = bigCircle + 10;
        float startX = normalP;
        float yPost = mHeight / 2f;

        // Example: width 600 and normalP 40 with four steps gives 520 / 3 ≈ 173.3, placing circles
        // at 40, 213.3, 386.7 and 560.
        float xInterWidth = (mWidth - 2 * normalP) / (mAllValues.size() - 1);

        sPaint.setColor(getResources().getColor(R.color.grey));
        canvas.drawLine(normalP, yPost - 2, mWidth - normalP, yPost - 2, sPaint);
        sPaint.setColor(getResources().getColor(R.color.green));

        canvas.drawLine(normalP, yPost - 2, normalP + (mWidth - 2 * normalP) / (mAllValues.size() - 1) * m_huiseLen, yPost - 2, sPaint);
        for (int i = 0; i < mAllValues.size(); i++) {
            stDataCtrl iValue = mAllValues.get(i);
            sPaint.setColor(iValue.color);

            iValue.x = startX;
            iValue.y = yPost - 1;
            canvas.drawCircle(iValue.x, iValue.y, smallCircle, sPaint);

            sPaint.setColor(0xff666666);
            sPaint.setTextSize(smallTextH);
            float conW = CommonUtils.getTextViewWidth(getContext(), iValue.name, smallDP);
            // A label starts a third of its own width left of the circle centre, with its baseline
            // two small text heights plus 4 below the track.
            float textPostX = iValue.x - conW / 3f;
            float textPostY = yPost + 2 * smallTextH + 4;
            canvas.drawText(iValue.name, textPostX, textPostY, sPaint);
            startX += xInterWidth;
        }
    }


}
