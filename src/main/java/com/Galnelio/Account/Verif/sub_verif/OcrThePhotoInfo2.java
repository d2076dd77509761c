/*
 * Asks the app's backend to read a driving licence from an already uploaded picture key, and hands
 * the parsed reply, or null on error, to a callback on the UI thread. DzjzOcrData turns the
 * response text into named fields.
 */
package com.Galnelio.Account.Verif.sub_verif;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;

import java.util.HashMap;

public class OcrThePhotoInfo2 {
    public interface OcrCallback {
        void onOCR(DzjzOcrData data);
    }

    public static class DzjzOcrData extends BaseParser {

        public String dzjzOcrId;        // ocr id
        public String encLicense;       // enclicense
        public String licensingTime;    // 初次领证时间
        public String startValidityPeriod;
        public String endValidityPeriod;
        public String quasiDrivingType;
        /**
         * Each field is read from resData only after super(ret) has run; encLicense alone goes
         * through the decoding reader, while the rest use getValueOfStr2.
         */
        public DzjzOcrData(String ret) {
            super(ret);
            dzjzOcrId = JsonUtil.getValueOfStr2(resData, "dzjzOcrId");
            encLicense = JsonUtil.getValueOfStrWithDecode(resData,"encLicense");
            licensingTime = JsonUtil.getValueOfStr2(resData, "licensingTime");
            startValidityPeriod = JsonUtil.getValueOfStr2(resData, "startValidityPeriod");
            endValidityPeriod = JsonUtil.getValueOfStr2(resData, "endValidityPeriod");
            quasiDrivingType = JsonUtil.getValueOfStr2(resData, "quasiDrivingType");
        }
    }

    static public void ocrDriverCard(final AutoHttpService autoHttpServiceInst, String pickey, final OcrCallback cb) {
        HashMap<String, Object> hmData = new HashMap<String, Object>();
        // The request carries the stored user token and the picture key, and no loading animation
        // is shown.
        hmData.put("token", UserMMKV.getInstance().getToken());
        hmData.put("licensePicKey", pickey);
        String httpURL = "v66/v669/driversLicenseAuth/ocrDzjz";
        autoHttpServiceInst.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, httpURL, hmData, true, null, new HttpReqCallback() {

            @Override
            public void onResponse(final String resp) {
                // Parsing and the callback both run through HandlerUtils.runOnUiThread, so cb may
                // update views directly.
                HandlerUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DzjzOcrData data = new DzjzOcrData(resp);
                        cb.onOCR(data);
                    }
                });
            }

            // Reload clicks are ignored and produce no callback.
            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onErrorResponse() {
                // Errors deliver null, so cb must handle a null data argument.
                HandlerUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        cb.onOCR(null);
                    }
                });
            }
        });
    }

}
