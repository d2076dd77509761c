/*
 * Collects a card number, formats it in groups of four while typing, and, after Next is tapped,
 * runs two chained requests: first v510/getTransTn for an order, then v510/query/cardBin for the
 * card's bin data using that order number. Only when both succeed and the returned card type is
 * "0001" does it open ExemptAccountAuthActivity, passing order and card data as extras. The Next
 * button is disabled while requests run and re-enabled, with the progress dialog dismissed, on
 * every failure path and before navigation. A static weak reference lets other screens close this
 * one with RESULT_OK, while back navigation returns RESULT_CANCELED.
 */
package com.Galnelio.pay.exempt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.CardInfoFeed;
import com.Galnelio.model.TransTNFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.CardInfoQueryResponse;
import com.Galnelio.network.response.TransTnResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 选择免密支付的银行卡
 */
public class ExemptAddCardActivity extends BaseActivity {
    public static final int TO_ACT_REQUESTCODE = 1006;

    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.edtCardNumber)
    EditText edtCardNumber;
    @BindView(R.id.llMoreBankInfo)
    LinearLayout llMoreBankInfo;
    @BindView(R.id.btnNext)
    TextView btnNext;


    /**
     * Inflated layout root; it is also handed to AutoHttpService, so it must exist before init()
     * runs.
     */
    private View rootView;
    /**
     * Filled by getTn(); queryCardInfo() and go2AccountAuth() read its order number, so they only
     * run after a successful TN response.
     */
    private TransTNFeed transTNFeed;
    private CardInfoFeed cardInfoFeed;

    private AutoHttpService mAutoHttpService;
    private AtProgressDialog smallAnimDialog;


    /**
     * Opens for result, so the caller learns the outcome as RESULT_OK from finishInstance() or
     * RESULT_CANCELED from onBack().
     */
    public static void startThisAct(Activity context, int requestCode) {
        Intent intent = new Intent().setClass(context, ExemptAddCardActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is inflated so finishInstance() can reach this instance for its
        // whole life.
        instance = new WeakReference<>(this);

        rootView = LayoutInflater.from(this).inflate(R.layout.exempt_addcard_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ImmersionBarUtils.changeStatusBarFitWindows(ExemptAddCardActivity.this);
        titleBackG.setText("绑定信用卡");
        mAutoHttpService = new AutoHttpService(rootView);

        //监听卡号的输入
        edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence cardText, int start, int before,
                                      int count) {

                // Any non-empty text gives Next the full green background, and empty text gives
                // the half-transparent one; the click handler separately ignores empty input.
                btnNext.setBackgroundResource(cardText.length() > 0 ? R.color.green_renter : R.color.green_alpha50);

                // count is 1 when one character was typed. Reaching lengths 4, 9, 14 or 19 appends
                // a space and moves the cursor past it, e.g. typing the fourth digit turns "1234"
                // into "1234 " with the cursor at 5. The nested callback caused by setText sees
                // count equal to the whole new length, so neither branch runs again.
                if (count == 1) {
                    if (cardText.length() == 4) {
                        edtCardNumber.setText(cardText + " ");
                        edtCardNumber.setSelection(5);
                    } else if (cardText.length() == 9) {
                        edtCardNumber.setText(cardText + " ");
                        edtCardNumber.setSelection(10);
                    } else if (cardText.length() == 14) {
                        edtCardNumber.setText(cardText + " ");
                        edtCardNumber.setSelection(15);
                    } else if (cardText.length() == 19) {
                        edtCardNumber.setText(cardText + " ");
                        edtCardNumber.setSelection(20);
                    } else if (cardText.length() == 24) {
                        // Length 24 is 20 digits plus four separators; the text is reset unchanged
                        // and the cursor is put at the end.
                        edtCardNumber.setText(cardText);
                        edtCardNumber.setSelection(24);
                    }
                } else if (count == 0) {
                    if (cardText.length() == 4) {
                        edtCardNumber.setText(cardText.subSequence(0, cardText.length() - 1));
                        edtCardNumber.setSelection(3);
                    } else if (cardText.length() == 9) {
                        edtCardNumber.setText(cardText.subSequence(0, cardText.length() - 1));
                        edtCardNumber.setSelection(8);
                    } else if (cardText.length() == 14) {
                        edtCardNumber.setText(cardText.subSequence(0, cardText.length() - 1));
                        edtCardNumber.setSelection(13);
                    } else if (cardText.length() == 19) {
                        edtCardNumber.setText(cardText.subSequence(0, cardText.length() - 1));
                        edtCardNumber.setSelection(18);
                    }
                }
            }
        });
    }

    /**
     * Requests the transaction number. Next is made unclickable until a response arrives; success
     * leads into queryCardInfo(), and failure shows the server message, re-enables Next and hides
     * the progress dialog.
     */
    private void getTn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("source", "8");
        map.put("payKind", "8");
        List<String> list = new ArrayList<>();
        list.add("all");
        btnNext.setClickable(false);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v510/getTransTn",
                map,
                true,
                list, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        TransTnResponse tresponse = new TransTnResponse();
                        transTNFeed = new TransTNFeed();
                        tresponse.parseResponse(transTNFeed, response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (transTNFeed.isSucessed()) {
                                    queryCardInfo();
                                } else {
                                    V460DialogTool.showDialog(ExemptAddCardActivity.this, "", transTNFeed.resMsg, "我知道了", "", null);
                                    btnNext.setClickable(true);
                                    disDialog();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        btnNext.setClickable(true);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disDialog();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }


    /**
     * 查询卡bin信息
     */
    private void queryCardInfo() {
        // The card number is checked only here, after the TN request has already succeeded; on
        // failure isValidCardId() has already alerted the user, re-enabled Next and hidden the
        // dialog.
        if (!isValidCardId()) return;
        // Spaces inserted by the text watcher are stripped, so the server gets digits only, e.g.
        // "1234 5678" is sent as "12345678".
        String oCardNo = edtCardNumber.getText().toString().trim().replace(" ", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("orderNo", transTNFeed.transTn.orderNo);
        map.put("cardNo", oCardNo);
        map.put("payKind", "8");
        List<String> list = new ArrayList<>();
        list.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v510/query/cardBin",
                map,
                true,
                list, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        CardInfoQueryResponse cqResponse = new CardInfoQueryResponse();
                        cardInfoFeed = new CardInfoFeed();
                        cqResponse.parseResponse(cardInfoFeed, response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cardInfoFeed.isSucessed()) {
                                    go2AccountAuth();
                                } else {
                                    V460DialogTool.showDialog(ExemptAddCardActivity.this, "", cardInfoFeed.resMsg, "我知道了", "", null);
                                    btnNext.setClickable(true);
                                    disDialog();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        btnNext.setClickable(true);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disDialog();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    /**
     * Every path out of the two requests ends in either the failure branches or here, so Next is
     * re-enabled and the dialog hidden before the card-type check. A card that fails the check
     * leaves the user on this screen with no message.
     */
    private void go2AccountAuth() {
        btnNext.setClickable(true);
        disDialog();
        if (cardInfoFeed.isValid() && "0001".equals(cardInfoFeed.cardInfo.cardType)) {//校验信用卡

            Intent intent = new Intent(ExemptAddCardActivity.this, ExemptAccountAuthActivity.class);
            // The auth screen reads its order, amount, card and SMS-tip data from these extras, so
            // renaming a key here requires the same change there.
            intent.putExtra("bundle_pay_orderno", transTNFeed.transTn.orderNo);
            intent.putExtra("bundle_pay_amount", transTNFeed.transTn.amount);

            intent.putExtra("bundle_pay_bankId", cardInfoFeed.cardInfo.bankId);
            intent.putExtra("bundle_pay_cardType", cardInfoFeed.cardInfo.cardType);
            intent.putExtra("bundle_pay_issuer", cardInfoFeed.cardInfo.issuer);
            intent.putExtra("bundle_pay_pan", cardInfoFeed.cardInfo.cardNo);

            intent.putExtra("bundle_pay_title", transTNFeed.transTn.payTitle);
            intent.putExtra("bundle_sms_validcodetip", cardInfoFeed.validCodeTip);

            ExemptAddCardActivity.this.startActivity(intent);

        }
    }

    private boolean isValidCardId() {
        boolean result = true;

        String oCardNo = edtCardNumber.getText().toString().trim();
        //去掉所有空格
        oCardNo = oCardNo.replace(" ", "");

        // Empty input or fewer than 15 digits fails, e.g. "1234 5678 9012 34" is 14 digits and is
        // rejected; the isNotEmpty part adds nothing beyond the length test.
        if (StringUtil.isEmpty(oCardNo) || StringUtil.isNotEmpty(oCardNo) && oCardNo.length() < 15) {
            result = false;
            SendAlter("请填写正确的银行卡卡号");
            disDialog();
            btnNext.setClickable(true);
        }

        return result;
    }


    @OnClick({R.id.left_button, R.id.btnNext, R.id.llMoreBankInfo, R.id.customerService})
    public void butterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                onBack();
                break;
            case R.id.customerService:
                BannerViewTencentActivity.startThisAct(ExemptAddCardActivity.this, new stH5Para(
                        GlobalUrlConfig.uKEY.ZZGD.name,
                        GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true)
                );
                break;

            case R.id.llMoreBankInfo:
                showMoreBankInfo();
                break;
            case R.id.btnNext:
                // Empty input returns before the dialog is shown, so no request starts and Next
                // stays clickable.
                if (StringUtil.isEmpty(edtCardNumber.getText().toString().trim())) {
                    return;
                }
                CommonUtils.HideKeyboard(btnNext);
                showDialog();
                //先进行tn获取，再去查卡bin
                getTn();
                break;
            default:
                break;
        }
    }

    private void showMoreBankInfo() {
        String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SUPPORT_CREDITCARD_LIST);
        AllH5UrlDefine.toWebViewAct(ExemptAddCardActivity.this, "支持银行列表", url, true);
    }

    /**
     * One AtProgressDialog is created lazily and reused for every later request.
     */
    private void showDialog() {
        if (smallAnimDialog == null) {
            smallAnimDialog = new AtProgressDialog(this);
        }
        smallAnimDialog.showDialog();
    }

    /**
     * Does nothing if no dialog was ever created, so failure paths may call it unconditionally.
     */
    private void disDialog() {
        if (smallAnimDialog != null) {
            smallAnimDialog.dismissDialog();
        }
    }

    private void onBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }


    /**
     * 弱引用当前实例，供finishInstance()关闭本页面
     */
    private static WeakReference<ExemptAddCardActivity> instance = null;

    /**
     * Returns RESULT_OK to whoever started this screen with startThisAct; nothing happens if the
     * activity was never created or has been collected.
     */
    public static void finishInstance() {
        if (instance != null && instance.get() != null) {
            instance.get().setResult(Activity.RESULT_OK);
            instance.get().finish();
        }
    }
}
