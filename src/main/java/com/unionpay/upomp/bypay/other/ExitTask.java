/*
 * Sends a user-exit request for the current session off the UI thread. When the server answers
 * with code 0000 and data 1, it shows the return-to-merchant control and text on the result
 * screen. PayGlobals.responseData is cleared after the request, so later tasks start with no stale
 * reply.
 */
package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class ExitTask extends AsyncTask<Integer, Integer, ResponseInfo> {
    final PayResultActivity activity;

    public ExitTask(PayResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ResponseInfo doInBackground(Integer... params) {

        String requestBody = Utils.encodeSession(PayGlobals.sessionId);

        BaseResponse response = Utils.sendRequest("userExit_tag", requestBody);

        PayGlobals.responseData = null;

        if (response == null) {
            return null;
        }

        return response.getInfo();
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {

        super.onPostExecute(result);

        // Results are dropped when the flow was cancelled, no task is alive or no activity is
        // showing, so the result views are not touched after that point.
        if (PayGlobals.taskCancelled) {
            return;
        }

        if (!PayGlobals.taskAlive) {
            return;
        }

        if (PayGlobals.currentActivity == null) {
            return;
        }

        if (result == null) {
            return;
        }

        if (result.getCode().equals("0000")) {

            if (result.getData() != null && result.getData().toString().equals("1")) {
                PayResultActivity.setReturnVisible(activity, true);
                PayResultActivity.getResultView(activity).setText(
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_pay_result_returnmerchant")));
            }

        }else if (result.getCode().equals("3022")) {

        }
    }
}
