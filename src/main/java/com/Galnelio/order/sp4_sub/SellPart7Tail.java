/*
 * Drives the owner's order-detail bottom action bar and three menu entries from an
 * OrderDetailsOfOwerParser. The constructor fills the bar's @BindView fields from contentView and
 * keeps the three menu TextViews passed in by SellProgress4Activity. setData must run before
 * anything is shown. It first colors and wires the modify-address, cancel and confirm menu
 * entries. It then picks one bottom-bar layout in priority order: the scan hand-over button, then
 * the deposit button, then showOneBtn's confirm-return or review button. When none applies, it
 * hides the bar.
 */
package com.Galnelio.order.sp4_sub;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news_and_order.scan_code.ScanCodeActivity;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.order.SellUpdateAddressActivity;
import com.Galnelio.publish.pickup_service.ScanDeliveryEntryRule;

import java.util.HashMap;
import java.util.Map;

public class SellPart7Tail {
    /**
     * Hosting activity, used for colors, for starting other screens, and for confirmCarReturn and
     * setMenuVisible.
     */
    private SellProgress4Activity mAct;
    @BindView(R.id.blueBtn)
    TextView blueBtn;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.middleLine)
    View middleLine;
    @BindView(R.id.rightBtn)
    TextView rightBtn;

    /**
     * Null until setData runs. The click handlers registered in enablModfied, enableCancel and
     * showOneBtn read this field at click time.
     */
    private OrderDetailsOfOwerParser data;
    /**
     * These three menu views are not in contentView, so the constructor receives them instead of
     * binding them.
     */
    TextView fmb_mod_order;
    TextView fmb_cancel_order;
    TextView fmb_confirm_order;
    @BindView(R.id.handle_button_layout)
    View handleButtonLayout;//底部操作按钮

    public SellPart7Tail(SellProgress4Activity act, View contentView, TextView fmb_mod_order, TextView fmb_cancel_order, TextView fmb_confirm_order) {
        this.mAct = act;
        // ButterKnife.bind fills blueBtn, leftBtn, middleLine, rightBtn and handleButtonLayout
        // through SellPart7Tail_ViewBinding. The binding throws if contentView lacks any of these
        // ids.
        ButterKnife.bind(this,contentView);
        this.fmb_mod_order = fmb_mod_order;
        this.fmb_cancel_order = fmb_cancel_order;
        this.fmb_confirm_order = fmb_confirm_order;
    }

    public void setData(OrderDetailsOfOwerParser data) {
        this.data = data;
        //菜单按钮
        enablModfied(fmb_mod_order,this.data.mDetailButtonInfo.isShowModificationAddressButton);
        enableCancel(fmb_cancel_order,this.data.mDetailButtonInfo.isShowCancelButton);
        enableRightConfirm(fmb_confirm_order,this.data.mDetailButtonInfo.isShowConfirmButton);

        // The status is compared as a string. A null status makes both flags false, because
        // "4".equals(null) is false.
        String currentStatus = this.data.mTransStatusProgressInfo.currentStatus;
        boolean isStatusFour = "4".equals(currentStatus);
        // True only for status "2" or "3". It is used only to block the deposit button below.
        boolean isSerious = "2".equals(currentStatus) || "3".equals(currentStatus);
        boolean shouldShowScanDeliveryEntry = ScanDeliveryEntryRule.shouldShowScanDeliveryEntry(data.ownerHomeDelivery, isStatusFour);
        //底部按钮栏
        if (this.data.mReturnCarQRCodeVO.showGetCarButton || shouldShowScanDeliveryEntry) {
            //扫码交车给租客
            handleButtonLayout.setVisibility(View.VISIBLE);
            blueBtn.setVisibility(View.VISIBLE);
            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
            this.blueBtn.setText("扫码交车给租客");
            this.blueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Camera permission is requested on each click. The scan page opens only in
                    // onSucessed. The reject and failure callbacks do nothing.
                    new AutoPermissionUtils(mAct).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                        @Override
                        public void onSucessed() {
                            //打开扫码页
                            ScanCodeActivity.startThisAct(mAct,data.mTransInfo.orderNo,true);
                        }
                        @Override
                        public void onEverReject() {
                        }
                        @Override
                        public void onFailed() {
                        }
                    },"示例App需要申请相机权限为您拍摄照片，请您授权……",
                            Manifest.permission.CAMERA);
                }
            });
        } else {
            // The "收押金" (collect deposit) button needs both the flag and a status other than "2"
            // or "3". For example, status "2" with the deposit flag set falls through to
            // showOneBtn.
            if (this.data.mDetailButtonInfo.isShowDepositButton && !isSerious) {
                handleButtonLayout.setVisibility(View.VISIBLE);
                blueBtn.setVisibility(View.VISIBLE);
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                this.blueBtn.setText("收押金");
                this.blueBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerViewTencentActivity.startThisAct(mAct, data.mDetailButtonInfo.payDepositUrl);
                    }
                });
            }
            else {
                // leftBtn is made visible here, and blueBtn is left as it was. showOneBtn then
                // sets blueBtn in each of its button branches, or hides the whole bar.
                handleButtonLayout.setVisibility(View.VISIBLE);
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                showOneBtn();
            }
        }
    }

    /**
     * enable is captured by the listener, so a disabled entry ignores clicks. It also shows the
     * R.color.tc_kedu text color.
     */
    private void enableRightConfirm(TextView rightBtn, boolean enable){
        if (enable) rightBtn.setTextColor(mAct.getResources().getColor(R.color.text_333333));
        else rightBtn.setTextColor(mAct.getResources().getColor(R.color.tc_kedu));
        fmb_confirm_order.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!enable)return;
                mAct.confirmCarReturn();
            }
        });
    }

    private void enablModfied(TextView btn, boolean enable){
        if (enable) btn.setTextColor(mAct.getResources().getColor(R.color.text_333333));
        else btn.setTextColor(mAct.getResources().getColor(R.color.tc_kedu));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enable)return;
                // Status "1" only shows a toast. Any other status opens SellUpdateAddressActivity
                // with the order number.
                if ("1".equals(data.mTransStatusProgressInfo.currentStatus)){
                    ToastUtil.show("接单之后才可修改交接车地址哦~");
                }else {
                    SellUpdateAddressActivity.startThisAct(mAct,data.mTransInfo.orderNo);
                }
            }
        });
    }

    //注册取消点击
    private void enableCancel(TextView leftBtn,boolean enable) {
        if (enable) leftBtn.setTextColor(mAct.getResources().getColor(R.color.text_333333));
        else leftBtn.setTextColor(mAct.getResources().getColor(R.color.tc_kedu));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enable)return;
                // The menu is hidden before the order number and status are logged and the
                // cancel-order web page opens.
                mAct.setMenuVisible(false);
                Map<String,String> map = new HashMap<>();
                map.put("orderNo",data.mTransInfo.orderNo);
                // Concatenating with "" turns mOrderStatus into a string for the log map.
                map.put("orderStatus",data.mOrderStatus+"");
                AtLog.w(24,333,map);
                stH5Para h5Para = new stH5Para("取消订单",data.mDetailButtonInfo.cancelOrderUrl,true);
                BannerViewTencentActivity.startThisAct(mAct, h5Para);
            }
        });
    }

    //此时显示一个按钮
    private void showOneBtn() {
        // The four-hour confirm flag takes precedence over the evaluate flag. confirmButtonType
        // decides the host: false puts "确认还车" (confirm return) on leftBtn and hides blueBtn, and
        // true puts it on blueBtn and hides leftBtn. Both handlers log the same way and call
        // confirmCarReturn.
        if (data.mDetailButtonInfo.isShow4HoursConfirmButton) {
            if (!data.mDetailButtonInfo.confirmButtonType) {
                this.blueBtn.setVisibility(View.GONE);
                this.leftBtn.setText("确认还车");
                this.leftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String,String> map = new HashMap<>();
                        map.put("orderNo",data.mTransInfo.orderNo);
                        map.put("orderStatus",data.mOrderStatus+"");
                        AtLog.w(24,344,map);
                        mAct.confirmCarReturn();
                    }
                });
            }
            else {
                this.leftBtn.setVisibility(View.GONE);
                this.blueBtn.setVisibility(View.VISIBLE);
                this.blueBtn.setText("确认还车");
                this.blueBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String,String> map = new HashMap<>();
                        map.put("orderNo",data.mTransInfo.orderNo);
                        map.put("orderStatus",data.mOrderStatus+"");
                        AtLog.w(24,344,map);
                        mAct.confirmCarReturn();
                    }
                });
            }
        }
        else if (data.mDetailButtonInfo.isShowEvaluateButton) {
            // The "评价" (review) button opens commentToRenterUrl with an empty title.
            this.blueBtn.setVisibility(View.GONE);
            this.leftBtn.setText("评价");
            this.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map = new HashMap<>();
                    map.put("orderNo",data.mTransInfo.orderNo);
                    map.put("orderStatus",data.mOrderStatus+"");
                    AtLog.w(24,344,map);
                    //评价
                    stH5Para sth5 = new stH5Para("", data.mDetailButtonInfo.commentToRenterUrl,false);
                    BannerViewTencentActivity.startThisAct(mAct,sth5);
                }
            });
        } else {
            // When neither flag is set, the bar that setData just made visible is hidden again.
            this.handleButtonLayout.setVisibility(View.GONE);
        }
    }

}
