/*
 * Sends a photo of an identity card, driver's license or vehicle license to a card-recognition web
 * service and turns the JSON reply into a flat string map. doOrcImage compresses the image on a
 * new thread and uploads it to the endpoint chosen by getFaceOcrUrl. Every reply, upload failure
 * or exception goes through parseOcrResp, then parseJson and one per-card parser, and ends at
 * doFaceOcrToolCB. Each parser copies fields from the first entry of the reply's cards array under
 * the keys of the nested key classes. A completeness check then sets the map's result entry to "1"
 * or "0", and the callback gets the map only for "1", otherwise null.
 */
package com.Galnelio.Account.NewVerif;

import android.app.Activity;
import android.app.ProgressDialog;

import com.Galnelio.Account.CompressImg;
import com.Galnelio.framework.http.UploadImageAsMultipart;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Face++
 */
public class FaceOcrTool {
    // 身份证信息
    public static class ID_CARD_INFO_HANDLER {
        /**
         * Keys of the result map filled by doParseJsonAsIdcard; the values are map keys, not the
         * JSON field names read from the reply.
         */
        public static final String id_name = "name";
        public static final String id_number = "id_number";
        public static final String id_address = "id_address";
    }

    // 驾照信息
    public static class DRIVER_CARD_INFO_HANDLER {
        /**
         * Keys of the driver's-license result map; driver_idcardno and driver_valid_keep use key
         * strings that differ from their field names.
         */
        public static final String driver_issueDate = "driver_issueDate";
        public static final String driver_type = "driver_type";
        public static final String driver_idcardno = "driving_license_main_number";
        // 有效期限
        public static final String driver_valid_keep = "driving_license_main_valid_for";
        // 有效期始于
        public static final String driver_valid_from = "driver_valid_from";
    }

    // 行驶证信息
    public static class LICENSE_CARD_INFO_HANDLER {
        /**
         * Keys of the vehicle-license result map; license_name shares the key "name" with id_name,
         * which is safe only because each map holds one card type.
         */
        public static final String license_cardno = "cardno";
        public static final String license_name = "name";
        public static final String license_address = "address";
        public static final String license_issueDate = "issueDate";
        public static final String license_vehicleType = "vehicleType";
        public static final String license_useCharacte = "useCharacte";
        public static final String license_enginePN = "enginePN";
        public static final String license_registerDate = "registerDate";
        public static final String license_model = "model";
        public static final String license_vin = "vin";
    }

    /**
     * Selectors passed to doOrcImage; only "idcard" and "driver" are compared, so "driving" and
     * any other string take the vehicle-license path.
     */
    public static final String OCR_PHOTO_TYPE_IDCARD = "idcard";
    public static final String OCR_PHOTO_TYPE_DRIVER = "driver";
    public static final String OCR_PHOTO_TYPE_LICENSE = "driving";

    /**
     * Used only as the context of the progress dialog.
     */
    private Activity mActivity;
    private ProgressDialog progDialog = null;
    /**
     * Sent as form parameters with every recognition request.
     */
    public static final String FACE_OCR_API_KEY = "YOUR_FACE_OCR_API_KEY";
    public static final String FACE_OCR_API_SECRET = "YOUR_FACE_OCR_API_SECRET";

