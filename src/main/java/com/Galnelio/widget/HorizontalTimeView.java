/*
 * Draws a two-handle horizontal range slider and turns handle positions into time labels and hour
 * values. onMeasure feeds initValue, which lays out the track and the DOT_X marks, applies any
 * hours queued by setMinAndMaxTime, places unset handles and loads the handle bitmap. onDraw then
 * paints the track, the blue span between the handles, the handle bitmaps and the label bubbles.
 * Touch events pick the nearer handle on down and drag it by the finger offset with clamping; on
 * up, a short tap jumps to the tapped position. LEFT_BALL and RIGHT_BALL are the shared state read
 * by drawing, touch handling and the getters.
 */
package com.Galnelio.widget;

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
import com.Galnelio.utils.Consts;
import com.Galnelio.utils.StringUtil;

@SuppressWarnings("ALL")
public class HorizontalTimeView extends View{

	public final String TAG = "HorizontalPriceView";
	
	// 定义的值
	public int SCREEN_W 		= 0;
	public int SCREEN_H 		= 0;
	
	public int HALF_H 			= 0;
	public int HALF_W 			= 0;
	
	// 曲线时显示的坐标
	public int DOT_X0 			= 0;
	public int DOT_X1 			= 0;
	public int DOT_X2 			= 0;
	public int DOT_X3 			= 0;
	public int DOT_X4 			= 0;
	
	/**
	 * Horizontal inset in pixels on each side of the track; initValue derives START_X and END_X
	 * from it.
	 */
	public int PADDING_X 		= 120;
	public int PADDING_Y 		= 5;
	
	public int START_X 			= 0;
	public int END_X 			= 0;
	public int START_Y 			= 0;
	
	/**
	 * Pixel width of one track segment: the track width divided by the callback's split count, or
	 * by 4. It scales the piecewise value mapping.
	 */
	public int SPERATE_LINE 	= 0;
	
	// 移动球的位置
	public float LEFT_BALL 	= -1;
	/**
	 * Handle centres in pixels. -1 marks a handle that initValue has not placed yet, so the first
	 * measure puts the left one at START_X and the right one at DOT_X4, while later measures keep
	 * the current positions.
	 */
	public float RIGHT_BALL 	= -1;
	public int CR_BALL 			= 30;
	
	/**
	 * Handle positions captured on ACTION_DOWN, truncated to int. Each drag computes the new
	 * position from these plus the total finger offset rather than adding per-event deltas.
	 */
	private int old_ball_left 	= 0;
	private int old_ball_right 	= 1;
	private float moveStartX 	= 0;
	private float moveOffsetX 	= 0;
	
	/**
	 * Which handle the current gesture drives: LEFT (1), RIGHT (2), or 0 before any touch, in
	 * which case moveBall changes nothing.
	 */
	private int currentSelect 	= 0;
	
	private int LEFT 			= 1;
	private int RIGHT 			= 2;
	
	/**
	 * Values from the piecewise position mapping. drawLeftRightValue refreshes them on every draw,
	 * and moveToValue and moveBySetp read them.
	 */
	private int leftValue 		= 0;
	private int rightValue 		= 0;
	
	// 车辆等级
	public int CAR_LEVEL0 		= 0;
	public int CAR_LEVEL1 		= 1;
	public int CAR_LEVEL2 		= 2;
	public int CAR_LEVEL_LIMIT 	= 3;
	
	public int DEF_GRAY_BAR 	= 0xffB6B6B6;
	public int DEF_BLUE_BAR 	= 0xff0091D4;
	
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	
	/**
	 * True from ACTION_DOWN until the finger drifts more than 10 px, so ACTION_UP only counts as a
	 * tap when the gesture stayed put.
	 */
	private boolean isClicked 	= false;
	
	// 定义球的画笔
	public int CR_CAR 			= 40;
	public int CR 				= 15;
	
	private int TEXT_SIZE_LEVEL	= 30;
	private int TEXT_SIZE_VALUE = 25;
	private int TEXT_OFFSET_Y 	= 30;
	
	public static final int LEVEL_VALUE0 	= 350;   //第一等级的最大值
	public static final int LEVEL_VALUE1 	= 750;	 //第二等级的最大值
	
	private Bitmap carLevelLimit;
	

	/**
	 * initDestiny sets this once to 1.3, 1.0 or 0.7 from screen density; it also scales the bubble
	 * margin in drawLeftRightValue.
	 */
	private float zoom 		= 1.0f;  // 放大倍数
	public  Context context;
	
