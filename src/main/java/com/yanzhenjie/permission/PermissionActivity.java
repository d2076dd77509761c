/*
 * Runs permission-related requests in its own activity. Static starters store one shared
 * RequestListener and put an operation code in the Intent. onCreate dispatches on that code to a
 * runtime permission request, the runtime settings page, the unknown-sources screen, or the
 * overlay or alert-window settings page. For runtime permissions it also configures an
 * AlertMsgManager from the Intent's rationale flag and optional AlertMsgModel, and sets an
 * AlertMsgView as content. On each onPause the manager decides whether and when that view is
 * populated. The first result callback marks the manager finished, calls the listener once and
 * finishes, and finish clears the static listener.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.yanzhenjie.permission.model.AlertMsgModel;
import com.yanzhenjie.permission.overlay.setting.AlertWindowSettingPage;
import com.yanzhenjie.permission.overlay.setting.OverlaySettingPage;
import com.yanzhenjie.permission.runtime.setting.RuntimeSettingPage;
import com.yanzhenjie.permission.source.ContextSource;
import com.yanzhenjie.platform.LogUtil;
import com.yanzhenjie.platform.PlatformPermission;
import com.yanzhenjie.platform.PlatformPermissionConfig;
import com.yanzhenjie.platform.TrackerUtil;
import com.yanzhenjie.platform.view.AlertMsgView;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <p>Request permissions and install APK.</p>
 */
public final class PermissionActivity extends Activity {

	/** 拿到AlertMsgModel**/
	private static final String KEY_INPUT_ALERT_MSG = "KEY_INPUT_ALERT_MSG";
	/** 拿到RATIONALE**/
	private static final String KEY_INPUT_RATIONALE = "KEY_INPUT_RATIONALE";


	/** 动态权限的申请**/
	private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
	/**
	 * Intent extra carrying the operation code that onCreate switches on.
	 */
	private static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";
	private static final int VALUE_INPUT_PERMISSION_SETTING = 2;

	/** 根据传入 数值 判断安装流程APP的预安装**/
	private static final int VALUE_INPUT_INSTALL = 3;
	/** 悬浮窗权限的提示**/
	private static final int VALUE_INPUT_OVERLAY = 4;
	/** 弹窗权限的提示**/
	private static final int VALUE_INPUT_ALERT_WINDOW = 5;


	private static final int VALUE_INPUT_PERMISSION = 1; //动态权限申请
	/**
	 * Shared by all launches: each starter overwrites it and finish clears it, so a second start
	 * before the first finishes replaces the first listener.
	 */
	private static RequestListener sRequestListener;

	private AlertMsgModel alertMsg;//传入的AlertMsgModel
	private AlertMsgView rootView;//能够显示各个权限以及描述的View
	private AlertMsgManager msgManager;//处理顶部普通以及普通的AlertMsgModel
	/**
	 * Set only in the runtime branch once a request is actually made.
	 */
	private boolean isPermissionScene = false;//判断是否属于 规定说明页面
	/**
	 * Kept from the Intent for onPause and showAlertMsg; it stays null for the other operations.
	 */
	private String[] permissions;

	public static void requestPermission(Context context, String[] permissions, RequestListener requestListener) {
		requestPermission(context, permissions, requestListener, false);
	}


	public static void requestPermission(Context context, String[] permissions,
			RequestListener requestListener, boolean sameTask) {
		// Defaults to no rationale and no alert model.
		requestPermission(context, permissions, requestListener, sameTask, false, null);
	}


	/**
	 * 请求Android运行时权限
	 *
	 * @param context      最终会调用:context.startActivity();
	 * @param permissions  申请的权限列表。
	 * @param sRequestListener 回调对象，请求结果回调在{@link RequestListener#onRequestCallback()}。
	 * @param sameTask     是否与请求者处于同一个栈中。
	 * @param isRationale  是否需要展示Rationale提示。
	 * @param model        提示信息，可为null。
	 */

