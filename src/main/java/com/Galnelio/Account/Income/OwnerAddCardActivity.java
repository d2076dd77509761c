/*
 * Collects a bank card's number, bank, optional branch name and province/city, checks them, and
 * posts them to the "v31/account/card/add" endpoint. onCreate inflates the layout, injects the
 * views, stores the launch Intent's flags in getFlag and fills the bank spinner. clickMethod then
 * sends taps to addBankCard, to the province/city dialog or to the cardholder dialog. On a
 * response, the callback posts a message to the handler, which closes the screen, and merges any
 * returned card into the cached account. The provinceCityPicker field is shared by the dialog,
 * isValidCardInfo and addBankCard, so a province and city must be confirmed before a card can be
 * submitted.
 */
package com.Galnelio.Account.Income;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.BankCardFeed;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.response.BankCardResponse;
import com.Galnelio.utils.Consts;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.ProvinceCityPicker;
import com.Galnelio.widget.WheelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

public class OwnerAddCardActivity extends BaseActivity {


    @ViewInject(R.id.select_bank)
    private Spinner bankSpinner;
    @ViewInject(R.id.edtCardNumber)
    private EditText edtCardNumber;
    @ViewInject(R.id.cardholdername_text)
    private TextView tvCardHolderName;//Owner's name
    @ViewInject(R.id.cardnumberText)
    private TextView tvCardNo;//Bank number
    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;
    /**
     * Label filled only when the province/city dialog is confirmed; isValidCardInfo requires it to
     * be non-empty.
     */
    @ViewInject(R.id.tvKaiHuShengShiValue)
    private TextView tvKaiHuShengShiValue;//bank Province and City


    @ViewInject(R.id.edtKaiHuHang)
    private EditText edtKaiHuHang;

    /**
     * Holds getIntent().getFlags(), the Intent's flag bits rather than an extra; a value of
     * exactly 2 makes a successful add open WithdrawDepositActivity.
     */
    private int getFlag;
    private View view;
    /**
     * Stays null until the dialog is first opened. Each opening replaces it, and a cancel restores
     * the previous instance.
     */
    private ProvinceCityPicker provinceCityPicker;

    private AutoHttpService mAutoHttpService;
    /**
     * province and cityName keep the last confirmed choice so the picker reopens with it
     * preselected.
     */
    private String cityName;
    private String province;

