/*
 * Parses the owner to-do response into agreement texts and links, owner type, plate number, and
 * four to-do groups: order-accepting videos, reminder binding flags, car photos and prices.
 * Agreement data comes from longRentalBo and ownerAgreementBo, owner type from stepOneResVO, and
 * everything else from stepSixResVO. Each group is an inner class whose constructor reads its own
 * sub-object. The photo group also reorders pictures by picNum into fixed display slots.
 */
package com.Galnelio.network.parser;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.exo_video_play.stVideoInfo;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*-车主首页待办事项-*/
public class PublishNewCarPreSucessParser extends IBaseParser {

    public String deliveryServiceQuestionText;            // 	长租协议或长租问卷文字
    public String deliveryServiceQuestionUrl;            // 	 长租协议或长租问卷跳转链接
    public String ownerAgreementText;            // 	 车主服务协议文字
    public String ownerAgreementUrl;            // 	车主服务协议跳转链接

    public String ownerType;            // 	车主类型
    public String plateNum;            // 	车牌号
    public boolean isWatchedRequired;            // 	视频是否看完
    public AcceptOrderResVO acceptOrderResVO;            // 	今日接单待办
    public RemindResvo remindResvo;            // 	提醒信息待办
    public PhotoResVO photoResVO;            // 	上传照片待办
    public PriceResVO priceResVO;            // 	日租价格待办

    public PublishNewCarPreSucessParser(String string) {
        super(string);

        // The long-rental text and link come from that object's title and redirectUrl keys. Both
        // stay null when getValueOfObject returns null.
        JSONObject agreementInfo = JsonUtil.getValueOfObject(resData, "longRentalBo");
        if (agreementInfo != null) {
            deliveryServiceQuestionText = JsonUtil.getValueOfStr2(agreementInfo, "title");
            deliveryServiceQuestionUrl = JsonUtil.getValueOfStr2(agreementInfo, "redirectUrl");
        }

        // The same local variable is reused for ownerAgreementBo, read with the same two keys into
        // the owner agreement fields.
        agreementInfo = JsonUtil.getValueOfObject(resData, "ownerAgreementBo");
        if (agreementInfo != null) {
            ownerAgreementText = JsonUtil.getValueOfStr2(agreementInfo, "title");
            ownerAgreementUrl = JsonUtil.getValueOfStr2(agreementInfo, "redirectUrl");
        }


        // Only ownerType comes from stepOneResVO. Plate number, the watch flag and the four to-do
        // groups all come from stepSixResVO.
        JSONObject ownerInfo = JsonUtil.getValueOfObject(resData, "stepOneResVO");

        ownerType = JsonUtil.getValueOfStr(ownerInfo, "ownerType");

        JSONObject stepSixResVO = JsonUtil.getValueOfObject(resData, "stepSixResVO");
        plateNum = JsonUtil.getValueOfStr(stepSixResVO, "plateNum");
        // This is one flag for the whole step, separate from each video's own isWatched.
        isWatchedRequired = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(stepSixResVO, "isWatchedRequired"));

