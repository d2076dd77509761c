/*
 * Helpers that show one-button alert dialogs and full-screen popup overlays. Each SendAlter method
 * builds an AlertDialog with the same style and shows it, then swaps in a blue or green layout
 * whose button dismisses it. The dialog methods differ only in layout, button label and text
 * alignment. The popup methods wrap a caller-supplied view in a full-screen PopupWindow stored in
 * popu_view, so Popu_close and onClick act on whichever popup was shown last.
 */
package com.Galnelio.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Galnelio.auto.R;

public class AlertDialogTool implements OnClickListener {

	private Activity context;
	private String text;
	/**
	 * Holds the most recent popup. Each popup method overwrites it, so an earlier popup can no
	 * longer be closed through this object.
	 */
	private PopupWindow popu_view;
	public AlertDialogTool(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		this.context = (Activity) context;
	}
	private int selected=0;
	/**
	 * 提示框
	 * 
	 * @param text
	 */
	public void SendAlterBC(String text) {

		final AlertDialog dlg = new AlertDialog.Builder(context,
				R.style.myDialogStyles).create();
		// The custom layout is set after show() because the AlertDialog builds its window content
		// when shown, which would otherwise replace it.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,blue_dialog.xml文件中定义view内容
		window.setContentView(R.layout.blue_dialog);
		// 为确认按钮添加事件,关闭对话框
		Button button = window.findViewById(R.id.sure);
		TextView dialogText = window.findViewById(R.id.dialogtext);
		dialogText.setText(text);
		dialogText.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * 提示框
	 * 
	 */
	public static void SendAlterGC(Activity context,String text,String textbt) {

		final AlertDialog dlg = new AlertDialog.Builder(context,
				R.style.myDialogStyles).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,green_dialog.xml文件中定义view内容
		window.setContentView(R.layout.green_dialog);
		// 为确认按钮添加事件,关闭对话框
		Button button = window.findViewById(R.id.sure);
		TextView dialogText = window.findViewById(R.id.dialogtext);
		// Only this variant sets the confirm button's label, taken from textbt.
		button.setText(textbt);
		dialogText.setText(text);
		dialogText.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	public void SendAlterGC(String text) {

		final AlertDialog dlg = new AlertDialog.Builder(context,
				R.style.myDialogStyles).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,green_dialog.xml文件中定义view内容
		window.setContentView(R.layout.green_dialog);
		// 为确认按钮添加事件,关闭对话框
		Button button = window.findViewById(R.id.sure);
		TextView dialogText = window.findViewById(R.id.dialogtext);
		dialogText.setText(text);
		dialogText.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	public void SendAlterL(String text){

		final AlertDialog dlg = new AlertDialog.Builder(context,
				R.style.myDialogStyles).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,green_dialog.xml文件中定义view内容
		window.setContentView(R.layout.green_dialog);
		// 为确认按钮添加事件,关闭对话框
		Button button = window.findViewById(R.id.sure);
		TextView dialogText = window.findViewById(R.id.dialogtext);
		dialogText.setText(text);
		// Aligns the text left and centres it vertically, unlike the other dialog variants, which
		// centre it.
		dialogText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	// 弹出提示图层
	public void  SendAl(View parent,View view) {
		
		popu_view = new PopupWindow(view, 
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A background drawable is set so the focusable popup can be dismissed with the back key
		// on platform versions that need one.
		popu_view.setBackgroundDrawable(new BitmapDrawable());
		popu_view.setFocusable(true);
		// Anchored at the bottom of the parent's window. With MATCH_PARENT in both directions it
		// covers the whole window.
		popu_view.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		ImageView img = view.findViewById(R.id.img);
		View imgview = view.findViewById(R.id.img_layout);
		// img_layout is optional. When present, a touch-down on it closes the popup, and returning
		// true consumes every touch so nothing passes through.
		if (imgview != null) {
			
			imgview.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction()==MotionEvent.ACTION_DOWN) {
						popu_view.dismiss();
						
					}
					return true;
				}
			});
		}
		
		// img is required: a view without R.id.img makes this call throw NullPointerException.
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu_view.dismiss();
			}
		});
	}
	// 弹出提示图层
			public void  SendAlterrule(View parent,View view) { 
				
				popu_view = new PopupWindow(view, 
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				popu_view.setBackgroundDrawable(new BitmapDrawable());
				popu_view.setFocusable(true);
				popu_view.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				// Same flow as SendAl, but img is looked up as a plain View, so any view type may
				// carry that id.
				View img = view.findViewById(R.id.img);
				View imgview = view.findViewById(R.id.img_layout);
				if (imgview != null) {
					
					imgview.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction()==MotionEvent.ACTION_DOWN) {
								popu_view.dismiss();
								
							}
							return true;
						}
					});
				}
				
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popu_view.dismiss();
					}
				});
			}

	public int getsel(){
		return selected;
	}

	/**
	 * Dismisses the last popup. Calling it before any popup has been shown throws
	 * NullPointerException, because popu_view is still null.
	 */
	public void Popu_close() {
		popu_view.dismiss();
		
	}

	/**
	 * Dismisses the current popup for a click on a view with id img and ignores all other ids.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.img:
					popu_view.dismiss();
				
			break;
		default:
			break;
		}
		
	}
	public void SendAlterImageInfo(View parent, View view,
			int i) {
		popu_view = new PopupWindow(view, 
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popu_view.setBackgroundDrawable(new BitmapDrawable());
		popu_view.setFocusable(true);
		// 允许弹出窗口超出屏幕边界
		popu_view.setClippingEnabled(false);
		popu_view.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		
		// Closing depends on btnTipClose alone. This variant sets no handlers on img or
		// img_layout, and the view must contain btnTipClose.
		Button btnClose = view.findViewById(R.id.btnTipClose);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_view.dismiss();
			}
		});
		
		
	}
}
