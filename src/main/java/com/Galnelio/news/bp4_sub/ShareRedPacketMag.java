/*
 * Runs the red-packet share entry on an order page: an icon, an optional one-time prompt dialog
 * and the share sheet. Callers first load the share data with one of the setContent overloads,
 * then call showHongbaoIcon, which shows or hides the icon and may open the prompt dialog. Both
 * the icon click and the dialog's confirm button lead to shwoAllShareChannel, which builds the
 * share content and an order-tagged tracking bean and opens UmengShareDialog. mShareBy selects the
 * renter or owner logging codes, artwork and source tag; any value other than SHARE_BY_RENT is
 * handled as the owner. Every branch on it calls equals on mShareBy, so it must not be null.
 */
package com.Galnelio.news.bp4_sub;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.Galnelio.auto.R;
import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.umshare.UmShareBean;
import com.Galnelio.framework.umshare.UmShareListener;
import com.Galnelio.framework.umshare.UmengShareDialog;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.model.bean.ShareCkBean;
import com.Galnelio.utils.StringUtil;

public class ShareRedPacketMag {

    /**
     * Plain holder for the share configuration; its fields are copied in by setContent or supplied
     * whole by the caller, and isAutoShow is cleared once isNeedHbDlg reads it.
     */
    public static class stRedPacket {
        public String congratulationsTipsText;   //订单完成提示文本
        public String iconFlag;                  //是否显示分享入口 1
        public String shareButtonText;           //详情页面入口文本
        public String Popup_shareTitle;            //弹窗主标题
        public String Popup_shareSubTitle;         //弹窗副标题

        public String share_url;                 //分享跳转链接
        public String share_icon;
        public String share_title;
        public String share_content;

        public boolean isAutoShow;               //是否自动弹出对话框
        public String goCommunityPageUrl;        //社区页面链接
    }

    public static final String SHARE_BY_RENT = "1";  //租客
    public static final String SHARE_BY_OWER = "2";  //车主

    Activity mActivity;
    View    hongbaoIcon;
    View    mainView;
    /**
     * Starts as an empty holder so the field-by-field setContent can write into it without
     * allocating one first.
     */
    stRedPacket  mstRedPacket = new stRedPacket();
    AutoHttpService mAutoHttpService;
    String  mOrderNo,mOrderId;
    String  mShareBy;
    private FtLocalDataSaveTool mHbConfDataHandler;

    public ShareRedPacketMag(Activity pActivity, View pHbIcon, View pMainView,String pShareBy, String pOrderNo, AutoHttpService pAutoHttpService) {
        mActivity  = pActivity;
        hongbaoIcon = pHbIcon;
        mShareBy = pShareBy;
        mOrderNo = pOrderNo;
        mAutoHttpService = pAutoHttpService;
        mainView = pMainView;
        mHbConfDataHandler = new FtLocalDataSaveTool(pActivity, "hb_cfg_as_orderId", "sp");
    }

    //设置红包内容
    public void setContent(stRedPacket pstRedPacket) {
        // Replaces the holder by reference and leaves mOrderId untouched, so shares made after
        // only this overload carry whatever order id was set before, or null.
        mstRedPacket = pstRedPacket;
    }

    /**
     * Also records the order id that becomes the tracking entry id when sharing. Fields are
     * written into the current holder, so if the other overload ran first, the object the caller
     * passed there is changed.
     */
    public void setContent(String pOrderId,OrderDetailsOfRentParser.shareRedPacketsVo pvo, String pGoCommunityUrl) {
        mOrderId = pOrderId;
        mstRedPacket.congratulationsTipsText    = pvo.congratulationsTipsText;
        mstRedPacket.iconFlag                   = pvo.iconFlag;
        mstRedPacket.shareButtonText            = pvo.shareButtonText;
        mstRedPacket.share_url      = pvo.share_url;
        mstRedPacket.share_icon     = pvo.share_icon;
        mstRedPacket.share_title    = pvo.share_title;
        mstRedPacket.share_content  = pvo.share_content;
        mstRedPacket.Popup_shareTitle  = pvo.Popup_shareTitle;
        mstRedPacket.Popup_shareSubTitle    = pvo.Popup_shareSubTitle;

        // The prompt dialog is armed only when a popup title exists; an empty Popup_shareTitle
        // gives isAutoShow false and no automatic dialog.
        mstRedPacket.isAutoShow     = StringUtil.isNotEmpty(mstRedPacket.Popup_shareTitle);

        mstRedPacket.goCommunityPageUrl = pGoCommunityUrl;
    }

