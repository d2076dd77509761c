/*
 * Queue task that, for a logged-in owner, requests the car-audit status and shows a reusable
 * dialog with the car's details and an action. The static dlg and status fields are shared across
 * calls. status 0 means the next showDialog builds a fresh dialog, showDialog sets it to 1, and
 * the dismiss paths reset it. The task reports itself finished right after firing the request, so
 * the popup queue moves on without waiting for the response or the dialog.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.network.parser.OwnerCaRemindParser;
import com.Galnelio.publish.v530_publish.v530publisPerfecCarActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆审核提醒
 */
public class OwnerCarAuditingDialog {

	public static boolean DEBUG;

	/**
	 * 0 means build a new dialog on the next show; 1 means reuse the existing dlg rather than
	 * creating another.
	 */
	static int status = 0;

	static AlertDialog dlg = null;

	public interface DialogOptCb {
		void onConfirm();
	}


	public static class OwnerCarAuditingTask extends BasePopwindowTask {

		private AutoHttpService autoHttpService;
		private AppMainActivity mAppMainActivity;
		public OwnerCarAuditingTask(AppMainActivity act, AutoHttpService autoHttpService, int reqCode) {
			super(act, reqCode);
			this.autoHttpService = autoHttpService;
			this.mAppMainActivity = act;
		}

		/**
		 * Called from the executor, so the mode and login checks and the request start are posted
		 * to the UI thread.
		 */
		@Override
		public void runTask(final BasePopwindowTask.TheTaskFinishCb theTaskFinishCb) {
			MyLog.i("spread", "mpdlg, OwnerCarAuditingDialog -b, User.isOwnerMode() = "
					+ AppMMkvData.getUserMMKV().isOwnerMode());

			HandlerUtils.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (AppMMkvData.getUserMMKV().isOwnerMode()
							&& UserMMKV.getInstance().isLogin(mActivity)) {
						OwnerCarAuditingDialog.syncVerifyCar(mAppMainActivity, autoHttpService);
						// Finished is signalled immediately, not after the dialog closes, so the
						// next queued popup may appear while this request is still pending.
						theTaskFinishCb.onTaskFinished();
					} else {
						theTaskFinishCb.onTaskFinished();
					}
				}
			});
		}

	}

	public static void showDialog(final Activity context, final OwnerCaRemindParser infoParser,final DialogOptCb cb) {
		if (status == 0) {
			dlg = new AlertDialog.Builder(context,R.style.myCusstomDialog).create();
		}
		status = 1;
		l_showDialog(context, dlg, infoParser, cb);

	}

	private static void  l_showDialog(Context context,final AlertDialog dlg, OwnerCaRemindParser parser, final DialogOptCb cb) {
		try {
			// show() comes before setContentView so the dialog's window content is built first;
			// the layout views are then looked up from that window.
			dlg.show();
			dlg.setCanceledOnTouchOutside(false);
			Window window = dlg.getWindow();
			window.setContentView(R.layout.owner_car_verify_tool);
			RelativeLayout conlayout = window.findViewById(R.id.dlg_linear_every);
			TextView nameText = window.findViewById(R.id.name);
			TextView numText = (TextView)window. findViewById(R.id.plateNum);
			ImageView statusImage = window.findViewById(R.id.statusImage);
			TextView resultText = window.findViewById(R.id.resultText);
			TextView adviceText = window.findViewById(R.id.adviceText);
			TextView operateText = window.findViewById(R.id.operateText);
			if (parser != null) {
				// Fields are joined with spaces, and the unit is appended directly; e.g. "A", "B",
				// "1.6", "L" gives "A B 1.6L".
				nameText.setText(parser.brandTxt + " " + parser.typeTxt + " " + parser.cylinderCapacity + parser.ccUnit);
				numText.setText(parser.plateNum);
				if (parser.isCheckStatus()) {
					statusImage.setImageResource(R.drawable.verify_ok);
				} else {
					statusImage.setImageResource(R.drawable.verify_no);
				}
				resultText.setText(parser.resultText);
				adviceText.setText(parser.adviceText);
				operateText.setText(parser.operateText);
			}
			operateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action runs the confirm callback first, then dismisses and resets
					// status; with a null callback a tap does nothing.
					if(cb != null){
						cb.onConfirm();
						dlg.dismiss();
						status = 0;
					}
				}
			});
			// Tapping the container closes the dialog without confirming.
			conlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					status = 0;
				}
			});
			dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consumes only the first back event; it dismisses when a callback exists and
					// resets status, while repeats and other keys fall through to default
					// handling.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						if (cb != null) {
							dlg.dismiss();
						}
						status = 0;
						return true;
					} else{
						return false; // 默认返回 false
					}
				}
			});
		} catch (Exception exception) {
			MyLog.d("error msg", exception.toString());
		}
	}


	public static void syncVerifyCar(final AppMainActivity mAppMainActivity, AutoHttpService autoHttpService) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppMMkvData.getUserMMKV().getToken(mAppMainActivity));
		List<String> cancel = new ArrayList<String>();
		cancel.add("all");

		autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/owner/popup/window", params,
				false, cancel, new HttpReqCallback() {

					@Override
					public void onResponse(String response) {

						final OwnerCaRemindParser infoParser = new OwnerCaRemindParser(response);

						// A failed parse, or an empty brand, advice or plate, skips the dialog
						// silently; the queue has already moved on.
						if (!infoParser.isSucessed() 
								|| !StringUtil.isNotEmpty(infoParser.brandTxt)
								|| !StringUtil.isNotEmpty(infoParser.adviceText)
								|| !StringUtil.isNotEmpty(infoParser.plateNum)) {
							return;
						}
						// The response may arrive off the UI thread, so showing the dialog is
						// posted to it.
						mAppMainActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showDialog(mAppMainActivity, infoParser, new DialogOptCb() {

									@Override
									public void onConfirm() {
										// A passed check opens the main activity on the owner
										// car-park tab; otherwise the car-completion page opens
										// for infoParser.carNo.
										if (infoParser.isCheckStatus()) {
											AppMainActivity.startThisAct(mAppMainActivity, 1, emNavTabIndex.PAGE_OWNER_CARPARK,false);
										} else {
											v530publisPerfecCarActivity.startAct(mAppMainActivity, infoParser.carNo);
										}
									}
								});
							}
						});
					}

					@Override
					public void onReLoadBtnClick() {
					}

					@Override
					public void onErrorResponse() {
					}
				});
	}

}
