/*
 * Base for commands that make one API call on the shared I/O pool and report the outcome to a
 * callback posted to the main thread. Subclasses supply callApi to start the request and
 * onApiSuccess to consume a response that ApiChecker accepts. A subclass may also handle a
 * rejected response itself through onApiFailed. run wires a NetCallback that maps each outcome to
 * an error code, and on transport failure or an exception it also starts a network test command.
 */
package com.cytavel.corebundle.net.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talrelia.cknetworking.api.BaseApiResponse;
import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.socketmanager.NetCallback;
import com.cytavel.commonbundle.R;
import com.cytavel.corebundle.net.command.inter.BaseApiCommand;
import com.cytavel.corebundle.net.command.inter.TestNetCommand;
import com.cytavel.corebundle.utils.ApiChecker;

import java.util.Date;

public abstract class AbstractApiCommandImpl<Response extends BaseApiResponse>
    extends AbstractIOCommand implements BaseApiCommand{
    private static final String TAG = "AbstractApiCommandImpl";
    private BaseApiCommand.Callback callback;
    private TestNetCommand.Callback testNetCallback;

    /**
     * When true, ApiChecker also checks the response data; subclasses read this flag too.
     */
    protected boolean checkApiData = true;

    public AbstractApiCommandImpl(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    public AbstractApiCommandImpl(Context context, boolean checkApiData, Callback callback) {
        super(context);
        this.checkApiData = checkApiData;
        this.callback = callback;
    }

    protected abstract void callApi(NetCallback<Response> apiCallback);

    protected abstract void onApiSuccess(final Response response);

    /**
     * Returning true means the subclass handled the rejected response, and failed() is then not
     * called. The response is null when the server returned nothing.
     */
    protected boolean onApiFailed(Response response) {
        return false;
    }

    protected String[] getUbtPrs() {
        return null;
    }

    /**
     * isDestroy is checked before posting, to avoid queuing useless work, and again inside the
     * posted runnable, since the owner may be destroyed before the main thread runs it.
     */
    protected void failed(final int code, final String msg) {
        if (callback != null && !callback.isDestroy()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && !callback.isDestroy()) {
                        callback.onFailed(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        try {
            callApi(new NetCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (ApiChecker.checkIsOk(response, checkApiData)) {
                        try {
                            // If this throws, the failure is reported with code -999999 and an
                            // empty message.
                            onApiSuccess(response);
                        } catch (Exception e) {
                            Logger.e(TAG, "api command callback error!", e);
                            // 这一步如果出现异常, 我们认为是未知错误
                            failed(-999999, "");
                        }
                    } else {
                        if (response != null) {
                            // 服务器有返回 code 和 msg 时
                            if (!onApiFailed(response)) {
                                // A rejected response passes on the server's own code and message,
                                // while a missing response below becomes -10002.
                                failed(response.getCode(), response.getMsg());
                            }
                        } else {
                            // 服务器没有返回数据
                            if (!onApiFailed(null)) {
                                failed(-10002, "");
                            }
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // Transport failure is reported as -10001 with a localized message; the
                    // library's own code and message go only to the log.
                    failed(-10001, getString(R.string.network_error));
                    Logger.e(TAG, "errCode: " + errCode + " msg: " + msg);
                    initTestNetCommand();
                }

                @Override
                public void onCancel() {
                    // Cancellation reaches the callback directly rather than through post, so it
                    // runs on whichever thread delivers onCancel.
                    if (callback != null && !callback.isDestroy()) {
                        callback.onCanceled();
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown by callApi itself starts a network test and is reported as
            // -999999.
            Logger.e(TAG, "api command callback error!", e);
            initTestNetCommand();
            failed(-999999, "");
        }
    }

    /**
     * A new test command is created for each failure, but TestNetCommandImpl's shared running flag
     * makes a run return at once if one is already in progress.
     */
    private void initTestNetCommand() {
        //启动一个测试网络可用性的线程
        TestNetCommand command = new TestNetCommandImpl(context, testNetCallback);
        command.execute();
    }

    public void setTestNetCallback(TestNetCommand.Callback testNetCallback) {
        this.testNetCallback = testNetCallback;
    }


    /************************************** UBT配置 Start **************************************/

    private long apiStartTime;
    private String ubtAction;
    private String ubtActionDesc;

    /**
     * Stores the action names and, when the action is non-empty, records the current time in
     * apiStartTime.
     */
    protected void enableUbt(String action, String descAction) {
        this.ubtAction = action;
        this.ubtActionDesc = descAction;
        recordUbtBegin();
    }

    private void recordUbtBegin() {
        if (!TextUtils.isEmpty(ubtAction)) {
            apiStartTime = new Date().getTime();
        }
    }

}
