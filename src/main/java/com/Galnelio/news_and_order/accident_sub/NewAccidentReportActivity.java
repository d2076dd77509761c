/*
 * Lets a user file a self-service accident claim for an order: a form collects a contact phone
 * number and the accident location, posts them, and then swaps to a follow-up panel. onCreate
 * reads the user type and order number from the launching intent, prefills the phone from the
 * stored login name, wires every listener and, once location permission is granted, starts a
 * single AMap fix that fills in the address. The address fields addr_content, addr_lat and
 * addr_lon are shared by that fix, by the map picker result in onActivityResult and by
 * commitReport. Opening the picker sets a flag that makes the location listener ignore any later
 * fix. A successful submit stores the server's unique number, which the photo upload screen and
 * the finish action then pass on.
 */
package com.Galnelio.news_and_order.accident_sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news_and_order.AccidentReportDetailsActivity;
import com.Galnelio.news_and_order.photoUpload.SuperUploadPhotosActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AlertDialogTool;
import com.Galnelio.widget.AtProgressDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自助出事故理赔
 */
public class NewAccidentReportActivity extends BaseActivity {

    /**
     * Created in onCreate around parentView and used only by commitReport to post the claim.
     */
    public AutoHttpService mAutoHttpService;

    private String mOrderNo;

    /**
     * Compared against "1" and "2": "2" gives the buttons a blue background and photo upload type
     * 6; "1" picks the SendAlterGC dialogs, and any other value picks SendAlterBC.
     */
    private String mUserType;

    //出事故位置
    private String addr_key;

    //出事故位置
    private String addr_content;

    /**
     * Latitude and longitude are kept as strings and stay null until the automatic fix or the map
     * picker supplies them; commitReport refuses to submit while any of them is null.
     */
    private String addr_lat;

    private String addr_lon;

    /**
     * Replaced after a successful submit by the server's uniqueNo, or by "0000" when that is
     * empty; the finish action and photo upload both pass it on.
     */
    private String mUniqueNo = "222";

    private AlertDialogTool alertDialogTool;

    private AtProgressDialog atProgressDialog;

    private View parentView;

    /**
     * Set to true as soon as the map picker opens and never cleared here, so a slow automatic fix
     * cannot overwrite an address the user picked by hand.
     */
    private boolean closeAutoLocationFlag = false;

