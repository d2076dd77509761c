/*
 * Receives WeChat pay results: onCreate and onNewIntent hand each intent to the WeChat API, which
 * calls back onResp. Only pay responses of type 5 are acted on; a PayResp tagged with
 * EXT_DATA_ATZUCHE leads to the success or failure handling here, and any other type-5 response is
 * rebroadcast in-process under its own action. The activity finishes after any type-5 response and
 * stays open otherwise.
 */
package com.Galnelio.auto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Galnelio.framework.event.AtEventBusUtils;
import com.Galnelio.framework.event.AtEventMessage;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.pay.BalanceResultActivity;
import com.Galnelio.pay.PayListEnterActivity;
import com.Galnelio.widget.MyLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "WXPayEntryActivity";
    public static final String EXT_DATA_ATZUCHE = "atzuche_pay";

	private IWXAPI api;
    /**
     * Static amounts read by goSuccessPage for the balance result page; whatever values are set
     * when the result arrives are the ones sent.
     */
    public static String totalBalance;
    public static String payBalance;
    public static String orderNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stored so later getIntent calls see the newest intent, not the one that created the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onResp(BaseResp resp) {
        MyLog.d(TAG, "onPayFinish, errCode = " + resp.errCode + " " + resp.errStr);

        //微信支付回调(类型5)
		if (resp.getType() == 5) {
            //判断支付标记
            boolean isAtzuchePay = false;
            if (resp instanceof PayResp) {
                String extData = ((PayResp) resp).extData;
                if (EXT_DATA_ATZUCHE.equals(extData)) {
                    isAtzuchePay = true;
                }
            }

            if (isAtzuchePay) {
                // For example, errCode 0 opens success handling, -2 reports a cancel with code -2,
                // and -1 or any other value such as -3 reports failure with code -1.
                switch (resp.errCode) {
                    case 0: //成功
                        goSuccessPage();
                        break;
                    case -2: //用户取消
                        goFailPage(-2, "支付取消");
                        break;
                    case -1:
                    default:
                        goFailPage(-1, "支付失败");
                        break;
                }
            } else {
                notifyHbPay(resp.errCode);
            }
			finish();
		}
	}

    @Override
    public void onReq(BaseReq arg0) {
    }

    private void notifyHbPay(int code) {
        // The raw errCode goes out unchanged under resultCode through LocalBroadcastManager, so
        // only receivers in this process see it.
        Intent intent = new Intent("com.dalbelio.paymoudle.pay.finish");
        intent.putExtra("resultCode", code); //支付结果码

        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    private void goSuccessPage() {
        AtEventBusUtils.postMessage("AtEvent_wx_WXPayEntryActivity");
        // The balance result page opens only for balance payments; the pay list is finished in
        // both cases.
        boolean isBalance = "pay_type_balance".equals(PayListEnterActivity.autoPayType);
        if (isBalance) {
            Intent intent = new Intent(this, BalanceResultActivity.class);
            intent.putExtra("bundle_pay_result_amount",payBalance);
            intent.putExtra("budle_pay_result_totalAmount",totalBalance);
            intent.putExtra("budle_pay_result_Code","000000");
            startActivity(intent);
        }
        PayListEnterActivity.finishInstance(true);
    }

    /**
     * The amount parameter carries the result code, -1 or -2, which is sent as the event's message
     * text.
     */
    private void goFailPage(int amount, String msg) {
        ToastUtil.show("微信" + msg);
        AtEventMessage message = new AtEventMessage("AtEvent_wx_WXPayEntryActivity");
        message.message = "" + amount;
        AtEventBusUtils.postMessage(message);
    }
}
