/*
 * Asks the server, using the stored token, whether this user should see a pop-up offering another
 * build. If the reply succeeds, asks for a pop-up and carries a non-empty Android URL, the reply
 * fields are copied into a version feed. That feed is shown on the UI thread as a forced
 * ApkUpdateWidget dialog. In every other case the caller's doNext runs. Each dialog button then
 * reports the user's choice back to the server through an instance flag read by notifyService.
 */
package com.Galnelio.framework.http.apk_update;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.model.ApkVersionFeed;
import com.Galnelio.model.bean.ApkVersion;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuiduApkUpdateWidget {

	private Activity mActivity;
	private AutoHttpService mAutoHttpService;
	private final boolean DEBUG = false;
	public HuiduApkUpdateWidget(Activity activity, AutoHttpService autoHttpService) {
		mActivity = activity;
		mAutoHttpService = autoHttpService;
	}

	/**
	 * Last choice made in the dialog. It is written just before each notifyService call, which
	 * reads it to send 1 or 0.
	 */
	private boolean isUserArgee = false;

	public void syncVerifyCar(final HuiduAppUpdateDialogCb cb) {

		Map<String, Object> postValues = new HashMap<>();
		postValues.put("token", AppMMkvData.getUserMMKV().getToken());

		List<String> tag = new ArrayList<>();
		tag.add("all");

		mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v513/grayscale/publish/getIsPop", postValues, false, tag, new HttpReqCallback() {
			@Override
			public void onResponse(String response) {

				BaseParser parser = new BaseParser(response);

				// Missing or unparsable values go through parseToBoolean; only a true result
				// allows the pop-up.
				boolean isShow = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(parser.resData, "isPop"));

				final stHdInfo hdInfo = new stHdInfo();
				hdInfo.androidUrl = JsonUtil.getValueOfStr(parser.resData, "androidUrl");
				hdInfo.popTitle = JsonUtil.getValueOfStr(parser.resData, "popTitle");
				hdInfo.popContent = JsonUtil.getValueOfStr(parser.resData, "popContent");
				hdInfo.popEnd = JsonUtil.getValueOfStr(parser.resData, "popEnd");

				// A failed reply, a false pop flag or an empty URL all move the caller on. The
				// fields above are read before this check regardless.
				if (!(parser.isSucessed() && isShow && StringUtil.isNotEmpty(hdInfo.androidUrl))) {
					cb.doNext();
					return;
				}

				HandlerUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showHdAppUpdateDialog(hdInfo, cb);
						}
					});
			}

			@Override
			public void onErrorResponse() {
				// A network error is treated the same as having no pop-up.
				cb.doNext();
			}

			@Override
			public void onReLoadBtnClick() {
			}
		});
	}

	/**
	 * Raw string fields from the reply, copied into an ApkVersion by showHdAppUpdateDialog.
	 */
	public static class stHdInfo {
		String androidUrl;
		String popTitle;
		String popContent;
		String popEnd;
	}

	/**
	 * Called only when no pop-up is shown; once the dialog appears, doNext is not called.
	 */
	public interface HuiduAppUpdateDialogCb {
		void doNext();
	}

	private void showHdAppUpdateDialog(stHdInfo hdInfo, final HuiduAppUpdateDialogCb cb) {

		ApkVersionFeed apkVersionFeed = new ApkVersionFeed();
		apkVersionFeed.apkVersion = new ApkVersion();
		apkVersionFeed.apkVersion.versionTitle = hdInfo.popTitle;
		apkVersionFeed.apkVersion.versionInfo = hdInfo.popContent;
		apkVersionFeed.apkVersion.versionRemind = hdInfo.popEnd;
		apkVersionFeed.apkVersion.downLink = hdInfo.androidUrl;

		// Shown as forced, so the daily limit does not apply and no cancel label is given.
		// showApkUpdateDialog does not check the showing flag, so this dialog opens even while
		// another upgrade dialog is up.
		new ApkUpdateWidget(mActivity).showApkUpdateDialog(true, apkVersionFeed, new AtCommonDialogTool.DialogOptCb() {
				@Override
				public void onConfirm() {
					// The widget starts the download before this callback runs.
					isUserArgee = true;
					notifyService();
				}

				@Override
				public void onCancel() {
					isUserArgee = false;
					notifyService();
				}

				@Override
				public void onBack() {
					isUserArgee = false;
					notifyService();
				}
			});

	}

	/**
	 * Sends 1 for agree and 0 otherwise with the token. The reply and any error are ignored.
	 */
	private void notifyService() {
		Map<String, Object> postValues = new HashMap<>();
		postValues.put("token", AppMMkvData.getUserMMKV().getToken());
		postValues.put("action", isUserArgee ? "1" : "0");   // 1同意 0拒绝

		List<String> tag = new ArrayList<>();
		tag.add("all");

		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v513/grayscale/publish/submitMemAction", postValues, false, tag, new HttpReqCallback() {
			@Override
			public void onResponse(String s) {}

			@Override
			public void onErrorResponse() {}

			@Override
			public void onReLoadBtnClick() {}
		});
	}
}
