/*
 * Runs the screen where a user applies to list a car: plate prefix and number, owner name, brand
 * and type, city, licence year and an agreement checkbox. onCreate binds the views, init builds
 * the year dialog and plate-prefix keyset, and getData then fetches a config whose year list,
 * registration note, owner name and agreement URLs getResponse applies to the form. Brand and city
 * are picked in other activities and return through onActivityResult into the brand, type and city
 * fields, while the year comes from SelectYearDialog. The confirm tap runs confirmIsClickable and,
 * if it passes, postApply. On success postApply either shows ApplyFailDialog or opens the next
 * step and finishes.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.city_sel.CitySelectActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.utils.A2bigA;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class v530publishApplyActivity extends BaseActivity {
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.top_vertical_line)
    View top_vertical_line;
    @BindView(R.id.cityShortTv)
    TextView cityShortTv;
    @BindView(R.id.plateNumEd)
    EditText plateNumEd;
    @BindView(R.id.brandTypeTv)
    TextView brandTypeTv;
    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.licenseYearTv)
    TextView licenseYearTv;
    @BindView(R.id.confirmTv)
    TextView confirmTv;
    @BindView(R.id.ownerName)
    EditText ownerNameEd;
    @BindView(R.id.regTextTv)
    TextView regTextTv;
    @BindView(R.id.protocolCheck)
    CheckBox protocolCheck;
    @BindView(R.id.protocolTv)
    TextView protocolTv;

    private AutoHttpService autoHttpService;
    private SelectYearDialog yearDialog = null;
    private List<String> mYearList = new ArrayList<>();
    private CustomKeyset2 keyset2;
    private String cityName, cityCode;
    private String regText;
    private View rootView;
    private String brandId, brandName, typeId, typeName;
    private String licenseYear;

    /**
     * Starts PublishNewCarActivity with null and -1, not this class, so callers of startAct land
     * on that screen.
     */
    public static void startAct(Activity activity) {
        PublishNewCarActivity.startThisAct(activity, null, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in rootView because init builds AutoHttpService on it.
        // setContentView must run before ButterKnife.bind, or the bound ids cannot be found.
        rootView = LayoutInflater.from(this).inflate(R.layout.apply_activity_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // init must precede getData, which uses autoHttpService; in the reverse order that field
        // would still be null.
        init();
        getData();
        AtLog.w(26, 406, null);
    }

    private void init() {
        top_vertical_line.setVisibility(View.GONE);
        autoHttpService = new AutoHttpService(rootView);
        // A transformation method changes only the displayed text, not getText(), which is why
        // postApply upper-cases the plate itself.
        plateNumEd.setTransformationMethod(new A2bigA());
        plateNumEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AtLog.w(26, 410, null);
                }
            }
        });
        ownerNameEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AtLog.w(26, 408, null);
                }
            }
        });
        // The dialog is built once and reused. Its pick is stored in licenseYear, which
        // confirmIsClickable requires and postApply sends, and the colour change marks the label
        // as filled.
        yearDialog = new SelectYearDialog(this,
                new SelectYearDialog.SelectYearListener() {
                    @Override
                    public void setOnItemClickListener(int currPosition,
                                                       String str) {
                        licenseYear = str;
                        licenseYearTv.setText(licenseYear);
                        licenseYearTv.setTextColor(ContextCompat.getColor(v530publishApplyActivity.this, R.color.color_3c3c5a));
                    }
                }).builder();
        // The keyset callback writes the chosen prefix into cityShortTv, and postApply later puts
        // that prefix in front of the typed plate number.
        keyset2 = new CustomKeyset2(this, new CustomKeyset2.KeysetListener() {
            @Override
            public void cityCallback(String city) {
                cityShortTv.setText(city);
                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("province", cityShortTv.getText().toString());
                AtLog.w(26, 409, stringMap);
            }
        }).builder();
    }

    @Override
    public void onBackPressed() {
        AtLog.w(26, 407, null);
        finish();
    }

    @OnClick({R.id.cirlayout1, R.id.left_button, R.id.brandLayout, R.id.carCityLayout, R.id.licenseYearLayout, R.id.confirmTv})
    public void bk_OnClick(View v) {
        switch (v.getId()) {
            case R.id.brandLayout:
                // Request code 100 is matched in onActivityResult. The current brand and type
                // values are passed along and are null before the first pick.
                V530SelectBrandActivity.startSelectBrandActivity(this, 100, brandId, brandName, typeId, typeName);
                AtLog.w(26, 411, null);
                break;
            case R.id.carCityLayout:
                CitySelectActivity.startThisAct(this, CitySelectActivity.emCitySelectMode.EM_SIMPLE_GET_CITY, AppMMkvData.getUserMMKV().getChooseCityName());
                AtLog.w(26, 412, null);
                break;
            case R.id.cirlayout1:
                // The keyset gets the current prefix, and the soft keyboard is hidden before the
                // keyset is shown.
                keyset2.setIndex(cityShortTv.getText().toString());
                CommonUtils.HideKeyboard(cityShortTv);
                keyset2.show();
                break;
            case R.id.licenseYearLayout:
                // The dialog opens only once getData has filled mYearList. Before the config
                // arrives, or when its yearList was empty, the tap does nothing. The first year is
                // passed as the default selection.
                if (mYearList.size() > 0) {
                    yearDialog.setYearData(mYearList, mYearList.get(0));
                    yearDialog.show();
                    AtLog.w(26, 413, null);
                }
                break;
            case R.id.left_button:
                AtLog.w(26, 407, null);
                finish();
                break;
            case R.id.confirmTv:
                AtLog.w(26, 414, null);
                // confirmIsClickable shows its own toast when it fails, so this branch only
                // submits.
                if (confirmIsClickable()) {
                    postApply();
                }
                break;
        }
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        // Sends a GET to the config endpoint with the user token. A reload tap calls getData again
        // to retry, and a JSONException from parsing is only printed, which leaves the form
        // without years.
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v52/carupload/drivinglicreg/config", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    getResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                getData();
            }
        });
    }


    /**
     * Fills mYearList and captures regText, ownerName and the agreement links. It runs before any
     * view is touched, and view changes are posted to the UI thread.
     */
    private void getResponse(String response) throws JSONException {
        // Expects a JSON object at the top level with a nested data object holding every value
        // read below.
        JSONTokener jsonTokener = new JSONTokener(response);
        JSONObject mainData = (JSONObject) jsonTokener.nextValue();
        JSONObject dataObject = JsonUtil.getValueOfObject(mainData, "data");
        regText = JsonUtil.getValueOfStr(dataObject, "regText");
        String ownerName = JsonUtil.getValueOfStr(dataObject, "ownerName");
        JSONArray yearListArray = JsonUtil.getValueOfJsonArray(dataObject, "yearList");
        // The list is replaced only when the response carries a non-empty yearList; otherwise any
        // earlier years are kept.
        if (yearListArray != null && yearListArray.length() > 0) {
            if (mYearList.size() > 0) {
                mYearList.clear();
            }
            for (int i = 0; i < yearListArray.length(); i++) {
                String year = yearListArray.getString(i);
                mYearList.add(year);
            }
        }
        String carAgreement = JsonUtil.getValueOfStr(dataObject, "carUpAgreementUrl");
        String longRentAgreement = JsonUtil.getValueOfStr(dataObject, "longRentAgreementUrl");
        String specialRentAgreement = JsonUtil.getValueOfStr(dataObject, "specialRentAgreementUrl");
        // View updates are posted to the UI thread; the URLs and ownerName are captured as
        // effectively final locals.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each of the three span labels below is a substring of this sentence and is
                // paired with its agreement URL from the config.
                MySpannableString mySpannableString = new MySpannableString("请阅读勾选同意《示例平台上架协议》、《线上长租同意书》和《特殊车辆免责协议》");
                List<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();
                int link_color = ContextCompat.getColor(v530publishApplyActivity.this, R.color.blue_b_v60);
                MySpannableString.MyClickableSpan myClickableSpan1 = new MySpannableString.MyClickableSpan(v530publishApplyActivity.this, "《示例平台上架协议》", carAgreement, link_color);
                myClickableSpans.add(myClickableSpan1);
                MySpannableString.MyClickableSpan myClickableSpan2 = new MySpannableString.MyClickableSpan(v530publishApplyActivity.this, "《线上长租同意书》", longRentAgreement, link_color);
                myClickableSpans.add(myClickableSpan2);
                MySpannableString.MyClickableSpan myClickableSpan3 = new MySpannableString.MyClickableSpan(v530publishApplyActivity.this, "《特殊车辆免责协议》", specialRentAgreement, link_color);
                myClickableSpans.add(myClickableSpan3);
                mySpannableString.setText(protocolTv, myClickableSpans);
                // For example, regText "abc" shows "(abc)", while an empty or missing value clears
                // the label.
                regTextTv.setText(StringUtil.isNotEmpty(regText) ? "(" + regText + ")" : "");
                // The owner name is filled in only when the config has one, so an empty value
                // never wipes what the user typed.
                if (StringUtil.isNotEmpty(ownerName)) {
                    ownerNameEd.setText(ownerName);
                }
            }
        });
    }

    private void postApply() {
        // Brand and type values come from the request-100 result; among them confirmIsClickable
        // checks only brandId.
        HashMap carBrandVo = new HashMap();
        carBrandVo.put("brand", brandName);
        carBrandVo.put("brandId", brandId);
        carBrandVo.put("type", typeName);
        carBrandVo.put("typeId", typeId);

        HashMap paramMap = new HashMap();
        paramMap.put("carBrandVo", carBrandVo);
        paramMap.put("token", AppMMkvData.getUserMMKV().getToken());
        // The plate sent is the prefix followed by the trimmed, upper-cased number, encoded as one
        // string. For example, prefix "X" and typed " ab12 " give "XAB12" before encoding.
        paramMap.put("encPlateNum", AtEncodeUtils.encode(cityShortTv.getText() + plateNumEd.getText().toString().trim().toUpperCase()));
        paramMap.put("cityCode", cityCode);
        paramMap.put("licenseYear", licenseYear);
        paramMap.put("encOwnerName", AtEncodeUtils.encode(ownerNameEd.getText().toString().trim()));

        // The error and reload callbacks do nothing, so a failed submit leaves the form as it is.
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v52/carupload/reg", paramMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser baseParser = new BaseParser(response);
                // Only a successful response is read; any other outcome causes no change on this
                // screen.
                if (baseParser.isSucessed()) {
                    String carNo = JsonUtil.getValueOfStr(baseParser.resData, "carNo");
                    String checkCityToast = JsonUtil.getValueOfStr2(baseParser.resData, "checkCityToast");
                    String checkCitySecToast = JsonUtil.getValueOfStr2(baseParser.resData, "checkCitySecToast");
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty city toast opens a dialog that can be closed neither by
                            // back nor by an outside touch, and the user stays here. Otherwise the
                            // next step opens with carNo and true, and this screen finishes.
                            if (StringUtil.isNotEmpty(checkCityToast) || StringUtil.isNotEmpty(checkCitySecToast)) {
                                new ApplyFailDialog(v530publishApplyActivity.this, checkCityToast, checkCitySecToast).builder().setCancelable(false).setCanceledOnTouchOutside(false).show();
                            } else {
                                v530publisPerfecCarActivity.startAct(v530publishApplyActivity.this, carNo, true);
                                finish();
                            }
                        }
                    });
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
     * Checks five values. If any is empty, the generic prompt is shown; only when all are filled
     * does an unchecked agreement show the agreement prompt. The fields therefore always take
     * precedence over the checkbox.
     */
    private boolean confirmIsClickable() {
        boolean clickable = true;
        if (StringUtil.isEmpty(ownerNameEd.getText().toString().trim()))
            clickable = false;
        if (StringUtil.isEmpty(plateNumEd.getText().toString().trim()))
            clickable = false;
        if (StringUtil.isEmpty(brandId))
            clickable = false;
        if (StringUtil.isEmpty(cityCode))
            clickable = false;
        if (StringUtil.isEmpty(licenseYear))
            clickable = false;
        if (clickable) {
            if (!protocolCheck.isChecked()) {
                clickable = false;
                ToastUtil.show("请阅读勾选同意《示例平台上架协议》、《线上长租同意书》和《特殊车辆免责协议》");
            }
        } else {
            clickable = false;
            ToastUtil.show("请继续填写报名信息");
        }
        return clickable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the city pick. A cancelled pick or missing data leaves the earlier cityName and
        // cityCode in place.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            cityName = data.getStringExtra("sel_city_name");
            cityCode = data.getStringExtra("sel_city_code");
            cityTv.setText(cityName);
            cityTv.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c5a));
        }
        // Handles the brand pick. The label joins name and type with a space, so "A" and "B" show
        // "A B".
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            brandId = data.getStringExtra("brand_id");
            brandName = data.getStringExtra("brand_name");
            typeId = data.getStringExtra("type_id");
            typeName = data.getStringExtra("type_name");
            brandTypeTv.setText(brandName + " " + typeName);
            brandTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c5a));
        }
    }
}
