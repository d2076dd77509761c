/*
 * Shows the photos attached to an order in a grid. onCreate reads the view type, order number and
 * unique number from the intent. The type picks the title, the list endpoint, the userType and,
 * for pick-up and return types, the photoType, all sent in one POST. The callback parses the
 * response into photoListFeed, then a handler message makes initListData copy the URLs into
 * photoUrls and refresh the adapter. Tapping a cell opens the full-screen viewer over the same URL
 * list at that position.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.PhotoListFeed;
import com.Galnelio.network.response.PhotoListResponse;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPhotosForOrderActivity extends BaseActivity {
	public static final String BUNDLE_VIEW_TYPE = "bundle_view_type";
	public static final String BUNDLE_ORDER_NUMBER = "bundle_order_number";
	public static final String BUNDLE_UniqueNo = "uniqueNo_number";
	/**
	 * Types 1 to 9 are the only accepted values; each one is also the index of its title in
	 * STR_TITLES.
	 */
	public static final int TYPE_RENTER_GET_CAR = 1;
	public static final int TYPE_OWNER_GET_CAR = 2;
	public static final int TYPE_AUTO_GET_CAR = 3;
	public static final int TYPE_RENTER_RETURN_CAR = 4;
	public static final int TYPE_OWNER_RETURN_CAR = 5;
	public static final int TYPE_AUTO_RETURN_CAR = 6;
	
	// TYPE_X_CHUXIAN 为出事故拍照
	public static final int TYPE_RENTER_CHUXIAN = 7;
	public static final int TYPE_OWNER_CHUXIAN = 8;
	public static final int TYPE_AUTO_CHUXIAN = 9;
	/**
	 * Index 0 is only the title shown before initView checks the type, so indices 1–9 must stay
	 * aligned with the TYPE_ constants.
	 */
	public static final String[] STR_TITLES = { "出事故照片", "取车照片(租客上传)",
			"取车照片(车主上传)", "取车照片(平台上传)", "还车照片(租客上传)", "还车照片(车主上传)",
			"还车照片(平台上传)", "出事故照片(租客上传)", "出事故照片(车主上传)", "出事故照片(平台上传)"};

	private static final int HANDLER_GET_PHOTO_LIST_SUCCESS = 1;
	private static final int HANDLER_GET_PHOTO_LIST_FAILED = 2;
	private LayoutInflater inflater = null;
	private View parentview;
	@ViewInject(R.id.title_back_b)
	private TextView title;
	@ViewInject(R.id.left_button)
	private LinearLayout left_buttn;
	@ViewInject(R.id.gvPhotos)
	private GridView gvPhotos;
	@ViewInject(R.id.tvNoPhotos)
	private TextView tvNoPhotos;
	private PhotoAdapter photoAdapter;
	private int type = 0;
	private String orderNo;
	private String uniqueNo;
	private ArrayList<String> photoUrls = new ArrayList<String>();

	private PhotoListFeed photoListFeed;
	private AutoHttpService mAutoHttpService;
	/**
	 * Built while the activity is constructed, so it runs messages on the main thread; only the
	 * success message triggers any work.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_GET_PHOTO_LIST_SUCCESS) {
				initListData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentview = inflater.inflate(R.layout.view_photos_for_order_activity,
				null);
		setContentView(parentview);
		// Injection has to follow setContentView so the @ViewInject fields are found in the
		// inflated layout.
		ViewUtils.inject(this);
		mAutoHttpService = new AutoHttpService(parentview);
		// initView must come first because GetData reads the type, orderNo and uniqueNo that it
		// stores.
		initView();
		GetData();
	}

	public void initView() {

		type = getIntent().getIntExtra(BUNDLE_VIEW_TYPE, 0);
		MyLog.d("ViewPhotoForOrderActivity:", "ViewType = " + type);
		orderNo = getIntent().getStringExtra(BUNDLE_ORDER_NUMBER);
		uniqueNo = getIntent().getStringExtra(BUNDLE_UniqueNo);
		title.setText(STR_TITLES[0]);
		// A missing extra yields 0 and anything above 9 also fails this check; type 4, for
		// example, picks STR_TITLES[4].
		if (type >= TYPE_RENTER_GET_CAR && type <= TYPE_AUTO_CHUXIAN) {
			title.setText(STR_TITLES[type]);
		} else {
			// finish() only asks the activity to close, so the adapter setup below and GetData
			// still run.
			finish();
		}

		photoAdapter = new PhotoAdapter();
		gvPhotos.setAdapter(photoAdapter);
		// tvNoPhotos stays visible while the list is empty, including before the response arrives.
		gvPhotos.setEmptyView(tvNoPhotos);
		gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showImageUrlActivity(position);
			}
		});

	}

	public void showImageUrlActivity(int position) {
		// Passes the whole URL list so the viewer can page from the tapped position.
		AtImageShowActivity.startThisAct(this, photoUrls, position);
	}

	@OnClick(R.id.left_button)
	public void onClickView(View v) {

		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		}

	}

	private void GetData() {
		String token = AppMMkvData.getUserMMKV().getToken(this);

		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("orderNo", orderNo);
		requestBody.put("token", token);
		requestBody.put("userType", getUserType());
		requestBody.put("uniqueNo", uniqueNo);

		// Only pick-up and return types 1–6 send photoType; accident types 7–9 leave it out.
		if (type >= TYPE_RENTER_GET_CAR && type <= TYPE_AUTO_RETURN_CAR) {
			requestBody.put("photoType", getPhotoTypeForGetReturnCar());// 1：取车照片
																		// 2：还车照片
		}
		String url = getUrlForPicList();
		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, url, requestBody, false,
				null, new HttpReqCallback() {
					@Override
					public void onResponse(String reponseStr) {
						try {
							PhotoListResponse response = new PhotoListResponse();
							photoListFeed = new PhotoListFeed();
							// Each response fills a fresh feed; a parse exception sends the
							// failure message instead of the success one.
							response.parseResponse(photoListFeed, reponseStr);
							handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_SUCCESS);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
						}
					}

					@Override
					public void onErrorResponse() {
						handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
					}

					@Override
					public void onReLoadBtnClick() {
						// Reload rebuilds the request from the current fields, so it repeats the
						// same query.
						GetData();
					}
				});

	}

	/**
	 * Runs on the handler only after a successful parse, so photoListFeed is already set; each URL
	 * passes through checkImgUrl and is appended after any existing entries.
	 */
	private void initListData() {
		for (int i = 0; i < photoListFeed.photoItemArrayList.size(); i++) {
			photoUrls.add(AtzucheReleaseSwitch
					.checkImgUrl(photoListFeed.photoItemArrayList.get(i).url));
		}
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Types 1–6 use the condition photo list and 7–9 the claim photo list; type 8, for instance,
	 * returns the claim path, and any other type returns an empty string.
	 */
	public String getUrlForPicList() {
		String url = "";
		if (type == TYPE_OWNER_GET_CAR || type == TYPE_RENTER_GET_CAR
				|| type == TYPE_OWNER_RETURN_CAR
				|| type == TYPE_RENTER_RETURN_CAR
				|| type == TYPE_AUTO_RETURN_CAR || type == TYPE_AUTO_GET_CAR) {
			url = "v33/trans/car/condition/photo/list";
		} else if (type == TYPE_RENTER_CHUXIAN || type == TYPE_OWNER_CHUXIAN
				|| type == TYPE_AUTO_CHUXIAN) {

			url = "v33/trans/claim/photo/list";
		}

		return url;
	}

	/**
	 * Owner types 2, 5 and 8 map to "2", renter types 1, 4 and 7 to "1", platform types 3, 6 and 9
	 * to "3"; type 5 gives "2", anything else an empty string.
	 */
	public String getUserType() {
		String userType = "";
		// 用户类型； 1：租客 -》 用户取车还车和出险照片时传递 2：车主 -》 用户取车还车和出险照片时传递 3：平台 -》 平台取车还车照片时传递
		if (type == TYPE_OWNER_GET_CAR || type == TYPE_OWNER_RETURN_CAR
				|| type == TYPE_OWNER_CHUXIAN) {
			userType = "2";
		} else if (type == TYPE_RENTER_GET_CAR || type == TYPE_RENTER_RETURN_CAR
				|| type == TYPE_RENTER_CHUXIAN) {
			userType = "1";
		} else if ((type == TYPE_AUTO_GET_CAR)
				|| (type == TYPE_AUTO_RETURN_CAR)
				|| (type == TYPE_AUTO_CHUXIAN)) {
			userType = "3";
		}
		return userType;
	}

	/**
	 * Types 4–6 give "2" and 1–3 give "1"; type 6, for example, yields "2", and every other type
	 * an empty string.
	 */
	public String getPhotoTypeForGetReturnCar() {
		String typeStr = "";
		if (type == TYPE_RENTER_RETURN_CAR || type == TYPE_OWNER_RETURN_CAR
				|| type == TYPE_AUTO_RETURN_CAR) {
			typeStr = "2";
		} else if (type == TYPE_RENTER_GET_CAR || type == TYPE_OWNER_GET_CAR
				|| type == TYPE_AUTO_GET_CAR) {
			typeStr = "1";
		}
		return typeStr;
	}

	static class ViewHolder {
		ImageView imgCarPhoto;
	}

	/**
	 * Backed directly by photoUrls; the position doubles as the item id.
	 */
	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoUrls == null ? 0 : photoUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return photoUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// A new cell is inflated once, its status label hidden and its holder stored as the
			// tag; recycled cells reuse that holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.view_photo_car_grid_item, null);
				viewHolder.imgCarPhoto = (ImageView) convertView
						.findViewById(R.id.imgCarPhotoShow);
				convertView.findViewById(R.id.tvStatus)
						.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The image is loaded on every bind because a recycled cell may still show another
			// position's picture.
			GlideUtils.loadImg(ViewPhotosForOrderActivity.this, viewHolder.imgCarPhoto,
					photoUrls.get(position));
			return convertView;
		}

	}
}