        // All four group objects are always constructed, even when their JSON is missing, so the
        // references themselves are never null after the constructor.
        acceptOrderResVO = new AcceptOrderResVO(JsonUtil.getValueOfObject(stepSixResVO, "acceptOrderResVO"));
        remindResvo = new RemindResvo(JsonUtil.getValueOfObject(stepSixResVO, "remindResvo"));
        photoResVO = new PhotoResVO(JsonUtil.getValueOfObject(stepSixResVO, "photoResVO"));
        priceResVO = new PriceResVO(JsonUtil.getValueOfObject(stepSixResVO, "priceResVO"));
    }

    public class AcceptOrderResVO {
        public int totalNum;            // 	总数
        public int finishedNum;            // 	已完成数目
        public List<VideoInfoListBean> videoInfoList = new ArrayList<>();

        /**
         * With a null object, both counts stay 0 and videoInfoList stays empty.
         */
        public AcceptOrderResVO(JSONObject videoInfo) {
            if (videoInfo != null) {

                finishedNum = StringUtil.parseToInt(JsonUtil.getValueOfStr(videoInfo, "finishedNum"));
                totalNum = StringUtil.parseToInt(JsonUtil.getValueOfStr(videoInfo, "totalNum"));
                JSONArray arrayInfo = JsonUtil.getValueOfJsonArray(videoInfo, "videoInfoList");
                if (arrayInfo != null) {
                    // Each element becomes one VideoInfoListBean in array order. A JSONException
                    // on one element is printed and that element skipped.
                    for (int i = 0; i < arrayInfo.length(); i++) {
                        try {
                            VideoInfoListBean itemVO = new VideoInfoListBean((JSONObject) arrayInfo.get(i));
                            videoInfoList.add(itemVO);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public class VideoInfoListBean {
            public String videoId;            // 	视频id
            public String title;            // 	视频标题
            public String videoUrl;            // 	视频链接
            public String coverUrl;            // 	视频封面
            public int width;            // 	视频宽度
            public int height;            // 	视频高度
            public boolean isMustWatch;            // 	是否必看
            public boolean isWatched;            // 	是否看完

            /**
             * Width and height are parsed from their string form to int, and the two flags go
             * through StringUtil.parseToBoolean.
             */
            public VideoInfoListBean(JSONObject videoInfo) {
                videoId = JsonUtil.getValueOfStr(videoInfo, "videoId");
                title = JsonUtil.getValueOfStr(videoInfo, "title");
                videoUrl = JsonUtil.getValueOfStr(videoInfo, "videoUrl");
                coverUrl = JsonUtil.getValueOfStr(videoInfo, "coverUrl");
                width = StringUtil.parseToInt(JsonUtil.getValueOfStr(videoInfo, "width"));
                height = StringUtil.parseToInt(JsonUtil.getValueOfStr(videoInfo, "height"));
                isMustWatch = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(videoInfo, "isMustWatch"));
                isWatched = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(videoInfo, "isWatched"));
            }
        }
    }

    public class RemindResvo {
        public boolean bindWeixinStatus;            // 	绑定微信状态
        public boolean gzptBindStatus;            // 	绑定公众号状态

        /**
         * Both bind flags stay false when the object is null.
         */
        public RemindResvo(JSONObject videoInfo) {
            if (videoInfo != null) {
                bindWeixinStatus = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(videoInfo, "bindWeixinStatus"));
                gzptBindStatus = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(videoInfo, "gzptBindStatus"));
            }
        }
    }

    public class PhotoResVO {
        public int totalNum;            // 	照片总数
        public int uploadedNum;            // 	已上传数目
        public String completeStatus;            // 	完成状态(0、未完成，1、已完成)
        public stVideoInfo mVideoInfo;
        /**
         * Six display slots filled by picNum through the mapping below. A slot with no matching
         * picture stays null.
         */
        public String[] mAllCarPicList = new String[6];            // 	车图片

        public PhotoResVO(JSONObject videoInfo) {
            // The counts, completion status and video info are all read from the same photo
            // object.
            uploadedNum = StringUtil.parseToInt(JsonUtil.getValueOfStr(videoInfo, "uploadedNum"));
            totalNum = StringUtil.parseToInt(JsonUtil.getValueOfStr(videoInfo, "totalNum"));
            completeStatus = JsonUtil.getValueOfStr(videoInfo, "completeStatus");
            mVideoInfo = new stVideoInfo(videoInfo);
            JSONArray arrayInfo = JsonUtil.getValueOfJsonArray(videoInfo, "carPicList");
            if (arrayInfo != null) {
                for (int i = 0; i < arrayInfo.length(); i++) {
                    try {
                        String name = JsonUtil.getValueOfStr2((JSONObject) arrayInfo.get(i), "picNum");
                        String value = JsonUtil.getValueOfStr2((JSONObject) arrayInfo.get(i), "picKey");
                        // Each picture key is passed through checkImgUrlWithAuthorize with the
                        // "carPhotos" category before it is stored.
                        value = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(value, "carPhotos");
                        // picNum 对应的显示位置
                        int switchValue = -1;
                        // picNum "1" to "6" map to slots 2, 1, 0, 3, 5 and 4, so "3" lands in slot
                        // 0 and "5" in slot 5. Any other value leaves -1 and is skipped. A null
                        // picNum makes this string switch throw, which the catch below prints.
                        switch (name) {
                            case "1":
                                switchValue = 2;
                                break;
                            case "2":
                                switchValue = 1;
                                break;
                            case "3":
                                switchValue = 0;
                                break;
                            case "4":
                                switchValue = 3;
                                break;
                            case "5":
                                switchValue = 5;
                                break;
                            case "6":
                                switchValue = 4;
                                break;
                        }
                        // Writes value to the slot whose index equals switchValue. A repeated
                        // picNum overwrites the earlier picture in that slot.
                        if (switchValue >= 0) {
                            switch (switchValue) {
                                case 0:
                                    mAllCarPicList[0] = value;
                                    break;
                                case 1:
                                    mAllCarPicList[1] = value;
                                    break;
                                case 2:
                                    mAllCarPicList[2] = value;
                                    break;
                                case 3:
                                    mAllCarPicList[3] = value;
                                    break;
                                case 4:
                                    mAllCarPicList[4] = value;
                                    break;
                                case 5:
                                    mAllCarPicList[5] = value;
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class PriceResVO {
        public String dayPrice;// 	日均价
        public String weekendPrice;// 	周末价格
        public String monthPrice;// 	月租价格

        public PriceResVO(JSONObject videoInfo) {
            // The three prices are kept as the strings received, with no numeric parsing.
            weekendPrice = JsonUtil.getValueOfStr(videoInfo, "weekendPrice");
            monthPrice = JsonUtil.getValueOfStr(videoInfo, "monthPrice");
            dayPrice = JsonUtil.getValueOfStr(videoInfo, "dayPrice");
        }
    }
}
