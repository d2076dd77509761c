/*
 * Submits a change of the user's mobile number, with the verification code and name from the
 * change-phone screen, and opens the user management screen on success. The background half
 * formats the new number and builds the edit body with the user id, the new number and the number
 * held in PayGlobals.newMobile. It sends the body via Utils.sendRequest. The UI half skips all
 * screen work when the task was cancelled, PayGlobals.taskAlive is false or no current activity
 * exists. Every failure outcome except the session case resets the form and shows one message.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserUserManageActivity;
import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class ChangeTelTask extends AsyncTask
{
	final changeTelActivity activity;

	public ChangeTelTask(changeTelActivity activity)
	{
		this.activity = activity;
	}

	protected EditInfoResponse submitEditInfo(Integer[] params)
	{
		String newMobile = changeTelActivity.getMobileInput(activity).getText().toString();
		newMobile = Utils.formatPhone(newMobile);
		String code = changeTelActivity.getCodeInput().getText().toString();
		String name = changeTelActivity.getNameInput().getText().toString();

		// The formatted new number goes in alongside the number stored in PayGlobals.newMobile
		// before this change.
		String reqQuery = Utils.buildEditBody(PayGlobals.userId, newMobile, PayGlobals.newMobile, code, name);

		BaseResponse response = Utils.sendRequest("editinfo_tag", reqQuery);
		PayGlobals.responseData = null;

		if (response != null)
			return response.toEditInfoResponse();
		else
			return null;
	}

	protected void handleEditInfoResult(EditInfoResponse result)
	{
		super.onPostExecute(result);
		if (PayGlobals.taskCancelled)
		{
			return;
		}
		Utils.dismissProgress();
		if (!PayGlobals.taskAlive)
			return;

		if(PayGlobals.currentActivity == null)
			return ;
		
		if (result == null)
		{
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_linkerror")));

			Utils.finishStep();
		}
		else
		{
			String msg = "";
			Intent intent = new Intent();

			// Code "0000" updates the user id, but the change counts as done only when the reply
			// also carries a mobile number. A success without one still shows the failure text
			// followed by the server message.
			if (result.getRespCode().equals("0000"))
			{
				PayGlobals.userId = result.getUserId();
				if (result.getMobile() != null)
				{
					Utils.showSuccessMsg(activity
							.getResources()
							.getString(
									Utils.getResourceId(Utils.resourcePackage, "string",
											"upomp_bypay_editinfoactivity_changetelsucceed")));
					// The returned number replaces PayGlobals.newMobile, so the next change is
					// built against it.
					PayGlobals.newMobile = result.getMobile();
					intent.setClass(PayGlobals.currentContext, OnUserUserManageActivity.class);
					PayGlobals.currentActivity.startActivity(intent);
					PayGlobals.currentActivity.finish();
					return;
				}
				else
				{
					changeTelActivity.resetForm();
					msg = PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string",
									"upomp_bypay_editinfoactivity_changetelfail"))
							+ "\n" + result.getRespMsg();
				}
			}
			else if (result.getRespCode().equals("5309"))
			{
				// Code "5309" also flags a reset and sets both retry counters back to zero before
				// showing the message and code.
				PayGlobals.needReset = true;
				PayGlobals.retryCountA = 0;
				PayGlobals.retryCountB = 0;

				changeTelActivity.resetForm();
				msg = result.getRespMsg() + "|" + result.getRespCode();
			}
			else if (result.getRespCode().equals("3022"))
			{
				Utils.showSessionDialog(
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_sessionhint")));
				return;
			}
			else
			{
				changeTelActivity.resetForm();
				msg = result.getRespMsg() + "|" + result.getRespCode();
			}
			// All failure branches fall through to here: server errors show message|code, and the
			// missing-number case shows the failure text.
			Utils.showMessage(0, msg);
			Utils.finishStep();
		}

	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return submitEditInfo((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleEditInfoResult((EditInfoResponse) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		PayGlobals.pageTag = "editinfo";

		Utils.showMessage(
				2,
				PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_splash_loading")));

		Utils.finishStep();

	}

}
