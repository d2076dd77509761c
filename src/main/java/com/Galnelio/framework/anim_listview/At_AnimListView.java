/*
 * List view that, by default, wraps its adapter in a ScaleInAnimationAdapter using fixed
 * parameters. doSetAdapter can be called with null parameters to attach the adapter without a
 * wrapper. resetAnim and closeAnim pass through to the wrapper and do nothing if none was ever
 * created. An optional callback may take any touch event before the list sees it.
 */
package com.Galnelio.framework.anim_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class At_AnimListView extends ListView{

	public At_AnimListView(Context context){
		super(context);
	}

	public At_AnimListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public At_AnimListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	private ScaleInAnimationAdapter scaleInAnimationAdapter;

	@Override
	public void setAdapter(ListAdapter adapter){
		// Settings: 100 ms delay, 250 ms duration, scale from 1.0 on X and 2.0 on Y, and a Y
		// translation of 200.
		At_AnimParameters animParameters = new At_AnimParameters(100, 250, 1.0F, 2.0F, 200.0F);
		doSetAdapter(adapter, animParameters);
	}

	public void doSetAdapter(ListAdapter adapter, At_AnimParameters animParameters){
		// Without parameters the adapter is attached as it is, so it need not be a BaseAdapter in
		// this branch.
		if(null == animParameters){
			super.setAdapter(adapter);
		}else{
			scaleInAnimationAdapter = new ScaleInAnimationAdapter((BaseAdapter)adapter, animParameters);
			scaleInAnimationAdapter.setAbsListView(this);
			super.setAdapter(scaleInAnimationAdapter);
		}

	}

	public void resetAnim(){
		if(null != scaleInAnimationAdapter){
			scaleInAnimationAdapter.reset();
		}
	}

	public void closeAnim(){
		if(null != scaleInAnimationAdapter){
			scaleInAnimationAdapter.closeAnim();
		}
	}

	/**
	 * Public hook set by callers, and null means no interception.
	 */
	public At_InterceptTouchCb mAt_InterceptTouchCb;
	public interface At_InterceptTouchCb{
		boolean interceptTouchEvent(MotionEvent motionEvent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// If the callback returns true, the event counts as handled and never reaches the list, so
		// scrolling and item clicks do not happen for it.
		if(mAt_InterceptTouchCb != null && mAt_InterceptTouchCb.interceptTouchEvent(ev)){
			return true;
		}
		return super.dispatchTouchEvent(ev); // 继续执行事件
	}
}
