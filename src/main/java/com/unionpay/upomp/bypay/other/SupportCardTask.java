/*
 * Loads the list of supported banks for PayGlobals.cardType and renders it as rows on
 * SupportActivity. doInBackground first checks a per-card-type cache in the date preferences.
 * While its stored expiry is ahead of the current date, it decodes the Base64 copy of an earlier
 * reply; otherwise it submits a request, polls PayGlobals.responseData, verifies the signature and
 * caches a 0000 reply for seven days. Both paths decode under supportCard_tag into a
 * SupportCardResult. onPostExecute builds one inflated row per card and replaces the root layout's
 * content, or it reports a link error, a session alert or the server message.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SupportCardTask extends AsyncTask<Integer, Integer, SupportCardResult> {
    final SupportActivity activity;

    public SupportCardTask(SupportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {


        Utils.showLoading(2,
				PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_splash_loading")));
		Utils.hideDialog();
    }

    @Override
    protected SupportCardResult doInBackground(Integer... params) {

        // Set only when the cache exists and has not expired; it chooses between the cached decode
        // and the network request below.
        boolean cached = false;

        // Reuse the stored card list while it has not expired
        if (Utils.getPref("date", "isExist" + PayGlobals.cardType).equals("true")) {
            SupportActivity.setExpiry(activity, Utils.getPref("date", "date" + PayGlobals.cardType));
            String now = SupportActivity.getCurrentDate(activity);
            String stored = SupportActivity.getStoredDate(activity);
            // Both dates are parsed as ints, so the stored expiry and the current date must share
            // the same all-digit form; parseInt throws on anything else.
            if (Integer.parseInt(now) < Integer.parseInt(stored)) {
                cached = true;
                String data = Utils.getPref("date", "content" + PayGlobals.cardType);
                // Must use the same flag (0) as the Base64.encode call that stored this
                // content.
                String temp = new String(Base64.decode(data, 0));
                SupportActivity.setStoredContent(activity, temp);
            }
        }

        SupportCardResult result = null;

        if (!cached) {

            String body = Utils.buildSupportRequest(PayGlobals.cardType);
            try {
                body = Utils.decryptString(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PostRequestTask task = Utils.createPostTask(
					"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", body);
            // The task is published globally because the loop below treats a null
            // PayGlobals.payRequest as cancellation.
            PayGlobals.payRequest = task;
            PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
            PayGlobals.payConnection.submit(task);

            // Poll for the response every half second, giving up after 240 tries or on cancellation
            int j = 0;
            while (PayGlobals.responseData == null) {
                // Up to 241 half-second sleeps, about two minutes, pass before the timeout stamp
                // is set and null is returned, which onPostExecute reports as a link error.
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

			if (PayGlobals.responseData != null
					&& !Utils.verifySignature(PayGlobals.responseData)) {
                PayGlobals.responseData = null;
                return null;
            }

            // The decoder reads its tag from a static field, so the tag must be set before decode
            // is called.
            MessageDecoder.tag = "supportCard_tag";

            BaseResponse baseResponse = new BaseResponse();
            baseResponse = (BaseResponse) MessageDecoder.decode(PayGlobals.responseData, baseResponse);

            result = baseResponse.getCards();

			// Only a verified reply with code 0000 reaches the cache. Its expiry is set seven days ahead of now.
			if (result != null && "0000".equals(result.getCode())) {
				Utils.setPref("date", "isExist" + PayGlobals.cardType, "true");
                Calendar cal = Calendar.getInstance();
                // A reply cached on day D stores D+7; from that date on, the integer check above
                // fails and the list is fetched again.
                cal.add(Calendar.DATE, 7);
                Utils.setPref("date", "date" + PayGlobals.cardType, activity.dateFormat.format(cal.getTime()));
                // The verified raw reply text is stored, not the decoded result, so the cached
                // branch can run the same decode on it.
                Utils.setPref("date", "content" + PayGlobals.cardType, new String(Base64.encode(PayGlobals.responseData.getBytes(), 0)));
			}

			// Clearing the shared slot keeps the next polling task from seeing this reply.
			PayGlobals.responseData = null;

        } else {
			MessageDecoder.tag = "supportCard_tag";

            BaseResponse baseResponse = new BaseResponse();
            baseResponse = (BaseResponse) MessageDecoder.decode(SupportActivity.getCachedResponse(activity), baseResponse);

            result = baseResponse.getCards();

			// Cleared on the cached path too, so no leftover reply survives this task.
			PayGlobals.responseData = null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(SupportCardResult result) {

        if (PayGlobals.taskCancelled) {
            return;
        }

        Utils.hideLoading();

        if (PayGlobals.currentActivity == null) {
            return;
        }

        // A null result covers a timeout, a cancelled wait and a failed signature check alike.
        if (result == null) {
			Utils.showLoading(0,
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_linkerror")));

			Utils.hideDialog();
            return;
        }

        if (result.getCode().equals("0000")) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The view and layout-param arrays are replaced with ones sized to the card count, and
            // the loop fills slot i for card i.
            SupportActivity.setViews(activity, new View[result.getCards().size()]);
            SupportActivity.setParams(activity, new RelativeLayout.LayoutParams[result.getCards().size()]);

            // Old rows are detached from the previous container before a new vertical container
            // replaces it.
            if (SupportActivity.getContainer(activity) != null) {
                SupportActivity.getContainer(activity).removeAllViews();
            }

            SupportActivity.setContainer(activity, new LinearLayout(activity));
            SupportActivity.getContainer(activity).setOrientation(LinearLayout.VERTICAL);

            for (int i = 0; i < result.getCards().size(); i++) {

                if (SupportActivity.getViewArray(activity)[i] == null) {
					SupportActivity.getViewArray(activity)[i] = inflater.inflate(Utils.getResourceId(Utils.appContext, "layout", "upomp_bypay_support_card_list"), null);
                }

                TextView text = (TextView) SupportActivity.getViewArray(activity)[i].findViewById(Utils.getResourceId(Utils.appContext, "id", "tv_card_item"));
                text.setText(result.getCards().get(i).getName());

				ImageView iv_credit_item = (ImageView) SupportActivity.getViewArray(activity)[i].findViewById(Utils
						.getResourceId(Utils.appContext, "id", "iv_credit_item"));
                // A credit or debit flag of 0 switches that row's icon to
                // upomp_bypay_bank_list_icon2; any other value keeps the layout's default icon.
                if (result.getCards().get(i).getCredit().equals("0")) {
                    iv_credit_item.setBackgroundResource(Utils.getResourceId(Utils.appContext, "drawable", "upomp_bypay_bank_list_icon2"));
                }

				ImageView iv_debit_item = (ImageView) SupportActivity.getViewArray(activity)[i].findViewById(Utils
						.getResourceId(Utils.appContext, "id", "iv_debit_item"));
                if (result.getCards().get(i).getDebit().equals("0")) {
                    iv_debit_item.setBackgroundResource(Utils.getResourceId(Utils.appContext, "drawable", "upomp_bypay_bank_list_icon2"));
                }

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                // Each row gets wrap-content sizes, copied into RelativeLayout params and kept in
                // the param array.
                SupportActivity.getParamArray(activity)[i] = new RelativeLayout.LayoutParams(layoutParams);
                SupportActivity.getViewArray(activity)[i].setLayoutParams(SupportActivity.getParamArray(activity)[i]);
                SupportActivity.getContainer(activity).addView(SupportActivity.getViewArray(activity)[i]);
            }

            // The root is emptied first so that only the new container shows.
            SupportActivity.getRootLayout(activity).removeAllViews();
            SupportActivity.getRootLayout(activity).addView(SupportActivity.getContainer(activity));

        } else if (result.getCode().equals("3022")) {
			Utils.showAlert(
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_error")),
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_sessionhint")));

        } else {

			// Other codes show the server message followed by the code in a toast.
			Utils.showToast(result.getMessage() + result.getCode());

        }
    }
}