	/**
	 * One label per step of the track, 32 entries; a handle's position maps linearly to an index
	 * here. FINAL_VALUE_HH holds the hours for the label at the same index, so both arrays must
	 * keep the same length and order.
	 */
	String[] FINAL_VALUE_SHOW = {"8小时","2天","3天","4天","5天","6天","7天","8天","9天","10天","11天","12天","13天","14天","15天","16天","17天","18天","19天","20天","21天","22天","23天","24天","25天","26天","27天","28天","29天","30天","30天","不限"};
    /**
     * 720 appears at indices 29 and 30, and setMinAndMaxTime keeps the last match, so 720 hours
     * resolves to index 30.
     */
    int[] FINAL_VALUE_HH = {8,48,72,96,120,144,168,192,216,240,264,288,312,336,360,384,408,432,456,480,504,528,552,576,600,624,648,672,696,720,720,744};


	
	/**
	 * Paints back to front: background, track, handles, then label bubbles, so the bubbles land
	 * over the handles. One Paint is shared by the helpers, and each sets its own colour.
	 */
	@Override
	protected void onDraw(Canvas canvas) {   
		// 定义画笔
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		// 绘制白色背景
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, SCREEN_W, SCREEN_H, mPaint);
		
		// 绘制五个等级圈圈
		draw5LevelCircle(canvas, mPaint);
		
		//绘制两个车
		draw2LevelCar(canvas, mPaint);

