/*
 * Requests a mobile validation value for the debit-card screen. doInBackground builds the request
 * from the session, submits it through RequestManager2, then polls PayGlobals.responseData until a
 * reply arrives, the request is cleared or the poll limit passes. A reply failing
 * Utils.verifySignature is discarded; otherwise it is decoded under mobilevalid_tag into a
 * ValidateResult. onPostExecute writes the returned desc into the mobile input on code 0000, shows
 * a session alert on 3022, and otherwise passes the amount field to Utils.showLoading.
 */
package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;

public class MobileValidTask extends AsyncTask<Integer, Integer, ValidateResult> {
    final PayUserDebitActivity activity;

    public MobileValidTask(PayUserDebitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ValidateResult doInBackground(Integer... params) {

        String tag = "1";
        String type = "3";
        String body = Utils.buildMobileRequest(PayGlobals.sessionId, tag, type);
        try {
            body = Utils.decryptString(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostRequestTask task = Utils.createPostTask("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", body);
        // The task is published globally because the loop below treats a null
        // PayGlobals.payRequest as cancellation.
        PayGlobals.payRequest = task;
        PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
        PayGlobals.payConnection.submit(task);

        // Poll for the response every half second, giving up after 240 tries or on cancellation
        int j = 0;
        while (PayGlobals.responseData == null) {
            // j is checked before each 500 ms sleep, so up to 241 sleeps, about two minutes, pass
            // before giving up; the stamp records minutes, seconds and milliseconds of the
            // timeout.
            if (PayGlobals.payRequest == null || j > 240) {
                PayGlobals.payRequest = null;
                SimpleDateFormat sdf = new SimpleDateFormat("mmssSSS");
                PayGlobals.timeoutStamp = sdf.format(new java.util.Date());
                return null;
            }
            j++;

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

		if (PayGlobals.responseData != null && !Utils.verifySignature(PayGlobals.responseData)) {
            PayGlobals.responseData = null;
            return null;
        }

        // The decoder reads its tag from a static field, so the tag must be set before decode is
        // called.
        MessageDecoder.tag = "mobilevalid_tag";

        BaseResponse response = new BaseResponse();
        response = (BaseResponse) MessageDecoder.decode(PayGlobals.responseData, response);

        ValidateResult result = response.getValidateResult();

        // Clearing the shared reply leaves the slot empty for the next polling task.
        PayGlobals.responseData = null;

        return result;
    }

    @Override
    protected void onPostExecute(ValidateResult result) {

        if (PayGlobals.taskCancelled) {
            return;
        }

        if (PayGlobals.currentActivity == null) {
            return;
        }

        if (result == null) {
			Utils.showLoading(0,
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_linkerror")));
            Utils.hideDialog();
            return;
        }

        if (result.getCode().equals("0000")) {
			PayGlobals.validToken = result.getDesc();
            PayUserDebitActivity.getMobileInput(activity).setText(PayGlobals.validToken);
        } else if (result.getCode().equals("3022")) {
			Utils.showAlert(
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_error")),
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_sessionhint")));

        } else {

			Utils.showLoading(0,result.getAmount());
            Utils.hideDialog();
        }
    }
}