    //显示红包图标
    public boolean showHongbaoIcon(boolean pIsJustShowIcon , boolean pIsNotShowDlg) {
        boolean result = false;
        if (hongbaoIcon != null) {
            // The icon appears only when the caller asks for it and iconFlag is exactly "1"; any
            // other flag, including null or empty, hides it.
            if (pIsJustShowIcon && StringUtil.isNotEmpty(mstRedPacket.iconFlag) && mstRedPacket.iconFlag.equals("1")) {
                if (mShareBy.equals(SHARE_BY_RENT)) {
                    AtLog.w(17, 657, null);
                } else {
                    AtLog.w(24, 669, null);
                }
                hongbaoIcon.setVisibility(View.VISIBLE);
                hongbaoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mShareBy.equals(SHARE_BY_RENT)) {
                            AtLog.w(17, 658, null);
                        } else {
                            AtLog.w(24, 343, null);
                        }
                        // The icon path passes true so that closing the share sheet replays the
                        // icon animation.
                        shwoAllShareChannel(true);
                    }
                });
                showHbAnim();
                result= true;
            } else {
                hongbaoIcon.setVisibility(View.GONE);
            }
        }
        //是否显示红包对话框
        if (!pIsNotShowDlg && isNeedHbDlg()) {
            showHongbaoDialog();
        }
        // True only when the icon was made visible.
        return result;
    }

    private void showHbAnim() {
        // Animates only on API 23 and below; on newer systems the icon appears without motion.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(hongbaoIcon, "rotationY", 0.0F, 360F),
                    ObjectAnimator.ofFloat(hongbaoIcon, "alpha", 0.8F, 0.25F, 1F)
            );
            // Over 1200 ms the icon turns a full circle about its vertical axis while fading from
            // 0.8 to 0.25 and back to full opacity.
            mAnimatorSet.setDuration(1200).start();
        }
    }

    //显示红包对话框
    public void showHongbaoDialog() {
        if (mShareBy.equals(SHARE_BY_RENT)) {
            AtLog.w(17, 660, null);
        } else {
            AtLog.w(24, 670, null);
        }
        // The popup title and subtitle are read from the current holder at the moment the dialog
        // is built.
        V460DialogTool.stTitleMsgData mTitleData = new V460DialogTool.stTitleMsgData(mstRedPacket.Popup_shareTitle, null, mstRedPacket.Popup_shareSubTitle);
        mTitleData.setTitleViewMarginsDp(0, 10, 0, 8);
        mTitleData.setContentStyle(-1,1,-1);
        V460DialogTool.stTwoBtnData mTwoButtonData = new V460DialogTool.stTwoBtnData("立即分享", "以后再说", V460DialogTool. emBtnOrientation.HORIZONTAL);
        mTwoButtonData.setCancelViewStyle(R.color.text_666666,-1);
        // Owners get different artwork and the blue button mode, while renters keep the default
        // buttons.
        if (mShareBy.equals(SHARE_BY_RENT)) {
            mTitleData.setContentImage(R.drawable.share_img_rent_order);
        } else {
            mTitleData.setContentImage(R.drawable.share_img_ower_order);
            mTwoButtonData.setBuleMode();
        }
        V460DialogTool.showDialog(mActivity, mTitleData,  null, mTwoButtonData, new V460DialogTool.DialogOptCb(){
            // Declining or backing out only closes the dialog; nothing is logged or shared.
            @Override
            public void onCancel() {
            }
            @Override
            public void onConfirm() {
                if (mShareBy.equals(SHARE_BY_RENT)) {
                    AtLog.w(17,661, null);
                } else {
                    AtLog.w(24, 671, null);
                }
                shwoAllShareChannel(true);
            }
            @Override
            public void onBack() {
            }
        });
    }

    public void shwoAllShareChannel(final boolean isHaveHb) {

        UmShareBean existShareBean ;
        //自定义本地图片
        if (mstRedPacket.share_icon != null && mstRedPacket.share_icon.startsWith("Local_res=")) {
            //分辨出来当前使用的是本地资源
            String[] tempStr = mstRedPacket.share_icon.split("=");
            // The resource id follows the first "=": "Local_res=123" splits into "Local_res" and
            // "123" and decodes drawable id 123. A non-numeric id throws NumberFormatException.
            int i = Integer.parseInt(tempStr[1]);
           existShareBean = new UmShareBean.Builder().titleText(mstRedPacket.share_title)
                    .sharetext(mstRedPacket.share_content)
                    .shareImageData(BitmapFactory. decodeResource(mActivity.getResources(), i))
                    .isCallBackCRM(true)
                    .shareURL(mstRedPacket.share_url)
                    .build();
        } else {
            //如果是网络图片，
            existShareBean = new UmShareBean.Builder().titleText(mstRedPacket.share_title)
                    .sharetext(mstRedPacket.share_content)
                    .sharePic(mstRedPacket.share_icon)
                    .isCallBackCRM(true)
                    .shareURL(mstRedPacket.share_url)
                    .build();
        }
        // Tags the share with the order id and a source code, "3" for a renter and "2" otherwise,
        // and attaches the page's main view.
        ShareCkBean crmBean  = new ShareCkBean();
        crmBean.entryId = mOrderId;
        if (mShareBy.equals(SHARE_BY_RENT)) {
            crmBean.source  = "3";
        } else {
            crmBean.source  = "2";
        }
        crmBean.view = mainView;
        // enableOrderShareMode receives the order number and the community link, so both reach the
        // share sheet along with the content.
        UmengShareDialog mShareDialog = new UmengShareDialog.Builder()
                .context(mActivity)
                .crmBean(crmBean)
                .shareBean(existShareBean)
                .enableOrderShareMode(mOrderNo, mstRedPacket.goCommunityPageUrl)
                .umShareListener(new UmShareListener() {
                    @Override
                    public void onDismiss(UmengShareDialog shareDialog) {
                        // Replays the icon animation after the sheet closes, but only when the
                        // caller came from a red-packet entry.
                        if (isHaveHb) {
                            showHbAnim();
                        }
                    }

                    @Override
                    public void onCancel(UmengShareDialog shareDialog, Platform platform) {
                    }

                    @Override
                    public void onComplete(UmengShareDialog shareDialog, Platform platform) {
                    }

                    @Override
                    public void onError(UmengShareDialog shareDialog, Platform platform) {
                    }

                    @Override
                    public void onPreBtnClick(String name, int index, String extra) {
                    }
                })
                .build();
        //创建dialog
        mShareDialog.createDialog();
        //显示分享对话框
        mShareDialog.show();
    }

    //是否显示红包对话框，只自动弹出一次
    public boolean isNeedHbDlg() {
        // Reading the flag clears it, so only the first caller after content is loaded gets true;
        // loading content again can arm it once more.
        boolean result = mstRedPacket.isAutoShow;
        mstRedPacket.isAutoShow = false;
        return result;
    }
}
