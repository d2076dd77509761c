/*
 * Shows a queue of promotional pop-ups one at a time, each as either a poster or an invite-style
 * card. parseSpreadJson fills a shared static queue in two passes, first text entries and then
 * image downloads whose callbacks attach file paths or drop failed entries, and it flips isParseOk
 * under LOCK_Parse so that AppSpreadTask.runTask can block until every image is resolved. runTask
 * launches the activity if the queue is non-empty. The activity then pops an entry with
 * popTopSpread on each resume or close, and finishes once the queue is empty. mAnySpreadShowing
 * holds the closed, waiting or showing state across instances, and checkContinue uses it to
 * relaunch the activity.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideDownLoadImage;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.ui_mode.BlackWhiteUIMode;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSpreadActivity extends BaseActivity {
    private View parentView;

    /**
     * Close behaviour for one spread: closeRule "0" lets a tap anywhere on the root view advance
     * to the next spread, and a non-empty closeBtnImageUrl is loaded into the invite layout's
     * close button.
     */
    public static class stCloseInfo{
		String closeRule;
		String closeBtnImageUrl;

		public stCloseInfo(String closeRule, String closeBtnImageUrl){
			this.closeRule = closeRule;
			this.closeBtnImageUrl = closeBtnImageUrl;
		}
	}

	/**
	 * One queued spread. id is the entry's index in the parsed JSON array and is how download
	 * callbacks find it again; spreadImgPath stays null until the image is resolved. A style of
	 * "1" selects the poster layout, and any other value selects the invite layout.
	 */
	public static class stSpreadData{
		int id;
		String spreadImgPath;
		String popLinkUrl;
		String nativeProperties;
		String style;
		stCloseInfo closeInfo;
		public stSpreadData(int id, String path, String url, String nativeProperties, String style, stCloseInfo closeInfo){
			this.id = id;
			this.spreadImgPath = path;
			this.popLinkUrl = url;
			this.nativeProperties = nativeProperties;
			this.style = style;
			this.closeInfo = closeInfo;
		}
	}
	/**
	 * Queue shared by every instance and by parsing; insertNewSpread and popTopSpread both guard
	 * it with the AppSpreadActivity.class monitor.
	 */
	private static List<stSpreadData> mAllSpreadData = new ArrayList<>();
	@BindView(R.id.spread_img)
	ImageView spread_img;
	@BindView(R.id.spread_close)
	View spread_close;
	@BindView(R.id.layout_spread)
	RelativeLayout layout_spread;
	@BindView(R.id.layout_invite)
	RelativeLayout layout_invite;
	@BindView(R.id.img_close)
	ImageView img_close;
	@BindView(R.id.img_content)
	ImageView img_content;
	@BindView(R.id.btn_no_friends)
	ImageView btn_no_friends;

	public static final String TYPE_RENTHP_POP = "type_renthp_pop";
	public static final String TYPE_APP_POP = "type_app_pop";
	/**
	 * Static, so the state carries over between activity instances; finish resets it to -1 and
	 * checkContinue reads it.
	 */
	public static int mAnySpreadShowing = -1;// 1, 显示中 ； 0，显示等待；-1，关闭

	/**
	 * Monitor on which runTask waits and insertNewSpread notifies once every queued image is
	 * resolved.
	 */
	public static final String LOCK_Parse = "LOCK_Parse";
	/**
	 * Starts true so runTask does not block when nothing has been parsed; a non-empty parse sets
	 * it to false.
	 */
	public static boolean isParseOk = true;

	/**
	 * Makes two passes over the same array. The first appends an entry without a path for each
	 * object, so every id is in the queue before any download callback arrives; the second
	 * resolves the images. An element that is not a JSONObject is skipped in both passes, and a
	 * null or empty array just marks parsing as done.
	 */
	public static void parseSpreadJson(JSONArray array) {
		if(array != null && array.length() > 0){
			synchronized (LOCK_Parse){
				isParseOk = false;
			}

			// 先补全文字数据.
			for(int i=0; i<array.length(); i++){
				JSONObject spreadObj = null;
				try{
					// A failed get or cast lands in the catch and leaves spreadObj null, so the
					// element is skipped.
					spreadObj = (JSONObject) array.get(i);
				}catch (Exception e){
					e.printStackTrace();
				}
				if(spreadObj != null){
					String popLinkUrl = JsonUtil.getValueOfStr(spreadObj, "popLinkUrl");
					String nativeProperties = JsonUtil.getValueOfStr(spreadObj, "nativeProperties");
					String style = JsonUtil.getValueOfStr(spreadObj, "style");
					JSONObject closeInfoObject = JsonUtil.getValueOfObject(spreadObj, "closeInfoVo");
					String closeRule = JsonUtil.getValueOfStr(closeInfoObject, "closeRule");
					String closeBtnImageUrl = JsonUtil.getValueOfStr(closeInfoObject, "closeBtnImageUrl");
					// A null path takes insertNewSpread's append branch.
					insertNewSpread(i, null, popLinkUrl, nativeProperties, style, new stCloseInfo(closeRule, closeBtnImageUrl));
				}
			}
			// 再下载图片数据
			for(int i=0; i<array.length(); i++){
				JSONObject spread = null;
				try{
					spread = (JSONObject) array.get(i);
				}catch (Exception e){
					e.printStackTrace();
				}
				if(spread != null){
					String popImageUrl = JsonUtil.getValueOfStr(spread, "popImageUrl");
					String popLinkUrl = JsonUtil.getValueOfStr(spread, "popLinkUrl");
					String nativeProperties = JsonUtil.getValueOfStr(spread, "nativeProperties");
					String style = JsonUtil.getValueOfStr(spread, "style");
					JSONObject closeInfoObject = JsonUtil.getValueOfObject(spread, "closeInfoVo");
					String closeRule = JsonUtil.getValueOfStr(closeInfoObject, "closeRule");
					String closeBtnImageUrl = JsonUtil.getValueOfStr(closeInfoObject, "closeBtnImageUrl");
					final stCloseInfo closeInfo = new stCloseInfo(closeRule, closeBtnImageUrl);
					// Without an image URL the entry is passed the error path, which removes it
					// from the queue.
					if(StringUtil.isNotEmpty(popImageUrl)){
						final int finalIndex = i;
						final String finalPopLinkUrl = popLinkUrl;
						final String finalNativeProperties = nativeProperties;
						final String finalStyle = style;
						GlideDownLoadImage spreadDownloadTask = new GlideDownLoadImage(GalnelioApplication.getAppContext());
						// On success the saved file path is attached to entry finalIndex; on
						// failure the error path is passed so the entry is removed.
						spreadDownloadTask.initGlideDownLoadImage(AtCacheDir.getSpreadImgPath(finalIndex),
								popImageUrl, new GlideDownLoadImage.ImageDownLoadCallBack() {
							@Override
							public void onDownLoadSuccess(String filePath) {
								MyLog.i("spread", "spread, onDownLoadSuccess");
								insertNewSpread(finalIndex, filePath, finalPopLinkUrl, finalNativeProperties, finalStyle, closeInfo);
							}
							@Override
							public void onDownLoadFailed() {
								MyLog.i("spread", "spread, onDownLoadFailed");
								insertNewSpread(finalIndex, AtCacheDir.getErrSpreadImgPath(), finalPopLinkUrl, finalNativeProperties, finalStyle, closeInfo);
							}
						});
						spreadDownloadTask.run();
					}else{
						insertNewSpread(i, AtCacheDir.getErrSpreadImgPath(), popLinkUrl, nativeProperties, style, closeInfo);
					}
				}
			}
		}else{
			synchronized (LOCK_Parse){
				isParseOk = true;
			}
		}
	}

	/**
	 * Passes the spread type as the "type" extra, which atLog reads, and plays the scale-in
	 * animation.
	 */
	public static void startThisActForResult(Activity parentActivity, String type, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(parentActivity, AppSpreadActivity.class);
		intent.putExtra("type", type);
		parentActivity.startActivityForResult(intent, requestCode);
		parentActivity.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_scale_out);
	}

	/**
	 * Relaunches the activity and returns true only while mAnySpreadShowing is 0 or 1; after
	 * finish has set it to -1 this does nothing and returns false.
	 */
	public static boolean checkContinue(Activity parentActivity, String type, int requestCode) {
		if(mAnySpreadShowing != -1){
			startThisActForResult(parentActivity, type, requestCode);
			return true;
		}
		return false;
	}

	public static class AppSpreadTask extends BasePopwindowTask {
		String type;
		public AppSpreadTask(Activity parentActivity, String type, int taskRequestCode) {
			super(parentActivity, taskRequestCode);
			this.type = type;
		}

		@Override
		public void runTask(final TheTaskFinishCb cb){
			MyLog.i("spread", "mpdlg, AppSpreadActivity -b, isParseOk = " + isParseOk);
			if(!isParseOk){
				synchronized (LOCK_Parse){
					if(!isParseOk){
						try{
							LOCK_Parse.wait();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			}

			if(isParseOk){
				// When entries are queued this only launches the activity and leaves cb uncalled
				// here; when the queue is empty it reports the task finished on the UI thread.
				if(mAllSpreadData.size() > 0){
					startThisActForResult(mActivity, type, requestCode);
				}else{
					HandlerUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cb.onTaskFinished();
						}
					});
				}
			}
		}
	}

	/**
	 * Being static synchronized, this holds the AppSpreadActivity.class monitor, the same one
	 * popTopSpread uses. Example: entries 0 and 1 are queued with null paths. A success for 0 sets
	 * its path, but isAllDone stays false because entry 1 has no path yet. A failure for 1 then
	 * removes it, every remaining entry has a path, and any waiters are woken.
	 */
	private synchronized static void insertNewSpread(int id, String path, String url, String nativeProperties, String style, stCloseInfo closeInfo){
		if(StringUtil.isEmpty(path)){ // 如果是null，则直接插入.
			mAllSpreadData.add(new stSpreadData(id, null, url, nativeProperties, style, closeInfo));
		}else{ // 有路径，则需要执行替换操作，并移除失败项.
			boolean isAllDone = true;
			for(int i=0; i<mAllSpreadData.size(); i++){
				stSpreadData item = mAllSpreadData.get(i);
				if(item.id == id){
					if(path.equals(AtCacheDir.getErrSpreadImgPath())){ // 失败了要跳掉这个广告
						mAllSpreadData.remove(i);
						// Steps back so that the element shifted into slot i is not skipped.
						i--;
						continue;
					}else{
						item.spreadImgPath = path;
					}
				}
				// Reads the slot again because the item may be the one just updated; any entry
				// still without a path keeps the parse pending.
				if(StringUtil.isEmpty(mAllSpreadData.get(i).spreadImgPath)){
					isAllDone = false;
				}
			}
			// An emptied queue also ends the wait, so runTask sees a size of 0 and finishes the
			// task.
			if(isAllDone || mAllSpreadData.size()<=0){
				synchronized (LOCK_Parse){
					isParseOk = true;
					LOCK_Parse.notifyAll();
				}
			}
		}
	}

	/**
	 * Removes and returns the head of the queue, or returns null when it is empty.
	 */
	public static stSpreadData popTopSpread() {
		synchronized (AppSpreadActivity.class){
			if(mAllSpreadData.size() > 0){
				stSpreadData item = mAllSpreadData.get(0);
				mAllSpreadData.remove(0);
				return item;
			}
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.app_spread_act, null);
		// Kept so that showSpread can attach or clear the tap-anywhere close listener.
		parentView = view;
		setContentView(view);
		ButterKnife.bind(this);
		BlackWhiteUIMode.applyBwuiMode(getWindow());

		// Both close controls advance to the next spread rather than closing outright; the
		// activity finishes only when the queue is empty.
		spread_close.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				showNextSpread();
			}
		});

		img_close.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				showNextSpread();
			}
		});

		// State 0 makes the first onResume pop and show the first spread.
		mAnySpreadShowing = 0;
	}

	/**
	 * Writes a log record only when the activity was launched with TYPE_RENTHP_POP.
	 */
	private  void atLog() {
		int actType = 0;
		if(TYPE_RENTHP_POP.equals(getIntent().getStringExtra("type"))) {
			actType = 851;
			AtLog.w(19, actType, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only state 0 advances, so resuming while a spread is showing (state 1) keeps it on
		// screen. Clicking a spread sets the state to 0 before its link opens, so returning to the
		// activity moves on to the next spread.
		if(mAnySpreadShowing == 0){
			showNextSpread();
		}
	}

	private void showNextSpread() {
		mAnySpreadShowing = 0;
		stSpreadData spreadData = popTopSpread();
		if(spreadData != null){
			showSpread(spreadData);
		}else{
			finish();
		}
	}

	/**
	 * A style of "1" shows the poster layout with spread_img; any other style shows the invite
	 * layout with img_content and an optional close image in btn_no_friends.
	 */
	private void showSpread(final stSpreadData spreadData) {
		mAnySpreadShowing = 1;
		if (TextUtils.equals("1", spreadData.style)){
			// 如果是海报的话，不用显示叉子，使用 装载不同的 界面（layout_spread 和 layout_invite）
			layout_spread.setVisibility(View.VISIBLE);
			layout_invite.setVisibility(View.GONE);
		}else {
			layout_spread.setVisibility(View.GONE);
			layout_invite.setVisibility(View.VISIBLE);
		}

		if (TextUtils.equals("1", spreadData.style)){
			fitBitmap(spread_img, spreadData.spreadImgPath);
		}else {
			fitBitmap(img_content, spreadData.spreadImgPath);

			if(spreadData.closeInfo != null && !TextUtils.isEmpty(spreadData.closeInfo.closeBtnImageUrl)){
				GlideUtils.loadImgNoCacheNoErr(this, btn_no_friends, spreadData.closeInfo.closeBtnImageUrl);

				btn_no_friends.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showNextSpread();
					}
				});
			}
		}

		if (TextUtils.equals("1", spreadData.style)){
			spread_img.setOnClickListener(new OnMultiClickListener() {
				@Override
				public void onMultiClick(View v) {
					// Setting 0 before leaving means onResume advances to the next spread when the
					// activity comes back to the foreground.
					mAnySpreadShowing = 0;
					OpenAutoLinkTool.doOpenNativeAct(AppSpreadActivity.this, spreadData.popLinkUrl,spreadData.nativeProperties);
					atLog();
				}
			});
		}else {
			img_content.setOnClickListener(new OnMultiClickListener() {
				@Override
				public void onMultiClick(View v) {
					mAnySpreadShowing = 0;
					OpenAutoLinkTool.doOpenNativeAct(AppSpreadActivity.this, spreadData.popLinkUrl,spreadData.nativeProperties);
					atLog();
				}
			});
		}

		// For any other rule the root listener is cleared, because parentView is reused across
		// spreads and would otherwise keep an earlier spread's tap-to-close.
		if (parentView != null && spreadData.closeInfo != null && TextUtils.equals("0", spreadData.closeInfo.closeRule)){
			parentView.setOnClickListener(new OnMultiClickListener() {
				@Override
				public void onMultiClick(View v) {
					showNextSpread();
				}
			});
		}else if (parentView != null){
			parentView.setOnClickListener(null);
		}
	}

	/**
	 * Sets the view's width to the window width minus its horizontal margins and scales its height
	 * by the image's aspect ratio, which is read with inJustDecodeBounds so no pixels are decoded.
	 * Example: a window 1080 wide with margins of 30 and 30 gives a width of 1020, and a 750 x
	 * 1000 image then gives a height of 1000 * 1020 / 750 = 1360.
	 */
	private void fitBitmap(ImageView theView , String filePath){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) theView.getLayoutParams();

		int viewW = CommonUtils.getWindowWidth(this) - (lp.leftMargin + lp.rightMargin);
		MyLog.i("spread", "spread, CommonUtils.getWindowWidth(this) = " + CommonUtils.getWindowWidth(this));
		MyLog.i("spread", "spread, lp.leftMargin  = " + lp.leftMargin + "; lp.rightMargin = " + lp.rightMargin);
		MyLog.i("spread", "spread, CommonUtils.Dp2Px(this) = " + CommonUtils.Dp2Px(this, 33));

		int viewH;
		if(StringUtil.isNotEmpty(filePath)){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// Integer arithmetic, so any fractional pixel is truncated.
			viewH = options.outHeight * viewW / options.outWidth;

			lp.width = viewW;
			lp.height = viewH;
			theView.setLayoutParams(lp);

			GlideUtils.loadImgNoCacheNoErr(this, theView, filePath);
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.spread_test, options);
			viewH = options.outHeight * viewW / options.outWidth;

			lp.width = viewW;
			lp.height = viewH;

			MyLog.i("spread", "spread, options.outWidth = " + options.outWidth + "; options.outHeight = " + options.outHeight);
			MyLog.i("spread", "spread, viewW = " + viewW + "; viewH = " + viewH);

			theView.setLayoutParams(lp);

			Glide
			.with(GalnelioApplication.getAppContext())
			.load(R.drawable.spread_test).into(theView);
		}
	}

	@Override
	public void finish(){
		setResult(RESULT_OK);
		mAnySpreadShowing = -1;
		super.finish();
		this.overridePendingTransition(0, R.anim.activity_scale_out);
	}
}
