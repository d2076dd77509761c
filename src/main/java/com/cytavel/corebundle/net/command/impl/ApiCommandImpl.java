/*
 * Generic API command that fills in the version and ticket on an ApiRequest, submits it through
 * the CKNetworking HTTP client and converts the response data into the requested type for an
 * ApiCallback. Map and List data are round-tripped through JSON into request.getDataClazz(), while
 * simple values are passed through unchanged.
 */
package com.cytavel.corebundle.net.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talrelia.cknetworking.socketmanager.CKNetworking;
import com.talrelia.cknetworking.socketmanager.NetCallback;
import com.talrelia.cknetworking.utils.JsonUtils;
import com.cytavel.corebundle.net.command.inter.ApiCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.corebundle.net.model.api.ApiResponse;
import com.cytavel.publicbundle.utils.VersionUtils;
import com.cytavel.dbbundle.accessor.DBAccessor;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ApiCommandImpl<Data> extends AbstractApiCommandImpl<ApiResponse> {

    private String apiUrl;
    private ApiRequest request;

    /**
     * This is the same object as the base-class callback, kept here with its Data type so that
     * onApiSuccess(Data) can be called on it.
     */
    private ApiCallback<Data> callback;

    public ApiCommandImpl(Context context, ApiRequest request, String apiUrl, boolean checkData, ApiCallback<Data> apiCallback) {
        super(context, checkData, apiCallback);
        this.request = request;
        this.apiUrl = apiUrl;
        this.callback = apiCallback;
    }

    @Override
    protected void callApi(NetCallback apiCallback) {
        request.setVersion(VersionUtils.getVersionName(context));
        // A ticket is attached only when the request already carries a token and the stored user
        // ticket is non-empty.
        if (!TextUtils.isEmpty(request.getToken())) {
            String ticket = DBAccessor.getInstance().getUserDBAccessor().getUserTicket();
            if (!TextUtils.isEmpty(ticket)) {
                request.setTicket(ticket);
            }
        }
        CKNetworking.client().submitHttpRequest(apiUrl, request, apiCallback);
    }

    @Override
    protected void onApiSuccess(final ApiResponse response) {
        // Unlike failed() in the base class, the calls below reach the callback directly rather
        // than through post.
        if (callback == null || callback.isDestroy()) {
            return;
        }

        Object dataObj = response.getData();

        // Null data counts as success with null only when data checking is off; otherwise it is
        // reported as -1.
        if (dataObj == null) {
            if (!checkApiData) {
                callback.onApiSuccess(null);
                return;
            } else {
                callback.onFailed(-1, "");
                return;
            }
        }

        Data data = null;

        // A Map is serialized back to JSON and parsed into the target class, and a parse error
        // leaves data null.
        if (dataObj instanceof Map) {

            try {

                data = (Data) JsonUtils.fromJson(JsonUtils.toJson(dataObj), request.getDataClazz());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (dataObj instanceof String ||
            dataObj instanceof Boolean || dataObj instanceof Integer ||
            dataObj instanceof Double) {

            // simple values are passed through unchanged
            data = (Data) dataObj;

        } else if (dataObj instanceof List) {

            try {
                // A List is turned into a JSONArray and back into a string before being parsed
                // into the target class.
                JSONArray dataArray = new JSONArray(JsonUtils.toJson(dataObj));
                data = (Data) JsonUtils.fromJson(dataArray.toString(), request.getDataClazz());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any other data type, or a failed conversion, is reported as -99.
        if (data == null) {
            callback.onFailed(-99, "");
            return;
        }

        callback.onApiSuccess(data);
    }
}
