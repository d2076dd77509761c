/*
 * Shows a centered dialog that compares the fuel-gauge reading the user types with the reading
 * recorded at pickup and displays the difference with an "L" suffix. builder() must run first: it
 * inflates the layout, binds the views, attaches the text listener and creates the Dialog. setBean
 * then fills the labels and stores the ConditionInfoBean that oilBalance reads on every change of
 * the input, and show() displays the dialog. showWithNoData runs that whole sequence itself after
 * fetching the bean from the condition-info endpoint. setCancelable, setCanceledOnTouchOutside and
 * show all use the Dialog field, so they need builder() to have run.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.ConditionInfoBean;
import com.Galnelio.utils.HandlerUtils;
import com.gcssloop.widget.RCRelativeLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class OilCalculationDialog {

    /**
     * Held as a plain Context and used for inflation, colours, system services and the HTTP
     * service.
     */
    private Context activity;
    private Dialog dialog;
    /**
     * In builder, its width minus 200 pixels becomes the minimum width of the content view.
     */
    private Display display;

    TextView hintText;

    TextView oilTypeTv;
    TextView capacityTv;
    TextView totalNumberOfCellsTv;
    TextView pickUpTheCarTv;
    EditText edit;
    RCRelativeLayout editBack;
    TextView differenceTv;
    ImageView closed;

    /**
     * Set only by setBean. oilBalance reads it on every keystroke, so setBean must run before the
     * user can type.
     */
    private ConditionInfoBean infoBean;

    private View view;

    public OilCalculationDialog(Context context) {
        activity = context;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a new view and creates a new Dialog, replacing the earlier ones.
     * showWithNoData calls it again on every successful response.
     */
    public OilCalculationDialog builder() {
        view = LayoutInflater.from(activity).inflate(R.layout.oil_calculation_view, null);
        // For example, a 1080-pixel-wide display gives a minimum width of 880.
        view.setMinimumWidth(display.getWidth() - 200);
        initView();
        dialog = new Dialog(activity, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return this;
    }

    private void initView() {
        oilTypeTv = view.findViewById(R.id.oilTypeTv);
        capacityTv = view.findViewById(R.id.capacityTv);
        totalNumberOfCellsTv = view.findViewById(R.id.totalNumberOfCellsTv);
        pickUpTheCarTv = view.findViewById(R.id.pickUpTheCarTv);
        edit = view.findViewById(R.id.edit);
        editBack = view.findViewById(R.id.editBack);
        differenceTv = view.findViewById(R.id.differenceTv);
        closed = view.findViewById(R.id.closed);
        hintText = view.findViewById(R.id.hintText);
        // The difference is recomputed on every change, deletions included, so it always matches
        // the current field text.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                oilBalance(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The dialog is dismissed only while it is showing, so a tap during or after dismissal has
        // no effect.
        closed.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 油量差额计算
     * 差额 = 油箱容量 *（输入格数 - 取车格数）/ 油表总格数，结果保留2位小数；
     * 输入格数超过油表总格数时不计算
     */
    private void oilBalance(CharSequence charSequence) {
        // Integer.valueOf below needs the text to be a whole number within int range. A reading
        // above the gauge's total number of marks gets a red outline and a dash instead of a
        // result.
        if (charSequence.length() > 0) {
            if (Integer.valueOf(charSequence.toString()) > infoBean.oilTotalCalibration) {
                editBack.setStrokeColor(ContextCompat.getColor(activity, R.color.park_red_o));
                differenceTv.setText("——");
                differenceTv.setTextColor(ContextCompat.getColor(activity, R.color.text_333333));
            } else {
                // For example, with oilVolume 45, input 5, pickup reading 2 and 8 total marks: 45
                // * (5 - 2) / 8 = 16.875.
                double bl = Double.valueOf(infoBean.oilVolume * (Integer.valueOf(charSequence.toString()) - infoBean.getCarOilScaleRenter)) / Double.valueOf(infoBean.oilTotalCalibration);
                // HALF_UP rounding to two decimals turns 16.875 into 16.88.
                double b = new BigDecimal(bl).setScale(2, RoundingMode.HALF_UP).doubleValue();
                // A positive result shows in green as "16.88L". Zero shows in neutral text as
                // "0.0", without a unit. A negative result shows in red with "L".
                if (b > 0) {
                    differenceTv.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    differenceTv.setText(b + "L");
                } else if (b == 0) {
                    differenceTv.setTextColor(ContextCompat.getColor(activity, R.color.text_333333));
                    differenceTv.setText(String.valueOf(b));
                } else {
                    differenceTv.setTextColor(ContextCompat.getColor(activity, R.color.red_text));
                    differenceTv.setText(String.valueOf(b) + "L");
                }
                // Any accepted reading resets the outline from red to gray.
                editBack.setStrokeColor(ContextCompat.getColor(activity, R.color.gray_989898));
            }
        } else {
            // Clearing the field restores the dash, the neutral text colour and the default
            // outline.
            differenceTv.setText("——");
            differenceTv.setTextColor(ContextCompat.getColor(activity, R.color.text_333333));
            editBack.setStrokeColor(ContextCompat.getColor(activity, R.color.grey_line));
        }
    }

    /**
     * Writes into the views created by builder(), so it must follow builder(). The hint shows the
     * allowed range as 0 up to the gauge's total number of marks.
     */
    public void setBean(ConditionInfoBean bean) {
        infoBean = bean;
        hintText.setText("请输入0-" + infoBean.oilTotalCalibration + "范围内的整数");
        oilTypeTv.setText(infoBean.engineTypeText);
        capacityTv.setText(String.valueOf(infoBean.oilVolume) + infoBean.oilVolumeUnit);
        totalNumberOfCellsTv.setText(String.valueOf(infoBean.oilTotalCalibration));
        pickUpTheCarTv.setText(String.valueOf(infoBean.getCarOilScaleRenter));
    }


    public void show() {
        dialog.show();
    }

    public OilCalculationDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public OilCalculationDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * OilCalculationDialog_ViewBinding attaches this handler to the titleTv view it is given;
     * tapping the title dismisses the dialog.
     */
    @OnClick(value = {
            R.id.titleTv
    })
    public void butterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.titleTv:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Maps the stored user mode to the request's userType: renter "1", owner "2", anyone else "3".
     * Renter mode is checked first.
     */
    private String getUserType() {
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            return "1";
        } else if (AppMMkvData.getUserMMKV().isOwnerMode()) {
            return "2";
        } else {
            return "3";
        }
    }

    /**
     * On a successful parse, the UI thread rebuilds the dialog, fills it and shows it; an
     * unsuccessful bean shows nothing. The reload callback repeats the whole request for the same
     * orderNo, and an error response does nothing here.
     */
    public void showWithNoData(String orderNo){
        AutoHttpService httpService = new AutoHttpService(null, activity);
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("token", token);
        map.put("userType", getUserType());
        httpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v33/trans/car/condition/info", map, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                final ConditionInfoBean bean = new ConditionInfoBean(result);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.isSucessed()){
                            builder();
                            setBean(bean);
                            show();
                        }
                    }
                });

            }

            @Override
            public void onReLoadBtnClick() {
                showWithNoData(orderNo);
            }

            @Override
            public void onErrorResponse() {

            }
        });


    }

}