    @ViewInject(R.id.left_button)
    private View left_button;

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.right_text)
    private TextView right_text;

    @ViewInject(R.id.mode_a)
    private View mode_a;

    @ViewInject(R.id.mode_b)
    private View mode_b;

    @ViewInject(R.id.tel_number_val)
    private EditText tel_number_val;

    @ViewInject(R.id.clearTelNumer)
    private View clearTelNumer;

    @ViewInject(R.id.location_val)
    private TextView location_val;

    @ViewInject(R.id.location_choose)
    private View location_choose;

    @ViewInject(R.id.begin_report)
    private TextView begin_report;

    @ViewInject(R.id.tel_120)
    private View tel_120;

    @ViewInject(R.id.tel_122)
    private View tel_122;

    @ViewInject(R.id.tel_012)
    private TextView tel_012;

    @ViewInject(R.id.upload_accident_photo)
    private  TextView upload_accident_photo;

    /**
     * Static launcher; the extra keys "orderNo" and "userType" must match the ones onCreate reads
     * back, and the calling activity stays on the back stack.
     */
    public static void startThisAct(Activity activity, String userType, String orderNo) {
        final Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("userType", userType);
        intent.setClass(activity, NewAccidentReportActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because both ViewUtils.inject and AutoHttpService need it.
        parentView = getLayoutInflater().inflate(R.layout.new_accident_report, null);
        setContentView(parentView);
        // Injection has to run before any @ViewInject field is touched; the lines below use
        // title_text, right_text and the mode panels right away.
        ViewUtils.inject(this, parentView);
        ImmersionBarUtils.changeStatusBarFitWindows(this,R.color.white_night_242428);
        mAutoHttpService = new AutoHttpService(parentView);
        title_text.setText("自助出事故理赔");
        right_text.setText("完成");
        mOrderNo = getIntent().getStringExtra("orderNo");
        mUserType = getIntent().getStringExtra("userType");
        // mode_a is the input form and mode_b the post-submit panel; they only swap in the success
        // branch of commitReport.
        mode_a.setVisibility(View.VISIBLE);
        mode_b.setVisibility(View.GONE);
        atProgressDialog = new AtProgressDialog(this);
        alertDialogTool = new AlertDialogTool(this);
        if ("2".equals(mUserType)) {
            begin_report.setBackgroundResource(R.drawable.v600_dlg_blue_pressed);
            upload_accident_photo.setBackgroundResource(R.drawable.v600_dlg_blue_pressed);
        }
        // The prefill runs before bindAllView attaches textWatcher and passes null as the watcher
        // argument, unlike the watcher itself, which passes itself.
        String mobile = SPHelp.getInstance().getStringValue("loginName");
        if (StringUtil.isNotEmpty(mobile)) {
            CommonUtils.formatPhoneNumber(mobile, mobile.length() + 1, 0, mobile.length(), tel_number_val, null);
        }
        bindAllView();
        // The progress dialog and the fix start only when permission is granted; on denial the
        // address fields stay null, so the user must pick a location before submitting.
        PermissionCheckWidget.checkForLocation(this, new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                atProgressDialog.showDialog("正在定位中，请稍后");
                try {
                    startLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed() {
            }
            @Override
            public void onEverReject() {
            }
        });
    }

    /**
     * Each edit shows the clear button while the field holds text and hides it when the field is
     * empty, then hands the change range to formatPhoneNumber together with this watcher.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (tel_number_val.length() > 0) {
                clearTelNumer.setVisibility(View.VISIBLE);
            } else {
                clearTelNumer.setVisibility(View.INVISIBLE);
            }
            CommonUtils.formatPhoneNumber(s.toString(), start, before, count, tel_number_val, this);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void bindAllView() {
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        // Opens the details page with the current order, user type and mUniqueNo, then closes this
        // screen.
        right_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                AccidentReportDetailsActivity.jumpToH5View(NewAccidentReportActivity.this, mUserType, mOrderNo, mUniqueNo);
                finish();
            }
        });
        tel_number_val.addTextChangedListener(textWatcher);
        clearTelNumer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                tel_number_val.setText("");
                tel_number_val.requestFocus();
            }
        });
        // The location label and the chooser icon both open the same map picker.
        location_val.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                jumpToLocationAct();
            }
        });
        location_choose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                jumpToLocationAct();
            }
        });
        begin_report.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                CommonUtils.HideKeyboard(tel_number_val);
                commitReport();
            }
        });
        tel_120.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PhoneAlter("120");
            }
        });
        tel_122.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PhoneAlter("122");
            }
        });
        //设置电话号码点击事件
        String customerPhone = "示例出行客服工作时间为周一到周日9点至18点，您可通过APP自助服务工单留言反馈或联系在线客服，我们会在工作时间内与您联系。" +
                "非工作时间道路救援请拨打电话 010-55550101 、010-55550102";
        MySpannableString mySpannableString = new MySpannableString(customerPhone);
        List<MySpannableString.MyClickableSpan> clickableSpans = new ArrayList<>();

        int color = ContextCompat.getColor(this, R.color.green_b_v60);
        MySpannableString.MyClickableSpan span1 = new MySpannableString.MyClickableSpan(this, "010-55550101", null, color);
        span1.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                PhoneAlter("01055550101");
            }
        });
        MySpannableString.MyClickableSpan span2 = new MySpannableString.MyClickableSpan(this, "010-55550102", null, color);
        span2.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                PhoneAlter("01055550102");
            }
        });

        clickableSpans.add(span1);
        clickableSpans.add(span2);
        mySpannableString.setText(tel_012, clickableSpans);
        upload_accident_photo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                jumpToUploadPhotoAct();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 10011 matches the one used in jumpToLocationAct. resultCode is not
        // checked, so any return that carries data replaces all four address fields, and the
        // displayed address is the city name extra followed by the address content.
        if (10011 == requestCode && data != null) {
            addr_key = data.getStringExtra("addr_title");
            addr_content = data.getStringExtra("Addr_content_cityname") + data.getStringExtra("addr_content");
            addr_lat = data.getStringExtra("addr_lat");
            addr_lon = data.getStringExtra("addr_lon");
            location_val.setText(addr_content);
        }
    }

    /**
     * Sets the flag first so a pending automatic fix is discarded, then passes the current title,
     * content and coordinates so the picker can start from them.
     */
    private void jumpToLocationAct() {
        closeAutoLocationFlag = true;
        final Intent intent = new Intent();
        intent.putExtra("IS_NEED_HISTORY_DATA", false);
        intent.setClass(NewAccidentReportActivity.this, MapAddressActivity.class);
        intent.putExtra("addr_title", addr_key);
        intent.putExtra("addr_content", addr_content);
        intent.putExtra("IS_JUDGE_RANGE", false);
        intent.putExtra("EA_CITY_NAME", "");
        intent.putExtra("EA_CITY_CODE", "");
        intent.putExtra("QHC_ADDRESS_LAT", addr_lat);
        intent.putExtra("QHC_ADDRESS_LON", addr_lon);
        intent.putExtra("IS_AUTO_SERVICE_ADDRESS", false);
        intent.putExtra("AMAP_SEARCH_HINTTEXT", "出事故位置");
        startActivityForResult(intent, 10011);
    }

    /**
     * Spaces inserted by the phone formatter are stripped before the length check: an entry shown
     * as "123 4567 8901" becomes 11 digits and passes, while a 10-digit entry fails.
     */
    private void commitReport() {
        String telNumber = tel_number_val.getText().toString();
        telNumber = telNumber.replaceAll(" ","");
        if (StringUtil.isEmpty(telNumber) || telNumber.length() != 11) {
                if ("1".equals(mUserType)) {
                    alertDialogTool.SendAlterGC("请输入正确的电话号码");
                } else {
                    alertDialogTool.SendAlterBC("请输入正确的电话号码");
                }
            return;
        }
        // All three location values must be present; each is set together with the others by
        // either the fix or the picker.
        if (addr_content == null || addr_lat == null || addr_lon == null) {
            if ("1".equals(mUserType)) {
                alertDialogTool.SendAlterGC("请重新编辑出事故位置");
            } else {
                alertDialogTool.SendAlterBC("请重新编辑出事故位置");
            }
            return;
        }
        // Stops here if a login prompt is shown, so no request is sent without a session.
        if (LoginChecker.isNeedShowLoginAlter(this)) return;
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("userType", mUserType);
        paramsMap.put("orderNo", mOrderNo);
        // The mobile number is encoded with AtEncodeUtils before it is sent, while the address and
        // coordinates go as plain strings next to the stored token.
        paramsMap.put("encMobile", AtEncodeUtils.encode(telNumber));
        paramsMap.put("address", addr_content);
        paramsMap.put("lat", addr_lat);
        paramsMap.put("lon", addr_lon);
        // The dialog opens before the request, and each of the three callbacks dismisses it again.
        atProgressDialog.showDialog("正在提交申报，请稍后");
        List<String> urlList = new ArrayList<>();
        urlList.add("share");
        // HRA_NONE is passed, and progress is shown through atProgressDialog instead.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v33/trans/claim/application", paramsMap, true, urlList, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                final BaseParser bp = new BaseParser(response);
                // Parsing happens in the callback, but every view change is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only result code "000000" switches to mode_b and reveals the finish
                        // action; any other code just closes the dialog and leaves the form in
                        // place.
                        if (bp.resCode.equals("000000")) {
                            mode_a.setVisibility(View.GONE);
                            mode_b.setVisibility(View.VISIBLE);
                            right_text.setVisibility(View.VISIBLE);
                            mUniqueNo = JsonUtil.getValueOfStr(bp.resData, "uniqueNo");
                            if (StringUtil.isEmpty(mUniqueNo)) {
                                mUniqueNo = "0000";
                            }
                        }
                        atProgressDialog.dismissDialog();
                    }
                });
            }
            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        atProgressDialog.dismissDialog();
                    }
                });
            }
            @Override
            public void onReLoadBtnClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        atProgressDialog.dismissDialog();
                        // Only this path tells the user that the submit failed; an error response
                        // closes the dialog silently.
                        ToastUtil.show("提交失败，请重新提交");
                    }
                });
            }
        });
    }

    private void jumpToUploadPhotoAct() {
        // The upload type follows the user type: "2" maps to 6 and every other value, null
        // included, maps to 5.
        int type = "2".equals(mUserType) ? 6 : 5;
        SuperUploadPhotosActivity.startThisAct(this, mOrderNo, mUniqueNo, type);
    }

    /**
     * The AMap client is released here if startLocation created it, and the listener reference is
     * dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        if (null != mLocationListener) {
            mLocationListener = null;
        }
    }

    /**
     * These are created in startLocation and stay null when permission was not granted.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Requests one high-accuracy fix with address data and mock locations disabled; the result
     * arrives asynchronously in the listener below.
     */
    public void startLocation() throws Exception {
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // The fix is discarded once the picker has been opened or when no location object
                // arrives.
                if (closeAutoLocationFlag || amapLocation == null) {
                    return;
                }
                if (amapLocation.getErrorCode() == 0) {
                    // Only a fix with error code 0 stops the client and fills in the address.
                    // A failed fix only closes the progress dialog.
                    mLocationClient.stopLocation();
                    // Both addr_key and addr_content get city, district, street and street number
                    // joined without separators, so city "A", district "B", street "C" and number
                    // "5" give "ABC5".
                    addr_key = addr_content = amapLocation.getCity() + amapLocation.getDistrict()
                            + amapLocation.getStreet() + amapLocation.getStreetNum();
                    // Coordinates are stored as strings so they match the form in which the picker
                    // returns them and in which commitReport sends them.
                    addr_lat = String.valueOf(amapLocation.getLatitude());
                    addr_lon = String.valueOf(amapLocation.getLongitude());
                    atProgressDialog.dismissDialog();
                    location_val.setText(addr_content);
                } else {
                    atProgressDialog.dismissDialog();
                }
            }
        };
        // The client is built with the application context rather than this activity.
        mLocationClient = new AMapLocationClient(GalnelioApplication.getAppContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(500);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
}
