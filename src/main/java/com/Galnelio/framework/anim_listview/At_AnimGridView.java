/*
 * Grid view that wraps whatever adapter it is given in a ScaleInAnimationAdapter and registers
 * itself with that wrapper before attaching it. The adapter must be a BaseAdapter, or the cast
 * throws ClassCastException. resetAnim works through the wrapper, so it needs setAdapter to have
 * run first.
 */
package com.Galnelio.framework.anim_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

public class At_AnimGridView extends GridView {

	public At_AnimGridView(Context context) {
		super(context);
	}

	public At_AnimGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public At_AnimGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScaleInAnimationAdapter scaleInAnimationAdapter;

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Fixed settings in the field order of At_AnimParameters: 20 ms delay, 300 ms duration,
		// scale from 1.0 on X and 1.5 on Y, and a Y translation of 100.
		At_AnimParameters animParameters = new At_AnimParameters(20, 300, 1.0f, 1.5f, 100f);
		doSetAdapter(adapter, animParameters);
	}

	public void doSetAdapter(ListAdapter adapter, At_AnimParameters animParameters) {
		scaleInAnimationAdapter = new ScaleInAnimationAdapter((BaseAdapter) adapter, animParameters);
		// The wrapper gets this view before it is attached to it.
		scaleInAnimationAdapter.setAbsListView(this);
		super.setAdapter(scaleInAnimationAdapter);
	}

	public void resetAnim() {
		scaleInAnimationAdapter.reset();
	}
}
