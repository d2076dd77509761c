/*
 * Lets the user pick up to a set number of device photos from a grid and hands the choice back to
 * the launching activity. On create, the media store's image paths are read, files of 1000 bytes
 * or less are dropped, and the rest are sorted newest first. The grid adapter swaps each path for
 * a content URI the first time its cell is drawn. Taps on a cell's check control, or results from
 * the preview screen, change a shared selected count that drives the confirm button and the
 * over-limit hint. Confirm copies the chosen images into app storage off the main thread, then
 * either returns their paths as JSON or, when the uploadNow extra is set, uploads them through
 * mHandler and returns the resulting URLs.
 */
package com.Galnelio.framework.image_pick;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.EqAndJs.Js;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.previewlibrary.PhotoActivity;
import com.Galnelio.framework.image_pick.previewlibrary.ThumbViewInfo;
import com.Galnelio.framework.web_view.js_interface.JsDataWebPicUploadTool;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.MyLog;
import com.hitomi.cslibrary.CrazyShadow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiplePictureChooseActicity extends BaseActivity {
	public static String	Choosed_PicArr_JsonObj = "Choosed_PicArr_JsonObj";							//返回数据中所选图片路径列表Json字符串的key

	private final String			ATG								= this.getClass().getSimpleName();	//log标记
	private View					rootView;																//根布局

	@ViewInject(R.id.left_button)
	private View					left_button;															//返回键
	@ViewInject(R.id.title_back_g)
	private TextView				title_back_g;															//标题
	@ViewInject(R.id.choose_pic_list)
	private GridView				choose_pic_list;														//图片列表
	@ViewInject(R.id.choose_confirm_btn)
	private TextView				choose_confirm_btn;													//确认按钮
	@ViewInject(R.id.choose_remind_txt)
	private TextView				choose_remind_txt;														//选择提示文字
	@ViewInject(R.id.confirm_bkg)
	private View					confirm_bkg;															//确认按钮的背景
	private CrazyShadow				drawCrazyShadowBtn;													//绘制阴影的画板

	/**
	 * Replaced in onCreate by the maxChooseCount extra, which defaults to 1 when the caller did
	 * not send it.
	 */
	private int						mMaxChooseCount					= 0;																//最大允许选择的数量
	/**
	 * 错误提示文字--同时作为图片预览时的额外提示传递
	 */
	private String					mRemindErrMsg					= "";																//错误提示文字
	/**
	 * Raised or lowered wherever an item's chosen flag flips, in the cell check handler and in
	 * onActivityResult, so the limit check and updateConfirmBtn can read it without recounting.
	 */
	private int						mCurrentChoosedCount			= 0;																//当前已经选择的数量
	/**
	 * Filled once by intAllPicData. Its positions are the grid positions, and onActivityResult
	 * also uses them as the index it reads from requestCode.
	 */
	private ArrayList<ThumbViewInfo> mThumbViewInfoList				= new ArrayList<ThumbViewInfo>();									//显示用数据来源
	private AutoHttpService			mAutoHttpService;																			//请求服务
	private HttpReqAnim				mHttpReqAnim;																				//请求加载动画
	private AtProgressDialog		atProgressDialog;
	private MultiplePicAdapter		mMultiplePicAdapter;																		//图片列表adapter

	/**
	 * 辅助于选择栏提示语及图片上传
	 */
	Handler							mHandler						= new Handler() {
																		@Override
																		public void handleMessage(Message msg) {
																			if (msg.what == 0) {
																				choose_remind_txt.setVisibility(View.GONE);
																			} else if (msg.what == 1) {
																				choose_remind_txt.setVisibility(View.VISIBLE);
																				// Cancelling the pending hide keeps the hint up for
																				// a full 800 ms after the latest over-limit tap;
																				// taps at 0 and 500 ms keep it visible until about
																				// 1300 ms.
																				mHandler.removeMessages(0);
																				mHandler.sendEmptyMessageDelayed(0, 800);
																			} else if (msg.what == 2) {
																				postPicNow((List<String>) msg.obj);
																			}
																		}
																	};

	/**
	 * This launcher always sends uploadNow as false, so its callers get local file paths back.
	 * resCode becomes the request code seen in the caller's onActivityResult.
	 */
	public static void startActivityForResult(Activity mContext, int maxChooseCount, String errMsg, int resCode) {
		Intent it = new Intent(mContext, MultiplePictureChooseActicity.class);
		it.putExtra("maxChooseCount", maxChooseCount);
		it.putExtra("remindErrMsg", errMsg);
		it.putExtra("uploadNow", false);
		mContext.startActivityForResult(it, resCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.multiple_picture_choose, null);
		setContentView(rootView);
		// The @ViewInject fields stay null until this injection runs against rootView, so every
		// view access must come after it.
		ViewUtils.inject(MultiplePictureChooseActicity.this, rootView);
		mAutoHttpService = new AutoHttpService(rootView);

		title_back_g.setText("选择照片");
		choose_remind_txt.setVisibility(View.GONE);

		//初始化变量
		mMaxChooseCount = getIntent().getIntExtra("maxChooseCount", 1);
		// getStringExtra gives null when the caller omitted the message, and that value then goes
		// to the hint text and the preview extra.
		mRemindErrMsg = getIntent().getStringExtra("remindErrMsg");
		choose_remind_txt.setText(mRemindErrMsg);

		mHttpReqAnim = new HttpReqAnim(rootView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);
		// The big animation covers the synchronous loading in init, which hides it again when the
		// grid is ready.
		mHttpReqAnim.playAnim();

		//初始化参数
		init();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void init() {
		left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MultiplePictureChooseActicity.this.finish();

			}
		});
		//加载数据
		intAllPicData();
		//设置展示adapter
		mMultiplePicAdapter = new MultiplePicAdapter(MultiplePictureChooseActicity.this, null, null);

		// The adapter reads mThumbViewInfoList directly, so intAllPicData must have filled it
		// before the grid asks for a count.
		choose_pic_list.setAdapter(mMultiplePicAdapter);

		mHttpReqAnim.hideAnim();
		// The small type is the one shown later when the confirm flow starts an upload.
		mHttpReqAnim.setAnimType(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM);
	}

	/**
	 * Orders by file modification time, newest first. With file1 at 100 and file2 at 200,
	 * Long.compare(200, 100) returns 1, so file2 sorts ahead; a missing file reads as 0 and goes
	 * last.
	 */
	private class FileComparator implements Comparator<ThumbViewInfo> {
		@Override
		public int compare(ThumbViewInfo file1, ThumbViewInfo file2) {
			File ff1 = new File(file1.getUri());
			File ff2 = new File(file2.getUri());
			return Long.compare(ff2.lastModified(), ff1.lastModified());

		}
	}

	/**
	 * 获取手机上所有照片，按照文件最后修改时间排序
	 */
	public void intAllPicData() {
		Cursor cursor = null;
		try {
			// The intent is built only to get the external images content URI back from getData;
			// it is never started.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			Uri data = intent.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = getContentResolver().query(data, proj, null, null, null);
			// A null cursor or a read failure falls into the catch, leaving whatever was added so
			// far unsorted.
			while (cursor.moveToNext()) {
				// Index 0 is the DATA column, the only one in the projection.
				int index = 0;
				String path = cursor.getString(index);
				MyLog.i(ATG, "path:" + path);
				File fi = new File(path);
				if (fi.exists()) {
					//过滤掉容量小于1k的照片
					long size = fi.length();
					// Strictly greater than 1000 bytes: a 1000-byte file is skipped and a
					// 1001-byte file is kept.
					if (size > 1000L) {
						mThumbViewInfoList.add(new ThumbViewInfo(path));
					}
				}
			}
			Collections.sort(mThumbViewInfoList, new FileComparator());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 提示错误信息
	 */
	public void showErrRemind() {
		// Dropping any queued hide first stops an earlier timer from hiding the hint that message
		// 1 is about to show.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * 隐藏提示错误信息
	 */
	public void hideErrRemind() {
		// Removes a queued show so a late message 1 cannot bring the hint back after this hide.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//逻辑处理在返回后在做
		if (data == null)
			return;

		// requestCode is used directly as the index into mThumbViewInfoList.
		ThumbViewInfo item = mThumbViewInfoList.get(requestCode);			//修改对应的按钮
		boolean isChoose = data.getBooleanExtra("req_pic_choosed", false);

		// These two early returns skip results that match the current state, so the count is not
		// raised or lowered twice for one item.
		if (isChoose && item.isChoosed())
			return;

		if (!isChoose && !item.isChoosed())
			return;

		item.setChoosed(isChoose);
		if (isChoose)
			mCurrentChoosedCount++;
		else
			mCurrentChoosedCount--;
		mMultiplePicAdapter.notifyDataSetChanged();
		updateConfirmBtn();
	}

	/**
	 * 根据当前已经选择的条目来确定按钮的逻辑
	 */
	private void updateConfirmBtn() {
		// With nothing chosen the button is greyed, its shadow hidden, and its click listener
		// cleared, so taps do nothing.
		if (mCurrentChoosedCount <= 0) {			//未选择任何条目
			choose_confirm_btn.setBackgroundResource(R.drawable.black_round2dp_dedede);
			choose_confirm_btn.setText("确定");
			if (drawCrazyShadowBtn != null)
				drawCrazyShadowBtn.hide();
			choose_confirm_btn.setOnClickListener(null);
		} else {							//选择了
			choose_confirm_btn.setBackgroundResource(R.drawable.selector_green_normal);
			choose_confirm_btn.setText("确定（" + mCurrentChoosedCount + "张）");
			// The shadow is built once on the first selection and only shown or hidden after that.
			if (drawCrazyShadowBtn == null)
				drawCrazyShadowBtn = new CrazyShadow.Builder().setContext(this)
						.setDirection(4096)
						.setShadowRadius(CommonUtils.Dp2Px(this, 3))
						.setCorner(CommonUtils.Dp2Px(this, 2))
						.setBaseShadowColor(this.getResources().getColor(R.color.green_alpha50))
						.setImpl("drawer")
						.action(confirm_bkg);
			drawCrazyShadowBtn.show();

			// Each call installs a fresh listener that replaces the one set on any earlier call.
			choose_confirm_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//先拷贝选择的本地图片到内部SD,然后将对应的路径返回到调用类;
					if (mThumbViewInfoList == null) {
						return;
					}

					atProgressDialog = new AtProgressDialog(MultiplePictureChooseActicity.this);
					atProgressDialog.showDialog();

					// Copying runs on a worker thread while the progress dialog is up, and the
					// results are handed back to the UI thread afterwards.
					new Thread(new Runnable() {
						@Override
						public void run() {
							//处理uri的转存
							final ArrayList<String> picFilePathList = new ArrayList<String>();
							for (int i = 0; i < mThumbViewInfoList.size(); i++) {
								ThumbViewInfo item = mThumbViewInfoList.get(i);
								if (!item.isChoosed())
									continue;

								// Passing an empty name makes StorageTransform name the copy after
								// the current time. A failed copy returns an empty string, which
								// is still added to the list.
								String filePath = StorageTransform.storageExternalFilesDir(Uri.parse(item.getUri()), "");
								picFilePathList.add(filePath);
							}
							//在主线程中处理转存好的文件路径的解析数据
							HandlerUtils.runOnUiThread(()-> {
								// The dialog is dismissed on both branches below, before the
								// result is returned or the upload starts.
								if (atProgressDialog != null) {
									atProgressDialog.dismissDialog();
								}

								//直接把转存好的图片上传到服务器
								if (MultiplePictureChooseActicity.this.getIntent().getBooleanExtra("uploadNow", false)) {
									// If a login prompt is needed, no message is sent and the
									// activity stays open with no result set.
									if (!LoginChecker.isNeedShowLoginAlter(MultiplePictureChooseActicity.this)) {
										//开始加载图片上传动画
										mHttpReqAnim.playAnim();
										// The list goes through message 2 so that postPicNow runs
										// from mHandler on the thread that owns it.
										Message msg = mHandler.obtainMessage();
										msg.what = 2;
										msg.obj = picFilePathList;
										mHandler.sendMessage(msg);
									}
								} else {
									Intent resIntent = new Intent();
									// The local paths are returned as one JSON string under
									// Choosed_PicArr_JsonObj, with RESULT_OK.
									resIntent.putExtra(Choosed_PicArr_JsonObj, Js.toString(picFilePathList));
									MultiplePictureChooseActicity.this.setResult(Activity.RESULT_OK, resIntent);
									MultiplePictureChooseActicity.this.finish();
								}
							});
						}
					}).start();
				}
			});
		}
	}

	/**
	 * 上传图片,并将上传结果返回给调用者
	 *
	 * @param picPathList 本地图片路径列表
	 */
	private void postPicNow(final List<String> picPathList) {
		// doUpload fills this list with the uploaded image URLs.
		ArrayList<String> picUrlList = new ArrayList<String>();
		try {
			JsDataWebPicUploadTool.doUpload(mAutoHttpService, picPathList, picUrlList);
		} catch (Exception e) {
			// Exceptions are swallowed, so the caller still receives RESULT_OK with whatever URLs
			// were collected, possibly none.
			e.printStackTrace();
		}

		//图片上传完毕后，关闭动画
		mHttpReqAnim.hideAnim();

		Intent resIntent = new Intent();
		resIntent.putExtra(Choosed_PicArr_JsonObj, Js.toString(picUrlList));
		MultiplePictureChooseActicity.this.setResult(Activity.RESULT_OK, resIntent);
		MultiplePictureChooseActicity.this.finish();
	}

	/**
	 * 图片列表适配器
	 */
	public class MultiplePicAdapter extends SuperAdapter {
		/**
		 * Used as both width and height, so every thumbnail is square.
		 */
		private int	car_img_h	= 0;

		public MultiplePicAdapter(Context mContext, Handler mHandler, ListView mListView) {
			super(mContext, mHandler, mListView);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// This fits three cells across after 36 dp of spacing. On a 1080 px wide screen where
			// Dp2Px gives 108, the cell is (1080 - 108) / 3 = 324 px.
			car_img_h = (dm.widthPixels - CommonUtils.Dp2Px(mContext, 36)) / 3;
		}

		@Override
		protected View newListItemView(ViewGroup parent) {
			return getLayoutInflater().inflate(R.layout.multiple_picture_choose_item, null);
		}

		@Override
		public synchronized int getCount() {
			// The null check lets the grid show zero cells instead of failing if the list is
			// absent.
			return mThumbViewInfoList != null ? mThumbViewInfoList.size() : 0;
		}

		@Override
		protected ViewHolder newViewHolder(View contentView, int listItemViewType) {
			return new LocalViewHolder(contentView);
		}

		@Override
		protected void setListItemData(ViewHolder listItemViewHolder, final int position) {
			final LocalViewHolder holder = (LocalViewHolder) listItemViewHolder;
			final ThumbViewInfo item = mThumbViewInfoList.get(position);
			//加载图片
			if (!item.isPathtoUri()) {
				// The media store lookup runs only once per item, because isPathtoUri is set
				// afterwards and the stored uri then holds the content URI string.
				String uri = item.getUri();
				Uri mUri = getImageContentUri(MultiplePictureChooseActicity.this, uri);
				// When no content URI can be found or created, the uri becomes an empty string and
				// GlideUtils is given that value.
				item.setUri(mUri != null ? mUri.toString() : "");
				item.setPathtoUri(true);
			}
			GlideUtils.loadImg(mContext, holder.picImg, item.getUri());
			MyLog.i(ATG, "转换URI:" + item.getUri());
			//加载选择按钮
			if (item.isChoosed()) {
				holder.chooseCtrlImg.setImageResource(R.drawable.choose_click);
			} else {
				holder.chooseCtrlImg.setImageResource(R.drawable.choose_normal);
			}
			holder.chooseCtrl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The flag is flipped first and the count adjusted, then the limit is checked
					// against the new count.
					item.switchChoosed();
					if (item.isChoosed())
						mCurrentChoosedCount++;
					else
						mCurrentChoosedCount--;

					// With a limit of 3 and 3 chosen, a fourth tap makes the count 4, so the flip
					// is undone, the count returns to 3, and the hint is shown.
					if (mCurrentChoosedCount > mMaxChooseCount) {
						item.switchChoosed();
						mCurrentChoosedCount--;
						showErrRemind();
					} else {
						hideErrRemind();
						// Redraw happens only when the change is kept, because a rejected tap
						// leaves the item's flag as it was.
						MultiplePicAdapter.this.notifyDataSetChanged();
					}
					// Runs on both paths so the button label always shows the current count.
					updateConfirmBtn();
				}
			});

			holder.picImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//坐标
					Rect ivBounds = new Rect();
					// The cell's on-screen rectangle is stored in the item's bounds before it is
					// passed to the preview.
					holder.picImg.getGlobalVisibleRect(ivBounds);
					ThumbViewInfo imgInfo = mThumbViewInfoList.get(position);
					imgInfo.setBounds(ivBounds);

					final ArrayList<ThumbViewInfo> mPicList = new ArrayList<ThumbViewInfo>();
					mPicList.add(imgInfo);

					// The limit message is passed only when the selection is already full, so the
					// preview can show it; otherwise an empty string is sent.
					String extMsg = mCurrentChoosedCount >= mMaxChooseCount ? mRemindErrMsg : "";
					// The preview gets a one-item list, and position is passed along with it.
					PhotoActivity.startActivityForResult(MultiplePictureChooseActicity.this, mPicList, position, extMsg);
				}
			});
		}

		private class LocalViewHolder extends ViewHolder {

			private ImageView	picImg;
			private View		chooseCtrl;
			private ImageView	chooseCtrlImg;

			/**
			 * Sizes the image view to the adapter's computed square side; the layout params cast
			 * assumes picImg sits inside a RelativeLayout.
			 */
			public LocalViewHolder(View mainView) {
				picImg = mainView.findViewById(R.id.picImg);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picImg.getLayoutParams();
				params.width = MultiplePicAdapter.this.car_img_h;
				params.height = MultiplePicAdapter.this.car_img_h;
				picImg.setLayoutParams(params);

				chooseCtrl = mainView.findViewById(R.id.chooseCtrl);
				chooseCtrlImg = mainView.findViewById(R.id.chooseCtrlImg);
			}
		}
	}

	/**
	 * 将path路径的String转换为Uri格式
	 *
	 * @param context
	 * @param path
	 *
	 * @return 对应的Uri,文件不存在时为null
	 */
	private Uri getImageContentUri(Context context, String path) {
		// Looks up the media store row whose DATA column equals the given file path.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// When no row exists but the file does, a new media store row is inserted for the path
			// and its URI returned. With no file, the result is null.
			if (new File(path).exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}
}
