/*
 * Maps the photo kinds used when publishing a car to numeric codes, display labels, guide-image
 * links and demo backgrounds, and uploads a chosen photo to the endpoint its kind needs. The
 * emBxPicType enum is the key every method switches on. string_to_emBxPicType and
 * emBxPicType_to_string convert the ten car_ kinds to and from numeric strings. postBxImage and
 * updateBxImage pick an endpoint and request fields from the kind, send the file through
 * postRequestWithPic, and report through a PostCarBaoXianPicCB on the UI thread. Unsupported kinds
 * stop with a toast before any request.
 */
package com.Galnelio.publish.v662_publish.sub_pages.tool;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostCarBxPicTool {

        /**
         * Parses a numeric code string into a photo kind using exact string matching. For example,
         * "10" gives car_neiShi_fwd. Empty input, "7", "12", and padded forms such as "01" or " 1"
         * all give NONE.
         */
        public static emBxPicType string_to_emBxPicType(String picKind){
            if(StringUtil.isEmpty(picKind)) {
                return  emBxPicType.NONE;
            }

            switch (picKind){
                case "1":
                    return emBxPicType.car_cheTou;
                case "2":
                    return emBxPicType.car_cheShen;
                case "3":
                    return emBxPicType.car_zhengCeMian;
                case "4":
                    return emBxPicType.car_cheWei;
                case "5":
                    return emBxPicType.car_houZhuo;
                case "6":
                    return emBxPicType.car_zhongKong;
                case "8":
                    return emBxPicType.car_waiGuan1;
                case "9":
                    return emBxPicType.car_waiGuan2;
                case "10":
                    return emBxPicType.car_neiShi_fwd;
                case "11":
                    return emBxPicType.car_neiShi_yxpp;
            }

            return emBxPicType.NONE;
        }

        /**
         * Inverse of string_to_emBxPicType for the ten car_ kinds, so a round trip such as
         * car_cheWei to "4" and back is lossless. NONE and the certificate and insurance kinds
         * return the empty string. A null argument throws NullPointerException at the switch.
         */
        public static String emBxPicType_to_string(emBxPicType emBxPicType){

            switch (emBxPicType){
                case car_zhengCeMian:
                    return "3";
                case car_cheShen:
                    return "2";
                case car_cheTou:
                    return "1";
                case car_cheWei:
                    return "4";
                case car_houZhuo:
                    return "5";
                case car_zhongKong:
                    return "6";
                case car_waiGuan1:
                    return "8";
                case car_waiGuan2:
                    return "9";
                case car_neiShi_fwd:
                    return "10";
                case car_neiShi_yxpp:
                    return "11";
            }

            return "";
        }

        public static String getPicTypeName(PostCarBxPicTool.emBxPicType emBxPicType){
            // Returns the display label for each kind, and only NONE is left as the empty string.
            // SC_JiaoQianXian and JiaoQianXian get different labels even though the upload and
            // guide-image methods treat them alike.
            String picName = "";

            switch (emBxPicType){
                case car_zhengCeMian:
                    picName = "正侧面45度";
                    break;
                case car_cheShen:
                    picName = "车身照";
                    break;
                case car_cheTou:
                    picName = "车头照";
                    break;
                case car_cheWei:
                    picName = "车尾照";
                    break;
                case car_houZhuo:
                    picName = "后座室";
                    break;
                case car_zhongKong:
                    picName = "中控室";
                    break;
                case car_waiGuan1:
                    picName = "外观细节1";
                    break;
                case car_waiGuan2:
                    picName = "外观细节2";
                    break;
                case car_neiShi_fwd:
                    picName = "内饰细节(氛围灯)";
                    break;
                case car_neiShi_yxpp:
                    picName = "内饰细节(音响品牌LOGO)";
                    break;
                case SC_XingShiZheng:
                    picName = "上传行驶证(正面)";
                    break;
                case SC_NianJian:
                    picName = "上传年检照片";
                    break;
                case SC_JiaoQianXian:
                    picName = "上传交强险(正面)";
                    break;
                case ShangYeXian:
                    picName = "商业险(正面)";
                    break;
                case ShangYeXian2:
                    picName = "商业险补充页(如有)";
                    break;
                case JiaoQianXian:
                    picName = "交强险(正面)";
                    break;
                case JiaoQianXian2:
                    picName = "交强险补充页(如有)";
                    break;
            }


            return picName;
        }

        // 获取照片引导说明
        public static String getImageRemindUrlForDialog(emBxPicType emBxPicType){
            // Returns the guide-image link shown in the photo dialog. The three
            // compulsory-insurance kinds share one image, and the two commercial-insurance kinds
            // share another. NONE, SC_XingShiZheng and SC_NianJian match no case and get null, so
            // callers must handle a null result.
            String url = null;

            switch (emBxPicType){
                case car_zhengCeMian:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_che_zheng_ce_mian.png?any=1";
                    break;
                case car_cheShen:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_che_shen.png?any=1";
                    break;
                case car_cheTou:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_che_tou.png?any=1";
                    break;
                case car_cheWei:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_che_wei.png?any=1";
                    break;
                case car_houZhuo:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_che_houzuo.png?any=1";
                    break;
                case car_zhongKong:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_che_zhong_kong.png?any=1";
                    break;
                case car_waiGuan1:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_xi_jie_8.png?padding=15";
                    break;
                case car_waiGuan2:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_xi_jie_9.png?padding=15";
                    break;
                case car_neiShi_fwd:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_xi_jie_10.png?padding=15";
                    break;
                case car_neiShi_yxpp:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_xi_jie_11.png?padding=15";
                    break;
                case SC_JiaoQianXian:
                case JiaoQianXian:
                case JiaoQianXian2:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_jiaoqiangxian.png";
                    break;
                case ShangYeXian:
                case ShangYeXian2:
                    url = "https://img-cdn.example/app/app_config/public_car_remind_shangyexian.png";
                    break;
            }

            return url;
        }

    /**
     * 获取照片示例背景
     * @param emCarBxPicType 照片类型
     * @return 背景图资源
     */
    public static int getCarImageBackground(PostCarBxPicTool.emBxPicType emCarBxPicType){

            // The six basic car-angle kinds each get their own demo drawable. Every other kind,
            // NONE included, takes the default branch and gets the shared grey rounded background,
            // so the initial -1 is never returned.
            int res = -1;
            switch (emCarBxPicType) {
                case car_zhengCeMian:
                    res = R.drawable.car_zheng_ce_mian_demo;
                    break;
                case car_cheShen:
                    res = R.drawable.car_che_shen_demo;
                    break;
                case car_cheTou:
                    res = R.drawable.car_che_tou_demo;
                    break;
                case car_cheWei:
                    res = R.drawable.car_che_wei_demo;
                    break;
                case car_houZhuo:
                    res = R.drawable.car_hou_zuo_demo;
                    break;
                case car_zhongKong:
                    res = R.drawable.car_zhong_kong_demo;
                    break;
                default:
                    res = R.drawable.bg_grey242_round2dp;
            }

            return res;
        }


        public static void postBxImage(final AutoHttpService autoHttpService, final String sorderNo, final String cityId, final emBxPicType emBxPicType, final String filePath
                , final PostCarBaoXianPicCB cb){

            // Both maps start with the same token and, when sorderNo is non-empty, the same carNo.
            // The switch then adds kind-specific fields to one or both, and the two maps are
            // passed as separate parameter arguments to postRequestWithPic.
            String token = AppMMkvData.getUserMMKV().getToken();

            HashMap<String, Object> params = new HashMap<>();
            params.put("token", token);
            if(StringUtil.isNotEmpty(sorderNo)){
                params.put("carNo", sorderNo);
            }

            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("token", token);
            if(StringUtil.isNotEmpty(sorderNo)){
                params1.put("carNo", sorderNo);
            }

            // Default endpoint. The insurance kinds keep it, the other supported kinds replace it,
            // and unsupported kinds blank it so the check below can reject them.
            String url = "v47/car/valiPic";

            switch (emBxPicType){
                case car_zhengCeMian:
                case car_cheShen:
                case car_cheTou:
                case car_cheWei:
                case car_houZhuo:
                case car_zhongKong:
                    // 车辆照片
                    params.put("picKind", "9");
                    // Only the six car-angle kinds send the_picName, which is the kind code plus
                    // the file's extension; for example, car_cheTou with "/sd/a.jpg" gives
                    // "1.jpg". Here filePath must be non-null and contain '.', or substring(-1)
                    // throws StringIndexOutOfBoundsException.
                    params.put("the_picName", emBxPicType_to_string(emBxPicType) + filePath.substring(filePath.lastIndexOf('.')));

                    params1.put("isCover", "0");
                    params1.put("opFlag", "1");

                    url = "v47/car/upload/photograph";
                    break;
                case SC_XingShiZheng:
                    // Registration is the only branch that sends cityId, and it goes only into
                    // params1. Registration and inspection photos each have their own endpoint and
                    // picKind, and neither sends a file-name field.
                    params1.put("cityId", cityId);
                    params.put("picKind", "12");

                    url = "v47/upload/registration";
                    break;
                case SC_NianJian:
                    params.put("picKind", "13");

                    url = "v58/upload/carinspect";
                    break;
                case SC_JiaoQianXian:
                case JiaoQianXian:
                    // 交强险
                    params.put("picKind", "8");
                    // valiType is 2 for SC_JiaoQianXian and JiaoQianXian, 12 for JiaoQianXian2, 3
                    // for ShangYeXian and 13 for ShangYeXian2. The same value is set in both maps,
                    // while picKind "8" goes only into params.
                    params.put("valiType", 2);
                    params1.put("valiType", 2);
                    break;
                case JiaoQianXian2:
                    // 交强险
                    params.put("picKind", "8");
                    params.put("valiType", 12);
                    params1.put("valiType", 12);
                    break;
                case ShangYeXian:
                    params.put("picKind", "8");
                    params.put("valiType", 3);
                    params1.put("valiType", 3);
                    // 商业险
                    break;
                case ShangYeXian2:
                    params.put("picKind", "8");
                    params.put("valiType", 13);
                    params1.put("valiType", 13);
                    // 商业险
                    break;
                // NONE and the four detail kinds car_waiGuan1, car_waiGuan2, car_neiShi_fwd and
                // car_neiShi_yxpp land here. Although those detail kinds have codes, labels and
                // guide images, they cannot be uploaded through this method.
                default:
                    url = "";
                    break;
            }

            // An unsupported kind shows a toast and returns, so cb receives neither onSucess nor
            // onError.
            if(StringUtil.isEmpty(url)){
                ToastUtil.show("照片类型不支持。上传失败");
                return;
            }


            // A single-entry name list passed along with the file to postRequestWithPic.
            List<String> imageNames = new ArrayList<>();
            imageNames.add("share");

            // In debug mode onSucess fires at once on the calling thread, with no upload, no
            // parsing and no possibility of onError.
            if(PublishNewCarActivity.PUBLISH_DEBUG) {
                cb.onSucess();
            }else {
                autoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, filePath, params, params1, true, imageNames, new HttpReqCallback() {
                    @Override
                    public void onResponse(String rspStr) {
                        // The parser is built on the callback's own thread, and only the outcome
                        // dispatch moves to the UI thread. Uploads are not retried as the fetch
                        // tools are: an unsuccessful reply goes straight to onError.
                        final BaseParser parser = new BaseParser(rspStr);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parser.isSucessed()) {
                                    cb.onSucess();
                                } else {
                                    cb.onError();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cb.onError();
                            }
                        });

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
            }
        }


    /**
     * Re-uploads an insurance page to the owner-photo endpoint. Only the five insurance kinds are
     * accepted, and any other kind is refused with a toast before a request is made. Unlike
     * postBxImage there is no PUBLISH_DEBUG branch, so this always goes to the network.
     */
    public static void updateBxImage(final AutoHttpService autoHttpService, final String orderNo
            , final String cityId, final emBxPicType emBxPicType, final String filePath
            , final PostCarBaoXianPicCB cb){

        String token = AppMMkvData.getUserMMKV().getToken();

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        if(StringUtil.isNotEmpty(orderNo)){
            params.put("carNo", orderNo);
        }

        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("token", token);
        if(StringUtil.isNotEmpty(orderNo)){
            params1.put("carNo", orderNo);
        }

        String url = "v47/car/owner/photo/upload";

        switch (emBxPicType){
            case SC_JiaoQianXian:
            case JiaoQianXian:
                // 交强险
                params.put("picKind", "10");
                // type selects the policy: 2 for the compulsory kinds and 3 for the commercial
                // ones. subtype is 0 for SC_JiaoQianXian, JiaoQianXian and ShangYeXian, and 1 for
                // JiaoQianXian2 and ShangYeXian2. Both maps carry the same pair, while picKind
                // "10" goes only into params.
                params.put("type", 2);
                params.put("subtype", 0);

                params1.put("type", 2);
                params1.put("subtype", 0);
                break;
            case JiaoQianXian2:
                // 交强险
                params.put("picKind", "10");
                params.put("type", 2);
                params.put("subtype", 1);

                params1.put("type", 2);
                params1.put("subtype", 1);
                break;
            case ShangYeXian:
                params.put("picKind", "10");
                params.put("type", 3);
                params.put("subtype", 0);

                params1.put("type", 3);
                params1.put("subtype", 0);
                // 商业险
                break;
            case ShangYeXian2:
                params.put("picKind", "10");
                params.put("type", 3);
                params.put("subtype", 1);

                params1.put("type", 3);
                params1.put("subtype", 1);
                // 商业险
                break;
            default:
                url = "";
                break;
        }

        // The only way url becomes empty is the default branch, so this check rejects exactly the
        // non-insurance kinds without calling cb.
        if(StringUtil.isEmpty(url)){
            ToastUtil.show("照片类型不支持。上传失败");
            return;
        }

        List<String> imageNames = new ArrayList<>();
        imageNames.add("share");

        autoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, filePath, params, params1, true, imageNames, new HttpReqCallback() {
            @Override
            public void onResponse(String rspStr) {
                // Both a parsed failure and a transport error end in onError on the UI thread, and
                // nothing is retried.
                final BaseParser parser = new BaseParser(rspStr);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(parser.isSucessed()){
                            cb.onSucess();
                        }else{
                            cb.onError();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError();
                    }
                });

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Fixed link to the guide image for the overall publishing information, the same for every
     * photo kind.
     */
    public static String getPublishCarInfoRemind(){
        return "https://img-cdn.example/app/app_config/publish_all_info_remind.png";
    }

    /**
     * Upload-result callback. Each network response or transport error leads to one of these
     * methods, run on the UI thread. Only postBxImage's debug path calls onSucess directly on the
     * calling thread.
     */
    public static abstract class PostCarBaoXianPicCB{
            public abstract void onSucess();
            public abstract void onError();
        }

        /**
         * Photo kinds that every method here switches on, with NONE returned for unknown codes.
         * SC_JiaoQianXian is handled like JiaoQianXian in both upload methods and the guide-image
         * lookup, but it has its own label.
         */
        public enum emBxPicType{
            NONE,
            SC_XingShiZheng,
            SC_NianJian,
            SC_JiaoQianXian,
            JiaoQianXian,
            JiaoQianXian2,
            ShangYeXian,
            ShangYeXian2,
            car_zhengCeMian,
            car_cheShen,
            car_cheTou,
            car_cheWei,
            car_houZhuo,
            car_zhongKong,
            car_waiGuan1,
            car_waiGuan2,
            car_neiShi_fwd,
            car_neiShi_yxpp
        }

    }
