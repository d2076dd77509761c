/*
 * Opens an accident-claim web page for an order and picks which claim record it shows first.
 * startThisAct asks the server for the order's claims. With one claim it opens the page for that
 * uniqueNo, with several it shows a bottom picker backed by AllChooseAdapter, and with none or on
 * a parse failure it opens the page with a null uniqueNo. jumpToH5View builds the redirect URL and
 * starts this activity, which starts a new report when no uniqueNo arrived and otherwise loads the
 * page on resume. The picker's adapter sits in a static field that onDestroy clears.
 */
package com.Galnelio.news_and_order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news_and_order.accident_sub.NewAccidentReportActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AccidentReportDetailsActivity extends BannerViewTencentActivity {
    /**
     * Claim record being shown; when empty, onCreate runs createNewReport and onResume shows the
     * reminder layout.
     */
    private String mUniqueNo;
    private String mUserType;
    private String mOrderNo;
    /**
     * Created in onCreate from the base class's parentView; createNewReport uses it, so it must
     * run only after that assignment.
     */
    private AutoHttpService mAutoHttpService;

    /**
     * Does nothing when the login check asks for login. Navigation happens only inside onResponse,
     * so an error response leaves the user on the calling screen.
     */
    public static void startThisAct(Activity act, AutoHttpService mAutoHttpService, final String userType, final String orderNo) {
        if (LoginChecker.isNeedShowLoginAlter(act)) return;
        final String mSToken = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> mOrderParams = new HashMap<>();
        mOrderParams.put("token", mSToken);
        mOrderParams.put("orderNo", orderNo);
        mOrderParams.put("userType", userType);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v33/trans/claim/list", mOrderParams, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object fails the cast, and missing
                            // resCode, resMsg or data keys make getString or getJSONArray throw;
                            // either way the outer catch opens the page with a null uniqueNo.
                            JSONObject jsonResult = (JSONObject) new JSONTokener(response).nextValue();
                            String mResCode = jsonResult.getString("resCode");
                            String mResMsg = jsonResult.getString("resMsg");
                            JSONArray data = jsonResult.getJSONArray("data");
                            if (data != null && data.length() != 0) {
                                if (data.length() == 1) { // 只有一个申报 直接跳转webview
                                    String uniqueNo = JsonUtil.getValueOfStr(data.getJSONObject(0), "uniqueNo");
                                    jumpToH5View(act, userType, orderNo, uniqueNo);
                                } else { // 显示所有 的申报menu
                                    // The dialog builds views, so it is posted to the UI thread,
                                    // while the one-record and no-record paths start the activity
                                    // directly from the callback.
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                showUniqueChooseDlg(act, data, userType, orderNo);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                jumpToH5View(act, userType, orderNo, null);
                                            }
                                        }
                                    });
                                }
                            } else {  // 没有申报
                                jumpToH5View(act, userType, orderNo, null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            jumpToH5View(act, userType, orderNo, null);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });

    }

    /**
     * Static and shared by every picker. Each call of showUniqueChooseDlg replaces it, and each
     * picker's item click reads the adapter that picker was built with.
     */
    static AllChooseAdapter mAllChooseAdapter;

    /**
     * Fills a fresh adapter with one row per array entry, labelled by applicationTime and keyed by
     * uniqueNo, then shows it as a full-width bottom dialog. A JSONException, or a
     * ClassCastException for an entry that is not an object, goes to the caller, which then opens
     * the page with a null uniqueNo.
     */
    private static void showUniqueChooseDlg(final Activity act, JSONArray arrUniques, final String userType, final String orderNo) throws JSONException {
        View layout = act.getLayoutInflater().inflate(R.layout.buttom_choose_menu, null);
        ListView allChooseList = layout.findViewById(R.id.allChooseList);
        TextView menu_cancel = layout.findViewById(R.id.menu_cancel);
        menu_cancel.setTextColor(act.getResources().getColor(R.color.blue_owner));
        mAllChooseAdapter = new AllChooseAdapter(act, null, null);
        allChooseList.setAdapter(mAllChooseAdapter);
        final AllChooseAdapter chooseAdapter = mAllChooseAdapter;
        for (int i = 0; i < arrUniques.length(); i++) {
            String applicationTime = JsonUtil.getValueOfStr((JSONObject) arrUniques.get(i), "applicationTime");
            String uniqueNoI = JsonUtil.getValueOfStr((JSONObject) arrUniques.get(i), "uniqueNo");
            mAllChooseAdapter.addItem(applicationTime, uniqueNoI);
        }

        final Dialog alertDialog = new Dialog(act, R.style.bottom_dialog);
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        // These attributes are changed below and applied with setAttributes once the width is set
        // to the screen width in pixels.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(layout);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        Rect rectangle = new Rect();
        Window window = alertDialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        layoutParams.width = dm.widthPixels;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
        alertDialog.setCanceledOnTouchOutside(true);
        // Tapping the menu's root layout closes the dialog, as setCanceledOnTouchOutside does for
        // touches outside the window.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        allChooseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter captured for this dialog, so position indexes the rows it
                // displays; the page opens before the dialog is dismissed.
                String uniqueNo = chooseAdapter.getItemVal(position);
                jumpToH5View(act, userType, orderNo, uniqueNo);
                alertDialog.dismiss();
            }
        });
        menu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the URL from the HOW_TO_SELF_SETTLE base and starts this activity with the order
     * details as extras. If the base ends with '?', the parameters are appended starting with '&',
     * otherwise starting with '?'. For orderNo A1, userType 2 and no record, the tail is
     * "orderNo=A1&userType=2&uniqueNo=null", because Java concatenation prints null as "null".
     */
    public static void jumpToH5View(Activity act, final String userType, final String orderNo, String uniqueNo) {
        Intent intent = new Intent();
        intent.putExtra("userType", userType);
        intent.putExtra("orderNo", orderNo);
        String sReDirectUrl = StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_SELF_SETTLE)) ? (GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_SELF_SETTLE)
                + "&orderNo=" + orderNo + "&userType=" + userType + "&uniqueNo=" + uniqueNo)
                : (GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_SELF_SETTLE) + "?orderNo=" +
                orderNo + "&userType=" + userType + "&uniqueNo=" + uniqueNo);
        // The raw uniqueNo, which may be null, also goes in as its own extra, and onCreate tests
        // it with StringUtil.isEmpty to decide whether to start a new report.
        intent.putExtra("uniqueNo", uniqueNo);
        intent.putExtra("redirectUrl", sReDirectUrl);
        intent.setClass(act, AccidentReportDetailsActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read into fields before super.onCreate runs, so they are already set
        // while the base class initializes.
        mUserType = getIntent().getStringExtra("userType");
        mOrderNo = getIntent().getStringExtra("orderNo");
        mUniqueNo = getIntent().getStringExtra("uniqueNo");
        super.onCreate(savedInstanceState);
        mAutoHttpService = new AutoHttpService(parentView);
        toptext.setText("自助出事故理赔");
        setTopRightButton("新增申报");
        if (StringUtil.isEmpty(mUniqueNo)) {
            createNewReport();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. Only uniqueNo is refreshed, so
        // orderNo and userType keep their first-launch values, and the onResume that follows
        // updates the screen.
        this.setIntent(intent);
        mUniqueNo = getIntent().getStringExtra("uniqueNo");
    }

    @Override
    public void onResume() {
        super.onResume();
        final View empty_remind_layout = findViewById(R.id.empty_remind_layout);
        // This check runs on every resume. With no record the reminder shows; otherwise it is
        // hidden and loadWebData runs only while isCanGoBack() is false.
        if (StringUtil.isEmpty(mUniqueNo)) {
            empty_remind_layout.setVisibility(View.VISIBLE);
        } else {
            empty_remind_layout.setVisibility(View.GONE);
            if (!isCanGoBack()) {
                loadWebData();
            }
        }
    }

    /**
     * The label is set only when rightText exists and the text is non-empty, and a click then runs
     * createNewReport.
     */
    @Override
    public void setTopRightButton(String str) {
        if (rightText != null && StringUtil.isNotEmpty(str)) {
            rightText.setText(str);
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNewReport();
                }
            });
        }
    }

    /**
     * Asks the server whether a new claim may be filed. Any response body opens
     * NewAccidentReportActivity without being read, and an error response does nothing.
     */
    private void createNewReport() {
        if (LoginChecker.isNeedShowLoginAlter(this)) return;
        final String mSToken = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> mOrderParams = new HashMap<String, Object>();
        mOrderParams.put("token", mSToken);
        mOrderParams.put("orderNo", mOrderNo);
        mOrderParams.put("userType", mUserType);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v33/trans/claim/application/isallow", mOrderParams, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        NewAccidentReportActivity.startThisAct(AccidentReportDetailsActivity.this, mUserType, mOrderNo);
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the adapter is static, destroying any instance clears it, even when another
        // instance's picker set it.
        if (mAllChooseAdapter != null) {
            mAllChooseAdapter = null;
        }
    }

    public static class AllChooseAdapter extends SuperAdapter {

        public class LocalItemData extends ItemData {
            String name;
            String value;
        }

        class LocalViewHolder extends ViewHolder {
            TextView item_name;
        }

        public AllChooseAdapter(Context context, Handler handler, ListView lv) {
            super(context, handler, lv);
        }

        public void addItem(String nameAdd, String valueAdd) {
            LocalItemData itemData = new LocalItemData();
            itemData.name = nameAdd;
            itemData.value = valueAdd;
            addItem(itemData);
        }

        /**
         * Casts the row to LocalItemData, so every row must have been added through
         * addItem(String, String).
         */
        public String getItemVal(int pos) {
            LocalItemData localItemData = (LocalItemData) getItem(pos);
            return localItemData.value;
        }

        @Override
        protected ViewHolder newViewHolder(View view, int position) {

            LocalViewHolder viewHolder = new LocalViewHolder();
            viewHolder.item_name = view.findViewById(R.id.item_name);
            viewHolder.item_name.setTextColor(mContext.getResources().getColor(R.color.blue_owner));
            return viewHolder;
        }

        // 列表项的布局
        @Override
        protected View newListItemView(ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.buttom_choose_item, parent,
                    false);
            return view;
        }

        @Override
        protected void setListItemData(ViewHolder viewHolder, int position) {
            LocalViewHolder localViewHolder = (LocalViewHolder) viewHolder;
            LocalItemData itemData = (LocalItemData) getItem(position);
            // Only the name is shown, after a fixed label; the value stays hidden until getItemVal
            // reads it on click.
            localViewHolder.item_name.setText("申报时间: " + itemData.name);
        }
    }
}
