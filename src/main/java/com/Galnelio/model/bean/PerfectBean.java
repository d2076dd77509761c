/*
 * Models a car owner's profile-completion state as one nested object per section: vehicle
 * licenses, ID card, insurance, car photos, inspection, authorization, checks, face verification,
 * owner agreement, default order settings and emergency contact. Every section object is created
 * with the bean, so none is null. Each section's init copies its keys from that section's
 * JSONObject and returns early on null, keeping prior values. Car photos carry the only real
 * logic: init lays out six fixed slots, fills them from a list and turns each picKey into a full
 * URL. The top-level strings are not set by any code here.
 */
package com.Galnelio.model.bean;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfectBean implements Serializable {
    public VehicleBo vehicleBo = new VehicleBo();
    public IdCardBo idCardBo = new IdCardBo();
    public InsuranceBo insuranceBo = new InsuranceBo();
    public CarPicBo carPicBo = new CarPicBo();
    public InspectBo inspectBo = new InspectBo();
    public AuthorizationBo authorizationBo = new AuthorizationBo();
    public CheckBo checkBo = new CheckBo();
    public FaceVo faceVo = new FaceVo();
    public OwnerAgreementSignVo ownerAgreementSignVo = new OwnerAgreementSignVo();
    public CarDefaultOrderSetting carDefaultOrderSetting = new CarDefaultOrderSetting();
    public EmergencyContactBo emergencyContactBo = new EmergencyContactBo();
    public String carBaseInfoFlag;
    public String carBaseInfoFlagDesc;
    public String carDescFlag;
    public String carDescFlagDesc;
    public String carNo;
    public String bottomText;

    /**
     * Face-verification section whose five string fields all come from getValueOfStr2.
     */
    public class FaceVo implements Serializable {
        public String memFaceAuthPath;
        public String memFaceAuthStatus;
        public String agreementNameText;
        public String checkToast;
        public String goUrl;

        /**
         * A null object returns before any assignment, so values from an earlier call stay as they
         * were.
         */
        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            memFaceAuthPath = JsonUtil.getValueOfStr2(jObject, "memFaceAuthPath");
            memFaceAuthStatus = JsonUtil.getValueOfStr2(jObject, "memFaceAuthStatus");
            checkToast = JsonUtil.getValueOfStr2(jObject, "checkToast");
            agreementNameText = JsonUtil.getValueOfStr2(jObject, "agreementNameText");
            goUrl = JsonUtil.getValueOfStr2(jObject, "goUrl");
        }
    }

    /**
     * Owner-agreement section, shaped like FaceVo but with its status under ownerAgreementStatus
     * and an extra subtitle line.
     */
    public class OwnerAgreementSignVo implements Serializable {
        public String ownerAgreementStatus;
        public String checkToast;
        public String agreementNameText;
        public String agreementNameSubTitle;
        public String goUrl;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            ownerAgreementStatus = JsonUtil.getValueOfStr2(jObject, "ownerAgreementStatus");
            checkToast = JsonUtil.getValueOfStr2(jObject, "checkToast");
            agreementNameText = JsonUtil.getValueOfStr2(jObject, "agreementNameText");
            agreementNameSubTitle = JsonUtil.getValueOfStr2(jObject, "agreementNameSubTitle");
            goUrl = JsonUtil.getValueOfStr2(jObject, "goUrl");
        }
    }

    /**
     * Overall check result as a flag and a description, read with getValueOfStr unlike the face
     * and agreement sections.
     */
    public class CheckBo implements Serializable {
        public String checkFlag;
        public String checkDesc;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            checkFlag = JsonUtil.getValueOfStr(jObject, "checkFlag");
            checkDesc = JsonUtil.getValueOfStr(jObject, "checkDesc");
        }
    }

    public class InspectBo implements Serializable {
        public String inspectFlag;
        public String inspectMark;
        public String inspectStatus;
        public String inspectAdvise;
        public String inspectDesc;
        /**
         * Not read from JSON; it keeps "1" unless it is assigned outside init.
         */
        public String picKeyType = "1";

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            inspectFlag = JsonUtil.getValueOfStr(jObject, "inspectFlag");
            inspectMark = JsonUtil.getValueOfStr(jObject, "inspectMark");
            inspectStatus = JsonUtil.getValueOfStr(jObject, "inspectStatus");
            inspectAdvise = JsonUtil.getValueOfStr(jObject, "inspectAdvise");
            inspectDesc = JsonUtil.getValueOfStr(jObject, "inspectDesc");
        }
    }

    /**
     * Two parallel groups, insurance and vci, each with a value, a status and a reason, plus one
     * shared desc.
     */
    public class InsuranceBo implements Serializable {
        public String insuranceFlag;
        public String insurance;
        public String insuranceStatus;
        public String insuranceReason;
        public String vci;
        public String vciStatus;
        public String vciReason;
        public String desc;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            insuranceFlag = JsonUtil.getValueOfStr(jObject, "insuranceFlag");
            insurance = JsonUtil.getValueOfStr(jObject, "insurance");
            insuranceStatus = JsonUtil.getValueOfStr(jObject, "insuranceStatus");
            insuranceReason = JsonUtil.getValueOfStr(jObject, "insuranceReason");
            vci = JsonUtil.getValueOfStr(jObject, "vci");
            vciStatus = JsonUtil.getValueOfStr(jObject, "vciStatus");
            vciReason = JsonUtil.getValueOfStr(jObject, "vciReason");
            desc = JsonUtil.getValueOfStr(jObject, "desc");
        }
    }

    public class IdCardBo implements Serializable {
        public String idCard;
        public String idCardAuth;
        public String desc;
        public String idCardBack;
        public String idCardBackAuth;
        /**
         * Same fixed default as InspectBo.picKeyType; init never changes it.
         */
        public String picKeyType = "1";

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            idCard = JsonUtil.getValueOfStr(jObject, "idCard");
            idCardAuth = JsonUtil.getValueOfStr(jObject, "idCardAuth");
            desc = JsonUtil.getValueOfStr(jObject, "desc");
            // The back-side keys use getValueOfStr2 while the front-side keys above use
            // getValueOfStr. When extending a side, use the helper that side already uses.
            idCardBack = JsonUtil.getValueOfStr2(jObject, "idCardBack");
            idCardBackAuth = JsonUtil.getValueOfStr2(jObject, "idCardBackAuth");
        }
    }

    /**
     * Main and vice license, each with an image value, a status and an advise text, plus one
     * shared desc.
     */
    public class VehicleBo implements Serializable {
        public String vehicleFlag;
        public String vehicleLic;
        public String vehiclelicStatus;
        public String vehicleLicAdvise;
        public String vehicleViceLic;
        public String vehicleViceStatus;
        public String vehicleViceAdvise;
        public String desc;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            vehicleFlag = JsonUtil.getValueOfStr(jObject, "vehicleFlag");
            vehicleLic = JsonUtil.getValueOfStr(jObject, "vehicleLic");
            // The JSON key is spelled with a lowercase l, like the field, and must match the
            // server's spelling exactly.
            vehiclelicStatus = JsonUtil.getValueOfStr(jObject, "vehiclelicStatus");
            vehicleLicAdvise = JsonUtil.getValueOfStr(jObject, "vehicleLicAdvise");
            vehicleViceLic = JsonUtil.getValueOfStr(jObject, "vehicleViceLic");
            vehicleViceStatus = JsonUtil.getValueOfStr(jObject, "vehicleViceStatus");
            vehicleViceAdvise = JsonUtil.getValueOfStr(jObject, "vehicleViceAdvise");
            desc = JsonUtil.getValueOfStr(jObject, "desc");
        }
    }

    /**
     * Upload display state of one car photo slot; CarPicBean starts at DATA_INIT and nothing here
     * moves it on.
     */
    public enum emRefreshType {
        DATA_INIT, // 无状态
        DATA_UPLOADING_SUCCEED, // 图片上传成功
        DATA_UPLOADING_FAIL, // 图片上传失败
        DATA_UPLOADING_PROCEED  // 图片上传中的进度
    }

    /**
     * One car photo slot: picNum identifies the slot, and picKey holds a full URL once
     * CarPicBo.init has expanded it.
     */
    public class CarPicBean implements Serializable {
        public String picNum;
        public String cover;
        public String picKey;
        public String status;
        public String reason;
        public emRefreshType refreshType = emRefreshType.DATA_INIT;
    }

    public class CarPicBo implements Serializable {
        public String carPicFlag;
        public String desc;
        public String promptText;
        public int carPicCount;
        public List<CarPicBean> carPicBeans = new ArrayList<>();
        /**
         * Display order of the six slots: index 0 holds picNum "3", index 2 holds "1", and so on.
         * The switch in init must mirror this array.
         */
        String[] picNumArr = new String[]{"3", "2", "1", "4", "6", "5"};

        /**
         * Call this once per instance. Each call appends six more placeholders, but the switch
         * only ever updates indices 0 to 5.
         */
        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            carPicFlag = JsonUtil.getValueOfStr(jObject, "carPicFlag");
            carPicCount = JsonUtil.getValueOfInt(jObject, "carPicCount");
            promptText = JsonUtil.getValueOfStr(jObject, "promptText");
            desc = JsonUtil.getValueOfStr(jObject, "desc");
            CarPicBean data;
            // Placeholders are added before parsing, so all six slots exist even when carPicList
            // is missing or leaves some numbers out.
            for (int i = 0; i < 6; i++) {
                data = new CarPicBean();
                data.picNum = picNumArr[i];
                carPicBeans.add(data);
            }
            JSONArray jArray = JsonUtil.getValueOfJsonArray(jObject, "carPicList");
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject jobj = jArray.getJSONObject(i);
                        String picNum = JsonUtil.getValueOfStr(jobj, "picNum");
                        // Routes each entry to the placeholder that already carries its picNum;
                        // for example, "5" goes to index 5 and "6" to index 4. Any other value
                        // leaves data null and the entry is skipped.
                        switch (picNum) {
                            case "1":
                                data = carPicBeans.get(2);
                                break;
                            case "2":
                                data = carPicBeans.get(1);
                                break;
                            case "3":
                                data = carPicBeans.get(0);
                                break;
                            case "4":
                                data = carPicBeans.get(3);
                                break;
                            case "5":
                                data = carPicBeans.get(5);
                                break;
                            case "6":
                                data = carPicBeans.get(4);
                                break;
                            default:
                                data = null;
                                break;
                        }
                        if (data == null) {
                            continue;
                        }
                        // Each value is read from jArray.getJSONObject(i), which is the same entry
                        // as jobj. picNum is written back with the value it already matched.
                        data.cover = JsonUtil.getValueOfStr(jArray.getJSONObject(i), "cover");
                        data.picKey = JsonUtil.getValueOfStr(jArray.getJSONObject(i), "picKey");
                        data.picNum = JsonUtil.getValueOfStr(jArray.getJSONObject(i), "picNum");
                        data.status = JsonUtil.getValueOfStr(jArray.getJSONObject(i), "status");
                        data.reason = JsonUtil.getValueOfStr(jArray.getJSONObject(i), "reason");
                        // Only a non-empty picKey is expanded, into front server URL +
                        // "car/sourcePic/" + user token + "/" + key + "/" + a random 0–999. For
                        // example, key "k1" becomes ".../car/sourcePic/<token>/k1/417". The random
                        // tail means each parse yields a different URL for the same key.
                        if (StringUtil.isNotEmpty(data.picKey)) {
                            String httpUrl = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();
                            data.picKey = httpUrl + "car/sourcePic/" + AppMMkvData.getUserMMKV().getToken() + "/" + data.picKey + "/" + new Random().nextInt(1000);
                        }
                    } catch (JSONException e) {
                        // A malformed entry is only logged, and the loop goes on to the remaining
                        // entries.
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Authorization section: a flag and a description, both read with getValueOfStr.
     */
    public class AuthorizationBo implements Serializable {
        public String authorizationFlag;
        public String authorizationDesc;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            authorizationFlag = JsonUtil.getValueOfStr(jObject, "authorizationFlag");
            authorizationDesc = JsonUtil.getValueOfStr(jObject, "authorizationDesc");
        }
    }

    /**
     * Text for the default order setting row; all five keys use getValueOfStr2.
     */
    public class CarDefaultOrderSetting implements Serializable {
        public String title;
        public String name;
        public String desc;
        public String linkText;
        public String tips;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            title = JsonUtil.getValueOfStr2(jObject, "title");
            name = JsonUtil.getValueOfStr2(jObject, "name");
            desc = JsonUtil.getValueOfStr2(jObject, "desc");
            linkText = JsonUtil.getValueOfStr2(jObject, "linkText");
            tips = JsonUtil.getValueOfStr2(jObject, "tips");
        }
    }

    /**
     * Emergency contact section: a flag and the URL to open, both read with getValueOfStr2.
     */
    public class EmergencyContactBo implements Serializable {
        public String emergencyFlag;
        public String emergencyUrl;

        public void init(JSONObject jObject) {
            if (jObject == null) {
                return;
            }
            emergencyFlag = JsonUtil.getValueOfStr2(jObject, "emergencyFlag");
            emergencyUrl = JsonUtil.getValueOfStr2(jObject, "emergencyUrl");
        }
    }
}