    /**
     * Codes for the handler below; handleMessage acts only on HANDLER_ADD_BANK_CARD_SUCCESS.
     */
    public static final int HANDLER_ADD_BANK_CARD_SUCCESS = 0;
    public static final int HANDLER_ADD_BANK_CARD_FAILED = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * finishing and navigation run there whatever thread calls the HTTP callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_ADD_BANK_CARD_SUCCESS) {
                ToastUtil.show("\u6dfb\u52a0\u94f6\u884c\u5361\u6210\u529f");
                // Sets RESULT_OK before finishing so a caller that started this screen for a
                // result sees success.
                setResult(RESULT_OK);
                Intent intent = new Intent();
                if (getFlag == 2) {
                    intent.setClass(OwnerAddCardActivity.this, WithdrawDepositActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because ViewUtils.inject and AutoHttpService both take it.
        view = LayoutInflater.from(this).inflate(R.layout.addbankcard_owner, null);
        setContentView(view);
        ViewUtils.inject(this, view);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        title_back_b.setText("\u6dfb\u52a0\u94f6\u884c\u5361");
        getFlag = getIntent().getFlags();
        initView();
        // Spinner positions follow the order of Consts.BANKS, and addBankCard sends position + 1,
        // so reordering that array changes the bank code sent.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.myspinner, R.id.textview, Consts.BANKS);
        adapter.setDropDownViewResource(R.layout.myspinneritem);
        bankSpinner.setAdapter(adapter);
        mAutoHttpService = new AutoHttpService(view);
    }

    /**
     * initialize
     */
    private void initView() {
        // The holder name comes from the cached account, not from user input.
        tvCardHolderName.setText(AppMMkvData.getUserMMKV().getAccount().realName);
        edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text size grows to 20 once anything is typed and returns to 16 when the
                // field is empty.
                if (s != null && s.length() > 0) {
                    edtCardNumber.setTextSize(20);
                } else {
                    edtCardNumber.setTextSize(16);
                }
                // Regroups the typed digits using the group sizes 4, 4, 4, 4, 3, which add up to
                // 19; the watcher itself is passed along with the field.
                CommonUtils.formatTheNumber(s.toString(), start, before,
                        count, edtCardNumber, new int[]{4, 4, 4, 4, 3}, this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * effective Card Message
     */
    private boolean isValidCardInfo() {
        // Spaces added by the formatting are stripped before the length check, e.g. "6222 0212"
        // becomes "62220212", whose 8 characters pass.
        String cardNumber = edtCardNumber.getText().toString().trim().replace(" ", "");
        // Rejects an empty number or one shorter than 8 digits.
        if (StringUtil.isEmpty(cardNumber)
                || (StringUtil.isNotEmpty(cardNumber) && cardNumber
                .length() < 8)) {
            String tip = "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u94f6\u884c\u5361\u5361\u53f7";
            SendAlter(tip);
            return false;
        } else if (StringUtil.isEmpty(tvCardHolderName.getText().toString())) {
            String tip = "\u672a\u586b\u5199\u6301\u5361\u4eba";
            SendAlter(tip);
            return false;
        } else if (StringUtil.isEmpty(tvCardNo.getText().toString())) {
            String tip = "\u672a\u586b\u5199\u94f6\u884c\u5361\u53f7";
            SendAlter(tip);
            return false;
        } else if (provinceCityPicker == null
                || StringUtil.isEmpty(provinceCityPicker.getProvince())
                || StringUtil.isEmpty(provinceCityPicker.getCityName())
                || StringUtil.isEmpty(provinceCityPicker.getCityNo()) || StringUtil
                .isEmpty(tvKaiHuShengShiValue.getText().toString().trim())) {
            String tip = "\u8bf7\u9009\u62e9\u5f00\u6237\u7701\u5e02";
            SendAlter(tip);
            return false;
        }
        return true;
    }

    /**
     * xUtils binds these four view ids to this method.
     */
    @OnClick({R.id.sureAddCardButton, R.id.tvKaiHuShengShiValue,
            R.id.left_button, R.id.card_icon})
    public void clickMethod(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.sureAddCardButton:
                addBankCard();
                break;
            case R.id.tvKaiHuShengShiValue:
                showProvinceCityPicker();
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.card_icon:
                cardholderExplain();
                break;
        }
    }

    boolean isSpinnerFirst = true;

    /**
     * add bank card
     */
    private void addBankCard() {
        // Validation runs first, and it also ensures provinceCityPicker is non-null before it is
        // dereferenced below.
        if (!isValidCardInfo()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        String branchBank = edtKaiHuHang.getText().toString();
        // Sends the 1-based spinner position as a string, e.g. the third entry (position 2) sends
        // "3".
        params.put("bank", String.valueOf(bankSpinner.getSelectedItemPosition() + 1));
        // branchBankName is included only when something was typed.
        if (StringUtil.isNotEmpty(branchBank)) {
            params.put("branchBankName", edtKaiHuHang.getText().toString());
        }
        params.put("cardHolder", tvCardHolderName.getText().toString());
        // The card number is sent without the display spaces.
        params.put("cardNo", StringUtil.getNoBlankString(edtCardNumber.getText().toString()));
        params.put("city", provinceCityPicker.getCityName());
        params.put("cityCode", provinceCityPicker.getCityNo());
        params.put("province", provinceCityPicker.getProvince());
        params.put("token", token);//user token
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v31/account/card/add", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The success message is queued before parsing, so the screen closes even if no
                // card is parsed from the response.
                handler.sendEmptyMessage(HANDLER_ADD_BANK_CARD_SUCCESS);
                BankCardFeed feed = new BankCardFeed();
                BankCardResponse bankCardResponse = new BankCardResponse();
                bankCardResponse.parseResponse(feed, response);
                if (feed.bankCard != null) {
                    // Read-modify-write of the cached account, so the stored card list includes
                    // the new card.
                    Account account = AppMMkvData.getUserMMKV().getAccount();
                    account.incomeOwnerFeed.addNewCard(feed.bankCard);
                    AppMMkvData.getUserMMKV().setAccount(account);
                }
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                addBankCard();
            }
        });
    }

    /**
     * show a warning dialog
     */
    @Override
    public void SendAlter(String str) {
        // show() runs before setContentView, so the custom layout replaces the content the dialog
        // installs when it is first shown.
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.myDialogStyles)
                .create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.green_dialog);
        Button btn_sure = window.findViewById(R.id.sure);
        TextView dialogtext = window.findViewById(R.id.dialogtext);
        dialogtext.setText(str);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Owner card hold description
     */
    private void cardholderExplain() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.myDialogStyles)
                .create();
        dlg.show();
        // Unlike the SendAlter dialog, this one ignores taps outside; it closes through its
        // button.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.blue_dialog);
        TextView dialog_title = (TextView) window
                .findViewById(R.id.dialog_title);
        TextView dialogtext = window.findViewById(R.id.dialogtext);
        dialog_title.setText("\u6301\u5361\u4eba\u8bf4\u660e");

        Button sure = window.findViewById(R.id.sure);
        sure.setText("\u6211\u77e5\u9053\u4e86");
        // Uses the account's cardHolderText only when it is non-empty; otherwise the layout's own
        // text stays.
        if (StringUtil.isNotEmpty(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.cardHolderText)) {
            dialogtext.setText(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.cardHolderText);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Update Province and City data
     *
     * @param postion
     */
    public void updateForProvinceCity(int postion) {
        // Called on each wheel change with the wheel's current position, which it forwards to the
        // picker's setCurrnetProvince.
        MyLog.d("updateForProvinceCity = ", postion + "");
        provinceCityPicker.setCurrnetProvince(postion);
    }

    /**
     * Province and City refresh
     */
    public void showProvinceCityPicker() {

        // A fresh view and picker are built on every opening, so no wheel state carries over
        // except the preselection below.
        View localView = LayoutInflater.from(this).inflate(R.layout.province_city_picker, null);
        // reinitialise
        final ProvinceCityPicker previousPicker = provinceCityPicker;
        // The field is replaced at once, before the user confirms; previousPicker is captured so
        // both cancel paths can put the old one back.
        provinceCityPicker = new ProvinceCityPicker(OwnerAddCardActivity.this, localView);

        // picker height
        provinceCityPicker.setHeightAndMode(
                CommonUtils.Dp2Px(OwnerAddCardActivity.this, 500),
                1);
        // initialize
        if (StringUtil.isNotEmpty(province) && StringUtil.isNotEmpty(cityName)) {
            // Reopens at the last confirmed province and city; with either one missing, empty
            // strings are passed instead.
            provinceCityPicker.initProvinceCityPicker(province, cityName);
        } else {
            provinceCityPicker.initProvinceCityPicker("", "");
        }

        // regist the listener
        provinceCityPicker
                .setWheelViewDataChangeListener(new WheelView.WheelViewDataChangeListener() {

                    @Override
                    public void notify(int currentPosition) {
                        // Routes wheel changes through updateForProvinceCity.
                        updateForProvinceCity(currentPosition);
                    }
                });
        // pop up window
        new AlertDialog.Builder(OwnerAddCardActivity.this)
                .setTitle("\u9009\u62e9\u7701\u4efd\u57ce\u5e02").setView(localView)
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stores the choice and shows it as province and city joined by
                        // a space.
                        province = provinceCityPicker.getProvince();
                        cityName = provinceCityPicker.getCityName();
                        tvKaiHuShengShiValue.setText(provinceCityPicker.getProvince() + " " + provinceCityPicker.getCityName());
                    }
                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores the earlier picker; on a first opening that is null, so
                        // validation keeps rejecting the form.
                        provinceCityPicker = previousPicker;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or an outside tap restores the earlier picker in the same way as
                        // the negative button.
                        provinceCityPicker = previousPicker;
                    }
                }).show();

    }

}
