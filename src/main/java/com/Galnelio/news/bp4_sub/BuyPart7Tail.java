/*
 * Drives the bottom button area of the order-progress screen from a parsed rental order. setData
 * picks which of four button layouts (mode_a to mode_d) is visible and wires each visible button
 * through one of the enable helpers. Each helper sets a label and a click listener that reads the
 * shared data field at click time, logs an event with the order number and status, then opens a
 * web page, starts another screen or asks the server. The constructor must bind the views before
 * setData runs, and setData must run before any wired button is tapped, since every listener
 * dereferences data.
 */
package com.Galnelio.news.bp4_sub;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.scan_code.ScanCodeActivity;
import com.Galnelio.utils.ActionSheetDialog;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyPart7Tail {

    /**
     * Host screen, used for resources, dialogs, HTTP requests and as the context for starting
     * other screens.
     */
    private BuyProgress4Activity mAct;
    /**
     * Set by setData and read only when a button is clicked, so a later setData call changes what
     * already-wired buttons act on.
     */
    private OrderDetailsOfRentParser data;
    /**
     * Cancel-order button handed in by the caller rather than bound from the layout view.
     */
    TextView fmb_cancel_order;
    /**
     * The enabled flag is not read, so the modify button is always clickable. For set-meal orders
     * with a non-empty notChangeReason, a click shows an action sheet with that reason and a
     * call-support item instead of asking the server.
     */
    private void enablModfied(TextView leftBtn, boolean enabled) {

        leftBtn.setText("修改订单");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    Map extraData = new HashMap<>();
                    extraData.put("orderNo", data.mTransTimeInfoVo.orderNo);
                    extraData.put("orderStatus", data.mOrderStatus + "");
                    AtLog.w(17, 266, extraData);
                }
                if (data.mTransTimeInfoVo.isSetMeal() && StringUtil.isNotEmpty(data.mDetailButtonVo.notChangeReason)) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mAct).builder();
                    actionSheetDialog.setTitle(data.mDetailButtonVo.notChangeReason);
                    actionSheetDialog.addSheetItem("联系客服 00000000", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mAct.PhoneAlter("00000000");
                        }
                    });
                    actionSheetDialog.show();
                    // Returning here skips the server check when the order cannot be changed.
                    return;
                }
                reqForModify();
            }

            // Asks the server whether the order may be modified, sending the order number and the
            // user's token. Success with a modifyUrl opens that page in the web screen; result
            // code 999921, which is also passed to the request in listCode, shows a two-button
            // dialog offering the online service page; any other failure code does nothing in this
            // callback.
            private void reqForModify() {
                HashMap<String, Object> mapPara = new HashMap<String, Object>();
                mapPara.put("orderNo", data.mTransTimeInfoVo.orderNo);
                mapPara.put("token", AppMMkvData.getUserMMKV().getToken(mAct));

                List<String> listCode = new ArrayList<String>();
                listCode.add("999921");

                mAct.mAutoHttpServiceToast.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v52/update/service/check", mapPara, true, listCode, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onResponse(final String s) {
                        final BaseParser bp = new BaseParser(s);
                        if (bp.isSucessed()) {
                            String modifyUrl = JsonUtil.getValueOfStr2(bp.resData, "modifyUrl");
                            // A successful reply with an empty modifyUrl opens nothing.
                            if (StringUtil.isNotEmpty(modifyUrl)) {
                                stH5Para h5Para = new stH5Para("", modifyUrl, false);
                                BannerViewTencentActivity.startThisAct(mAct, h5Para);
                            }
                        } else if (bp.resCode.equals("999921")) {
                            // The dialog is built inside a Runnable posted to the UI thread, since
                            // it creates and shows views.
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final String onlineServiceUrl = JsonUtil.getValueOfStr(bp.resData, "onlineServiceUrl");
                                    V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null, null, bp.resMsg);
                                    V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("在线客服", "取消");
                                    V460DialogTool.showDialog(mAct, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                                        @Override
                                        public void onConfirm() {
                                            BannerViewTencentActivity.startThisAct(mAct, new stH5Para(null, onlineServiceUrl));
                                        }

                                        @Override
                                        public void onBack() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retry repeats the same request, rereading the order number and token.
                        reqForModify();
                    }
                });
            }
        });
    }


    /**
     * Both states use the same label and differ only in text colour; a disabled button still gets
     * a listener, which returns at once.
     */
    private void enableCancel(TextView cancel, final boolean enable) {

        if (enable) {
            cancel.setText("取消订单");
            cancel.setTextColor(mAct.getResources().getColor(R.color.text_333333));
        } else {
            cancel.setText("取消订单");
            cancel.setTextColor(mAct.getResources().getColor(R.color.tc_kedu));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enable == false) return;

                {
                    Map extraData = new HashMap<>();
                    extraData.put("orderNo", data.mTransTimeInfoVo.orderNo);
                    extraData.put("orderStatus", data.mOrderStatus + "");
                    AtLog.w(17, 265, extraData);
                }
                // The activity menu is hidden before either the reason toast or the cancel page
                // appears.
                mAct.setMenuVisible(false);

                // A non-empty notCancelReason blocks cancelling: it is shown as a toast and
                // cancelOrderUrl is not opened.
                if (StringUtil.isNotEmpty(data.mDetailButtonVo.notCancelReason)) {
                    ToastUtil.showShort(data.mDetailButtonVo.notCancelReason);
                } else {
                    stH5Para h5Para = new stH5Para("取消订单", data.mDetailButtonVo.cancelOrderUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, h5Para);
                }
            }
        });
    }

    /**
     * Labels the button as the review action and opens evaluateUrl in the web screen on click.
     */
    private void enablEvaluate(TextView evaluate) {

        evaluate.setText("评价有礼");
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    Map extraData = new HashMap<>();
                    extraData.put("orderNo", data.mTransTimeInfoVo.orderNo);
                    extraData.put("orderStatus", data.mOrderStatus + "");
                    AtLog.w(17, 268, extraData);
                }

                stH5Para h5Para = new stH5Para("", data.mDetailButtonVo.evaluateUrl, false);
                BannerViewTencentActivity.startThisAct(mAct, h5Para);
            }
        });

    }

    /**
     * Buttons of mode_c, the two-button green layout used when the return-by-scan button is shown.
     */
    @BindView(R.id.green_style_leftBtn)
    TextView green_style_leftBtn;
    @BindView(R.id.green_style_rightBtn)
    TextView green_style_rightBtn;

    /**
     * Styles the button as the green scan-to-return action with a 10 dp margin on each side. On
     * click it requests the camera permission and, only if granted, opens the scan screen with the
     * order number.
     */
    private void enablScanEwm(TextView scanEwm) {
        scanEwm.setText("扫码还车");
        int dp10 = CommonUtils.Dp2Px(mAct, 10);
        // The cast requires the button's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scanEwm.getLayoutParams();
        layoutParams.setMargins(dp10, dp10, dp10, dp10);

        scanEwm.setTextColor(mAct.getResources().getColor(R.color.side_menu_bg_white));
        scanEwm.setLayoutParams(layoutParams);
        scanEwm.setBackgroundResource(R.drawable.v600_dlg_green_pressed);

        {
            scanEwm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoPermissionUtils apu = new AutoPermissionUtils(mAct);
                    apu.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                        @Override
                        public void onSucessed() {
                            ScanCodeActivity.startThisAct(mAct, data.mTransTimeInfoVo.orderNo, false);
                        }

                        // Denial, whether once or permanent, leaves the user on this screen with
                        // no further action.
                        @Override
                        public void onFailed() {
                        }

                        @Override
                        public void onEverReject() {
                        }
                    }, "星辰出行需要申请相机权限为您拍摄照片，请您授权……", Manifest.permission.CAMERA);

                }
            });
        }
    }

    /**
     * Opens the car-detail screen for the same car, carrying its address index and picture, plus
     * the fixed values EX005 and -2 set below.
     */
    private void enableOrderAgain(TextView orderAgain) {

        orderAgain.setText("再来一单");
        orderAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    Map extraData = new HashMap<>();
                    extraData.put("orderNo", data.mTransTimeInfoVo.orderNo);
                    extraData.put("orderStatus", data.mOrderStatus + "");
                    AtLog.w(17, 267, extraData);
                }

                stCarInfoActBundle.Builder defCarInfoData = new stCarInfoActBundle.Builder("EX005", data.mCarInfoVo.carNo);
                defCarInfoData.setCarAddrIndex(data.mCarInfoVo.carAddrIndex);
                defCarInfoData.setActivityId("-2");
                // The button itself is passed along with the picture path, giving the next screen
                // both the image URL and a source view position.
                defCarInfoData.setCarImageUrlAndPos(orderAgain, data.mCarInfoVo.picPath);
                NewCarInfoActivity.startThisAct(mAct, defCarInfoData);
            }
        });
    }


    /**
     * mode_a holds the left/right pair used when two or more buttons apply; mode_b holds the
     * single oneBtn.
     */
    @BindView(R.id.mode_a)
    View mode_a;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;

    @BindView(R.id.mode_b)
    View mode_b;
    @BindView(R.id.oneBtn)
    TextView oneBtn;

    /**
     * mode_c and mode_d are the green layouts: mode_c holds the two-button pair, mode_d the single
     * green_style_oneBtn.
     */
    @BindView(R.id.mode_c)
    View mode_c;

    @BindView(R.id.mode_d)
    View mode_d;
    @BindView(R.id.green_style_oneBtn)
    TextView green_style_oneBtn;

    /**
     * Binding happens first, filling every annotated field from view; the cancel button is stored
     * separately because it is not one of them.
     */
    public BuyPart7Tail(BuyProgress4Activity act, View view, TextView fmb_cancel_order) {
        this.mAct = act;
        ButterKnife.bind(this, view);
        this.fmb_cancel_order = fmb_cancel_order;
    }

    /**
     * isFirst is not read. At most one of the four modes ends up visible. Example: change allowed
     * with showReturnCarButton true gives mode_c, with scan on the right and modify on the left.
     * Change not allowed, btnShowCount 1, evaluate false and isShowReOrderButton "1" gives mode_b
     * with reorder.
     */
    public void setData(final OrderDetailsOfRentParser data, boolean isFirst) {
        this.data = data;

        // The cancel button is rewired on every call, whichever mode is chosen.
        enableCancel(fmb_cancel_order, data.mDetailButtonVo.isShowCancelButton);

        if (data.mDetailButtonVo.isShowChangeButton) {

            // These visibility settings are overwritten by the branch below; only its final state
            // matters.
            mode_a.setVisibility(View.GONE);
            mode_b.setVisibility(View.GONE);

            mode_c.setVisibility(View.VISIBLE);
            mode_d.setVisibility(View.VISIBLE);

            if (data.mGetCarQRCodeVO.showReturnCarButton) {
                mode_c.setVisibility(View.VISIBLE);
                mode_d.setVisibility(View.GONE);

                enablScanEwm(green_style_rightBtn);
                enablModfied(green_style_leftBtn, true);
            } else {
                mode_c.setVisibility(View.GONE);
                mode_d.setVisibility(View.VISIBLE);

                enablModfied(green_style_oneBtn, true);
            }
        } else {      // 无绿色按钮显示
            mode_a.setVisibility(View.VISIBLE);
            mode_b.setVisibility(View.VISIBLE);

            mode_c.setVisibility(View.GONE);
            mode_d.setVisibility(View.GONE);
            // Two or more buttons always means review on the right and reorder on the left,
            // without checking the individual show flags.
            if (this.data.mDetailButtonVo.btnShowCount >= 2) {
                mode_a.setVisibility(View.VISIBLE);
                mode_b.setVisibility(View.GONE);

                enablEvaluate(rightBtn);
                enableOrderAgain(leftBtn);
            } else {
                mode_a.setVisibility(View.GONE);
                mode_b.setVisibility(View.VISIBLE);

                if (this.data.mDetailButtonVo.isShowEvaluateButton) {
                    enablEvaluate(oneBtn);
                }
                else if (StringUtil.isNotEmpty(this.data.mDetailButtonVo.isShowReOrderButton) && !this.data.mDetailButtonVo.isShowReOrderButton.equals("0")) {
                    enableOrderAgain(oneBtn);
                } else {
                    // Neither action applies, so all four modes end up hidden.
                    mode_b.setVisibility(View.GONE);
                }
            }
        }
    }
}
