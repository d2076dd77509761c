/*
 * A form screen for creating a coupon: face amount, minimum order amount, stock count, per-user
 * claim limit, a validity window and the cars it applies to. Text watchers and focus listeners
 * limit what the fields accept and swap red error hints back to grey. Two hour-precision pickers
 * fill mStartTime and mEndTime. The start must be chosen before the end, because the end picker
 * anchors on the parsed start. Cars come either from the launching intent or from
 * UseCarListActivity through onActivityResult. The confirm button runs checkOption and, only if it
 * passes, ownerAdd, which posts the form and finishes with RESULT_OK on success.
 */
package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.bean.CouponCarInfoBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.publish.v530_publish.SelectYearDialog;
import com.Galnelio.utils.StringUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OwnerAddCouponActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.startTimeLayout)
    LinearLayout startTimeLayout;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.endTimeLayout)
    LinearLayout endTimeLayout;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.allCarCheckBox)
    CheckBox allCarCheckBox;
    @BindView(R.id.portionCarCheckBox)
    CheckBox portionCarCheckBox;
    @BindView(R.id.carListlayout)
    LinearLayout carListlayout;
    @BindView(R.id.confirmTv)
    TextView confirmTv;
    @BindView(R.id.totalMoneyEd)
    EditText totalMoneyEd;
    @BindView(R.id.lowestMoneyEd)
    EditText lowestMoneyEd;
    @BindView(R.id.countNumberEd)
    EditText countNumberEd;
    @BindView(R.id.selectCarTv)
    TextView selectCarTv;
    @BindView(R.id.selectCarView)
    View selectCarView;
    @BindView(R.id.getNumberTv)
    TextView getNumberTv;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.getNumberLayout)
    LinearLayout getNumberLayout;


    /**
     * The preselected car passed in by the launching intent. onActivityResult blanks all three
     * fields once a car list comes back, so only one source of cars is used at a time.
     */
    private String carName;
    private String carNo;
    private String plateNum;
    /**
     * Choices for the per-user claim limit. ownerAdd strips the "张" suffix before sending, so
     * picking "3张" sends "3".
     */
    private final String[] numberArr = {"1张", "2张", "3张", "4张", "5张", "6张", "7张", "8张", "9张", "10张"};
    /**
     * A single dialog is built in init and reused for every limit selection.
     */
    private SelectYearDialog yearDialog = null;
    /**
     * Cars picked in UseCarListActivity. The list starts empty and onActivityResult replaces it as
     * a whole. It is also handed back to the picker on the next visit.
     */
    private List<CouponCarInfoBean> beans = new ArrayList<>();
    /**
     * The inflated root is kept so the HTTP service and the keyboard-hiding call can use it.
     */
    private View rootView;
    private AutoHttpService autoHttpService;
    /**
     * The pickers are rebuilt on every tap. The fields let the custom confirm and cancel buttons
     * reach the picker currently shown.
     */
    private TimePickerView mStartPickerView;
    private TimePickerView mEndPickerView;
    /**
     * Both times are stored as yyyyMMddHHmmss with minutes and seconds at zero. An empty or null
     * value means nothing has been picked yet. They are sent as validBeginTime and validEndTime.
     */
    private String mStartTime;
    private String mEndTime;


    /**
     * Opens the form with one car already chosen. It uses startActivity, so the caller gets no
     * result back.
     */
    public static void startThisAct(Activity mv, String carNo, String plateNum, String carName) {
        Intent intent = new Intent();
        intent.setClass(mv, OwnerAddCouponActivity.class);
        intent.putExtra("carNo", carNo);
        intent.putExtra("plateNum", plateNum);
        intent.putExtra("carName", carName);
        mv.startActivity(intent);
    }

    /**
     * Opens the form with no car and request code 1001, so the caller receives RESULT_OK after a
     * successful submit.
     */
    public static void startThisAct(Activity mv) {
        Intent intent = new Intent();
        intent.setClass(mv, OwnerAddCouponActivity.class);
        mv.startActivityForResult(intent, 1001);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated by hand rather than by resource id so the root view can be kept
        // in a field.
        rootView = LayoutInflater.from(this).inflate(R.layout.owner_add_coupon_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        // init runs after ButterKnife.bind because it uses the bound views.
        init();
    }

    private void init() {
        autoHttpService = new AutoHttpService(rootView);
        titleBackG.setText("新增优惠券");
        totalMoneyEd.setOnFocusChangeListener(this);
        lowestMoneyEd.setOnFocusChangeListener(this);
        countNumberEd.setOnFocusChangeListener(this);
        allCarCheckBox.setOnCheckedChangeListener(this);
        portionCarCheckBox.setOnCheckedChangeListener(this);

        // The selected label is written straight into getNumberTv, which ownerAdd later reads as
        // the claim limit.
        yearDialog = new SelectYearDialog(this, new SelectYearDialog.SelectYearListener() {
            public void setOnItemClickListener(int index, String yearStr) {
                getNumberTv.setText(yearStr);
            }
        }).builder();
        yearDialog.setTopTextStr("完成", "取消", "限领张数");

        // onTextChanged swaps any red error hint set by checkOption back to grey as soon as the
        // user types.
        totalMoneyEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalMoneyEd.setHintTextColor(ContextCompat.getColor(OwnerAddCouponActivity.this, R.color.text_999999));
                totalMoneyEd.setHint("请输入优惠券免减金额");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears a value of zero or less, so typing "0" empties the field. The setText("")
                // call fires this watcher again with empty text, which the isEmpty check skips.
                if (!TextUtils.isEmpty(s.toString())) {
                    int value = Integer.parseInt(s.toString());
                    if (value <= 0) {
                        totalMoneyEd.setText("");
                    }
                }
            }
        });

        // Only the hint is reset here; this amount gets no range check.
        lowestMoneyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lowestMoneyEd.setHintTextColor(ContextCompat.getColor(OwnerAddCouponActivity.this, R.color.text_999999));
                lowestMoneyEd.setHint("用券最低订单租金金额");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps the stock count within 1 to 100: onTextChanged clamps long entries and
        // afterTextChanged clears zero.
        countNumberEd.addTextChangedListener(new TextWatcher() {
            private String outStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String strCountNumber = s.toString();
                if (strCountNumber.length() == 2) {
                    int value = Integer.parseInt(strCountNumber);
                    if (value >= 10) {
                        outStr = strCountNumber;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countNumberEd.setHintTextColor(ContextCompat.getColor(OwnerAddCouponActivity.this, R.color.text_999999));
                countNumberEd.setHint("请输入1-100之间的整数");

                // Example: typing "150" fails the pattern and has more than two digits, so the
                // field becomes "100". Setting "100" fires the watcher again, but it matches the
                // pattern, so nothing loops.
                String strCountNumber = s.toString();
                if (!TextUtils.isEmpty(strCountNumber)) {
                    // values outside 0-100 with more than two digits are clamped to 100
                    Pattern p = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                    Matcher m = p.matcher(strCountNumber);
                    if (!m.find()) {
                        if (!"".equals(strCountNumber)) {
                            if (strCountNumber.length() > 2) {
                                countNumberEd.setText("100");
                                // Puts the cursor after the first two characters of the replaced
                                // text.
                                countNumberEd.setSelection(2);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Typing "0" passes the pattern through its single-digit branch, so it is
                    // removed here instead.
                    int value = Integer.parseInt(s.toString());
                    if (value <= 0) {
                        countNumberEd.setText("");
                    }
                }
            }
        });


        carName = getIntent().getStringExtra("carName");
        plateNum = getIntent().getStringExtra("plateNum");
        carNo = getIntent().getStringExtra("carNo");
        // A car is shown only when both the plate and the name arrived. Unchecking the all-cars
        // box fires onCheckedChanged, which shows the car list area.
        if (StringUtil.isNotEmpty(plateNum) && StringUtil.isNotEmpty(carName)) {
            allCarCheckBox.setChecked(false);
            selectCarTv.setTextColor(ContextCompat.getColor(this, R.color.text_333333));
            selectCarTv.setText(plateNum + " (" + carName + ")");
        }

    }

    @OnClick({R.id.confirmTv, R.id.endTimeLayout, R.id.selectCarView, R.id.getNumberLayout, R.id.left_button, R.id.startTimeLayout})
    public void ButterKnifeOnClick(View view) {
        // The keyboard is hidden first so it does not cover the pickers or dialogs that open next.
        CommonUtils.HideKeyboard(rootView);
        switch (view.getId()) {
            case R.id.startTimeLayout:
                getStartTime();
                break;
            case R.id.endTimeLayout:
                // getEndTime parses mStartTime to anchor its picker, so the end cannot be picked
                // until a start exists.
                if (StringUtil.isEmpty(mStartTime)) {
                    ToastUtil.show("请先选择开始日期");
                    return;
                }
                getEndTime();
                break;
            case R.id.getNumberLayout:
                selectNumber();
                break;
            case R.id.confirmTv:
                // Nothing is sent unless every field passes; checkOption marks each missing one in
                // red.
                if (checkOption()) {
                    ownerAdd();
                }
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.selectCarView:
                // The current selection and carNo are passed to the picker. Its result comes back
                // through onActivityResult.
                UseCarListActivity.startThisAct(OwnerAddCouponActivity.this, beans, carNo);
                break;

        }
    }

    /**
     * The floor is the current time rounded down to the hour, matching the picker, which shows
     * only year, month, day and hour.
     */
    private void getStartTime() {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new java.util.Date());
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);

        mStartPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date, View v) {

                // Example: at 14:35 the floor is 14:00, so picking 14:00 is rejected and 15:00 is
                // accepted. The early return skips dismiss, so the picker stays open for another
                // try.
                if ((startDate.getTime().getTime() - date.getTime()) >= 0) {
                    ToastUtil.show("开始日期不能小于当前时间");
                    return;
                }
                try {
                    // If an end already exists and the new start is at or after it, the end is
                    // cleared and its label reset, so the pair stays ordered.
                    if (StringUtil.isNotEmpty(mEndTime)) {
                        if ((date.getTime() - new SimpleDateFormat("yyyyMMddHHmmss").parse(mEndTime).getTime()) >= 0) {
                            mEndTime = "";
                            endTimeTv.setText("请选择截止使用的时间");
                            endTimeTv.setTextColor(ContextCompat.getColor(OwnerAddCouponActivity.this, R.color.text_999999));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The pick is rounded down to the hour, then stored twice: a readable label for
                // the screen and the compact form for the request.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                startTimeTv.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime()));
                mStartTime = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
                startTimeTv.setTextColor(ContextCompat.getColor(OwnerAddCouponActivity.this, R.color.text_333333));
                mStartPickerView.dismiss();
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvConfirm = v.findViewById(R.id.confirmTv);
                        TextView tvCancel = v.findViewById(R.id.cancelTv);
                        TextView tvTitle = v.findViewById(R.id.titleTv);
                        tvTitle.setText("开始日期");
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mStartPickerView.returnData();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mStartPickerView.dismiss();
                            }
                        });
                    }
                })
                .build();
        mStartPickerView.show();
    }

    /**
     * The picker opens seven days after the chosen start. Example: a start at 09:00 opens the end
     * picker at 09:00 one week later.
     */
    private void getEndTime() {
        Calendar endDate = Calendar.getInstance();
        try {
            // The click handler has already checked that mStartTime is not empty before this runs.
            endDate.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(mStartTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endDate.add(Calendar.DATE, 7);
        mEndPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The end is rounded down to the hour before the comparison, the same way as the
                // start.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                try {
                    // The end is compared on the hour, so an end equal to or earlier than the
                    // start is rejected.
                    if (new SimpleDateFormat("yyyyMMddHHmmss").parse(mStartTime).getTime() - calendar.getTime().getTime() >= 0) {
                        ToastUtil.show("结束日期不能大于开始日期");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The readable label and the compact value are updated together, and the picker
                // closes only on this accepted path.
                endTimeTv.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime()));
                mEndTime = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
                endTimeTv.setTextColor(ContextCompat.getColor(OwnerAddCouponActivity.this, R.color.text_333333));
                mEndPickerView.dismiss();
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvConfirm = v.findViewById(R.id.confirmTv);
                        TextView tvCancel = v.findViewById(R.id.cancelTv);
                        TextView tvTitle = v.findViewById(R.id.titleTv);
                        tvTitle.setText("结束日期");
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mEndPickerView.returnData();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mEndPickerView.dismiss();
                            }
                        });
                    }
                })
                .build();
        // The anchor computed above becomes the date the picker first shows.
        mEndPickerView.setDate(endDate);
        mEndPickerView.show();
    }

    private void selectNumber() {
        // The current label is passed along with the choices each time the dialog is shown.
        yearDialog.setYearData(Arrays.asList(numberArr), getNumberTv.getText().toString());
        yearDialog.show();
    }

    /**
     * Only the all-cars box changes the layout: checked hides the car list, unchecked shows it.
     * The partial box passes through the switch unchanged; its state is read only when sending
     * "activate".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.allCarCheckBox:
                carListlayout.setVisibility(b ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Amounts and counts are sent as the raw field text. When the all-cars box is unchecked,
     * carDTOList is built from the picked list. If that list is empty it falls back to the single
     * car from the intent, and with neither it sends an empty list.
     */
    private void ownerAdd() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        param.put("discount", totalMoneyEd.getText().toString());
        param.put("condAmount", lowestMoneyEd.getText().toString());
        param.put("capacity", countNumberEd.getText().toString());
        param.put("couponLimit", getNumberTv.getText().toString().replace("张", ""));
        param.put("validBeginTime", mStartTime);
        param.put("validEndTime", mEndTime);
        param.put("activate", portionCarCheckBox.isChecked() ? "1" : "0");
        if (allCarCheckBox.isChecked()) {
            param.put("totalCars", "1");
        } else {
            param.put("totalCars", "0");
            List<Map<String, Object>> data = new ArrayList<>();
            if (beans.size() > 0){
                for (int i = 0; i < beans.size(); i++) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("carNo", beans.get(i).carNo);
                    m.put("plateNum", beans.get(i).plateNum);
                    data.add(m);
                }
            } else if (StringUtil.isNotEmpty(plateNum) && StringUtil.isNotEmpty(carNo)) {
                Map<String, Object> m = new HashMap<>();
                m.put("carNo", carNo);
                m.put("plateNum", plateNum);
                data.add(m);
            }
            param.put("carDTOList", data);
        }
        // Success closes the form with RESULT_OK. runOnUiThread puts setResult and finish on the
        // main thread, whatever thread delivers the callback. A failed parse, an error or a reload
        // tap leaves the form open with its input intact.
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v58/ownerCoupon/batch/add", param, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String str) {
                BaseParser mBase = new BaseParser(str);
                if (mBase.isSucessed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(Activity.RESULT_OK);
                            finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result carrying "data" replaces the
        // car list.
        if (resultCode == RESULT_OK) {
            beans = (List<CouponCarInfoBean>) data.getSerializableExtra("data");
            if (beans != null && beans.size() != 0) {
                // The intent car is blanked so checkOption and ownerAdd rely on the picked list
                // from now on.
                carName = "";
                plateNum = "";
                carNo = "";
                selectCarTv.setTextColor(ContextCompat.getColor(this, R.color.text_333333));
                // Example: three cars show the first plate and brand, followed by "...)等3辆车". A
                // single car shows just its plate and brand.
                if (beans.size() > 1) {
                    selectCarTv.setText(beans.get(0).plateNum + " (" + beans.get(0).brandInfo + "...)等" + beans.size() + "辆车");
                } else {
                    selectCarTv.setText(beans.get(0).plateNum + " (" + beans.get(0).brandInfo + ")");
                }
            }
        }
    }

    /**
     * Every rule is checked without stopping early, so all missing fields are marked red at once.
     */
    private boolean checkOption() {
        // Clearing focus fires onFocusChange, which resets the hints to grey. Doing it before the
        // checks keeps those listeners from overwriting the red hints set below.
        totalMoneyEd.clearFocus();
        lowestMoneyEd.clearFocus();
        countNumberEd.clearFocus();
        boolean checkPass = true;
        if (StringUtil.isEmpty(totalMoneyEd.getText().toString())) {
            checkPass = false;
            totalMoneyEd.setHint("请填写券面金额");
            totalMoneyEd.setHintTextColor(Color.parseColor("#FF5656"));
        }
        if (StringUtil.isEmpty(lowestMoneyEd.getText().toString())) {
            checkPass = false;
            lowestMoneyEd.setHint("请填写使用条件");
            lowestMoneyEd.setHintTextColor(Color.parseColor("#FF5656"));
        }
        if (StringUtil.isEmpty(countNumberEd.getText().toString())) {
            checkPass = false;
            countNumberEd.setHint("请填写券库存");
            countNumberEd.setHintTextColor(Color.parseColor("#FF5656"));
        }
        if (StringUtil.isEmpty(mStartTime)) {
            checkPass = false;
            startTimeTv.setText("请选择开始时间");
            startTimeTv.setTextColor(Color.parseColor("#FF5656"));
        }
        if (StringUtil.isEmpty(mEndTime)) {
            checkPass = false;
            endTimeTv.setText("请选择结束时间");
            endTimeTv.setTextColor(Color.parseColor("#FF5656"));
        }
        // For specific cars the check passes when either a picked list or an intent car name is
        // present.
        if (!allCarCheckBox.isChecked()) {
            if (beans.size() == 0) {
                if (StringUtil.isEmpty(carName)) {
                    checkPass = false;
                    selectCarTv.setText("请选择指定车辆");
                    selectCarTv.setTextColor(Color.parseColor("#FF5656"));
                }
            }
        }
        return checkPass;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.totalMoneyEd:
                totalMoneyEd.setHint("请输入优惠券免减金额");
                totalMoneyEd.setHintTextColor(ContextCompat.getColor(this, R.color.text_999999));
                break;
            case R.id.lowestMoneyEd:
                lowestMoneyEd.setHint("用券最低订单租金金额");
                lowestMoneyEd.setHintTextColor(ContextCompat.getColor(this, R.color.text_999999));
                break;
            case R.id.countNumberEd:
                countNumberEd.setHint("请输入1-100之间的整数");
                countNumberEd.setHintTextColor(ContextCompat.getColor(this, R.color.text_999999));
                break;
        }
    }

}
