/*
 * Bottom dialog that lists the strings it is given; tapping a row reports that row's index to the
 * listener and closes the dialog. Both the listener and the list come from the constructor.
 * onDetachedFromWindow clears the listener, and after that a tap leaves the dialog open and
 * reports nothing.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseDialogInBottom;

import java.util.ArrayList;

public class ViewMoreDialog extends BaseDialogInBottom {
	private Activity mActivity;
	private View view;
	private ListView listView;
	/**
	 * The initializer's empty list is replaced by the constructor's list, and the adapter reads
	 * that list on every call.
	 */
	private ArrayList<String> selections = new ArrayList<String>();
	private RelativeLayout addcardRLayout;
	private TextView titleDialog;
	private OnSelectedDisplacementListener selectedItemListener;

	public ViewMoreDialog(Activity activity,
			OnSelectedDisplacementListener selectedItem,
			ArrayList<String> selections) {
		super(activity);
		mActivity = activity;
		setOnSelectedItem(selectedItem);
		this.selections = selections;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(mActivity).inflate(R.layout.view_more_selections,null);
		setContentView(view);
		listView = view.findViewById(R.id.lvSelections);
		listView.setAdapter(new MyAdapter());
		// The index reported is the row position, so it matches an index into selections. Without
		// a listener the tap neither reports nor dismisses.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(selectedItemListener!=null){
					selectedItemListener.onSelected(i);
					dismiss();
				}
			}
		});
	}

	private void setOnSelectedItem(
			OnSelectedDisplacementListener selectedItemListenerpa) {
		selectedItemListener = selectedItemListenerpa;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detachment the listener is released, so later taps on this instance do nothing.
		selectedItemListener = null;
	}

	public interface OnSelectedDisplacementListener {
		void onSelected(int pos);
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return selections.size();
		}

		@Override
		public Object getItem(int posi) {
			// Positions outside the list return null instead of throwing.
			if(posi>=0&&posi<selections.size()){
				return selections.get(posi);
			}else{
				return null;
			}
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int posi, View convertViewR, ViewGroup parent) {
			View convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.view_more_selection_item, null);
			TextView tvResult = (TextView) convertView
					.findViewById(R.id.tvResult);
			tvResult.setText(selections.get(posi));
			return convertView;
		}
	}
}
