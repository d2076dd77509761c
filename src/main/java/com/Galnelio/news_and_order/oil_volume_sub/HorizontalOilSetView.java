/*
 * Draws a horizontal fuel-level slider with SPLIT_VALUE + 1 evenly spaced tick points, from empty
 * to full in sixteenths, and lets the user drag a ball image along it; on release the ball snaps
 * to the nearest tick. onMeasure passes the measured size to initValue, which computes the tick x
 * positions and scales the ball bitmap; onDraw then paints the background, the ruler, the ball and
 * a rounded label above the ball. Touch events update mMovedX and mIsInTouchMode, which getBallX
 * and getBallShowStr read so the ball and label follow the finger; on up or cancel,
 * jumpToDefineIndex stores the snapped index that getValue returns. A measure pass must happen
 * before any draw or touch, because the tick array is only created there.
 */
package com.Galnelio.news_and_order.oil_volume_sub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;

public class HorizontalOilSetView extends View {
	private final String TAG = "HorizontalOilSetView"; 
	private final int LINE_COLOR = 0xFF000000; 
	private final int TAG_BKG_COLOR = 0xFF3B3B3B;
	private final float SMALL_LINE_Height = 20;
	public Context mContext; 
	
	public int SCREEN_W;
	public int SCREEN_H;
	public int LINE_START_X = 0;
	public int LINE_END_X = 0;
	
	private int BALL_Radius = 30;
	private int TEXT_SIZE_LEVEL = 30;
	private int TEXT_SIZE_VALUE = 25;
	private int TEXT_OFFSET_Y = 30; 
	 
	/**
	 * Number of intervals on the ruler, so there are 17 tick points, one per entry of
	 * FINAL_TAG_Txt; mBallIndex indexes both arrays.
	 */
	public static final int SPLIT_VALUE = 16; 
	private float[] mAllSplitPointX;  
	
	private Bitmap mBallImage;
	
	public static final String[] FINAL_TAG_Txt = { 
			"空油量","1/16油量","1/8油量","3/16油量","1/4油量","5/16油量","3/8油量","7/16油量","1/2油量","9/16油量",
			"5/8油量","11/16油量","3/4油量","13/16油量","7/8油量","15/16油量","满油量"
	}; 
	 
	/**
	 * Tick index of the resting ball, 0 to SPLIT_VALUE; setValue does not range-check it, so an
	 * out-of-range value throws in getBallX on the next draw.
	 */
	private int mBallIndex = 0; 
	float mMovedX;
	
	private float zoom = 1;
    
	public HorizontalOilSetView(Context context) {
		super(context);
		mContext = context;
		initDestiny();
	}
	
