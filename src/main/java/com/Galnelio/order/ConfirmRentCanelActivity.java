/*
 * Screen for answering a tenant's cancellation by choosing whether to charge the cancellation
 * penalty, then sending that choice to the server. startThisAct passes the order number and
 * penalty amount as extras, which onCreate reads. Tapping one of the two option rows stores "1"
 * (charge) or "0" (don't charge) in mChoosed, swaps the two check icons and asks updateBtnView to
 * restyle the confirm button. The confirm button posts token, orderNo and takePenalty to
 * "v57/trans/refund". Success closes the screen, while a failure shows the server message in a
 * dialog whose button also closes it.
 */
package com.Galnelio.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmRentCanelActivity extends BaseActivity {
    //标题
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.title_back_b)
    TextView title_back_b;

    @BindView(R.id.choose_a_layout)
    View choose_a_layout;
    @BindView(R.id.choose_a_icon)
    ImageView choose_a_icon;
    @BindView(R.id.choose_a_txt)
    TextView choose_a_txt;

    @BindView(R.id.choose_b_layout)
    View choose_b_layout;
    @BindView(R.id.choose_b_icon)
    ImageView choose_b_icon;
    @BindView(R.id.choose_b_txt)
    TextView choose_b_txt;

    @BindView(R.id.btn_confirm)
    TextView btn_confirm;

    /**
     * Null until an option row is tapped, then "1" to charge the penalty or "0" to waive it. It is
     * sent as takePenalty, and its emptiness decides both the button style and whether postChoosed
     * sends anything.
     */
    private String mChoosed;
    private String mOrderNo;
    /**
     * Root of the inflated layout, used as the content view and also handed to AutoHttpService.
     */
    private View parentView;
    public AutoHttpService mAutoHttpService;

    /**
     * The extra keys must match the getStringExtra keys read in onCreate. penaltyMoney is only
     * shown in option A's label and is never posted.
     */
    public static void startThisAct(Context context, String orderNo, String penaltyMoney) {
        Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("penaltyMoney", penaltyMoney);

        intent.setClass(context, ConfirmRentCanelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so the same root object can be set as content and passed to
        // AutoHttpService. ButterKnife.bind must come after setContentView because the binding
        // looks up views in the window's decor view.
        parentView = LayoutInflater.from(this).inflate(R.layout.confirm_rent_cancel_act, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        mAutoHttpService = new AutoHttpService(parentView);
        //标题
        title_back_b.setText("租客已取消订单");
        //获取参数
        mOrderNo = getIntent().getStringExtra("orderNo");
        String penaltyMoney = getIntent().getStringExtra("penaltyMoney");
        // The back arrow closes the screen without sending any choice.
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // With penaltyMoney "200", the label reads "是，收取200元违约金", meaning yes, charge a 200 yuan
        // penalty.
        choose_a_txt.setText("是，收取" + penaltyMoney + "元违约金");
        // Option A sets the choice to "1" and marks only its own icon as chosen, so exactly one of
        // the two icons shows choose_y.
        choose_a_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosed = "1";
                choose_a_icon.setImageResource(R.drawable.choose_y);
                choose_b_icon.setImageResource(R.drawable.choose_n);
                updateBtnView();
            }
        });

        choose_b_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option B mirrors option A with the value "0".
                mChoosed = "0";
                choose_a_icon.setImageResource(R.drawable.choose_n);
                choose_b_icon.setImageResource(R.drawable.choose_y);
                updateBtnView();
            }
        });

        // The button stays clickable even while dimmed, so the empty-choice guard in postChoosed
        // is what actually blocks an early tap.
        btn_confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                postChoosed();
            }
        });
        // Paints the dimmed state at start, because no option is chosen yet.
        updateBtnView();
    }

    /**
     * Returns silently while no option is chosen. Otherwise it sends the token from the user MMKV
     * store together with the order number and the choice.
     */
    private void postChoosed() {
        if (StringUtil.isEmpty(mChoosed))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("orderNo", mOrderNo);
        params.put("takePenalty", mChoosed);

        List<String> automaticErr = new ArrayList<>();
        automaticErr.add("510003");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v57/trans/refund", params, true, automaticErr, new HttpReqCallback() {
            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onResponse(String s) {
                // The body is parsed in the callback, then finishing the screen and showing
                // dialogs are posted through HandlerUtils.runOnUiThread so they run on the main
                // thread.
                final BaseParser bp = new BaseParser(s);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bp.isSucessed()) {
                            ToastUtil.show("处理成功");
                            finish();
                        } else {
                            // The server's resMsg is shown with a single "我知道了" button. Confirming
                            // closes the screen as well, so a rejected request also ends this
                            // flow, while cancel and back leave the screen open.
                            V460DialogTool.stTitleMsgData lTitle = new V460DialogTool.stTitleMsgData(null, null, bp.resMsg);
                            V460DialogTool.stTwoBtnData leftBtn = new V460DialogTool.stTwoBtnData("我知道了", null);
                            leftBtn.setBuleMode();
                            V460DialogTool.showDialog(ConfirmRentCanelActivity.this, lTitle, null, leftBtn, new V460DialogTool.DialogOptCb() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onBack() {

                                }
                            });
                        }
                    }
                });
            }


            @Override
            public void onErrorResponse() {

            }
        });
    }

    /**
     * Only changes how the button looks: highlighted once a choice exists, otherwise
     * half-transparent background and text.
     */
    private void updateBtnView() {
        if (StringUtil.isNotEmpty(mChoosed)) {
            btn_confirm.setBackgroundResource(R.drawable.blue_select_button_v43);
            btn_confirm.setTextColor(getResources().getColor(R.color.white));

        } else {
            btn_confirm.setBackgroundColor(getResources().getColor(R.color.blue_owner_alpha50));
            btn_confirm.setTextColor(getResources().getColor(R.color.white_alpha50));
        }
    }
}
