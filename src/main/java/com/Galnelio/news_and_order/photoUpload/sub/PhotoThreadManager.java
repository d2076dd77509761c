/*
 * Runs one background worker that uploads cached photo tasks one at a time, reached through a
 * singleton. The worker waits on TASK_LOCK while the cacher has no task with attempts left;
 * addTask and getUnfinishedTask notify it. For each task it schedules a multipart POST on the UI
 * thread. It then blocks on TASK_POST_IMG_LOCK until a callback clears lockByte. Success removes
 * the task and broadcasts progress; failure sends it to the back with one attempt fewer, pausing a
 * minute first on network errors.
 */
package com.Galnelio.news_and_order.photoUpload.sub;

import android.content.Context;
import android.content.Intent;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoThreadManager {

	public static final String BC_SYNC_TASK_INFO = "bc.show.task.info";
	private static PhotoThreadManager mPhotoThreadManager;
	private Context mContext;
	private AutoHttpService mAutoHttpService;

	PhotoTaskCacher mPhotoTaskCacher;
	public static final String GET_BACK_CAR_PIC = "GET_BACK_CAR_PIC";
	private final String TASK_LOCK = "TASK_LOCK";
	private final String TASK_POST_IMG_LOCK = "TASK_POST_IMG_LOCK";
	/**
	 * 1 while an upload is in flight, 0 once a callback has finished with it.
	 */
	private byte lockByte = 0;

	private PhotoThreadManager(Context context) {
		MyLog.e("thread", "thread, PhotoThreadManager() ---b");
		mContext =context;
		mAutoHttpService = new AutoHttpService(null, context);
		mPhotoTaskCacher = new PhotoTaskCacher(mContext);
		new Thread(new Runnable() {

			@Override
			public void run() {
				MyLog.e("thread", "thread, PhotoThreadManager() -start run");
				// Each pass's exception is caught so the loop keeps running.
				while (true) {
					try {
						l_runnable();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		MyLog.e("thread", "thread, PhotoThreadManager() -create_e");
	}

	public static synchronized PhotoThreadManager getInstance(Context context) {
		if (mPhotoThreadManager == null) {
			mPhotoThreadManager = new PhotoThreadManager(context);
		}
		return mPhotoThreadManager;
	}

	/**
	 * Creates the manager on first use and queues only non-empty lists.
	 */
	public static void startTaskThread(Context context, List<stPhotoTaskNode> taskNodeList) {
		if (mPhotoThreadManager == null) {
			mPhotoThreadManager = new PhotoThreadManager(context);
		}

		if (taskNodeList != null && taskNodeList.size() > 0) {
			mPhotoThreadManager.addTask(taskNodeList);
		}
	}

	private void addTask(List<stPhotoTaskNode> taskList) {
		// The tasks are persisted before the notify, so the woken worker finds them.
		mPhotoTaskCacher.addTask(taskList);
		synchronized (TASK_LOCK) {
			TASK_LOCK.notify();
		}

	}

	public List<stPhotoTaskNode> getUnfinishedTask(String orderNo, String uniqueNo) {
		// The reset counts make spent tasks eligible again, so the worker is woken to pick them
		// up.
		List<stPhotoTaskNode> mTaskList = mPhotoTaskCacher.getUnfinishedTask(orderNo, uniqueNo);
		synchronized (TASK_LOCK) {
			TASK_LOCK.notify();
		}
		return mTaskList;
	}

	private void sleep() {
		try {
			Thread.sleep(1 * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void l_runnable() {
		MyLog.e("thread", "thread, l_runnable() -b");
		synchronized (TASK_LOCK) {
			// Blocks only when no task has attempts left; if the wait throws, the worker pauses a
			// minute instead.
			if (!mPhotoTaskCacher.isNotEmpty()) {
				try {
					MyLog.e("thread", "thread, l_runnable() -TASK_LOCK.wait");
					TASK_LOCK.wait();
				} catch (Exception e) {
					MyLog.e("thread", "thread, l_runnable() -TASK_LOCK.wait...error");
					e.printStackTrace();
					sleep();
				}
			}
		}
		MyLog.e("thread", "thread, l_runnable() -b2");

		final stPhotoTaskNode task;
		synchronized (TASK_LOCK) {
			task = mPhotoTaskCacher.readTopData();
			// A null task ends this pass; the outer loop calls again and waits if nothing is
			// eligible.
			if (task == null) {
				MyLog.e("thread", "thread, l_runnable() -sleep1---- 1min");
				return;
			}
			MyLog.e("thread", "thread, l_runnable() -task.picPath = " + task.picPath);
		}

		// Set before the request starts so that a callback finishing before the wait below still
		// clears it, and the while check then skips waiting.
		lockByte = 1;
		boolean isRun = l_doPostImg(task, new HttpReqCallback() {
			@Override
			public void onResponse(String reponseStr) {
				BaseParser baseParser = new BaseParser(reponseStr);
				// A server-side failure goes straight to l_onError without the one-minute pause
				// used for network errors.
				if (baseParser.isSucessed()) {
					l_onSucess(task);
				} else {
					l_onError(task, false);
				}
			}

			@Override
			public void onErrorResponse() {
				l_onError(task, true);
			}

			@Override
			public void onReLoadBtnClick() {
			}
		});
		MyLog.e("thread", "thread, l_runnable() -TASK_POST_IMG_LOCK-b-wait， isRun =" + isRun);
		if (isRun) {
			synchronized (TASK_POST_IMG_LOCK) {
				try {
					while (lockByte == 1) {
						TASK_POST_IMG_LOCK.wait();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (!isRun) {
			// false means the task had no picture path and was dropped, so the worker rests a
			// minute.
			MyLog.e("thread", "thread, l_runnable() -sleep2 ---- 1min");
			sleep();
		}
		MyLog.e("thread", "thread, l_runnable() -e");
	}

	private void l_onSucess(stPhotoTaskNode task) {
		MyLog.e("thread", "thread, l_runnable TASK_POST_IMG_LOCK() -l_onSucess");
		mPhotoTaskCacher.removeTaskWithUploadOk(task);
		// Broadcast after removal so isOver reflects the tasks still left for that order.
		notifyPhotoTask(task);
		synchronized (TASK_POST_IMG_LOCK) {
			lockByte = 0;
			TASK_POST_IMG_LOCK.notify();
		}
	}

	private void l_onError(stPhotoTaskNode task, boolean isNetError) {
		MyLog.e("thread", "thread, l_runnable TASK_POST_IMG_LOCK() -l_onError");
		mPhotoTaskCacher.moveTaskToEnd(task);
		if (isNetError) {
			// 网络错误，等待，再post；
			try {
				MyLog.e("thread", "thread, l_runnable() -sleep 1min");
				// The pause comes before lockByte is cleared, so the worker stays blocked for that
				// minute.
				Thread.sleep(1 * 60 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		synchronized (TASK_POST_IMG_LOCK) {
			lockByte = 0;
			TASK_POST_IMG_LOCK.notify();
		}
	}

	/**
	 * 执行上传图片， 返回值：上传过程已经 开始执行返回true；
	 */
	private boolean l_doPostImg(final stPhotoTaskNode task, final HttpReqCallback callback) {
		// A task without a picture path is removed as if uploaded, with no broadcast.
		if (StringUtil.isEmpty(task.picPath)) {
			mPhotoTaskCacher.removeTaskWithUploadOk(task);
			return false;
		}
		MyLog.i("upload-img", "doPostImg, serialNumber = " + task.serialNumber + "; picPath = " + task.picPath);
		final String url = task.getPostImgUrl();
		String postImgKind = task.getPostImgKind();
		String token = AppMMkvData.getUserMMKV().getToken();
		// pic_map goes with the picture, while data_map carries the order, photo type, serial
		// number, user type and unique number.
		final HashMap<String, Object> pic_map = new HashMap<String, Object>();
		pic_map.put("token", token);
		pic_map.put("picKind", postImgKind);
		pic_map.put("orderNo", task.orderNo);

		final HashMap<String, Object> data_map = new HashMap<String, Object>();
		data_map.put("orderNo", task.orderNo);
		data_map.put("photoType", task.photoType);
		data_map.put("serialNumber", task.serialNumber);
		data_map.put("token", token);
		data_map.put("userType", task.userType);

		data_map.put("uniqueNo", task.uniqueNo);

		HandlerUtils.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				List<String> processDone = new ArrayList<String>();
				{
					processDone.add("all");
				}
				mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, task.picPath, pic_map, data_map, false, processDone, callback);
			}
		});

		// true only means the request was scheduled; the result arrives through the callback.
		return true;
	}

	private void notifyPhotoTask(stPhotoTaskNode task) {
		MyLog.e("thread", "thread, sendInfoToWeb() -b");
		Intent intent = new Intent(BC_SYNC_TASK_INFO);
		ptNotifyInfo.fillIntent(intent, task, mPhotoTaskCacher.isOverByOrder(task.orderNo, task.uniqueNo));
		mContext.sendBroadcast(intent);
	}

}
