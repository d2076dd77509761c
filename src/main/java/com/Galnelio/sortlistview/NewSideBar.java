/*
 * Draws a vertical strip of index characters. While a finger presses or drags on it, the strip
 * shows the touched character in a separate TextView and scrolls a ListView to the matching
 * section. Touch Y is mapped to a slot by integer division of the view height, and the slot's
 * character is passed to a SectionIndexer taken from the list's adapter. Touches are handled only
 * after setTextView has been called, and setListView must run before the first handled touch.
 */
package com.Galnelio.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class NewSideBar extends View {
	private TextView mDialogText;
	private SectionIndexer sectionIndexter = null;
	private ListView list;
	
	private char[] sideBarLetters;
	private int type = 1;
	private int color = 0x80000000;
	private int handlerCount = 0;

	public NewSideBar(Context context) {
		super(context);
		init();
	}

	public NewSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Holds twenty-nine slots: a check mark, '热', A to Z and '#'. Both onDraw and onTouchEvent
		// split the height by this count.
		sideBarLetters = new char[] {'√','热', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
				'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
				'Y', 'Z','#'};
	}

	public void setListView(ListView _list) {
		list = _list;
		// Expects the list adapter to be a HeaderViewListAdapter wrapping a SectionIndexer; any
		// other adapter fails this cast.
		sectionIndexter = (SectionIndexer) ((HeaderViewListAdapter) _list
				.getAdapter()).getWrappedAdapter();
	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (mDialogText == null){
			return false;
		}
		int y = (int) event.getY(); // 获得当前的y坐标
		int height = getMeasuredHeight(); // 获得字符位置view总高度
		// For example, a height of 580 gives 20px per slot, so y = 65 falls in slot 3, which is
		// 'B'.
		int section = y / (height / sideBarLetters.length);
		if (section >= sideBarLetters.length) { // 边界判断，控制section在有效范围内
			section = sideBarLetters.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(0);
			mDialogText.setVisibility(View.VISIBLE);
			mDialogText.setText(String.valueOf(sideBarLetters[section]));
			mDialogText.setTextSize(15);
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) list.getAdapter();
			}
			// The char is widened to its character code and passed as the section number.
			int position = sectionIndexter
					.getPositionForSection(sideBarLetters[section]);
			// The check mark with no section jumps to the top. Any other character with no section
			// leaves the list where it is, while found sections land at their position plus 2.
			if (position == -1 && sideBarLetters[section]=='√') {
				list.setSelection(0);
				list.smoothScrollBy(-1, 100);
			}else if(position == -1){
				return true;
			}else if(position == 0 && sideBarLetters[section]=='热'){
				list.setSelection(1);
				list.smoothScrollBy(1, 100);
			}else{
				list.setSelection(position + 2);
				list.smoothScrollBy(1, 100);
			}
		} else {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release the background is set to transparent; the else branch above has already
			// hidden the letter TextView.
			setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		return true;
	}
	
	

	/**
	 * Rounds to the nearest pixel; for example, 12sp at a scale of 2.0 gives 24.5, which truncates
	 * to 24.
	 */
	public int sp2px(float value) {
		final float scale = getResources().getDisplayMetrics().scaledDensity;
		return (int) (value * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(sp2px(12));
		paint.setStyle(Paint.Style.FILL);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		float xPos = getMeasuredWidth() / 2;
		if (sideBarLetters.length > 0) {
			
			float yGap = getMeasuredHeight() / sideBarLetters.length;
			for (int i = 0; i < sideBarLetters.length; i++) {
				// The baseline is the bottom of each slot, so letter i is drawn at yGap*(i+1).
				canvas.drawText(String.valueOf(sideBarLetters[i]), xPos, yGap * (i + 1), paint);

			}
		}
		invalidate();
		super.onDraw(canvas);
	}
	
	private ICoallBack icallBack = null;
	public interface ICoallBack{
		public void OnTouchSidebar();
	}
	public void setOnTouchingLetterChangedListener(
			ICoallBack icallBack) {
		this.icallBack = icallBack;
	}

}
