/*
 * Opens the car share panel for the detail screen from either of two data shapes. It builds the
 * share content (title, subtitle, cover, mini program card using the first car photo, page link)
 * and a tracking bean keyed by the car number. The share dialog is created by whichever overload
 * runs first and is then reused, so later calls show the dialog and content built on that first
 * call. Each show is logged with the car number and scene code, and input that is null or lacks
 * share info makes the call do nothing.
 */
package com.Galnelio.carinfo_v669.sub_widget;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.umshare.UmShareBean;
import com.Galnelio.framework.umshare.UmShareListener;
import com.Galnelio.framework.umshare.UmShareOptions;
import com.Galnelio.framework.umshare.UmengShareDialog;
import com.Galnelio.framework.umshare.sub_share_view.CarShareView;
import com.Galnelio.model.bean.ShareCkBean;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**************************************************
 * 描    述：弹出对话框：租车详情-》‘分享车辆’
 *************************************************/
public class ShareCarDialog {
    Activity mActivity;
    View mainView;
    String carNo;
    String sceneCode;
    /**
     * Created lazily by the first shareTheCar call that gets valid data, and shared by both
     * overloads after that.
     */
    UmengShareDialog shareDialog;

    public ShareCarDialog(Activity activity, View view, String carNo, String sceneCode) {
        this.mActivity = activity;
        this.mainView = view;
        this.carNo = carNo;
        this.sceneCode = sceneCode;
    }

    public void shareTheCar(boolean isShotScreen, RentCarInfoOfBaseBean mRentCarInfoOfBaseBean) {
        // Both checks gate the whole method, so a bean without share info opens no panel and logs
        // nothing.
        if (null != mRentCarInfoOfBaseBean && null != mRentCarInfoOfBaseBean.mShareInfo) {
            UmShareBean umShareBean;


            UmShareBean.UmShareWXMini umShareWXMini = new UmShareBean.UmShareWXMini().getWxMini(mRentCarInfoOfBaseBean.mShareInfo.shareWXMini);
            // The mini program picture is set to the first car photo only when the list has at
            // least one entry; otherwise it keeps whatever getWxMini produced.
            if (mRentCarInfoOfBaseBean != null && mRentCarInfoOfBaseBean.carImagesUrlArr != null && mRentCarInfoOfBaseBean.carImagesUrlArr.size() != 0) {
                umShareWXMini.picUrl = mRentCarInfoOfBaseBean.carImagesUrlArr.get(0);
            }
            // This share bean is built on every call but is only used when the dialog is created
            // below.
            umShareBean = new UmShareBean.Builder()/*配置分享标题和描述*/
                    .titleText(mRentCarInfoOfBaseBean.mShareInfo.shareTitle).sharetext(mRentCarInfoOfBaseBean.mShareInfo.shareSubTitle)/*配置分享封面*/
                    .sharePic(mRentCarInfoOfBaseBean.mShareInfo.shareImagePath)/*配置微信小程序*/
                    .shareWXMini(umShareWXMini)/*配置分享渠道*/
                    .ways(UmShareOptions.getNoSmsShareChannels())/*配置分享回调CRM埋点*/
                    .isCallBackCRM(true).shareURL(mRentCarInfoOfBaseBean.mShareInfo.shareCarDetailPageUrl).build();
            // The tracking bean uses the car number as entry id, the fixed source "1" and the main
            // view passed to the constructor.
            ShareCkBean crmBean = new ShareCkBean();
            crmBean.entryId = carNo;
            crmBean.source = "1";
            crmBean.view = mainView;
            CarShareView carShareView = new CarShareView();
            // isShotScreen true selects CAR_DETAILS_NoLink and false selects CAR_DETAILS; the mode
            // only takes effect when the dialog is first created.
            UmengShareDialog.emShareMode emShareMode = isShotScreen ? UmengShareDialog.emShareMode.CAR_DETAILS_NoLink : UmengShareDialog.emShareMode.CAR_DETAILS;
            if (null == shareDialog) {
                UmShareListener umShareListener = new UmShareListener() {
                    @Override
                    public void onPreBtnClick(String typeName, int typeIcon, String typeActionKey) {

                    }

                    @Override
                    public void onComplete(UmengShareDialog umengShareDialog, Platform platform) {
                    }

                    @Override
                    public void onError(UmengShareDialog umengShareDialog, Platform platform) {
                    }

                    @Override
                    public void onCancel(UmengShareDialog umengShareDialog, Platform platform) {
                        // On cancel, the shared dialog is shown again when the dialog's mDeepCount
                        // is above zero.
                        if (umengShareDialog.mDeepCount > 0) {
                            shareDialog.show();
                        }

                    }

                    @Override
                    public void onDismiss(UmengShareDialog umengShareDialog) {
                    }
                };
                shareDialog = new UmengShareDialog.Builder().context(mActivity).umShareListener(umShareListener).crmBean(crmBean).shareBean(umShareBean).build();
                //支持传入自定义的ShareView
                shareDialog.createDialog(carShareView.createCarShareView(mActivity, mRentCarInfoOfBaseBean), emShareMode, CommonUtils.Dp2Px(mActivity, 50.0F));
            }

            shareDialog.show();

            // Logged on every call that reaches here, including calls that reuse an existing
            // dialog.
            atSaveLog(4, 30);
        }

    }