	public HorizontalOilSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initDestiny();
	} 
	
	public HorizontalOilSetView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		mContext = context;
		initDestiny();
	} 
	
	/**
	 * The context is cast to Activity to read display metrics, so a non-Activity context throws
	 * ClassCastException here; sizes are multiplied by 1.3 on high density, 0.7 on low density,
	 * and left unchanged otherwise.
	 */
	private void initDestiny() {
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		if(CommonUtils.isHighDensity(dm.density)){
			zoom = 1.3f;
		}else if(CommonUtils.isLowDensity(dm.density)){
			zoom = 0.7f;
		}
		BALL_Radius = (int) (BALL_Radius * zoom);
		TEXT_SIZE_LEVEL= (int) (TEXT_SIZE_LEVEL * zoom);
		TEXT_SIZE_VALUE= (int) (TEXT_SIZE_VALUE * zoom);
		TEXT_OFFSET_Y= (int) (TEXT_OFFSET_Y * zoom);
	}

	/**
	 * AT_MOST and EXACTLY both take the full spec size; only UNSPECIFIED falls back to 500 px.
	 */
	private int measureHeight(int measureSpec) {
		int mResult = 500;
		int mSpecMode = MeasureSpec.getMode(measureSpec);
		int mSpecSize = MeasureSpec.getSize(measureSpec);
		if ((mSpecMode == MeasureSpec.AT_MOST)
				|| (mSpecMode == MeasureSpec.EXACTLY)) {
			mResult = mSpecSize;
		}
		return mResult;
	}  

	private int measureWidth(int measureSpec) {
		int mResult = 500;
		int mSpecMode = MeasureSpec.getMode(measureSpec);
		int mSpecSize = MeasureSpec.getSize(measureSpec);
		if ((mSpecMode == MeasureSpec.AT_MOST)
				|| (mSpecMode == MeasureSpec.EXACTLY)) {
			mResult = mSpecSize;
		}
		return mResult;
	}  

	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mWidth = measureWidth(widthMeasureSpec);
		int mHeight = measureHeight(heightMeasureSpec); 
		initValue(mWidth, mHeight);
		setMeasuredDimension(SCREEN_W, SCREEN_H);
	} 

	/**
	 * The line is inset by two ball radii on each side so the ball never clips at the ends. For
	 * example, width 500 and radius 30 give start 60, end 440 and a step of 380 / 16 = 23.75, so
	 * tick 4 sits at 155; this runs on every measure pass and also reloads the bitmap.
	 */
	private void initValue(int mWidth, int mHeight) {
		SCREEN_W = mWidth;
		SCREEN_H = mHeight; 
		
		LINE_START_X = BALL_Radius * 2;
		LINE_END_X = mWidth - BALL_Radius * 2;
		 
		mAllSplitPointX = new float[SPLIT_VALUE + 1];
		float mDiffX = LINE_END_X - LINE_START_X;
		for (float v = 0; v < mAllSplitPointX.length; v++) {
			mAllSplitPointX[(int) v] = LINE_START_X + (v / SPLIT_VALUE) * mDiffX;
		} 
		
		getBitmapRes();
		 
	}

	/**
	 * Scales the drawable to a 2 * BALL_Radius square, stretching it if its aspect ratio is not
	 * 1:1.
	 */
	private void getBitmapRes() {  
		Bitmap mDefautImage = ((BitmapDrawable) (this.getResources().getDrawable(
				R.drawable.time_select_opt_icon))).getBitmap(); 
		float mBitmapW = mDefautImage.getWidth();
		float mBitmapH = mDefautImage.getHeight();
		Matrix matrix = new Matrix(); 
		float scaleW = (2 * BALL_Radius) / mBitmapW;
		float scaleH = (2 * BALL_Radius) / mBitmapH;
		matrix.postScale(scaleW, scaleH);
		mBallImage = Bitmap.createBitmap(mDefautImage, 0, 0, (int) mBitmapW, (int) mBitmapH, matrix,
				true);
	}
	 

	public void setValue(int mIndex) {
		mBallIndex = mIndex;
		invalidate();
	}
	
	public int getValue() {
		return mBallIndex;
	}
	 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, SCREEN_W, SCREEN_H, mPaint);
		
		drawLine(canvas, mPaint); 
		drawBallImg(canvas, mPaint);
		drawTagOfBall(canvas, mPaint);
	}

	private float getTextHalfWidth(Paint mPaint, String txt) { 
		float mTxtW = mPaint.measureText(txt);
		float mTextHalfW = mTxtW / 2;
		return mTextHalfW;
	}

	private void drawLine(Canvas canvas, Paint mPaint) {
		mPaint.setColor(LINE_COLOR);
		mPaint.setStrokeWidth(2.0f);
		mPaint.setTextSize(TEXT_SIZE_LEVEL);
		
		// Ticks rise upward from the middle line, while their labels sit below it at mMiddleH +
		// BALL_Radius + TEXT_OFFSET_Y; only every fourth tick gets a label.
		int mMiddleH = SCREEN_H / 2;
		canvas.drawLine(LINE_START_X, mMiddleH  - 1, LINE_END_X, mMiddleH - 1, mPaint);
		for (int i = 0; i < mAllSplitPointX.length; i++) {
			// odd ticks are drawn at half height
			float mDiffY = i % 2 != 0 ? SMALL_LINE_Height / 2 : SMALL_LINE_Height;
			canvas.drawLine(mAllSplitPointX[i], mMiddleH, mAllSplitPointX[i], mMiddleH - mDiffY, mPaint);
			
			String mShowTxt = null; 
			if (i == 0) {
				mShowTxt = "E";
			} else if (4 == i) {
				mShowTxt = "1/4";
			} else if (8 == i) {
				mShowTxt = "1/2";
			} else if (12 == i) {
				mShowTxt = "3/4";
			} else if (16 == i) {
				mShowTxt = "F";
			}
			if (null != mShowTxt) { 
				canvas.drawText(mShowTxt, mAllSplitPointX[i] - getTextHalfWidth(mPaint, mShowTxt),
						mMiddleH + BALL_Radius + TEXT_OFFSET_Y, mPaint);
			}
		}
	}

	private void drawBallImg(Canvas canvas, Paint mPaint) { 
		canvas.drawBitmap(mBallImage, getBallX(mIsInTouchMode) - mBallImage.getWidth() / 2, SCREEN_H / 2 - mBallImage.getHeight() / 2,  
				mPaint);
	}

	/**
	 * Relies on drawLine having already set the text size to TEXT_SIZE_LEVEL. The width of "9"
	 * serves as an approximate text height, and the box extends TAG_OFF_X beyond the text on each
	 * side, with its bottom half a radius above the top of the ball.
	 */
	private void drawTagOfBall(Canvas canvas, Paint mPaint) {
		String mShowText = getBallShowStr(mIsInTouchMode);
		
		float BallX = getBallX(mIsInTouchMode);
		
		float mShowTextW = mPaint.measureText(mShowText);
		float mUnitTextW = mPaint.measureText("9"); 
		float TAG_OFF_Y = (int) (zoom * 20);
		float TAG_OFF_X = (int) (zoom * 15);
		Rect mBoxRect = new Rect((int) (BallX - mShowTextW / 2 - TAG_OFF_X),
				 (int) (SCREEN_H / 2 - BALL_Radius - mUnitTextW - TAG_OFF_Y * 2 - BALL_Radius / 2), 
				 (int) (BallX + mShowTextW / 2 + TAG_OFF_X),
				 SCREEN_H / 2 - BALL_Radius - BALL_Radius / 2);
		
		mPaint.setColor(TAG_BKG_COLOR);
		RectF mShowRect = new RectF(mBoxRect);
		int mRoundConner = 25;
		canvas.drawRoundRect(mShowRect, mRoundConner, mRoundConner, mPaint);
		
		// small pointer triangle below the tag box
		Path mPath = new Path();
        mPath.moveTo(mBoxRect.centerX(), mBoxRect.bottom);
		mPath.lineTo(mBoxRect.centerX() - 10, mBoxRect.bottom);
		mPath.lineTo(mBoxRect.centerX(), mBoxRect.bottom + 10);
		mPath.lineTo(mBoxRect.centerX() + 10, mBoxRect.bottom);
		mPath.close(); 
		canvas.drawPath(mPath, mPaint);
		
		mPaint.setColor(Color.WHITE);
		canvas.drawText(mShowText, BallX - mShowTextW / 2,
				SCREEN_H / 2 - BALL_Radius - mUnitTextW - BALL_Radius / 2, mPaint);
	}

	/**
	 * While dragging, the finger x is clamped to the line ends so the ball cannot leave the ruler;
	 * otherwise the ball sits on its stored tick.
	 */
	private float getBallX(boolean mIsInTouchMode) {
		if (mIsInTouchMode) {
			if (mMovedX < LINE_START_X) {
				return LINE_START_X;
			} else if (mMovedX > LINE_END_X) {
				return LINE_END_X;
			}
			return mMovedX;
		} else {
			return mAllSplitPointX[mBallIndex];
		}
	}
	
	/**
	 * While dragging, the label shows the tick nearest the finger, so the text updates live before
	 * the snap happens.
	 */
	private String getBallShowStr(boolean mMoveStatus) {
		if (mMoveStatus) {
			return FINAL_TAG_Txt[findNeerIndex(mMovedX)];
		} else {
			return FINAL_TAG_Txt[mBallIndex];
		}
	}
		
	boolean mIsInTouchMode = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);// 捕获事件 
		int mAction = event.getActionMasked();
        switch (mAction) { 
		case MotionEvent.ACTION_DOWN: 
			mMovedX = event.getX();
			mIsInTouchMode = true;
			break;
		case MotionEvent.ACTION_MOVE: 
			mMovedX = event.getX();
			invalidate();
			return true;
			 
		case MotionEvent.ACTION_UP: 
			mMovedX = event.getX();
			// falls through: cancel keeps the last moved position
		case MotionEvent.ACTION_CANCEL:
			mIsInTouchMode = false;
			jumpToDefineIndex(mMovedX);
			break;
        }
		return true;
	}

	/**
	 * Clamps positions past either end first. Each tick owns the range (x - half step, x + half
	 * step]: with step 23.75, x = 167 is outside tick 4's range (143.125, 166.875] and inside tick
	 * 5's, so the index becomes 5.
	 */
	private void jumpToDefineIndex(float mMovedX) { 
		if(mMovedX <= mAllSplitPointX[0]){
			mBallIndex = 0;
			invalidate();
			return;
		}
		if(mMovedX >= mAllSplitPointX[mAllSplitPointX.length - 1]){
			mBallIndex = mAllSplitPointX.length - 1;
			invalidate();
			return;
		}
		float mDiffX2Scales = (mAllSplitPointX[1] - mAllSplitPointX[0]) / 2;
		for(int i = 0; i < mAllSplitPointX.length; i++){
			float splitX = mAllSplitPointX[i];
			float mCheckAreaLeft = splitX - mDiffX2Scales;
			float mCheckAreaRight = splitX + mDiffX2Scales;
			if(mMovedX > mCheckAreaLeft  && mMovedX <= mCheckAreaRight){
				mBallIndex = i;
				break;
			} 
		}
		invalidate();
	}
	
	/**
	 * Uses the same nearest-tick rule as jumpToDefineIndex but only returns the index, leaving
	 * mBallIndex unchanged, so it can run during drawing.
	 */
	private int findNeerIndex(float mMovedX) { 
		if(mMovedX <= mAllSplitPointX[0]){ 
			return 0;
		}
		if(mMovedX >= mAllSplitPointX[mAllSplitPointX.length - 1]){ 
			return mAllSplitPointX.length - 1;
		}
		float mDiffX2Scales = (mAllSplitPointX[1] - mAllSplitPointX[0]) / 2;
		for(int i = 0; i < mAllSplitPointX.length; i++){
			float splitX = mAllSplitPointX[i];
			float mCheckAreaLeft = splitX - mDiffX2Scales;
			float mCheckAreaRight = splitX + mDiffX2Scales;
			if(mMovedX > mCheckAreaLeft  && mMovedX <= mCheckAreaRight){ 
				return i; 
			} 
		} 
		return 0;
	} 
}