		// 绘制左右数据
		drawLeftRightValue(canvas, mPaint);		
		
	}
	
	/**
	 * Draws a five-pixel gray track centred on HALF_H, then a three-pixel blue one clipped to the
	 * span between the handles. save and restore keep the clip away from later drawing.
	 */
	private void draw5LevelCircle(Canvas canvas, Paint mPaint){
		// 画底层灰色
		mPaint.setColor(DEF_GRAY_BAR);
		canvas.drawLine(START_X, HALF_H - 2, END_X, HALF_H - 2, mPaint);
		canvas.drawLine(START_X, HALF_H - 1, END_X, HALF_H - 1, mPaint);
		canvas.drawLine(START_X, HALF_H    , END_X, HALF_H    , mPaint);
		canvas.drawLine(START_X, HALF_H + 1, END_X, HALF_H + 1, mPaint);
		canvas.drawLine(START_X, HALF_H + 2, END_X, HALF_H + 2, mPaint);
		
		// 绘制高层的蓝色
		canvas.save();
		mPaint.setColor(DEF_BLUE_BAR);
		// Only the x range between LEFT_BALL and RIGHT_BALL survives the clip, so the blue stroke
		// shows just the selected span.
		canvas.clipRect(LEFT_BALL, 0, RIGHT_BALL, SCREEN_H);
		canvas.drawLine(START_X, HALF_H - 1, END_X, HALF_H - 1, mPaint);
		canvas.drawLine(START_X, HALF_H    , END_X, HALF_H    , mPaint);
		canvas.drawLine(START_X, HALF_H + 1, END_X, HALF_H + 1, mPaint);
		canvas.restore();
		
	}
	
	// 绘制两个小车
	private void draw2LevelCar(Canvas canvas, Paint mPaint){
		MyLog.e("", "draw2LevelCar() LEFT_BALL = " + LEFT_BALL+"; RIGHT_BALL = " + RIGHT_BALL);
		// 绘制左边的
		leftBitmap = getCarBitmap(0);
		// Both handles use the same scaled bitmap, centred on the handle x and on the track line.
		// It is set by getBitmapRes during initValue.
		canvas.drawBitmap(leftBitmap, LEFT_BALL - leftBitmap.getWidth()/2, HALF_H - leftBitmap.getHeight()/2, mPaint);
		 
		rightBitmap = getCarBitmap(0);
		canvas.drawBitmap(rightBitmap, RIGHT_BALL - rightBitmap.getWidth()/2, HALF_H - rightBitmap.getHeight()/2, mPaint);
	}
	
	/**
	 * Maps each handle to a label and stores the piecewise values in leftValue and rightValue as a
	 * side effect. It then draws either two bubbles or one merged bubble above the handles.
	 */
	private void drawLeftRightValue(Canvas canvas, Paint mPaint){
		int leftValueTmp = getValueOfPosX((int) LEFT_BALL);
		int rightValueTmp = getValueOfPosX((int) RIGHT_BALL);
		// Drawing is what refreshes these fields, so the tap handlers work with the values from
		// the last frame.
		leftValue = leftValueTmp;
		rightValue = rightValueTmp;
		
		// 设置大小
		mPaint.setTextSize(TEXT_SIZE_VALUE);
		
		String leftV = null;
		String rightV = null;
		
		//拖动
		MyLog.e("", "ttt, LEFT_BALL = " + LEFT_BALL + ": RIGHT_BALL = " + RIGHT_BALL);
		// Linear map from pixel to label index, rounded by adding 0.5 before truncation and
		// clamped to the array. Example with DOT_X0 120 and DOT_X4 920: a handle at 145.8 gives
		// 25.8 * 31 / 800 + 0.5, about 1.5, so index 1, the 48-hour label.
		float leftIndex = (LEFT_BALL - DOT_X0) * (FINAL_VALUE_SHOW.length - 1) / (DOT_X4 - DOT_X0) + 0.5f;
		if (leftIndex < 0) leftIndex = 0;
		if (leftIndex >= FINAL_VALUE_SHOW.length) leftIndex = FINAL_VALUE_SHOW.length - 1;
		leftV = FINAL_VALUE_SHOW[(int) leftIndex];
		float rightIndex = (RIGHT_BALL - DOT_X0) * (FINAL_VALUE_SHOW.length - 1) / (DOT_X4 - DOT_X0) + 0.5f;
		if (rightIndex < 0) rightIndex = 0;
		if (rightIndex >= FINAL_VALUE_SHOW.length) rightIndex = FINAL_VALUE_SHOW.length - 1;
		rightV = FINAL_VALUE_SHOW[(int) rightIndex];
		MyLog.e("", "ttt, leftIndex = " + leftIndex + ": rightIndex = " + rightIndex);

		// 两值合并显示的文本
		String value = leftV+"-"+rightV;
		// Both handles round to the same index, so the merged text shows one label instead of a
		// range.
		if((int) leftIndex == (int) rightIndex){
		       value = leftV;
		}
		
		// The width of a digit stands in for the text height when sizing the bubbles.
		float numWidth = mPaint.measureText("9");
		float leftWidth = mPaint.measureText(leftV);
		float rightWidth = mPaint.measureText(rightV);
		float valueWidth = mPaint.measureText(value);
		// Bubble padding scales with density. Bubble bottoms sit CR_BALL + CR_CAR above the track,
		// so they clear the handle bitmap, which is 2 * CR_CAR tall.
		int margin = (int) ( 15 * zoom);
		int height = margin * 2;
		int markerHeight = CR_CAR;
		Rect rect11 = new Rect((int)(LEFT_BALL - leftWidth/2 - margin), (int)(HALF_H - CR_BALL - numWidth - height -  markerHeight), (int)(LEFT_BALL + leftWidth/2 + margin), HALF_H - CR_BALL - markerHeight);
		Rect rect12 = new Rect((int)(RIGHT_BALL - rightWidth/2 - margin), (int)(HALF_H - CR_BALL - numWidth - height - markerHeight), (int)(RIGHT_BALL + rightWidth/2 + margin), HALF_H - CR_BALL - markerHeight);
		// When the two bubbles do not overlap, each handle gets its own bubble. Rect.intersect
		// only changes rect11 when it returns true, and that sends control to the merged branch,
		// which does not use rect11.
		if(!rect11.intersect(rect12)){
		
			mPaint.setColor(DEF_BLUE_BAR);
			RectF rectF = new RectF(rect11);
			canvas.drawRoundRect(rectF, 10, 10, mPaint);
			rectF = new RectF(rect12);
			canvas.drawRoundRect(rectF, 10, 10, mPaint);
			// A 20 px wide triangle under each bubble points down at its handle.
			Path path = new Path();
			path.moveTo(rect11.centerX(), rect11.bottom);
			path.lineTo(rect11.centerX()-10, rect11.bottom);
			path.lineTo(rect11.centerX(), rect11.bottom + 10);
			path.lineTo(rect11.centerX()+10, rect11.bottom);
			path.close();
			canvas.drawPath(path, mPaint);
			path = new Path();
			path.moveTo(rect12.centerX(), rect12.bottom);
			path.lineTo(rect12.centerX()-10, rect12.bottom);
			path.lineTo(rect12.centerX(), rect12.bottom + 10);
			path.lineTo(rect12.centerX()+10, rect12.bottom);
			path.close();
			canvas.drawPath(path, mPaint);
			mPaint.setColor(Color.WHITE);
			
			// Text starts half its width left of the handle so it centres over it, with the
			// baseline numWidth above the bubble bottom.
			canvas.drawText(leftV, LEFT_BALL - leftWidth/2, HALF_H - CR_BALL - numWidth - markerHeight, mPaint);
			canvas.drawText(rightV, RIGHT_BALL - rightWidth/2, HALF_H - CR_BALL - numWidth - markerHeight, mPaint);
			
		
		}else{
			 mPaint.setColor(DEF_BLUE_BAR);
			    // The merged bubble is centred on the midpoint of the two handles, with the same
			    // vertical layout as the separate ones.
			    float x = (LEFT_BALL + RIGHT_BALL - valueWidth)/2;
				float y =  HALF_H - CR_BALL - numWidth -  markerHeight;
				Rect rect1 = new Rect((int)(x - margin), (int)(y - height), (int)(x + valueWidth + margin), HALF_H - CR_BALL -  markerHeight);	
				RectF rectF = new RectF(rect1);
				canvas.drawRoundRect(rectF, 10, 10, mPaint);
				Path path = new Path();
				path.moveTo(rect1.centerX(), rect1.bottom);
				path.lineTo(rect1.centerX()-10, rect1.bottom);
				path.lineTo(rect1.centerX(), rect1.bottom + 10);
				path.lineTo(rect1.centerX()+10, rect1.bottom);
				path.close();
				canvas.drawPath(path, mPaint);
				mPaint.setColor(Color.WHITE);
				canvas.drawText(value, (LEFT_BALL + RIGHT_BALL - valueWidth)/2, HALF_H - CR_BALL - numWidth -  markerHeight, mPaint);
		}

	}
	
	/**
	 * Half the rendered width of str at the paint's current text size.
	 */
	private float getTextHalfWidth(Paint mPaint, String str){
		float textWidth = mPaint.measureText(str);
		return textWidth/2;
	}
	
	// 滑动改变后的位置
	private void moveBall(int offset){
		// Sends the drag to the handle chosen on ACTION_DOWN; with currentSelect 0, no handle
		// moves.
		if(currentSelect == LEFT){
			moveLeftBall(offset);
		}else if(currentSelect == RIGHT){
			moveRightBallX(offset);
		}
	}
    

	/**
	 * Lowest x the right handle may take: one label step right of the left handle. The step is the
	 * track span divided by 31 in integer math, e.g. 800 / 31 = 25 px.
	 */
	public float getRightBallLimit(){
	    int limitVal = (DOT_X4 - DOT_X0)/(FINAL_VALUE_SHOW.length - 1);
		return LEFT_BALL+limitVal;
	}
	
	
	/**
	 * Highest x for the left handle: one integer label step left of the right handle, which keeps
	 * the handles at least one step apart.
	 */
	public float getLeftBallLimit(){
		int limitVal = (DOT_X4 - DOT_X0)/(FINAL_VALUE_SHOW.length - 1);
		return RIGHT_BALL - limitVal;
	}
	
	
	/**
	 * Sets the left handle to its touch-down position plus the total offset, clamps it to START_X,
	 * then to the right-handle limit. The second clamp runs last, so it wins if the two conflict.
	 * Example: old 200 and offset -120 with START_X 120 gives 80, clamped to 120.
	 */
	public void moveLeftBall(int offset){
		LEFT_BALL = old_ball_left + offset;
		MyLog.e("", "moveLeftBall LEFT_BALL = " + LEFT_BALL);
		if(LEFT_BALL <= START_X){
			LEFT_BALL = START_X;
		}
		
		float maxRightBall = getLeftBallLimit();
		if(LEFT_BALL >= maxRightBall){
			LEFT_BALL = maxRightBall;
		}
		
		
		invalidate();
		

	}
	
	
	/**
	 * Mirror of moveLeftBall: clamps to END_X first, then to at least one step right of the left
	 * handle, and the last clamp wins.
	 */
	private void moveRightBallX(int offset){
		RIGHT_BALL = old_ball_right + offset;
		if(RIGHT_BALL >= END_X){
			RIGHT_BALL = END_X;
		}
		
		float minLeftBall = getRightBallLimit();
		if(RIGHT_BALL <= minLeftBall){
			RIGHT_BALL = minLeftBall;
		}
		invalidate();

	}
	
	/**
	 * Always returns true, so the view keeps receiving the MOVE and UP events of a gesture it saw
	 * go down.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int action = event.getActionMasked();
		switch(action){
			case MotionEvent.ACTION_DOWN:
				// Handle choice, start x and handle origins are fixed here for the whole gesture.
				currentSelect = getLeftRightSelect(event.getX());
				moveStartX = event.getX();
				old_ball_left = (int) LEFT_BALL;
				old_ball_right = (int) RIGHT_BALL;
				isClicked = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// The offset is measured from the down point, not from the previous event, so
				// repeated moves do not accumulate rounding.
				moveOffsetX = event.getX() - moveStartX;
				moveBall((int) moveOffsetX);
				// 拖动取消点击
				if(Math.abs(moveOffsetX) > 10){
					isClicked = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				actionClicked(event.getX());
				break;
		}
		return true;
	}
	
	/**
	 * Only a gesture that never moved past 10 px becomes a jump. The handle nearest the up point
	 * is chosen again here.
	 */
	private void actionClicked(float x){
		if(!isClicked){
			return;
		}
		// 根据点击位置，自动设置价格
		int select = getLeftRightSelect(x);
		moveToValue(select, x);

	}
	
	/**
	 * Ignores taps within 10 px of the chosen handle. Otherwise it converts the tap x to a
	 * piecewise value, maps it through getBigValue and re-places both handles with setValue. The
	 * untouched handle is re-placed from its last drawn value.
	 */
	private void moveToValue(int select, float x){
		int stepDir = getStepValue(select, x);
		if(stepDir == 0){
			return;
		}
		
		if(select == RIGHT){
			int over = getValueOfPosX((int) x);
			int val = getBigValue(over);
			setValue(leftValue, val);
		}else if(select == LEFT){
			int over = getValueOfPosX((int) x);
			int val = getBigValue(over);
			setValue(val, rightValue);
		}
		
	}
	
	/**
	 * Scans Consts.PRICE_VALUE rows of low, high and result. It returns the result of the first
	 * row whose range holds value, or 0 when none does.
	 */
	private int getBigValue(int value){
		for(int i=0; i<Consts.PRICE_VALUE.length; i++){
			if(StringUtil.rangeInDefined(value, Consts.PRICE_VALUE[i][0], Consts.PRICE_VALUE[i][1])){
				return Consts.PRICE_VALUE[i][2];
			}
		}
		return 0;
	}
	
	/**
	 * Steps the chosen handle's value by one increment toward the tap, then re-places both handles
	 * from their values.
	 */
	private void moveBySetp(int select, float x){
		int stepDir = getStepValue(select, x);
		if(stepDir == 0){
			return;
		}
		
		if(select == LEFT){
			if(stepDir > 0){
				addLeft();
			}else if(stepDir < 0){
				delLeft();
			}
		}else if(select == RIGHT){
			if(stepDir > 0){
				addRight();
			}else if(stepDir < 0){
				delRight();
			}
		}
		setValue(leftValue, rightValue);
		
	}
	
	/**
	 * Adds 20 below 1000 and 1000 from 1000 up, clamped to 0..10000: 980 becomes 1000, then 2000.
	 */
	private void addLeft(){
		if(leftValue < 1000){
			leftValue = leftValue + 20;
		}else if(leftValue >= 1000){
			leftValue = leftValue + 1000;
		}
		
		if(leftValue < 0){
			leftValue = 0;
		}
		if(leftValue > 10000){
			leftValue = 10000;
		}	
	}
	/**
	 * Subtracts 1000 above 1000 and 20 at or below it, so 2000 becomes 1000 and 1000 becomes 980;
	 * the result is clamped to 0..10000.
	 */
	private void delLeft(){
		if(leftValue > 1000){
			leftValue = leftValue - 1000;
		}else if(leftValue <= 1000){
			leftValue = leftValue - 20;
		}
		
		if(leftValue < 0){
			leftValue = 0;
		}
		if(leftValue > 10000){
			leftValue = 10000;
		}
	}
	/**
	 * Same stepping and clamping as addLeft, applied to rightValue.
	 */
	private void addRight(){
		if(rightValue < 1000){
			rightValue = rightValue + 20;
		}else if(rightValue >= 1000){
			rightValue = rightValue + 1000;
		}
		
		if(rightValue < 0){
			rightValue = 0;
		}
		if(rightValue > 10000){
			rightValue = 10000;
		}	
	}
	/**
	 * Same stepping and clamping as delLeft, applied to rightValue.
	 */
	private void delRight(){
		if(rightValue > 1000){
			rightValue = rightValue - 1000;
		}else if(rightValue <= 1000){
			rightValue = rightValue - 20;
		}
		
		if(rightValue < 0){
			rightValue = 0;
		}
		if(rightValue > 10000){
			rightValue = 10000;
		}
	}
	


	/**
	 * Layout depends on the measured size, so initValue runs on every measure, before
	 * setMeasuredDimension.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		SCREEN_W = measureWidth(widthMeasureSpec);
		SCREEN_H = measureHeight(heightMeasureSpec);
		
		// SCREEN_W is already set here, which lets a queued setMinAndMaxTime inside initValue go
		// through instead of being queued again.
		initValue(SCREEN_W, SCREEN_H);
	    setMeasuredDimension(SCREEN_W, SCREEN_H);
	}
	
	/**
	 * Builds the geometry from the size: a track from PADDING_X to width - PADDING_X at half
	 * height, and marks DOT_X0..DOT_X4 with DOT_X4 pinned to END_X. Example: width 1040 with 4
	 * splits gives SPERATE_LINE 200 and marks at 120, 320, 520, 720 and 920.
	 */
	private void initValue(int screenW, int screenH){
		SCREEN_W = screenW;
		SCREEN_H = screenH;
		
		HALF_H = SCREEN_H/2;
		HALF_W = SCREEN_W/2;
		
		START_X = PADDING_X;
		END_X = SCREEN_W - PADDING_X;
		START_Y = PADDING_Y;
		
		DOT_X0 = START_X;
		
		if(mHorizontalTimeViewCB != null){
			// Integer division. Any remainder, and any difference from 4 in the split count, ends
			// up in the gap between DOT_X3 and DOT_X4.
			SPERATE_LINE = (SCREEN_W - PADDING_X*2)/mHorizontalTimeViewCB.getSplitCount();
		}else{
			SPERATE_LINE = (SCREEN_W - PADDING_X*2)/4;
		}
		
		
		DOT_X1 = DOT_X0 + SPERATE_LINE;
		DOT_X2 = DOT_X1 + SPERATE_LINE;
		DOT_X3 = DOT_X2 + SPERATE_LINE;
		DOT_X4 = END_X;
		
		
		// Queued hours are applied only now, after DOT_X0 and DOT_X4 exist, and before the -1
		// checks below, so the defaults do not overwrite them.
		if(hasPendingTime){
			hasPendingTime = false;
			setMinAndMaxTime(pendingMinHH, pendingMaxHH);
		}
		
		if(-1 == LEFT_BALL){
			LEFT_BALL = START_X;
		}
		
		if(-1 == RIGHT_BALL){
			RIGHT_BALL = DOT_X4; // 初始时表示不限
		}
		
		MyLog.e("", "initValue LEFT_BALL = " + LEFT_BALL);
		
		// The handle bitmap is rebuilt on each layout pass.
		getBitmapRes();
	}
	
	/**
	 * Optional. When set, its getSplitCount decides how many segments the track is cut into at the
	 * next initValue.
	 */
	private HorizontalTimeViewCB mHorizontalTimeViewCB;
	// Hours passed to setMinAndMaxTime before the first measure, applied in initValue.
	private boolean hasPendingTime = false;
	private int pendingMinHH = 0;
	private int pendingMaxHH = 0;
	/**
	 * Only invalidates; SPERATE_LINE picks up the new split count on the next measure, not on this
	 * redraw.
	 */
	public void setHorizontalTimeViewCB(HorizontalTimeViewCB callBack){
		mHorizontalTimeViewCB = callBack;
		invalidate();
	}
	
	/**
	 * getSplitCount must be non-zero, since it divides the track width.
	 */
	public interface HorizontalTimeViewCB{
		int getSplitCount();
		int getSplitNameByPos(int pos);
	}
	
	/**
	 * AT_MOST and EXACTLY both take the spec size; only UNSPECIFIED falls back to 500 px.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec); // 我们在布局中写的具体数值
		int result = 500;

		if (specMode == MeasureSpec.AT_MOST) {// 相当于我们设置为wrap_content
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {// 相当于我们设置为fill_parent或者是具体的值
			result = specSize;
		}

		return result;
	}

	/**
	 * Same rule as measureHeight, applied to the width.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 500;

		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}

		return result;
	}
	
	/**
	 * Each constructor keeps the context and scales the sizes once through initDestiny.
	 */
	public HorizontalTimeView(Context context) {
		super(context);	
		this.context = context;
		initDestiny();
	}
	
	public HorizontalTimeView(Context context, AttributeSet attrs) {
		super(context, attrs );
		this.context = context;
		initDestiny();
	}

	public HorizontalTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initDestiny();
	}
	
	
	
	/**
	 * A touch left of the left handle or right of the right handle picks that handle. Between them
	 * the nearer one wins, and a tie goes to RIGHT.
	 */
	private int getLeftRightSelect(float x){
		if(x <= LEFT_BALL){
			return LEFT;
		}else if(x >= RIGHT_BALL){
			return RIGHT;
		}else{
			return Math.abs(x-LEFT_BALL) < Math.abs(x-RIGHT_BALL) ? LEFT : RIGHT;
		}
	}
	
	/**
	 * 
	 * @param select
	 * @param x
	 * @return 0表示不移动，+1表示向前一步，-1表示向后一步
	 */
	private int getStepValue(int select, float x){
		// A 10 px dead zone around the handle yields 0, so a tap on the handle itself does not
		// move it.
		if(select == LEFT){
			if(Math.abs(x-LEFT_BALL) < 10){
				return 0;
			}else if(x > LEFT_BALL){
				return 1;
			}else if(x < LEFT_BALL){
				return -1;
			}
		}else if(select == RIGHT){
			if(Math.abs(x-RIGHT_BALL) < 10){
				return 0;
			}else if(x > RIGHT_BALL){
				return 1;
			}else if(x < RIGHT_BALL){
				return -1;
			}
		}
		return 0;
	}
	
	/**
	 * Reads display density through the context, which must be an Activity because of the cast,
	 * then picks the zoom and scales the size fields in place. It multiplies the current values,
	 * so it relies on one call per instance; e.g. CR_CAR 40 becomes 52 at high density.
	 */
	private void initDestiny(){
		 zoom = 1.0f;  // 放大倍数
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 修正因密度的变化
		if ( CommonUtils.isHighDensity(dm.density) )
		{
			zoom = 1.3f;
		}
		else if (CommonUtils.isLowDensity(dm.density))
		{
			zoom = 0.7f;
		}
		
		CR_CAR = (int) (CR_CAR * zoom);
		CR = (int) (CR * zoom);
		TEXT_SIZE_LEVEL = (int) (TEXT_SIZE_LEVEL * zoom);
		TEXT_SIZE_VALUE = (int) (TEXT_SIZE_VALUE * zoom);
		TEXT_OFFSET_Y = (int) (TEXT_OFFSET_Y * zoom);
	}

	/**
	 * Scales the handle drawable to a square 2 * CR_CAR pixels wide, e.g. 104 px after
	 * high-density scaling.
	 */
	private void getBitmapRes(){		
		Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.time_select_opt_icon)).getBitmap();	
		carLevelLimit=zoomImage(bit,CR_CAR*2,CR_CAR*2);
	}
	/**
	 * Scales by separate x and y factors through a Matrix and returns a new filtered bitmap; e.g.
	 * 60 x 60 to 104 x 104 uses a factor of about 1.73 on both axes.
	 */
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
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true); 
		return bitmap; 
		} 

	
	
	// 等级
	public int getCarLevel(int value){
		// 0 and anything from 10000 up count as the unlimited level. Below 350 is level 0, above
		// 750 is level 2, and 350..750 inclusive is level 1, so 500 gives CAR_LEVEL1.
		int level = 0;
		if(value == 0 || value >= 10000){
			level = CAR_LEVEL_LIMIT;
		}else if(value < LEVEL_VALUE0){
			level = CAR_LEVEL0;
		}else if(value > LEVEL_VALUE1){
			level = CAR_LEVEL2;
		}else{
			level = CAR_LEVEL1;
		}
		return level;
	}
	
	// 获取标记对象
	public Bitmap getCarBitmap(int level){

		// Returns the same bitmap whatever the level.
		return carLevelLimit;
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		// Drops the per-draw bitmap references on detach; carLevelLimit is kept and rebuilt on the
		// next measure.
		super.onDetachedFromWindow();
		clearAllData();
	}
	
	// 清除相关数据
	private void clearAllData(){
		leftBitmap = null;
		rightBitmap = null;
	}
	
	
	// 位置TO值
	private int getValueOfPosX(int posX){
		// Exact marks map to 0, 200, 500, 1000 and 10000. Between marks, x is cut into integer
		// steps of SPERATE_LINE/10, /15, /25 and /10 pixels worth 20, 20, 20 and 1000. Example
		// with SPERATE_LINE 200: DOT_X0 + 45 gives 45 / 20 * 20 = 40, and DOT_X3 + 50 gives 1000 +
		// 2 * 1000 = 3000.
		if(posX == DOT_X0){
			return 0;
		}else if(posX == DOT_X1){
			return 200;
		}else if(posX == DOT_X2){
			return 500;
		}else if(posX == DOT_X3){
			return 1000;
		}else if(posX == DOT_X4){
			return 10000;
		}else if(posX > DOT_X0 && posX < DOT_X1){
			int delta = (posX - DOT_X0)/(SPERATE_LINE/10)*20;
			return 0 + delta;
		}else if(posX > DOT_X1 && posX < DOT_X2){
			int delta = (posX - DOT_X1)/(SPERATE_LINE/15)*20;
			return 200 + delta;
		}else if(posX > DOT_X2 && posX < DOT_X3){
			int delta = (posX - DOT_X2)/(SPERATE_LINE/25)*20;
			return Math.min(500 + delta, 1000);
		}else if(posX > DOT_X3){
			int delta = (posX - DOT_X3)/(SPERATE_LINE/10)*1000;
			return Math.min(10000, 1000 + delta);
		}
		
		// Positions left of DOT_X0 fall through to 0.
		return 0;
	}
	
	
	
	
	/**
	 * Both handles are re-placed from values. Values between steps are floored to the step below
	 * by getPosXOfValue's integer division.
	 */
	private void setValue(int min, int max){
		
		LEFT_BALL = getPosXOfValue(min);
	    RIGHT_BALL = getPosXOfValue(max);
		
	    MyLog.e("", "setValue, LEFT_BALL = " + LEFT_BALL+"; RIGHT_BALL = " + RIGHT_BALL);
		invalidate();
	}
	
	/**
	 * Example with SPERATE_LINE 200: 300 gives DOT_X1 + 100 / 20 * (200 / 15) = DOT_X1 + 5 * 13 =
	 * DOT_X1 + 65. Values below 0 or above 10000 return 0.
	 */
	public int getPosXOfValue(int value){
		if(value == 0){
			return DOT_X0;
		}else if(value == 200){
			return DOT_X1;
		}else if(value == 500){
			return DOT_X2;
		}else if(value == 1000){
			return DOT_X3;
		}else if(value == 10000){
			return DOT_X4;
		}else if(value > 0 && value < 200){
			return DOT_X0 + (value - 0)/20*(SPERATE_LINE/10);
		}else if(value > 200 && value < 500){
			return DOT_X1 + (value - 200)/20*(SPERATE_LINE/15);
		}else if(value > 500 && value < 1000){
			return Math.min(DOT_X2 + (value - 500)/20*(SPERATE_LINE/25), DOT_X3);
		}else if(value > 1000 && value < 10000){
			return DOT_X3 + (value - 1000)/1000*(SPERATE_LINE/10);
		}
		
		return 0;
	}

    /**
     * Both getters read the piecewise value under a handle, truncating the handle x to int first.
     */
    public int getLowValue(){
    	return getValueOfPosX((int) LEFT_BALL);
    }

    public int getHighValue(){
    	return getValueOfPosX((int) RIGHT_BALL);
    }

	/**
	 *
	 * @param minHH 最小时间，按小时计算
	 * @param maxHH 最大时间，按小时计算
	 */
    public void setMinAndMaxTime(int minHH, int maxHH){

    	// Hours not found in FINAL_VALUE_HH leave these defaults: the first index for the minimum
    	// and the last, unlimited one for the maximum.
    	float minXIndex = 0;
    	float maxXIndex = FINAL_VALUE_SHOW.length - 1;

        // Scans the whole table, so a later equal entry wins.
        for(int index = 0; index < FINAL_VALUE_HH.length; index++){
			if(minHH == FINAL_VALUE_HH[index]) minXIndex = index;
			if(maxHH == FINAL_VALUE_HH[index]) maxXIndex = index;

        }

        // Before the first measure there is no geometry, so the hours are queued and initValue
        // replays this call.
        if(SCREEN_W == 0){
        	pendingMinHH = minHH;
        	pendingMaxHH = maxHH;
        	hasPendingTime = true;
        	return;
        }

        // Index to pixel: span * index / 31 + DOT_X0. For example, index 1 with DOT_X0 120 and
        // DOT_X4 920 gives 145.8.
        LEFT_BALL = (DOT_X4 - DOT_X0) * (minXIndex) / (FINAL_VALUE_SHOW.length - 1) + DOT_X0;
    	RIGHT_BALL = (DOT_X4 - DOT_X0) * (maxXIndex) / (FINAL_VALUE_SHOW.length - 1) + DOT_X0;

		MyLog.e("", "set---0, LEFT_BALL = " + LEFT_BALL+"; RIGHT_BALL = " + RIGHT_BALL);
		invalidate();

    	MyLog.e("", "set, minIndex = " + minXIndex + "; maxIndex = " + maxXIndex);
    	MyLog.e("", "set, FINAL_VALUE_SHOW.length = " + FINAL_VALUE_SHOW.length);
    	MyLog.e("", "set, DOT_X0 = " + DOT_X0 + "; DOT_X4 = " + DOT_X4);
    	MyLog.e("", "set, LEFT_BALL = " + LEFT_BALL + "; RIGHT_BALL = " + RIGHT_BALL);
	}


	public int getMinTimeHH(){
		// Same rounding as the label lookup in drawLeftRightValue: the nearest index, then its
		// hours. LEFT_BALL 145.8 gives index 1 and 48 hours.
		float index = (LEFT_BALL - DOT_X0) * (FINAL_VALUE_SHOW.length - 1) / (DOT_X4 - DOT_X0) + 0.5f;
		return FINAL_VALUE_HH[(int)index];
	}


	public int getMaxTimeHH(){
		// A right handle at DOT_X4 gives 31.5, truncated to index 31, i.e. 744 hours.
		float index = (RIGHT_BALL - DOT_X0) * (FINAL_VALUE_SHOW.length - 1) / (DOT_X4 - DOT_X0) + 0.5f;
		return FINAL_VALUE_HH[(int)index];
	}


}