    /**
     * The v591 detail page's share: the same share content from its parser, in the plain share
     * panel. Built once, like the other overload.
     */
    public void shareTheCar(boolean isShotScreen, NewReadcarInfoToRenterParser parser) {
        if (null != parser && null != parser.mShareInfo) {
            NewReadcarInfoToRenterParser.stShareInfo info = parser.mShareInfo;
            UmShareBean.UmShareWXMini umShareWXMini = new UmShareBean.UmShareWXMini();
            // Without mini program data from the parser, the mini object keeps its defaults apart
            // from the picture; the program type arrives as a string and is converted with
            // StringUtil.parseToInt.
            if (info.shareWXMini != null) {
                umShareWXMini.title = info.shareWXMini.title;
                umShareWXMini.desc = info.shareWXMini.desc;
                umShareWXMini.webpageUrl = info.shareWXMini.webpageUrl;
                umShareWXMini.userName = info.shareWXMini.userName;
                umShareWXMini.path = info.shareWXMini.path;
                umShareWXMini.miniprogramType = StringUtil.parseToInt(info.shareWXMini.miniprogramType);
            }
            // Requires mCarBaseInfo and its image list to be non-null; only the picture is taken
            // from them.
            if (parser.mCarBaseInfo.carImagesUrlArr.size() != 0) {
                umShareWXMini.picUrl = parser.mCarBaseInfo.carImagesUrlArr.get(0);
            }
            // In this overload the share and tracking beans are built only when no dialog exists
            // yet.
            if (null == shareDialog) {
                UmShareBean umShareBean = new UmShareBean.Builder()
                        .titleText(info.shareTitle).sharetext(info.shareSubTitle)
                        .sharePic(info.shareImagePath)
                        .shareWXMini(umShareWXMini)
                        .ways(UmShareOptions.getNoSmsShareChannels())
                        .isCallBackCRM(true).shareURL(info.shareCarDetailPageUrl).build();
                ShareCkBean crmBean = new ShareCkBean();
                crmBean.entryId = carNo;
                crmBean.source = "1";
                crmBean.view = mainView;
                shareDialog = new UmengShareDialog.Builder().context(mActivity).crmBean(crmBean).shareBean(umShareBean).build();
                // The mode is set through initShareMode before the argument-free createDialog; no
                // share listener is given here, so there is no re-show on cancel.
                shareDialog.initShareMode(isShotScreen ? UmengShareDialog.emShareMode.CAR_DETAILS_NoLink : UmengShareDialog.emShareMode.CAR_DETAILS);
                shareDialog.createDialog();
            }
            shareDialog.show();
            atSaveLog(4, 30);
        }
    }


    /**
     * Both callers pass type 4 and subtype 30, so every share logs the same event with the stored
     * car number and scene code.
     */
    private void atSaveLog(int type, int subType) {
        //打点
        Map<String, String> map = new HashMap<>();
        map.put("carNo", carNo);
        map.put("sceneCode", sceneCode);
        AtLog.w(type, subType, map);
    }

}
