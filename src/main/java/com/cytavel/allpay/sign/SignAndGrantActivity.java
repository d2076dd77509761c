/*
 * Hosts a signing flow. A static opener records which flow to run, using static flags, and stores
 * the callback. init then picks a presenter for that flow and calls its matching entry method.
 * When the activity is reached through a return link carrying a URI, initSchemeData maps that link
 * to success or failure on the stored callback, and the activity finishes at once. Because the
 * flags and callback are static, the last opener call decides the flow for the next launch.
 */
package com.cytavel.allpay.sign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytavel.allpay.base.AllPayBaseActivity;
import com.cytavel.allpay.base.ubt.PayBaseUbt;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class SignAndGrantActivity extends AllPayBaseActivity implements SignAndGrantPresenter.View {
    private static final String KEY_SIGN_URI = "signUri";
    private static final String KEY_SIGN_DATA = "signData";
    private static final String KEY_SIGN_STR = "signStr";

    /**
     * These fields are static, so every instance shares them and whichever opener ran last sets
     * them. In init, haveScheme is checked before starSign.
     */
    private static boolean haveScheme;
    private static boolean starSign;
    /**
     * Set by each opener and cleared once a return link has delivered its result, so a later
     * launch cannot report to an old receiver.
     */
    private static Callback callback;
    private SignAndGrantPresenter presenter;

    /**
     * Starts the web signing flow: signUri is later handed to WebSignPresenterImpl.onSignCheck,
     * and the start is tracked together with the URI.
     */
    public static void openActivity(Context context, String signUri, Callback callback) {
        haveScheme = true;
        starSign = false;
        SignAndGrantActivity.callback = callback;
        Intent intent = new Intent(context, SignAndGrantActivity.class);
        intent.putExtra(KEY_SIGN_URI, signUri);
        context.startActivity(intent);
        HashMap param = new HashMap();
        param.put(KEY_SIGN_URI, signUri);
        PayBaseUbt.trackPayFunc("H5", null, null, "AliSignWithUrl",param);
    }

    /**
     * Starts the pay-and-withhold flow: signData is later handed to
     * SignAndGrantImpl.onSignAndGrantCheck, and the start is tracked with that data.
     */
    public static void openPayAndSignActivity(Context context, String signData, Callback callback) {
        haveScheme = false;
        starSign = false;
        SignAndGrantActivity.callback = callback;
        Intent intent = new Intent(context, SignAndGrantActivity.class);
        intent.putExtra(KEY_SIGN_DATA, signData);
        context.startActivity(intent);
        HashMap param = new HashMap();
        param.put(KEY_SIGN_DATA, signData);
        PayBaseUbt.trackPayFunc("Native", null, null, "AliPayAndSignWithUrl",param);
    }

    /**
     * Starts the password-free signing flow handled by SignWithoutPwdImpl. Unlike the other
     * openers, it sends no tracking event.
     */
    public static void openSignActivity(Context context, String signStr, Callback callback) {
        haveScheme = false;
        starSign = true;
        SignAndGrantActivity.callback = callback;
        Intent intent = new Intent(context, SignAndGrantActivity.class);
        intent.putExtra(KEY_SIGN_STR, signStr);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void init() {
        super.init();
        // The branch order here must match the order of the entry-method calls below, so that each
        // presenter receives the extra its opener stored.
        if (haveScheme) {
            presenter = new WebSignPresenterImpl(this, this);
        } else if (starSign) {
            presenter = new SignWithoutPwdImpl(this, this);
        } else {
            presenter = new SignAndGrantImpl(this, this);
        }

        setPresenter(presenter);

        // 埋点：记录启动页面的 uri 及是否有回调
        try {
            Uri uri = getIntent().getData();
            Map mapParam = new HashMap<>();
            if (uri != null) {
                mapParam.put("url", uri.toString());
            }
            mapParam.put("hasCallback", callback != null ? "true" : "false");

            PayBaseUbt.trackPayFunc("Native", null, null, "SignAndGrantActivity", mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 签约结果通过 scheme 回跳时，回调结果后直接关闭
        if (initSchemeData()) {
            callback = null;
            this.finish();
            return;
        }

        if (haveScheme) {
            String signUri = getIntent().getStringExtra(KEY_SIGN_URI);
            presenter.onSignCheck(signUri);
        } else if (starSign) {
            String signStr = getIntent().getStringExtra(KEY_SIGN_STR);
            presenter.onSignContract(signStr);
        } else {
            String signData = getIntent().getStringExtra(KEY_SIGN_DATA);
            presenter.onSignAndGrantCheck(signData);
        }

    }

    private boolean initSchemeData() {
        Uri intentUri = getIntent().getData();
        if (intentUri != null) {
            // The query string is left out here, so only the address is compared and status and
            // code are read separately.
            String action = MessageFormat.format("{0}://{1}{2}", intentUri.getScheme(), intentUri.getHost(), intentUri.getPath());

            if (SignConfigCenter.getPayWebUrl().equalsIgnoreCase(action)) {
                String status = intentUri.getQueryParameter("status");
                String code = intentUri.getQueryParameter("code");
                if ("NORMAL".equalsIgnoreCase(status) && "10000".equalsIgnoreCase(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1001, "支付并签约失败");
                    }
                }
                return true;
            } else if (SignConfigCenter.getPaySignSuccessUrl().equalsIgnoreCase(action) || SignConfigCenter.getSignUrl().equalsIgnoreCase(action)) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return true;
            } else if (SignConfigCenter.getPaySignFailUrl().equalsIgnoreCase(action)) {
                if (callback != null) {
                    callback.onFailure(-1001, "");
                }
                return true;
            }
        }
        // Reached when there is no URI or the address matches none of the configured ones; init
        // then treats this as a fresh launch.
        return false;
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    /**
     * Receives the signing result. The failures this class reports use code -1001.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(int code, String msg);
    }
}
