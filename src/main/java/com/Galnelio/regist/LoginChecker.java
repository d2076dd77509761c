/*
 * Decides from the stored token and login flag whether the user counts as logged in, and when they
 * do not, shows a single shared alert whose button opens LoginActivity. setLoginExpired writes
 * flag "expired" and token "0" to both SPHelp and the user MMKV store, so a later check fails and
 * shows the expired wording. The alert is held in a static field: showLoginRemindDlg returns early
 * while it is showing, and resetDialog dismisses it and clears the field.
 */
package com.Galnelio.regist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.widget.MyLog;

public class LoginChecker {

	private  static  AlertDialog mAlertDialog = null;


	public synchronized  static boolean isNeedShowLoginAlter(final Context context){

		String token = AppMMkvData.getUserMMKV().getToken();
		String loginFlag = AppMMkvData.getUserMMKV().getLoginFlag();// 过期登陆：expired
		// A login counts only when the flag is exactly "true" and the token is neither empty nor
		// "0". For example, flag "true" with token "0" is treated as logged out.
		boolean isLogIn = loginFlag.equals("true") && !StringUtil.isEmpty(token) && !token.equals("0") ;
		if(!isLogIn){
			// An "expired" flag selects the re-login message and the IM logout; any other non-true
			// flag gets the never-logged-in message.
			boolean expired = StringUtil.isNotEmpty(loginFlag) && loginFlag.equals("expired");
			showLoginRemindDlg(context, expired);
			MyLog.i("loginChecker", "user not login");
		}
		// The result is true when the alert was needed, meaning the caller should stop its
		// logged-in action.
		return !isLogIn;
	}

	public synchronized  static void setLoginExpired(Context context){
		SPHelp.getInstance().setStirngValue("login_flag", "expired");
		AppMMkvData.getUserMMKV().setloginFlag("expired");
		// Token "0" is the value that isNeedShowLoginAlter rejects, so this forces later checks to
		// fail.
		SPHelp.getInstance().setStirngValue("token", "0");
		AppMMkvData.getUserMMKV().setToekn("0");
		HelloLoginInfoHelper.clear();
		// 登录失效以后，微信openID清空
		SPHelp.getInstance().setStirngValue("wx_openid","");
		// 清空用户审核状态
		SPHelp.getInstance().setStirngValue("user_verification_State","");
		HomePageMessageTools.getInstance().removeAllMsg();
	}

	//防止短时间发生多次弹出
	public synchronized  static void showLoginRemindDlg(final Context context,boolean expired){
		// Every method that touches the dialog is static synchronized, except resetDialog, so the
		// showing check and the assignment below run under the class lock.
		if(mAlertDialog != null && mAlertDialog.isShowing()){
			MyLog.i("loginChecker", "login dlg showing");
			return;
		}
		mAlertDialog = new AlertDialog.Builder(context, R.style.myDialogStyles).create();
		// If show() throws, the method returns before the window is set up; the field then holds a
		// dialog that is not showing, so the next call replaces it.
		try {
			mAlertDialog.show();
		}catch (Exception e){
			e.printStackTrace();
			return;
		}
		Window window = mAlertDialog.getWindow();
		//这句必须在 dialog.show()之后才可以生效
		window.setContentView(R.layout.green_dialog);
		Button bt =window.findViewById(R.id.sure);
		TextView tv = window.findViewById(R.id.dialogtext);
		if(expired) {
			tv.setText("登录失效，请重新登录");
			// Only the expired case logs out of IM.
			IMMessageUtil.logout();
		}else {
			tv.setText("你还没有登录，请先登录");
		}

		mAlertDialog.setCanceledOnTouchOutside(false);

		bt.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// The static slot is cleared before the login screen starts, so a later check can
				// show a fresh alert.
				resetDialog();
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
		});
	}

	public static void resetDialog(){
		try {
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
