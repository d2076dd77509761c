/*
 * Turns a verification error code from the rent request into a prompt dialog and, when the user
 * confirms, starts the matching mobile-binding, ID-card or driver-licence activity for a result.
 * Codes other than 200101, 200102, 200103 and 200108 show the dialog but start nothing on confirm.
 */
package com.Galnelio.carinfo_v669.sub_widget.tool;

import android.app.Activity;

import com.Galnelio.Account.NewVerif.DriverPage3VerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_view.CarInfoG_BottomPriceView;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

public class VerifMsgTool {

    public static void gotoVerif(final Activity activity, String msgCode, final CarInfoG_BottomPriceView.emRentMode lastRentMode, final RentCarInfoOfBaseBean baseBean, String msg) {
        String fmtmsg = msg;
        // An empty or null server message is replaced by a default prompt text.
        if (!StringUtil.isNotEmpty(msg)) {
            fmtmsg = "为了保障您的用车安全，请先提交您的证件";
        }

        // Both sides of each comparison go through parseToInt, so they match whenever msgCode
        // holds the same digits as the literal.
        final int errorCode = StringUtil.parseToInt(msgCode);

        String buttonMsg = "";
        // Only 200101 gets its own button label and log event; every other code uses the shared
        // label.
        if (errorCode == StringUtil.parseToInt("200101")) {
            buttonMsg = "立即绑定";
            AtLog.w(4, 544, null);
        } else {
            AtLog.w(4, 546, null);
            buttonMsg = "去验证";
        }
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("温馨提示", "", fmtmsg);
        V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData(buttonMsg, null);
        // Touching outside the dialog dismisses it, and nothing is started then.
        btnData.setCanceledOnTouchOutside(true);

        V460DialogTool.showDialog(activity, titleMsgData, null, btnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // City is passed as code and name joined by "_", for example "A" and "B" give
                // "A_B"; month mode sends an empty string instead.
                String theCityCode = baseBean.city + "_" + baseBean.cityName;

                if (CarInfoG_BottomPriceView.emRentMode.emMonthRentMode == lastRentMode) {
                    theCityCode = "";
                }

                if (StringUtil.parseToInt("200101") == errorCode) {
                    AtLog.w(4, 545, null);
                    String openId = SPHelp.getInstance().getStringValue("wx_openid");
                    // Binding only starts when a stored wx_openid exists; without one, confirming
                    // does nothing.
                    if (StringUtil.isNotEmpty(openId)) {
                        BindmobileActivity.startThisActForResult(activity, SPHelp.getInstance().getStringValue("wx_openid"), "1", "200106");
                    }
                } else if (StringUtil.parseToInt("200102") == errorCode) {
                    AtLog.w(4, 547, null);
                    // 200102 and 200108 open the same ID-card screen, differing only in the
                    // boolean argument (false here, true for 200108).
                    IDCardVerifActivity.startThisActForResult2(activity, "1", false, theCityCode, IDCardVerifActivity.START_VERIF_REQUET);
                } else if (StringUtil.parseToInt("200103") == errorCode) {
                    DriverPage3VerifActivity.startThisActForResult(activity, "1", theCityCode, IDCardVerifActivity.START_VERIF_REQUET);
                } else if (StringUtil.parseToInt("200108") == errorCode) {
                    IDCardVerifActivity.startThisActForResult2(activity, "1", true, theCityCode, IDCardVerifActivity.START_VERIF_REQUET);
                }
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