    public FaceOcrTool(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Builds a fresh non-cancelable spinner on each call and replaces the previous reference; an
     * exception while showing is logged and ignored.
     */
    private void showProgressDialog() {
        progDialog = new ProgressDialog(mActivity);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在识别中,请稍后....");
        try {
            progDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if(progDialog!=null && progDialog.isShowing())
                progDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no dialog was ever created or the current one is not showing.
     */
    public boolean isCanbeCancel() {
        return progDialog == null || !progDialog.isShowing();
    }

    /**
     * Reads the persisted flag under the same key that setUseFaceOcr writes.
     */
    public static boolean isUseFaceOcr() {
        return SPHelp.getInstance().getBooleanValue("USE_FACE_OCR", true);
    }

    public static void setUseFaceOcr(boolean flag) {
        SPHelp.getInstance().setBooleanValue("USE_FACE_OCR",flag);
    }

    /**
     * Any type that is neither idcard nor driver, including unknown strings, gets the
     * vehicle-license endpoint; a null type throws here.
     */
    private String getFaceOcrUrl(String photo_type) {
        if(photo_type.equals(OCR_PHOTO_TYPE_IDCARD))
            return "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
        else if(photo_type.equals(OCR_PHOTO_TYPE_DRIVER))
            return "https://api-cn.faceplusplus.com/cardpp/v1/ocrdriverlicense";
        else
            return "https://api-cn.faceplusplus.com/cardpp/v1/ocrvehiclelicense";
    }

    /**
     * Receives the parsed field map on success, or null on any failure.
     */
    public interface FaceOcrToolCB {
        void callback(Map<String, String> map);
    }

    // Passes the map on only when recognition succeeded, otherwise null
    private void doFaceOcrToolCB(FaceOcrToolCB cb,Map<String, String> map) {
        String result = map.get("result");
        // A missing result or any value other than "1" counts as failure.
        if (StringUtil.isNotEmpty(result) && result.equals("1")) {
            cb.callback(map);
        } else
            cb.callback(null);
    }

    /**
     * Returns at once; compression, upload and parsing run on a new thread, so the callback does
     * not run on the caller's thread in the exception path below.
     */
    public void doOrcImage(String photo_type, String photo_path, FaceOcrToolCB cb) {
        final String type = photo_type;
        final String picPath = photo_path;
        Thread tt = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("api_key", FACE_OCR_API_KEY);
                params.put("api_secret", FACE_OCR_API_SECRET);
                File conFile = new File(picPath);
                // The image_file parameter carries only the file name; the compressed bytes are
                // passed separately to the upload.
                params.put("image_file", conFile.getName());
                try {
                    // Any exception from compression or from setting up the upload is caught below
                    // and reported to the callback as a failed recognition.
                    byte[] conBytes = CompressImg.getLimitImageBytes(picPath,4096,48,2L);
                    String url = getFaceOcrUrl(type);
                    UploadImageAsMultipart.uploadFile(null,conBytes,conFile.getName(),url,params, new UploadImageAsMultipart.UploadImageCb() {
                        @Override
                        public void onResponse(String resp) {
                            parseOcrResp(type,resp,cb);
                        }

                        @Override
                        public void onFailure() {
                            // An upload failure is treated the same as an empty reply.
                            parseOcrResp(type,null,cb);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    parseOcrResp(type,null,cb);
                }
            }
        });
        tt.start();
    }

    private void parseOcrResp(String type,String resp,FaceOcrToolCB cb) {
        // Null, empty and replies starting with "ERROR" all yield a map holding only result "0".
        if(!StringUtil.isNotEmpty(resp) || resp.startsWith("ERROR")) {
            Map<String, String> map = new HashMap<>();
            map.put("result","0");
            doFaceOcrToolCB(cb,map);
        } else {
            try {
                // A reply whose top-level value is not a JSON object fails the cast, is caught
                // below and also yields result "0".
                JSONObject jsonObj = (JSONObject) new JSONTokener(resp).nextValue();
                Map<String, String> map = parseJson(type, jsonObj);
                doFaceOcrToolCB(cb,map);
            } catch(Exception e) {
                e.printStackTrace();
                Map<String, String> map = new HashMap<>();
                map.put("result","0");
                doFaceOcrToolCB(cb,map);
            }
        }
    }

    private Map<String, String> parseJson(String type,JSONObject jsonObj) {
        Map<String, String> map = new HashMap<String, String>();
        if (jsonObj != null) {
            // Success is set before parsing; the card parser may downgrade it to "0" after its
            // completeness check.
            map.put("result", "1");
            if (type.equals(OCR_PHOTO_TYPE_IDCARD))
                doParseJsonAsIdcard(map,jsonObj);
            else if(type.equals(OCR_PHOTO_TYPE_DRIVER))
                doParseJsonAsDriver(map,jsonObj);
            else
                doParseJsonAsLicense(map,jsonObj);
        } else
            map.put("result","0");
        return map;
    }

    /**
     * If cards is missing or empty, no fields are added and the check below fails the result.
     */
    private void doParseJsonAsIdcard(Map<String, String> map,JSONObject jsonObj) {
        JSONArray array = JsonUtil.getValueOfJsonArray(jsonObj,"cards");
        JSONObject item;
        if (array != null && array.length()>0) {
            try {
                // Only the first card is read; fields stored before an exception stay in the map.
                item = (JSONObject) array.get(0);
                map.put(ID_CARD_INFO_HANDLER.id_name, JsonUtil.getValueOfStr2(item, "name"));
                map.put(ID_CARD_INFO_HANDLER.id_number, JsonUtil.getValueOfStr2(item,"id_card_number"));
                map.put(ID_CARD_INFO_HANDLER.id_address,JsonUtil.getValueOfStr2(item, "address"));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Example: name "A" with an empty number gives count 1, so result becomes "0".
        if(isIdcardEmpty(map))
            map.put("result", "0");
    }

    // Fails if either name or number is missing
    private boolean isIdcardEmpty(Map<String, String> map) {
        // Both name and number must be non-empty; address is not checked.
        int count = 0;
        if(StringUtil.isEmpty(map.get(ID_CARD_INFO_HANDLER.id_name)))
            count++;
        if(StringUtil.isEmpty(map.get(ID_CARD_INFO_HANDLER.id_number)))
            count++;
        return count >= 1;
    }

    private void doParseJsonAsDriver(Map<String, String> map,JSONObject jsonObj) {
        JSONArray array = JsonUtil.getValueOfJsonArray(jsonObj,"cards");
        JSONObject item;
        if (array != null && array.length()>0) {
            try {
                item = (JSONObject) array.get(0);
                map.put(DRIVER_CARD_INFO_HANDLER.driver_issueDate,JsonUtil.getValueOfStr2(item, "issue_date"));
                map.put(DRIVER_CARD_INFO_HANDLER.driver_type,JsonUtil.getValueOfStr2(item, "class"));
                // A non-empty valid_date fills only driver_valid_from, leaving driver_valid_keep
                // unset.
                String valid_date = JsonUtil.getValueOfStr2(item, "valid_date");
                if(StringUtil.isNotEmpty(valid_date))
                    map.put(DRIVER_CARD_INFO_HANDLER.driver_valid_from,valid_date);
                else {
                    map.put(DRIVER_CARD_INFO_HANDLER.driver_valid_from, JsonUtil.getValueOfStr2(item, "valid_from"));
                    map.put(DRIVER_CARD_INFO_HANDLER.driver_valid_keep,JsonUtil.getValueOfStr2(item, "valid_for"));
                }
                // Stored under the key "driving_license_main_number".
                map.put(DRIVER_CARD_INFO_HANDLER.driver_idcardno,JsonUtil.getValueOfStr2(item, "license_number"));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        if(isDriverEmpty(map))
            map.put("result", "0");
    }

    // Fails when at least two of the four fields are missing
    private boolean isDriverEmpty(Map<String, String> map) {
        // When valid_date was used, driver_valid_keep is always missing, so count starts at 1 and
        // one more empty field among issue date, type and valid_from fails the result; in the
        // other branch any two of the four must be empty.
        int count = 0;
        if(StringUtil.isEmpty(map.get(DRIVER_CARD_INFO_HANDLER.driver_issueDate)))
            count++;
        if(StringUtil.isEmpty(map.get(DRIVER_CARD_INFO_HANDLER.driver_type)))
            count++;
        if(StringUtil.isEmpty(map.get(DRIVER_CARD_INFO_HANDLER.driver_valid_keep)))
            count++;
        if(StringUtil.isEmpty(map.get(DRIVER_CARD_INFO_HANDLER.driver_valid_from)))
            count++;
        return count >= 2;
    }

    private void doParseJsonAsLicense(Map<String, String> map,JSONObject jsonObj) {
        JSONArray array = JsonUtil.getValueOfJsonArray(jsonObj,"cards");
        JSONObject item;
        if (array != null && array.length() > 0) {
            try {
                item = (JSONObject) array.get(0);
                // The reply's owner and plate_no fields are stored as license_name and
                // license_cardno.
                map.put(LICENSE_CARD_INFO_HANDLER.license_name,JsonUtil.getValueOfStr2(item, "owner"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_cardno,JsonUtil.getValueOfStr2(item, "plate_no"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_address,JsonUtil.getValueOfStr2(item, "address"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_issueDate, JsonUtil.getValueOfStr2(item, "issue_date"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_vehicleType, JsonUtil.getValueOfStr2(item, "vehicle_type"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_useCharacte, JsonUtil.getValueOfStr2(item, "use_character"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_enginePN, JsonUtil.getValueOfStr2(item, "engine_no"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_registerDate, JsonUtil.getValueOfStr2(item, "register_date"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_model, JsonUtil.getValueOfStr2(item, "model"));
                map.put(LICENSE_CARD_INFO_HANDLER.license_vin, JsonUtil.getValueOfStr2(item, "vin"));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        if(isLicenseEmpty(map))
            map.put("result", "0");
    }

    // Fails only when all six checked fields are missing
    private boolean isLicenseEmpty(Map<String, String> map) {
        // Address, issue date, vehicle type and use character are not counted, so a reply holding
        // only those four fails, while one with just a plate number passes.
        int count = 0;
        if(StringUtil.isEmpty(map.get(LICENSE_CARD_INFO_HANDLER.license_name)))
            count++;
        if(StringUtil.isEmpty(map.get(LICENSE_CARD_INFO_HANDLER.license_cardno)))
            count++;
        if(StringUtil.isEmpty(map.get(LICENSE_CARD_INFO_HANDLER.license_enginePN)))
            count++;
        if(StringUtil.isEmpty(map.get(LICENSE_CARD_INFO_HANDLER.license_registerDate)))
            count++;
        if(StringUtil.isEmpty(map.get(LICENSE_CARD_INFO_HANDLER.license_model)))
            count++;
        if(StringUtil.isEmpty(map.get(LICENSE_CARD_INFO_HANDLER.license_vin)))
            count++;
        return count >= 6;
    }
}
