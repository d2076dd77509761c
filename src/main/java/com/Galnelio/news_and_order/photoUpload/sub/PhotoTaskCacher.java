/*
 * Holds the pending photo-upload tasks in memory and mirrors them to a JSON file in the photo task
 * cache directory; the constructor loads that file. Each mutation rewrites the whole array while
 * holding one lock. Each task carries an attempt count: moveTaskToEnd lowers it and sends the task
 * to the tail. readTopData and isNotEmpty consider only tasks with a count above zero, and
 * getUnfinishedTask resets an order's tasks to 10.
 */
package com.Galnelio.news_and_order.photoUpload.sub;

import android.content.Context;

import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.global_data.DirConst;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoTaskCacher {
	private Context mContext;
	private FtLocalDataSaveTool mDataSaveTool;
	/**
	 * String literals are interned, so this lock is the same object as the "TASK_LOCK" literal in
	 * PhotoThreadManager; waits and notifies there use this monitor too.
	 */
	private final String LIST_LOCK = "TASK_LOCK";
	private final String KEY_CACHE = "cache";
	private List<stPhotoTaskNode> mAllTaskList = new ArrayList<stPhotoTaskNode>();

	PhotoTaskCacher(Context context) {
		mContext = context;
		mDataSaveTool = new FtLocalDataSaveTool(mContext, DirConst.photoTaskCacheDir() + "cacheIndex.json", "json");
		readAllTask();
	}

	private List<stPhotoTaskNode> readAllTask() {
		synchronized (LIST_LOCK) {
			// Loads only into an empty list; an entry that fails to parse stops the loop and keeps
			// the tasks read before it.
			if (mAllTaskList.size() == 0) {
				String json = mDataSaveTool.read(KEY_CACHE);
				if (StringUtil.isNotEmpty(json)) {
					try {
						JSONArray taskArray = new JSONArray(json);
						for (int i = 0; i < taskArray.length(); i++) {
							JSONObject jsonObject = (JSONObject) taskArray.get(i);
							stPhotoTaskNode taskNode = new stPhotoTaskNode(jsonObject);
							mAllTaskList.add(taskNode);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			return mAllTaskList;
		}

	}

	public List<stPhotoTaskNode> getUnfinishedTask(String orderNo, String uniqueNo) {
		List<stPhotoTaskNode> mTaskList = new ArrayList<stPhotoTaskNode>();
		synchronized (LIST_LOCK) {
			for (int i = 0; i < mAllTaskList.size(); i++) {
				if (mAllTaskList.get(i).isSameWith(orderNo, uniqueNo)) {
					// Resets the attempt count so tasks whose tries ran out become eligible again;
					// the returned list holds the same node objects.
					mAllTaskList.get(i).backThreadCount = 10;
					mTaskList.add(mAllTaskList.get(i));
				}
			}
		}
		return mTaskList;
	}

	public void addTask(List<stPhotoTaskNode> taskList) {
		MyLog.e("thread", "thread, addTask() -b");
		synchronized (LIST_LOCK) {
			if (taskList != null && taskList.size() > 0) {
				// Only the first task's orderNo is checked and every cached task of that order is
				// replaced: cached A1, A2, B1 plus new [A3] gives B1, A3.
				String orderNo = taskList.get(0).orderNo;
				for (int i = 0; i < mAllTaskList.size(); i++) {
					if (orderNo.equals(mAllTaskList.get(i).orderNo)) {
						mAllTaskList.remove(i);
						i--;
					}
				}
			}
			mAllTaskList.addAll(taskList);
			MyLog.e("thread", "thread, addTask() -ok, mAllTaskList = " + mAllTaskList.toString());
			writeTaskToCache();
		}
		MyLog.e("thread", "thread, addTask() -e");
	}

	/** 上传 图片成功，移除该任务 */
	public void removeTaskWithUploadOk(stPhotoTaskNode node) {
		synchronized (LIST_LOCK) {
			mAllTaskList.remove(node);
			writeTaskToCache();
		}
	}

	/**
	 * 每个任务只尝试10次上传；
	 */
	public void moveTaskToEnd(stPhotoTaskNode node) {
		synchronized (LIST_LOCK) {
			node.backThreadCount--;
			mAllTaskList.remove(node);
			// A task at zero stays in the list: readTopData and isNotEmpty skip it, but it still
			// keeps isOverByOrder false for its order.
			mAllTaskList.add(node);
			writeTaskToCache();
		}
	}

	private void writeTaskToCache() {
		synchronized (LIST_LOCK) {
			JSONArray taskArray = new JSONArray();
			for (int i = 0; i < mAllTaskList.size(); i++) {
				JSONObject jObject;
				try {
					jObject = mAllTaskList.get(i).getJonForSave();
					taskArray.put(jObject);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			mDataSaveTool.write(KEY_CACHE, taskArray.toString());
		}
	}

	public boolean isNotEmpty() {
		synchronized (LIST_LOCK) {
			boolean hasTask = false;
			for (int i = 0; i < mAllTaskList.size(); i++) {
				if (mAllTaskList.get(i).backThreadCount > 0) {
					hasTask = true;
					break;
				}
			}
			return hasTask;
		}
	}

	public stPhotoTaskNode readTopData() {
		synchronized (LIST_LOCK) {
			for (int i = 0; i < mAllTaskList.size(); i++) {
				// Returns the first eligible task in list order, so tasks moved to the tail wait
				// behind the others; null when none has attempts left.
				if (mAllTaskList.get(i).backThreadCount > 0) {
					mAllTaskList.get(i).printLog();
					return mAllTaskList.get(i);
				}
			}
		}
		return null;
	}

	public boolean isOverByOrder(String orderNo, String uniqueNo) {
		synchronized (LIST_LOCK) {
			for (int i = 0; i < mAllTaskList.size(); i++) {
				// Counts every matching task whatever its attempt count; an empty list gives true.
				if (mAllTaskList.get(i).isSameWith(orderNo, uniqueNo)) {
					return false;
				}
			}
		}
		return true;
	}

}