	public static void requestPermission(Context context, String[] permissions,
			RequestListener sRequestListener, boolean sameTask, boolean isRationale, AlertMsgModel model) {

		// The listener cannot travel in the Intent, so it is stored statically before the start;
		// the new instance finishes at once if it finds it null.
		PermissionActivity.sRequestListener = sRequestListener;//初始化监听器

		Intent intent = new Intent(context, PermissionActivity.class);//初始化Intent
		intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION);//添加判断标志
		intent.putExtra(KEY_INPUT_RATIONALE, isRationale);//添加rationale的判断
		intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);//添加用于判断的权限数组
		// Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so sameTask=true
		// only suits an Activity context.
		if (!sameTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Optional: when it is absent, alertMsg stays null and isEmptyAlertMsg treats the message
		// as empty, so the view is dismissed rather than populated.
		if (model != null) {
			intent.putExtra(KEY_INPUT_ALERT_MSG, model);//添加 DialogModel
		}
		context.startActivity(intent);
	}

	/**
	 * 跳转到运行时权限的设置页面去。
	 *
	 * @param context         最终会调用:context.startActivity();
	 * @param requestListener 回调对象。
	 */

	public static void permissionSetting(Context context, RequestListener requestListener) {
		permissionSetting(context, requestListener, false);
	}

	public static void permissionSetting(Context context, RequestListener sRequestListener, boolean sameTask) {
		PermissionActivity.sRequestListener = sRequestListener;
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION_SETTING);
		if (!sameTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 安装未知来源权限。
	 */
	public static void requestInstall(Context context, RequestListener sRequestListener) {
		PermissionActivity.sRequestListener = sRequestListener;
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_INSTALL);
		// These three starters always use a new task, unlike the sameTask variants.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 悬浮窗口权限。
	 */
	public static void requestOverlay(Context context, RequestListener sRequestListener) {
		PermissionActivity.sRequestListener = sRequestListener;
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_OVERLAY);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 弹窗权限。
	 */
	public static void requestAlertWindow(Context context, RequestListener sRequestListener) {
		PermissionActivity.sRequestListener = sRequestListener;
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_ALERT_WINDOW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// 0 matches no VALUE_INPUT_* code, so an Intent without the extra reaches default and
		// finishes.
		int operation = intent.getIntExtra(KEY_INPUT_OPERATION, 0);//返回一个int值 operation
		boolean isRationale = intent.getBooleanExtra(KEY_INPUT_RATIONALE, false);//是否需要展示Rationale

		switch (operation) {
		case VALUE_INPUT_PERMISSION://权限申请

			AlertMsgManager msg = new AlertMsgManager();//用于管理展示的DialogModel
			msg.setRationale(isRationale);
			msgManager = msg;
			// Must follow the assignment of msgManager, because initAlertManager copies the
			// model's switches into it.
			initAlertMsg(intent);

			permissions = intent.getStringArrayExtra(KEY_INPUT_PERMISSIONS);//获取所要需要的Permission
			// Both are required: without permissions there is nothing to request, and without a
			// listener nobody receives the outcome.
			if (permissions == null || sRequestListener == null) {
				finish();
			} else {
				isPermissionScene = true;
				setView();//展示出来
				// The system permission dialog pauses this activity, which triggers onPause; the
				// outcome arrives in onRequestPermissionsResult.
				requestPermissions(permissions, VALUE_INPUT_PERMISSION);//请求授权
			}
			break;
		case VALUE_INPUT_PERMISSION_SETTING:
			if (sRequestListener == null) {
				finish();
			} else {
				new RuntimeSettingPage(new ContextSource(this)).start(VALUE_INPUT_PERMISSION_SETTING);//跳转设置页面
			}
			break;
		case VALUE_INPUT_INSTALL:
			if (sRequestListener == null) {
				finish();
			} else {
				// A package: URI limits the unknown-sources setting screen to this app.
				Intent intentInstall = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
				intentInstall.setData(Uri.fromParts("package", getPackageName(), null));
				startActivityForResult(intentInstall, VALUE_INPUT_INSTALL);
			}
			break;
		case VALUE_INPUT_OVERLAY:
			if (sRequestListener == null) {
				finish();
			} else {
				new OverlaySettingPage(new ContextSource(this)).start(VALUE_INPUT_OVERLAY);
			}
			break;
		case VALUE_INPUT_ALERT_WINDOW:
			if (sRequestListener == null) {
				finish();
			} else {
				new AlertWindowSettingPage(new ContextSource(this)).start(VALUE_INPUT_ALERT_WINDOW);
			}
			break;
		default:
			finish();
			break;
		}

		if (!isPermissionScene) {
			if (rootView != null) {
				rootView.dismiss();
			}
		}
	}

	private void initAlertMsg(Intent intent) {

		// Anything other than an AlertMsgModel, including a missing extra, leaves alertMsg null
		// and the manager's switches at their false defaults.
		Serializable tmp = intent.getSerializableExtra(KEY_INPUT_ALERT_MSG);
		if (tmp instanceof AlertMsgModel) {
			AlertMsgModel model = (AlertMsgModel) tmp;
			this.alertMsg = model;
			initAlertManager(msgManager, model);
		}
	}

	private void initAlertManager(AlertMsgManager manager, AlertMsgModel msg) {
		if (manager != null) {
			manager.setCloseRationaleAlert(msg.isCloseRationaleAlert());
			// The global config wins: when it closes delay alerts, the model's value is ignored.
			if (PlatformPermissionConfig.INSTANCE.isCloseDelayAlert()) {
				manager.setCloseDelayAlert(true);
			} else {
				manager.setCloseDelayAlert(msg.isCloseDelayAlert());
			}
		}
	}

	private void setView() {
		AlertMsgView view = new AlertMsgView(this);
		rootView = view;
		// Created before requestPermissions, so showAlertMsg has a view to populate or dismiss.
		setContentView(view);
	}

	/**
	 * Request permission callback.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.d("platformPermission", "PermissionActivity - onRequestPermissionsResult");
		if (msgManager != null) {
			// Stops a still-pending delayed alert from showing once the outcome is known.
			msgManager.setRequestPermissionFinished();
		}
		// The listener is told only that the request ended; grant results are not passed on.
		if (sRequestListener != null) sRequestListener.onRequestCallback();
		finish();
	}

	/**
	 * Activity callback result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("platformPermission", "PermissionActivity - onActivityResult");
		// requestCode and resultCode are not checked, so any returned activity result reports to
		// the listener and finishes.
		if (msgManager != null) {
			msgManager.setRequestPermissionFinished();
		}
		if (sRequestListener != null) sRequestListener.onRequestCallback();
		finish();
	}

	/**
	 * Disable the back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming BACK keeps the user from leaving before a result callback, which is the only
		// place the listener is called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clear the request listener.
	 */
	@Override
	public void finish() {
		// Clearing here covers every exit, including the early finish calls in onCreate, so a
		// later instance cannot call a stale listener.
		PermissionActivity.sRequestListener = null;
		super.finish();
	}

	public interface RequestListener {

		void onRequestCallback();

	}


	@Override
	public boolean shouldShowRequestPermissionRationale(String permission) {
		boolean b = super.shouldShowRequestPermissionRationale(permission);
		LogUtil.d("platformPermission", "PermissionActivity shouldRational ", permission, b);

		return b;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d("platformPermission", "perAct - onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d("platformPermission", "perAct - onPause");

		// Runs on each pause. msgManager exists only in the runtime branch, and show chooses
		// between showing at once, after the delay, or not at all.
		if (msgManager != null) {
			msgManager.show(permissions, this, new AlertMsgManager.Callback() {
				@Override
				public void showAlertMsg(Activity act) {
					PermissionActivity.this.showAlertMsg(act);
				}
			});

		}
	}

	/**
	 * 展示悬浮弹窗
	 */
	private void showAlertMsg(Activity act) {
		// The delayed Runnable can fire after the activity has started finishing, so a finishing
		// or destroyed activity is skipped.
		if (act == null || act.isFinishing() || act.isDestroyed()) {
			return;
		}

		// No model, or a model with neither a top title nor top content, leaves nothing to show,
		// so the view is hidden instead.
		if (isEmptyAlertMsg()) {
			if (rootView != null) {
				rootView.dismiss();
			}
		} else {
			if (rootView != null) {
				rootView.populate(alertMsg);
			}
			//埋点 ：用户出现弹窗的时机
			TrackerUtil.trackTopDialogShow(act);
			// Records the show for these permissions through PlatformPermission after tracking it.
			if(permissions != null)
				PlatformPermission.saveTopDialogShow(this, Arrays.asList(permissions));
		}
	}


	private boolean isEmptyAlertMsg() {
		// Starts as empty, so a null model counts as empty; one non-blank top field makes it
		// non-empty.
		boolean isEmpty = true;
		if (alertMsg != null) {
			if (!TextUtils.isEmpty(alertMsg.getTopTitle())
					|| !TextUtils.isEmpty(alertMsg.getTopContent())) {
				isEmpty = false;
			}
		}
		return isEmpty;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("platformPermission", "perAct - onStop");
		// Cancels a pending delayed alert so it does not run after destruction; showAlertMsg also
		// guards against that.
		if (msgManager != null) {
			msgManager.removeRunnable();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.d("platformPermission", "perAct - onStart");
	}
}
