/*
 * Draws a vertical index of labels and turns touches on it into label selections. By default the
 * labels are a hot mark followed by A to Z. onDraw splits the height evenly among the entries of
 * Zlist and centres each label in its slot. dispatchTouchEvent maps the touch y to the same slot,
 * reports a changed label to the listener, shows it in the optional dialog TextView and redraws.
 * Zlist and choose are shared by both paths.
 */
package com.Galnelio.search_choose_car_brand;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.sortlistview.SideBar;
import com.hitomi.cslibrary.CrazyShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V460SideBar extends View {
	private TextView mTextDialog;
	/**
	 * Twenty-seven labels; onDraw adopts this array whenever Zlist is empty.
	 */
	public static String[] sideBarLetters = {"热","A","B","C","D","E","F","G","H","I","J","K","L","M",
			"N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	public List<String> Zlist=new ArrayList<>();
	private SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the touched label, or -1 after ACTION_UP; compared with the new slot so only
	 * changes are reported.
	 */
	private int choose = -1;

	public V460SideBar(Context context) {
		super(context);
	}

	public V460SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public V460SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setArr(List<String> arr) {
		this.Zlist=arr;
	}
	private Paint paint = new Paint();
	private int textSize=18;
	private boolean customTextSize=false;



	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;

		 // Wraps the dialog view in a CrazyShadow with a 5dp radius and a 1dp corner.
		 new CrazyShadow.Builder().setContext(getContext())
				  .setDirection(4096)
				  .setShadowRadius(CommonUtils.Dp2Px(getContext(), 5.0F))
				  .setCorner(CommonUtils.Dp2Px(getContext(), 1.0F))
				  .setImpl("drawer")
				  .action(mTextDialog)
				  .show();
	}

	public void setTextSize(int size) {
		this.textSize=size;
		this.customTextSize=true;
		this.postInvalidate();
	}

	/**
	 * Rounds to the nearest pixel: with scaledDensity 3.0, 12sp gives 36 + 0.5 = 36.5, cast to 36.
	 */
	public int sp2px(float sp) { return (int)(getResources().getDisplayMetrics().scaledDensity * sp + 0.5F);
  }

 @Override
  protected void onDraw(Canvas canvas) {
  super.onDraw(canvas);
  int height = getHeight();
  int width = getWidth();
    if ((this.Zlist.size() == 0) ){
      this.Zlist = Arrays.asList(sideBarLetters);
		}
    // Integer slot height: a 2700 px bar with 27 labels gives 100 px per slot.
    int singleHeight = height / this.Zlist.size();
  if (!this.customTextSize) {
  if (height>=1920){
  	this.textSize=60;
		}else if ((height<1920)&&(height>=1280)){
  	this.textSize=40;
		}else {
		this.textSize=30;
		}
  }

    for (int i = 0;i < this.Zlist.size(); i++) {
    this.paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3c3c5a_alpha60));
		this.paint.setTypeface(Typeface.DEFAULT_BOLD);
		this.paint.setAntiAlias(true);
		// The paint is reset after each label, so colour, bold face and size are set again every
		// pass. The size is the custom value after setTextSize, otherwise 12sp.
		this.paint.setTextSize((float)(this.customTextSize ? sp2px(this.textSize) : sp2px(12)));
		if (i == this.choose) {
		this.paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3c3c5a_alpha60));
		this.paint.setFakeBoldText(true);
		}
		float xPos = (float)(width / 2) - this.paint.measureText(this.Zlist.get(i)) / 2.0F;
		// The baseline sits at the bottom of slot i: with 100 px slots, label 0 is at y=100 and
		// label 1 at y=200.
		float yPos = (float)(singleHeight * i + singleHeight);
		canvas.drawText(this.Zlist.get(i), xPos, yPos, this.paint);
		this.paint.reset();
		}
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
  int i = event.getAction();
  float y = event.getY();
  int oldChoose = this.choose;
  com.Galnelio.sortlistview.SideBar.OnTouchingLetterChangedListener listener = this.onTouchingLetterChangedListener;
  // Uses the same slot mapping as drawing: y=150 on a 2700 px bar with 27 labels gives 150/2700*27
  // = 1.5, truncated to 1, which is "A".
  int c = (int)(y / (float)this.getHeight() * (float)this.Zlist.size());
		  if (i != MotionEvent.ACTION_UP) {
				  // The bounds check drops touches beyond the bar. The oldChoose test keeps a
				  // finger held in one slot from repeating the callback.
				  if (oldChoose != c && c >= 0 && c < this.Zlist.size()) {
					  if(listener != null) {
						  listener.onTouchingLetterChanged(this.Zlist.get(c));
					  }

					  if(this.mTextDialog != null) {
						  this.mTextDialog.setText(this.Zlist.get(c));
						  this.mTextDialog.setVisibility(VISIBLE);
					  }

					  this.choose = c;
					  this.invalidate();
				  }
		  } else {
				  this.choose = -1;
				  this.invalidate();
				  if(this.mTextDialog != null) {
					  this.mTextDialog.setVisibility(INVISIBLE);
				  }
		  }
		  // Consuming every event keeps the rest of the gesture coming to this view after
		  // ACTION_DOWN.
		  return true;
	}

	public void setOnTouchingLetterChangedListener(com.Galnelio.sortlistview.SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}


}
