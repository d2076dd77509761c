/*
 * Draws an index strip from Zlist, which falls back to A to Z plus '#' when empty, and reports
 * touches to a listener. Touch Y is scaled to a list index. Each time that index changes to a
 * valid entry, the listener and the optional preview TextView receive the entry and the strip
 * redraws. Lifting the finger clears the selection and hides the preview.
 */
package com.Galnelio.sortlistview;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideBar extends View {

	public static String[] defaultLetters = {"A", "B", "C", "D"
										, "E", "F", "G", "H"
										, "I", "J", "K", "L"
										, "M", "N", "O", "P"
										, "Q", "R", "S", "T"
										, "U", "V", "W", "X"
										, "Y", "Z", "#"};
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private TextView mTextDialog;
	/**
	 * Index of the highlighted entry, or -1 when none is highlighted.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	/**
	 * Entries to draw; if empty, it is replaced on the first draw by a fixed-size list view of
	 * defaultLetters.
	 */
	public List<String> Zlist = new ArrayList<String>();
	private int textSize  = 18;
	private boolean textSizeSet = false;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setArr(List<String> Zlist) {
		this.Zlist = Zlist;
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}
	
	/**
	 * Once this has been called, onDraw draws with this size instead of 12sp.
	 */
	public void setTextSize(int textSize){
		this.textSize = textSize;
		this.textSizeSet = true;
		postInvalidate();
	}
	public int sp2px(float value) {
		final float scale = getResources().getDisplayMetrics().scaledDensity;
		return (int) (value * scale + 0.5f);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if(Zlist.size() == 0)
			Zlist = Arrays.asList(defaultLetters);
		// Each entry gets an equal slice of the height, truncated to whole pixels.
		int singleHeight = height / Zlist.size();
		if(!textSizeSet && height>=1920){
			textSize = 60 ;
		}else if(!textSizeSet && height<1920 && height>=1280){
			textSize = 40;
		}else if(!textSizeSet){
			textSize = 30;
		}
		for (int i = 0; i < Zlist.size(); i++) {
			paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3c3c5a_alpha60));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSizeSet ? sp2px(textSize) : sp2px(12));
			if (i == choose) {
				paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3c3c5a_alpha60));
				paint.setFakeBoldText(true);
			}
			// Centres each entry horizontally, with its baseline at the bottom of its slot.
			float xPos = width / 2 - paint.measureText(Zlist.get(i))/2;
			canvas.drawText(Zlist.get(i), xPos, singleHeight * i + singleHeight, paint);
			// Reset clears the fake bold of the selected entry, so later entries draw normally.
			paint.reset();

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// For example, a height of 540 with 27 entries and y = 100 gives 100 / 540 * 27 = 5, which
		// is entry "F".
		final int c = (int) (y / getHeight() * Zlist.size());
		switch (action) {
		case MotionEvent.ACTION_UP:
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// Moves within one entry fire nothing. Indexes outside 0 to size-1 are ignored, such
			// as touches past either end or any touch before Zlist has entries.
			if (oldChoose != c) {
				if (c >= 0 && c < Zlist.size()) {
					if (listener != null) {
						listener.onTouchingLetterChanged(Zlist.get(c));
					}
					if (mTextDialog != null) {
						mTextDialog.setText(Zlist.get(c));
						mTextDialog.setVisibility(View.VISIBLE);
					}
					choose = c;
					invalidate();
				}
			}
			break;
		}
		// Consumes every event without calling super, so View's own onTouchEvent is never reached.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
