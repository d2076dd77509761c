/*
 * Gates app start-up on privacy-policy consent, which is stored per app version. showPermission is
 * the entry point. It always tells the map and map-services SDKs that the privacy notice was
 * shown. It then either records agreement at once, when consent already matches the current
 * version, or opens a chain of up to three dialogs: showPermission, then showPermission2, then
 * showPermission3. Each "agree" button goes through l_agree, which sets the SDK agree flags, saves
 * the version code and only then calls the caller's GuidePermissionCb. Declining the third dialog
 * ends the process.
 */
package com.Galnelio.main_v60.app_guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

public class PermissionNotice {
    /**
     * Fallback policy address used by getPrivacyUrl, and the link every span and click in the
     * first dialog opens.
     */
    public static final String privacyWeb="https://m.vendor.example/apigateway/cmsAdminServer/public/articles/tpl/yinsixieyi?isHiddenNavi=1";

    /**
     * Prefers the address held in GlobalUrlConfig under PRIVACY_AGREEMENT_URL and falls back to
     * privacyWeb when that value is null or empty.
     */
    public static String getPrivacyUrl() {
        String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PRIVACY_AGREEMENT_URL);
        if (url == null || url.length() <= 0) {
            url = privacyWeb;
        }
        return url;
    }

    /**
     * Called once consent is in place, either at once for a returning user or after an "agree"
     * button; declining never calls it.
     */
    public interface GuidePermissionCb {
        void onConfirm();
    }
    /**
     * MMKV key whose int value is the app version code at the moment the user agreed.
     */
    private static final String KEY_checkPnNoticedOk="KEY_checkPnNoticedOk";
    /**
     * Returns true only when the stored version equals the current version int. The default -1
     * means a fresh install returns false. Consent given at version 460 and read at 470 also
     * returns false, so every new version asks again.
     */
    public static boolean checkPnNoticedOk() {//true 已经同意显示
        int iVerCode= AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
        int iValue=AppMMkvData.getOtherMMKV().getIntValue(KEY_checkPnNoticedOk,-1);
        if (iValue==iVerCode) {
            return true;
        }
        return false;
    }

    /**
     * Shared by all three dialogs' confirm buttons. The SDK agree flags are set before the
     * callback so that map code started from onConfirm sees consent already given.
     */
    private static void l_agree(Activity activity , GuidePermissionCb cb) {
        MapsInitializer.updatePrivacyAgree(activity,true);
        ServiceSettings.updatePrivacyAgree(activity,true);
        // 记录同意协议时的app版本号
        int iVerCode= AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
        // Persisting the current version is what makes checkPnNoticedOk return true on later
        // launches of this same version.
        AppMMkvData.getOtherMMKV().setIntValue(KEY_checkPnNoticedOk,iVerCode);
        cb.onConfirm();
    }

    /**
     * Must be given an Activity, which is used for colours, dialogs and starting the browser
     * intent. cb.onConfirm may run synchronously here or later from a dialog button.
     */
    public static void showPermission(Activity activity, GuidePermissionCb cb) {
        // The privacy-shown flags are set on every call, before either branch, so both SDKs have
        // been told the notice was displayed whether or not a dialog follows.
        MapsInitializer.updatePrivacyShow(activity,true,true);
        ServiceSettings.updatePrivacyShow(activity,true,true);
        // Already agreed for this version: the agree flags are set again on the SDKs for this
        // process and the dialog is skipped entirely.
        if (checkPnNoticedOk()) {
            MapsInitializer.updatePrivacyAgree(activity,true);
            ServiceSettings.updatePrivacyAgree(activity,true);
            cb.onConfirm();
            return;
        }
        // Span list for the dialog. Each entry pairs a phrase of the content text with a colour;
        // green entries are clickable and open the policy in a browser, red ones only carry a
        // colour and a null link.
        List<MySpannableString.MyClickableSpan> list = new ArrayList<>();;
        int nColor_GREEN = ContextCompat.getColor(activity,R.color.green_2_187_85);
        int nColor_RED = ContextCompat.getColor(activity,R.color.text_red_FF5C5C);
        MySpannableString.MyClickableSpan span = new MySpannableString.MyClickableSpan(activity, "《示例出行隐私政策》", privacyWeb, nColor_GREEN);
        span.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                Intent browseIntent = new Intent("android.intent.action.VIEW", Uri.parse(privacyWeb));
                activity.startActivity(browseIntent);
            }
        });
        // The policy title occurs twice in content, in the opening paragraph and the closing line,
        // and a second green span is built for it with the extra 200 argument.
        MySpannableString.MyClickableSpan span2 = new MySpannableString.MyClickableSpan(activity,//
                "《示例出行隐私政策》",//
                privacyWeb, nColor_GREEN, 200);
        span2.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                Intent browseIntent = new Intent("android.intent.action.VIEW", Uri.parse(privacyWeb));
                activity.startActivity(browseIntent);
            }
        });
        list.add(span);
        list.add(span2);
        // Red entries name the data and permissions listed in the body text; each passes a null
        // link and gets no click handler.
        list.add(new MySpannableString.MyClickableSpan(activity, "设备状态、设备的IDFA、IDFV", null,nColor_RED));
        list.add(new MySpannableString.MyClickableSpan(activity, "设备状态、设备的IDFA、IDFV", null,nColor_RED));
        list.add(new MySpannableString.MyClickableSpan(activity, "麦克风和相机", null,nColor_RED));
        list.add(new MySpannableString.MyClickableSpan(activity, "呼叫电话", null,nColor_RED));
        list.add(new MySpannableString.MyClickableSpan(activity, "通讯录信息", null,nColor_RED));
        list.add(new MySpannableString.MyClickableSpan(activity, "你的手机号", null,nColor_RED));

        String  content="\u3000\u3000欢迎使用「示例出行」APP！在您使用时，需要连接数据网络或者WLAN网络，产生的流量费用请"
                + "咨询当地运营商。我们非常重视您的隐私保护和个人信息保护，请认真阅读《示例出行隐私政策》全部条"
                + "款，同意并接受全部条款后再开始使用我们的服务。\n"
                + "　　您可以使用示例出行APP进行车辆搜索，下单，查看社区等服务。我们可能会需要用到一下信息，你"
                + "可以在设备系统“设置”里进行相关权限设置。\n"
                + "　　当您使用APP时，我们会申请使用您的存储区读取/写入权限。为了帮您查找附近的车辆，我们会申"
                + "请使用您的位置信息。为了给您推荐更精准的个性化咨询信息等服务，我们会申请读取您的设备状态、设"
                + "备的IDFA、IDFV等标识。当您使用身份认证、驾照认证、聊天等功能时，我们会申请使用你的麦克风和"
                + "相机。为了方便您联系车主或客服，我们会申请使用呼叫电话功能。在您使用添加附加驾驶人功能时，"
                + "我们会申请访问设备通讯录信息以帮助您发现好友。如果您授权示例出行访问你的手机状态，为了简化"
                + "你的操作，我们会读取你的手机号并进行填充，除非您使用该手机号进行注册/登录，否则示例出行不会"
                + "收集该手机号。\n"
                + "　　更多详细信息，请点击查看完整《示例出行隐私政策》。";

        V460DialogTool.stTitleMsgData stTitleMsgData = new
                V460DialogTool.stTitleMsgData("感谢您下载示例出行", null,content);
        // Fixes the content area at 300dp, converted to pixels for this activity, so the long text
        // sits in a bounded area.
        stTitleMsgData.setDlgContentViewHeight(CommonUtils.Dp2Px(activity,300));
        stTitleMsgData.setContentSpanList(list);
        V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("同意并继续", "不同意");
        // With touch-outside and back-key cancelling disabled, the dialog can be left only through
        // its two buttons.
        stTwoBtnData.setCanceledOnTouchOutside(false);
        stTwoBtnData.setCanceledBackKey(false);
        V460DialogTool.showDialog(activity
                , stTitleMsgData
                , null
                , stTwoBtnData
                , new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {
                        l_agree(activity,cb);
                    }
                    @Override
                    public void onCancel() {
                        // Declining does not end the flow; it opens the second, shorter dialog
                        // with the same callback.
                        showPermission2(activity,cb);
                    }
                    @Override
                    public void onBack() { }
                }
        );
    }

    /**
     * Second step, shown after the first refusal. The same agree path is offered, and refusing
     * again moves on to showPermission3.
     */
    private static void showPermission2(Activity activity, GuidePermissionCb cb) {
        List<MySpannableString.MyClickableSpan> list = new ArrayList<>();;
        int nColor_GREEN = ContextCompat.getColor(activity,R.color.green_2_187_85);
        // This single clickable title uses a fixed policy address written inline rather than
        // privacyWeb or getPrivacyUrl.
        MySpannableString.MyClickableSpan span = new MySpannableString.MyClickableSpan(activity,
                "《示例出行隐私政策》", "https://m.vendor.example/node/cms/tpl/appyinsi?isHiddenNavi=1",
                nColor_GREEN);
        span.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                Intent browseIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://m.vendor.example/node/cms/tpl/appyinsi?isHiddenNavi=1"));
                activity.startActivity(browseIntent);
            }
        });
        list.add(span);
        V460DialogTool.stTitleMsgData stTitleMsgData = new
                V460DialogTool.stTitleMsgData("您需要同意本隐私协议，才能继续使用示例出行", null,
                "您可再次查看《示例出行隐私政策》全文。\n\n");
        stTitleMsgData.setContentSpanList(list);
        V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("同意并继续", "仍不同意");
        stTwoBtnData.setCanceledOnTouchOutside(false);
        stTwoBtnData.setCanceledBackKey(false);
        V460DialogTool.showDialog(activity
                , stTitleMsgData
                , null
                , stTwoBtnData
                , new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {
                        l_agree(activity,cb);
                    }
                    @Override
                    public void onCancel() {
                        showPermission3(activity,cb);
                    }
                    @Override
                    public void onBack() { }
                }
        );
    }

    /**
     * Last step. Agreeing still goes through l_agree, while the cancel button, labelled to quit
     * the app, ends the process.
     */
    private static void showPermission3(Activity activity, GuidePermissionCb cb) {
        List<MySpannableString.MyClickableSpan> list = new ArrayList<>();;
        int nColor_GREEN = ContextCompat.getColor(activity,R.color.green_2_187_85);
        MySpannableString.MyClickableSpan span = new MySpannableString.MyClickableSpan(activity,
                "《示例出行隐私政策》", "https://m.vendor.example/node/cms/tpl/appyinsi?isHiddenNavi=1",
                nColor_GREEN);
        span.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                Intent browseIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://m.vendor.example/node/cms/tpl/appyinsi?isHiddenNavi=1"));
                activity.startActivity(browseIntent);
            }
        });
        list.add(span);
        V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData("我们将充分尊重并保护您的隐私，请放心使用",
                null,
                "您可再次查看《示例出行隐私政策》全文。\n"
                        +"如果您同意我们的隐私政策内容后，您可继续使用示例出行。");
        stTitleMsgData.setContentSpanList(list);
        V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("同意并继续", "退出应用");
        stTwoBtnData.setCanceledOnTouchOutside(false);
        stTwoBtnData.setCanceledBackKey(false);
        V460DialogTool.showDialog(activity
                , stTitleMsgData
                , null
                , stTwoBtnData
                , new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {
                        l_agree(activity,cb);
                    }
                    @Override
                    public void onCancel() {
                        // The process stops without calling cb.onConfirm or saving anything, so on
                        // the next launch checkPnNoticedOk is still false and the full dialog
                        // chain starts again.
                        System.exit(0);
                    }
                    @Override
                    public void onBack() { }
                }
        );
    }
}
