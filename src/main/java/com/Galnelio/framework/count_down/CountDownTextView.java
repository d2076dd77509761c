/*
 * A TextSwitcher showing one line of text that flips between its two TextViews with a 3D turn
 * about the X axis on each change. The new view rotates from -90 to 0 degrees while sliding in by
 * half the height, and the old one rotates from 0 to 90 while sliding out. Text size, color and
 * background given later are applied to every view made so far. Setting the same String again is
 * ignored, so no flip runs.
 */
package com.Galnelio.framework.count_down;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CountDownTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{

    private Context mContext;
    /**
     * Text size passed to TextView.setTextSize, which reads it in scaled pixels.
     */
    private float mHeight = 10;
    /**
     * 0 means keep the TextView's own color; likewise mTextBkgResId 0 means no background.
     */
    private int mTextColor = 0;
    private int mTextBkgResId = 0;

    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    public int mAnimVal = -1;

    public CountDownTextView(Context ctx) {
        this(ctx, null);
    }

    public void setDuration(int dur){
        // Replaces the 200 ms from createAnim for both the entering and the leaving turn.
        mInUp.setDuration(dur);
        mOutUp.setDuration(dur);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // mContext is set first because setFactory in init calls makeView, which builds TextViews
        // with it.
        init();
    }

    private void init() {
        // ViewSwitcher asks the factory for its two views at once, so allTv holds both after this
        // line.
        setFactory(this);

        // -90 to 0 turns the new view from edge-on to flat as it enters.
        mInUp = createAnim(-90, 0, true, true);

        mOutUp = createAnim(0, 90, false, true);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    private Rotate3dAnimation createAnim(float start, float end, boolean turnIn, boolean turnUp) {

        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, turnIn, turnUp);
        rotation.setDuration(200);
        // Fill-after is off, so neither view keeps the transform once the turn ends.
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER);
        doSetTextSize(t, mHeight, mTextColor, mTextBkgResId);
        t.setText("0");
        // Recorded so that later setTextSize calls restyle it. The list already exists because
        // field initializers run before the constructor calls init.
        allTv.add(t);
        return t;
    }
    List <TextView> allTv = new ArrayList<TextView>();
    public void setTextSize(float src, int tColor, int tBgkResId) {
        mHeight = src;
        mTextColor = tColor;
        mTextBkgResId = tBgkResId;
        // Applies the new style to every view the factory has made.
        for(int i=0; i<allTv.size(); i++) {
            doSetTextSize(allTv.get(i), mHeight, mTextColor, mTextBkgResId);
        }
    }

    private void doSetTextSize(TextView tv, float src, int tColor, int tBgkResId) {

        tv.setTextSize(mHeight);
        tv.setMaxLines(1);
        // Background and color are set only when non-zero, so color value 0 cannot be chosen here
        // and an earlier color or background stays.
        if(mTextBkgResId > 0)
            tv.setBackgroundResource(mTextBkgResId);
        if(mTextColor != 0)
            tv.setTextColor(mTextColor);
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    @Override
    public void setCurrentText(CharSequence text) {
        super.setCurrentText(text);
    }

    String mLastText = "";
    @Override
    public void setText(CharSequence text) {
        // E.g. setText("5") twice: the second call returns at once and no flip runs.
        if(mLastText != null && mLastText.equals(text)) {
            return;
        }
        super.setText(text);
        // Only plain String text is remembered; any other text is never treated as a repeat.
        mLastText = text instanceof String ? (String)text : null;
    }

    private void setText2(CharSequence text) {
        setText(text);
    }

    class Rotate3dAnimation extends Animation {
        private final float mFromDegrees;
        private final float mToDegrees;
        private final boolean mTurnIn;
        private final boolean mTurnUp;

        private float mCenterX;
        private float mCenterY;

        private Camera mCamera;

        /**
         * Rotation around the X axis from fromDegrees to toDegrees, combined
         * with a vertical slide of half the view height.
         *
         * @param fromDegrees
         *            the start angle of the rotation
         * @param toDegrees
         *            the end angle of the rotation
         * @param turnIn
         *            true for the entering view, false for the leaving one
         * @param turnUp
         *            true to slide up, false to slide down
         */
        public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Animation has no size getters, so getHeight and getWidth are the enclosing view's.
            // The division is integer, e.g. height 45 gives 22.
            mCenterY = getHeight()/2;
            mCenterX = getWidth()/2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            // Linear in interpolatedTime, e.g. halfway through the entering turn from -90 to 0
            // gives -45 degrees.
            float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            /**
             * mTurnUp == true, up, else down
             */
            int xsetp;
            if(mTurnUp) {
                xsetp = 1;
            }
            else {
                xsetp = -1;
            }


            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's moves from piling up in the Camera.
            camera.save();
            if (mTurnIn) {
                // For the entering view the offset runs from minus half the height at time 0 to 0
                // at time 1, so it ends in place.
                camera.translate(0, xsetp*mCenterY*(interpolatedTime-1), 0);
            } else {
                // For the leaving view the offset grows from 0 to half the height, carrying it
                // away.
                camera.translate(0, xsetp*mCenterY*(interpolatedTime), 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moves the pivot from the top-left corner to the view's center, so the view turns
            // about its middle.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }


    public void next() {
            // Reinstates the turn-up pair if a different animation was set on the switcher.
            if(getInAnimation() != mInUp) {
                setInAnimation(mInUp);
            }
            if(getOutAnimation() != mOutUp) {
                setOutAnimation(mOutUp);
            }
    }

    /**
     * 没有起作用，暂时没有必要写 set动画
     */
    public void previous2() {
    }

}
