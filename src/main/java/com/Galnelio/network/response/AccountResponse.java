/*
 * Turns the account endpoint's JSON text into an Account and attaches it to an AccountFeed.
 * parseResponse first lets the base class copy the envelope fields onto the feed, then parses the
 * same text again and walks the data object section by section: member base info, owner and rent
 * info, levels, icons, URLs, descriptions, settings, banners and owner areas. Each key is copied
 * into the Account through a setter or handed to a sub-object's init method. One try block wraps
 * the whole walk, so the first exception stops it and the Account is never attached. One value,
 * bankSecondUrl, goes to the user MMKV store instead of the Account.
 */
package com.Galnelio.network.response;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.Steward;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AccountResponse extends AbsBaseResponse {
    public String TAG = "AccountResponse";

    public AccountFeed parseResponse(AccountFeed feed, String httpResult) {
        // Both steps mutate the same feed object, so the base call's return value can be dropped;
        // the feed returned here is the one the caller passed in.
        parseBaseResponse(feed,httpResult);
        return parseLocalResponse(feed,httpResult);
    }

    /**
     * A fresh Account is built on each call and attached only at the very end, so a feed whose
     * parse fails keeps whatever account it held before.
     */
    private AccountFeed parseLocalResponse(AccountFeed feed, String httpResult) {
        Account account = new Account();
        try {
            JSONTokener jsonParser = new JSONTokener(httpResult);
            // A top-level value that is not a JSON object makes this cast throw, which goes to the
            // catch below with nothing attached.
            JSONObject object = (JSONObject) jsonParser.nextValue();

            JSONObject data = JsonUtil.getValueOfObject(object,"data");

            // ownerFirstIncomeToast sits directly under data, not inside one of the sections read
            // below.
            account.setOwnerFirstIncomeToast(JsonUtil.getValueOfStr2(data,"ownerFirstIncomeToast"));

            // 会员基本信息
            JSONObject baseInfo = JsonUtil.getValueOfObject(data, "baseInfo");
            // baseInfo values are copied one to one, and numeric-looking ones such as autoCoins or
            // walletTotal stay strings.
            account.setMemNo(JsonUtil.getValueOfStr(baseInfo,"memNo"));
            account.setInviteCode(JsonUtil.getValueOfStr(baseInfo,"inviteCode"));
            // Keys with the enc prefix are read through getValueOfStrWithDecode and stored in
            // setters named without the prefix, here the ID number; real name and mobile below
            // follow the same rule.
            account.setIdNo(JsonUtil.getValueOfStrWithDecode(baseInfo,"encIdNo"));
            account.setNickName(JsonUtil.getValueOfStr2(baseInfo,"nickName"));
            account.setPortrait(JsonUtil.getValueOfStr(baseInfo,"portrait"));
            account.setRealName(JsonUtil.getValueOfStrWithDecode(baseInfo,"encRealName"));
            account.setRegTime(JsonUtil.getValueOfStr(baseInfo,"regTime"));
            account.setAutoCoins(JsonUtil.getValueOfStr(baseInfo,"autoCoins"));
            account.setAutoCoinsMoney(JsonUtil.getValueOfStr(baseInfo,"autoCoinsMoney"));
            account.setAuthStatus(JsonUtil.getValueOfStr(baseInfo,"authStatus"));
            account.setMobile(JsonUtil.getValueOfStrWithDecode(baseInfo,"encMobile"));
            account.setAutoCoinsReadFlag(JsonUtil.getValueOfStr(baseInfo,"autoCoinsReadFlag"));
            account.setWalletItemReadFlag(JsonUtil.getValueOfStr(baseInfo,"walletItemReadFlag"));
            account.setWalletReadFlag(JsonUtil.getValueOfStr(baseInfo,"walletReadFlag"));
            account.setWalletTagUrl(JsonUtil.getValueOfStr(baseInfo,"walletTagUrl"));
            account.setWalletTotal(JsonUtil.getValueOfStr(baseInfo,"walletTotal"));
            account.setCouponReadFlag(JsonUtil.getValueOfStr(baseInfo,"couponReadFlag"));
            account.setDrawalBalance(JsonUtil.getValueOfStr(baseInfo,"drawalBalance"));
            account.setGainsReadFlag(JsonUtil.getValueOfStr(baseInfo,"gainsReadFlag"));
            account.setUnreadmsgCount(JsonUtil.getValueOfStr(baseInfo,"unreadmsgCount"));
            account.setIsOwner(JsonUtil.getValueOfStr(baseInfo,"isOwner"));
            account.setMsgPushStatus(JsonUtil.getValueOfStr(baseInfo,"msgPushStatus"));
            account.setVerificationState(JsonUtil.getValueOfStr(baseInfo,"verificationState"));
            account.setInvoiceIngress(JsonUtil.getValueOfStr(baseInfo,"invoiceIngress"));
            account.setAuthResult(JsonUtil.getValueOfStr(baseInfo,"authResult"));
            account.setPerfectTitle(JsonUtil.getValueOfStr(baseInfo,"perfectTitle"));
            account.setPerfectSubTitle(JsonUtil.getValueOfStr(baseInfo,"perfectSubTitle"));
            account.setBkGroundImgUrl(JsonUtil.getValueOfStr2(baseInfo,"bkGroundImgUrl"));
            account.setBkGroundImgHeadUrl(JsonUtil.getValueOfStr2(baseInfo,"bkGroundImgHeadUrl"));

            // This value is written to the user MMKV store during parsing, so it stays written
            // even if a later step throws and the Account is never attached.
            AppMMkvData.getUserMMKV().setBankSecondUrl(JsonUtil.getValueOfStr2(baseInfo,"bankSecondUrl"), true);

            // tecentMemberVo supplies memberNo and sign, which are set on the Account alongside
            // the base info fields.
            JSONObject tecentMemberVo = JsonUtil.getValueOfObject(data, "tecentMemberVo");
            account.setMemberNo(JsonUtil.getValueOfStr(tecentMemberVo, "memberNo"));
            account.setSign(JsonUtil.getValueOfStr(tecentMemberVo, "sign"));

            // 车主基本信息
            JSONObject ownerInfo = JsonUtil.getValueOfObject(data, "ownerInfo");
            // stewardList is fetched before the other ownerInfo strings but is only walked after
            // them.
            JSONArray stewardList = JsonUtil.getValueOfJsonArray(ownerInfo, "stewardList");
            account.setOwnerTransMsg(JsonUtil.getValueOfStr(ownerInfo, "ownerTransMsg"));
            account.setSellTimes(JsonUtil.getValueOfStr(ownerInfo, "sellTimes"));
            account.setTotalIncome(JsonUtil.getValueOfStr(ownerInfo, "totalIncome"));
            account.setUploadStatus(JsonUtil.getValueOfStr(ownerInfo, "uploadStatus"));
            account.setTotalIncomeReadFlag(JsonUtil.getValueOfStr(ownerInfo, "totalIncomeReadFlag"));
            // Every array element must be a JSON object: getJSONObject throws otherwise, and that
            // exception ends the whole account parse, not just this entry. Stewards are appended
            // to the Account's list in array order.
            if (stewardList != null) {
                for (int j = 0; j < stewardList.length(); j++) {
                    JSONObject jsonStings = stewardList.getJSONObject(j);
                    Steward steward = new Steward();
                    steward.setCity(JsonUtil.getValueOfStr(jsonStings, "city"));
                    steward.setPhone(JsonUtil.getValueOfStr(jsonStings, "phone"));
                    account.getStewardsList().add(steward);
                }
            }

            // 租客基本信息
            JSONObject rentInfo = JsonUtil.getValueOfObject(data, "rentInfo");
            // rentInfo values are copied one to one as strings, including the percent and average
            // time fields.
            account.setBuyEvalBad(JsonUtil.getValueOfStr(rentInfo, "buyEvalBad"));
            account.setBuyEvalBadPercent(JsonUtil.getValueOfStr(rentInfo, "buyEvalBadPercent"));
            account.setBuyEvalGood(JsonUtil.getValueOfStr(rentInfo, "buyEvalGood"));
            account.setBuyEvalGoodPercent(JsonUtil.getValueOfStr(rentInfo, "buyEvalGoodPercent"));
            account.setBuyEvalMedium(JsonUtil.getValueOfStr(rentInfo, "buyEvalMedium"));
            account.setBuyEvalMediumPercent(JsonUtil.getValueOfStr(rentInfo, "buyEvalMediumPercent"));
            account.setBuyResAvgTime(JsonUtil.getValueOfStr(rentInfo, "buyResAvgTime"));
            account.setBuyTimes(JsonUtil.getValueOfStr(rentInfo, "buyTimes"));
            account.setCouponNum(JsonUtil.getValueOfStr(rentInfo, "couponNum"));
            account.setDriLicAuth(JsonUtil.getValueOfStr(rentInfo, "driLicAuth"));
            account.setIdCardAuth(JsonUtil.getValueOfStr(rentInfo, "idCardAuth"));
            account.setIdCardBackAuth(JsonUtil.getValueOfStr(rentInfo, "idCardBackAuth"));
            account.setRentDiscouponMsg(JsonUtil.getValueOfStr(rentInfo, "rentDiscouponMsg"));
            account.setRentTransMsg(JsonUtil.getValueOfStr(rentInfo, "rentTransMsg"));
            account.setReliefFlag(JsonUtil.getValueOfStr(rentInfo, "reliefFlag"));

            // 会员等级
            JSONObject memLevel = JsonUtil.getValueOfObject(data, "memLevel");
            // The three level fields are set only when a memLevel object came back; the requestUrl
            // key is stored through the h5Url setter.
            if (memLevel != null) {
                account.setMemLevel_iconUrl(JsonUtil.getValueOfStr(memLevel, "iconUrl"));
                account.setMemLevel_h5Url(JsonUtil.getValueOfStr(memLevel, "requestUrl"));
                account.setMemLevel_level(JsonUtil.getValueOfStr(memLevel, "level"));
            }

            JSONObject longRentPlusViewPicVo = JsonUtil.getValueOfObject(data, "longRentPlusViewPicVo");
            if (longRentPlusViewPicVo != null) {
                account.setLongRentPlusViewPicVo_iconUrl(JsonUtil.getValueOfStr(longRentPlusViewPicVo, "iconUrl"));
                account.setLongRentPlusViewPicVo_goUrl(JsonUtil.getValueOfStr(longRentPlusViewPicVo, "goUrl"));
            }

            //快捷服务
            JSONObject quickServiceIconVo = JsonUtil.getValueOfObject(data, "quickServiceIconVo");
            if (quickServiceIconVo != null) {
                account.setQuickServiceIconVo_iconName(JsonUtil.getValueOfStr(quickServiceIconVo, "iconName"));
                account.setQuickServiceIconVo_iconUrl(JsonUtil.getValueOfStr(quickServiceIconVo, "iconUrl"));
                account.setQuickServiceIconVo_iconDarkUrl(JsonUtil.getValueOfStr(quickServiceIconVo, "iconDarkUrl"));
            }

            JSONObject couponBuyIconVO = JsonUtil.getValueOfObject(data, "couponBuyIconVO");
            if (couponBuyIconVO != null) {
                account.setCouponBuyIconVO_iconUrl(JsonUtil.getValueOfStr(couponBuyIconVO, "iconUrl"));
                account.setCouponBuyIconVO_darkModeIconUrl(JsonUtil.getValueOfStr(couponBuyIconVO, "darkModeIconUrl"));
                // width and height arrive as strings and are turned into ints with
                // StringUtil.parseToInt before being stored.
                account.setCouponBuyIconVO_width(StringUtil.parseToInt(JsonUtil.getValueOfStr(couponBuyIconVO, "width")));
                account.setCouponBuyIconVO_height(StringUtil.parseToInt(JsonUtil.getValueOfStr(couponBuyIconVO, "height")));
                account.setCouponBuyIconVO_text(JsonUtil.getValueOfStr(couponBuyIconVO, "text"));
                account.setCouponBuyIconVO_goUrl(JsonUtil.getValueOfStr(couponBuyIconVO, "goUrl"));
            }

            //url
            JSONObject itemUrlVo = JsonUtil.getValueOfObject(data, "itemUrlVo");
            // Unlike memLevel and the icon sections, itemUrlVo, itemDescVo and memSetBo are read
            // without a null check on the section, so how a missing section turns out rests on
            // JsonUtil.
            account.setOwnerCouponText(JsonUtil.getValueOfStr(itemUrlVo, "ownerCouponText"));
            account.setCouponRedFlag(JsonUtil.getValueOfStr(itemUrlVo, "couponRedFlag"));
            account.setReliefEntranceUrl(JsonUtil.getValueOfStr(itemUrlVo, "reliefEntranceUrl"));
            account.setInviteGiftUrl(JsonUtil.getValueOfStr(itemUrlVo, "inviteGiftUrl"));
            account.setOwnerInviteGiftUrl(JsonUtil.getValueOfStr(itemUrlVo, "ownerInviteGiftUrl"));
            account.setLongRentAppPromoteUrl(JsonUtil.getValueOfStr(itemUrlVo, "longRentAppPromoteUrl"));
            account.setSecondAuditUrl(JsonUtil.getValueOfStr(itemUrlVo, "secondAuditUrl"));
            account.setDrivingBehaviorUrl(JsonUtil.getValueOfStr(itemUrlVo, "drivingBehaviorUrl"));
            account.setPeccancyUrl(JsonUtil.getValueOfStr(itemUrlVo, "peccancyUrl"));
            account.setWechatOfficialAccUrl(JsonUtil.getValueOfStr2(itemUrlVo, "wechatOfficialAccUrl"));
            account.setOwnerWechatOfficialAccUrl(JsonUtil.getValueOfStr2(itemUrlVo, "ownerWechatOfficialAccUrl"));
            account.setClaimManagementUrl(JsonUtil.getValueOfStr(itemUrlVo, "claimManagementUrl"));
            account.setAutoMallUrl(JsonUtil.getValueOfStr(itemUrlVo, "autoMallUrl"));
            account.setCustSrvCenterUrl(JsonUtil.getValueOfStr(itemUrlVo, "custSrvCenterUrl"));
            account.setBestOwnerUrl(JsonUtil.getValueOfStr(itemUrlVo, "bestOwnerUrl"));
            account.setFeedbackUrl(JsonUtil.getValueOfStr(itemUrlVo, "feedbackUrl"));
            account.setTaskCenterUrl(JsonUtil.getValueOfStr(itemUrlVo, "taskCenterUrl"));
            account.setOnlineServiceUrl(JsonUtil.getValueOfStr(itemUrlVo, "onlineServiceUrl"));

            //描述
            JSONObject itemDescVo = JsonUtil.getValueOfObject(data, "itemDescVo");
            account.setOwnerWechatOfficialAccDesc(JsonUtil.getValueOfStr2(itemDescVo, "ownerWechatOfficialAccDesc"));
            account.setWechatOfficialAccDesc(JsonUtil.getValueOfStr2(itemDescVo, "wechatOfficialAccDesc"));
            account.setWechatRightTopIconUrl(JsonUtil.getValueOfStr2(itemDescVo, "wechatRightTopIconUrl"));
            // The icon width and height are divided by 3 in integer arithmetic, so 100 becomes 33
            // and any value below 3 becomes 0.
            account.setWechatRightTopIconWidth(StringUtil.parseToInt(JsonUtil.getValueOfStr2(itemDescVo, "wechatRightTopIconWidth")) / 3);
            account.setWechatRightTopIconHeight(StringUtil.parseToInt(JsonUtil.getValueOfStr2(itemDescVo, "wechatRightTopIconHeight")) / 3);

            // 完善资料等信息和账号管理
            JSONObject memSetBo = JsonUtil.getValueOfObject(data, "memSetBo");
            account.setMemInfoFinishDesc(JsonUtil.getValueOfStr(memSetBo, "memInfoFinishDesc"));
            account.setMemInfoUrl(JsonUtil.getValueOfStr(memSetBo, "memInfoUrl"));
            account.setEditInfoUrl(JsonUtil.getValueOfStr(memSetBo, "editInfoUrl"));
            account.setNoviceGuideUrl(JsonUtil.getValueOfStr(memSetBo, "noviceGuideUrl"));
            account.setEmergencyContactFinishDesc(JsonUtil.getValueOfStr(memSetBo, "emergencyContactFinishDesc"));
            account.setEmergencyContactUrl(JsonUtil.getValueOfStr(memSetBo, "emergencyContactUrl"));
            account.setCommUseDriverFinishDesc(JsonUtil.getValueOfStr(memSetBo, "commUseDriverFinishDesc"));
            account.setCommUseDriverUrl(JsonUtil.getValueOfStr(memSetBo, "commUseDriverUrl"));
            account.setMemAccBriefUrl(JsonUtil.getValueOfStr(memSetBo, "memAccBriefUrl"));
            account.setAboutUsUrl(JsonUtil.getValueOfStr(memSetBo, "aboutUsUrl"));

            JSONObject carOwnerBanner = JsonUtil.getValueOfObject(data, "carOwnerBanner");
            // carOwnerBanner, rentBanner and inviteGiftResVo are passed as whole objects to init
            // methods on fields the Account already holds, so their keys are read there, not here.
            account.carOwnerBanner.init(carOwnerBanner);

            JSONObject rentBanner = JsonUtil.getValueOfObject(data, "rentBanner");
            account.rentBanner.init(rentBanner);

            JSONObject inviteGiftResVo = JsonUtil.getValueOfObject(data, "inviteGiftResVo");
            account.inviteGiftResVo.init(inviteGiftResVo);

            // These two init calls receive the whole data object rather than one section, so they
            // pick their own keys out of data.
            account.missionCenterMedalIconVo.init(data);
            account.memCenterHeguiPerfectTip.init(data);

            // Each element becomes a PersonalMultiBannerResVO built from its JSON object and is
            // appended in order; a non-object element throws and aborts the whole parse, as with
            // stewards.
            JSONArray personalMultiBannerResVOArr = JsonUtil.getValueOfJsonArray(data, "personalMultiBannerResVO");
            if (personalMultiBannerResVOArr != null && personalMultiBannerResVOArr.length() > 0) {
                for (int i = 0; i < personalMultiBannerResVOArr.length(); i++) {
                    JSONObject personalMultiBannerResVOObj = personalMultiBannerResVOArr.getJSONObject(i);
                    account.personalMultiBannerResVOS.add(new Account.PersonalMultiBannerResVO(personalMultiBannerResVOObj));
                }
            }

            // 车主等级
            JSONObject ownerLevel = JsonUtil.getValueOfObject(data, "ownerLevel");
            // The owner level and the three owner areas below follow the banner pattern: the
            // section object is passed, as returned, to init on an existing Account field.
            account.mOwnerLevel.init(ownerLevel);

            // 车主消息提醒
            JSONObject ownerMsgArea = JsonUtil.getValueOfObject(data, "ownerMsgNoticeAreaVo");
            account.mOwnerMsgNoticeAreaVo.init(ownerMsgArea);

            // 车主管理区域
            JSONObject ownerOptArea = JsonUtil.getValueOfObject(data, "ownerOptManageAreaVo");
            account.mOwnerOptManageAreaVo.init(ownerOptArea);

            // 车主工具和服务
            JSONObject mOwnerToolServiceAreaVo = JsonUtil.getValueOfObject(data, "ownerToolServiceAreaVo");
            account.mOwnerToolServiceAreaVo.init(mOwnerToolServiceAreaVo);

            // newUserCouponAmt is assigned to a public field directly rather than through a
            // setter.
            account.newUserCouponAmt = JsonUtil.getValueOfStr2(data, "newUserCouponAmt");

            JSONObject onlineServiceIconVO = JsonUtil.getValueOfObject(data, "onlineServiceIconVO");
            // The icon name and link are set only when an onlineServiceIconVO object came back.
            if (onlineServiceIconVO != null) {
                account.setOnlineServiceIconVO_iconName(JsonUtil.getValueOfStr(onlineServiceIconVO, "iconName"));
                account.setOnlineServiceIconVO_goUrl(JsonUtil.getValueOfStr(onlineServiceIconVO, "goUrl"));
            }

            // Reached only when every step above succeeded; this is the one point where the parsed
            // Account becomes visible on the feed.
            feed.setAccount(account);
        } catch (Exception e) {
            // The exception is only printed; the feed is still returned, carrying the envelope
            // fields from the base parse but no newly parsed Account.
            e.printStackTrace();
        }
        return feed;
    }

}
