/*
 * Fills in one section of the sell progress screen from an OrderDetailsOfOwerParser. The
 * constructor binds the views under a root view, and setData then decides, entry by entry, whether
 * each is shown and what its click opens: an activity, a web page or the clipboard. Visibility
 * comes from flags and non-empty URLs in mItemUrlInfo, and each group view (bp_mode_a, bp_mode_b,
 * bp_other_FF, bp_mode_c) is shown only when at least one entry the code ties to it is visible.
 * Click handlers read the order data at click time, so setData must run before any click.
 * getJiaojieView and getJiaojieViewTop give the host the bp_JJCZN entry and an estimated offset
 * for it.
 */
package com.Galnelio.order.sp4_sub;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news_and_order.OilVolumeDetailsActivity;
import com.Galnelio.news_and_order.photoUpload.TakeOrderPhotoActivity;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;

/**
 * 卖车详情-"油量录入","拍照告知交接车内容","交接车指南","违章查询","理赔状态"等入口
 */

public class SellPart6Tool {
    /**
     * Hosting activity, used as the context to start every target activity and web page, and to
     * reach the clipboard and the window height.
     */
    private SellProgress4Activity mAct;



    // 油量录入
    @BindView(R.id.bp_mode_a)
    View bp_mode_a;
    /**
     * Opens OilVolumeDetailsActivity for the order, and is shown only when isShowEnteringMileage
     * is set.
     */
    @BindView(R.id.bp_LRYFLC)
    View bp_LRYFLC;
    /**
     * Filled through setTextViewValue, so it hides itself when oilMileageName is empty while the
     * entry stays visible.
     */
    @BindView(R.id.bp_LRYFLC_title)
    TextView bp_LRYFLC_title;
    @BindView(R.id.bp_LRYFLC_sub_title)
    TextView bp_LRYFLC_sub_title;

    // 拍照告知交接车内容
    @BindView(R.id.bp_SCJJCZP)
    View bp_SCJJCZP;

    // 交接车指南
    @BindView(R.id.bp_JJCZN)
    View bp_JJCZN;

    // 拍照告知交接车内容
    @BindView(R.id.bp_SCJJCZP_sub_title)
    TextView bp_SCJJCZP_sub_title;

    // 给租客补钱
    @BindView(R.id.bp_GZKBQ)
    View bp_GZKBQ;

    /**
     * Group view that setData shows only when bp_WZCX or bp_CXLP is shown.
     */
    @BindView(R.id.bp_mode_b)
    View bp_mode_b;

    @BindView(R.id.bp_CXLP)
    View bp_CXLP;
    //理赔状态
    @BindView(R.id.bp_CXLP_sub_title)
    TextView bp_CXLP_sub_title;

    @BindView(R.id.bp_WZCX)
    View bp_WZCX;
    /**
     * Gets a click that opens illegalDepositRuleUrl when that URL is non-empty; its visibility is
     * never changed here.
     */
    @BindView(R.id.bp_WZCX_icon)
    View bp_WZCX_icon;

    /**
     * Shown by setOtherFF_view only when bp_YF_DF or bp_CLC_F is visible.
     */
    @BindView(R.id.bp_other_FF)
    View bp_other_FF;


    //油费代付
    @BindView(R.id.bp_YF_DF)
    View bp_YF_DF;
    @BindView(R.id.bp_YF_DF_val)
    View bp_YF_DF_val;
    //超里程费
    @BindView(R.id.bp_CLC_F)
    View bp_CLC_F;
    @BindView(R.id.bp_CLC_F_val)
    View bp_CLC_F_val;

    /**
     * Shown by showC only when bp_XZ_YCHC or bp_TQHC is visible.
     */
    @BindView(R.id.bp_mode_c)
    View bp_mode_c;

    @BindView(R.id.bp_XZ_YCHC)
    View bp_XZ_YCHC;
    @BindView(R.id.bp_TQHC)
    View bp_TQHC;

    /**
     * Always gets a click handler, but the handler opens custSrvCenterUrl only if that URL is
     * non-empty when clicked.
     */
    @BindView(R.id.bp_LXKF)
    View bp_LXKF;
    //------------------------------
    @BindView(R.id.order_number_val) TextView order_number_val;
    @BindView(R.id.copy_order_number_val) View copy_order_number_val;
    @BindView(R.id.order_time_val) TextView order_time_val;
    //------------------------------
    private OrderDetailsOfOwerParser data;

    public SellPart6Tool(SellProgress4Activity mAct, View rootV) {
        this.mAct = mAct;
        ButterKnife.bind(this, rootV);
    }

    /**
     * Works through four groups of entries, setting visibility and click handlers, then fills the
     * order number and time, and last calls setOtherFF_view and showC, which read the field stored
     * on the next line. mItemUrlInfo and mTransInfo must be non-null.
     */
    public void setData(OrderDetailsOfOwerParser data) {
        this.data=data;

        // needShow1 stands for the four entries of bp_mode_a and needShow2 for the two of
        // bp_mode_b; each turns true as soon as one of its entries is shown.
        boolean needShow1=false,needShow2=false;
        // 油量录入
        if (data.mItemUrlInfo.isShowEnteringMileage) {
            // Title and subtitle are hidden one by one when their text is empty, which leaves the
            // entry itself visible.
            setTextViewValue(bp_LRYFLC_title, this.data.mItemUrlInfo.oilMileageName);
            setTextViewValue(bp_LRYFLC_sub_title, this.data.mItemUrlInfo.enteringMileageText);
            bp_LRYFLC.setVisibility(View.VISIBLE);
            bp_LRYFLC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 335,null);
                    OilVolumeDetailsActivity.startThisAct(mAct, SellPart6Tool.this.data.mTransInfo.orderNo, false);
                }
            });
            needShow1=true;
        } else {
            bp_LRYFLC.setVisibility(View.GONE);
        }

        // 拍照告知交接车内容
        if (this.data.mItemUrlInfo.isShowUploadPicture) {
            setTextViewValue(bp_SCJJCZP_sub_title, this.data.mItemUrlInfo.uploadPictureText);
            bp_SCJJCZP.setVisibility(View.VISIBLE);
            bp_SCJJCZP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 336,null);
                    Intent intent = new Intent(mAct, TakeOrderPhotoActivity.class);
                    intent.putExtra("bundle_order_number", SellPart6Tool.this.data.mTransInfo.orderNo);
                    // carNo is read from mCarBasicInfo at click time, so that object must be
                    // non-null when the entry is tapped.
                    intent.putExtra("bundle_carNo", SellPart6Tool.this.data.mCarBasicInfo.carNo);
                    mAct.startActivity(intent);
                }
            });
            needShow1=true;
        } else {
            bp_SCJJCZP.setVisibility(View.GONE);
        }

        // 给租客补钱
        if (StringUtil.isNotEmpty(this.data.mItemUrlInfo.adjustPricePageUrl)) {
            bp_GZKBQ.setVisibility(View.VISIBLE);
            bp_GZKBQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 341,null);
                    stH5Para para = new stH5Para("给租客补钱", SellPart6Tool.this.data.mItemUrlInfo.adjustPricePageUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, para);
                }
            });
            needShow1=true;
        } else {
            bp_GZKBQ.setVisibility(View.GONE);
        }

        // 交接车指南
        if (StringUtil.isNotEmpty(this.data.mItemUrlInfo.getBackTipUrl)) {
            bp_JJCZN.setVisibility(View.VISIBLE);
            bp_JJCZN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes an empty title, unlike the bp_GZKBQ page, which passes a fixed one.
                    stH5Para para = new stH5Para("", SellPart6Tool.this.data.mItemUrlInfo.getBackTipUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, para);
                }
            });
            needShow1=true;
        } else {
            bp_JJCZN.setVisibility(View.GONE);
        }

        // Example: with both flags false and only getBackTipUrl set, needShow1 ends true, so
        // bp_mode_a is shown holding only bp_JJCZN.
        if(needShow1){
            bp_mode_a.setVisibility(View.VISIBLE);
        }else{
            bp_mode_a.setVisibility(View.GONE);
        }

        // 违章查询
        if (StringUtil.isNotEmpty(this.data.mItemUrlInfo.peccancyUrl)) {
            bp_WZCX.setVisibility(View.VISIBLE);
            bp_WZCX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 342,null);
                    stH5Para para = new stH5Para("", SellPart6Tool.this.data.mItemUrlInfo.peccancyUrl, false);
                    BannerViewTencentActivity.startThisAct(mAct, para);
                }
            });
            needShow2=true;
        } else {
            bp_WZCX.setVisibility(View.GONE);
        }

        // Independent of whether bp_WZCX is shown; when the URL is empty, no listener is set or
        // cleared here.
        if(StringUtil.isNotEmpty(data.mItemUrlInfo.illegalDepositRuleUrl)){
            bp_WZCX_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stH5Para para = new stH5Para("" , SellPart6Tool.this.data.mItemUrlInfo.illegalDepositRuleUrl, false);
                    BannerViewTencentActivity.startThisAct(mAct, para);
                }
            });

        }

        // 理赔状态
        if (this.data.mItemUrlInfo.isShowClaimManagement) {
            bp_CXLP.setVisibility(View.VISIBLE);
            bp_CXLP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 337,null);
                    // Only isShowClaimManagement gates this entry; claimManagementV67Url itself is
                    // not checked for emptiness before the page opens.
                    BannerViewTencentActivity.startThisAct(mAct, new stH5Para(SellPart6Tool.this.data.mItemUrlInfo.claimManagementV67Url));
                }
            });
            // Prefers latestAccidentCaseStatusDesc and falls back to claimManagementText; when
            // both are empty, setTextViewValue hides the subtitle.
            setTextViewValue(bp_CXLP_sub_title, StringUtil.isNotEmpty(this.data.mItemUrlInfo.latestAccidentCaseStatusDesc) ?
                    this.data.mItemUrlInfo.latestAccidentCaseStatusDesc : this.data.mItemUrlInfo.claimManagementText);

            needShow2=true;
        } else {
            bp_CXLP.setVisibility(View.GONE);
        }

        if(needShow2){
            bp_mode_b.setVisibility(View.VISIBLE);
        }else{
            bp_mode_b.setVisibility(View.GONE);
        }
        bp_LXKF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtLog.w(24, 330,null);
                // Checked at click time against the data object passed to this setData call, not
                // at bind time.
                if (StringUtil.isNotEmpty(data.mItemUrlInfo.custSrvCenterUrl)) {
                    stH5Para para = new stH5Para("" , data.mItemUrlInfo.custSrvCenterUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, para);
                }
            }
        });

        // Whether the number appears depends on orderNo, but the text shown is orderNoShow, while
        // the copy action puts the raw orderNo on the clipboard.
        if(StringUtil.isNotEmpty(data.mTransInfo.orderNo)){
            order_number_val.setText(data.mTransInfo.orderNoShow);
            copy_order_number_val.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 331,null);
                    ClipboardManager cmb = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data.mTransInfo.orderNo);
                    ToastUtil.showLong("复制成功");
                }
            });
        }else{
            order_number_val.setText("");
            // Clearing the listener keeps a handler from an earlier order from copying a number
            // that no longer applies.
            copy_order_number_val.setOnClickListener(null);
        }

        // An empty time clears the text rather than keeping a value from an earlier call.
        if(StringUtil.isNotEmpty(data.mTransInfo.orderTimeText)){
            order_time_val.setText(data.mTransInfo.orderTimeText);
        }else {
            order_time_val.setText("");
        }

        // Both helpers read the data field assigned at the top of this method, not the parameter.
        setOtherFF_view();
        showC();
    }

    /**
     * Shows tv with val when val is non-empty; otherwise hides tv and leaves its old text
     * untouched.
     */
    private void setTextViewValue(TextView tv, String val) {
        if (StringUtil.isNotEmpty(val)) {
            tv.setText(val);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
    /**
     * Exposes the bp_JJCZN entry so the host can locate or scroll to it.
     */
    public View getJiaojieView(){
        return bp_JJCZN;
    }
    /**
     * Sums view offsets, each relative to its own parent and 0 before layout, then adds half the
     * window height. Example: JJCZN top 40, mode_a top 600, paddPx 20, tabH 100 and a 1920 px
     * window give 40+600+20+200+960 = 1820.
     */
    public int getJiaojieViewTop(int paddPx,int tabH){
        //top
        int y=bp_JJCZN.getTop()+ bp_mode_a.getTop() +paddPx +tabH*2 ;
        y+=CommonUtils.getWindowHeight(mAct)/2;
        return y;
    }
    /**
     * Sets the visibility of bp_YF_DF and bp_CLC_F from their isShow flags and always attaches
     * their clicks; a GONE view takes no taps, so a handler only acts while its entry is shown.
     */
    private void setOtherFF_view(){
        //other fee
        boolean show =data.mItemUrlInfo.isShowEnergyFeeUrl ;

        bp_YF_DF.setVisibility(show?View.VISIBLE:View.GONE);

        show=data.mItemUrlInfo.isShowMileageUrl;
        bp_CLC_F.setVisibility(show?View.VISIBLE:View.GONE);

        //===============================
        bp_YF_DF.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // energyFeeUrl goes straight to the web page activity instead of being wrapped in
                // stH5Para as the entries in setData do.
                BannerViewTencentActivity.startThisAct(mAct, data.mItemUrlInfo.energyFeeUrl);
            }
        });
        bp_CLC_F.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(mAct,data.mItemUrlInfo.mileageUrl);
            }
        });

        //===============================
        boolean need= bp_YF_DF.getVisibility() ==View.VISIBLE  || bp_CLC_F.getVisibility() ==View.VISIBLE;
        // Reads the visibility set a few lines above, so it must stay after both setVisibility
        // calls.
        bp_other_FF.setVisibility(need?View.VISIBLE:View.GONE);
    }
    /**
     * Handles the bp_mode_c group the same way setOtherFF_view handles its group, using the delay
     * and ahead return flags and URLs.
     */
    private void showC(){
        boolean showDelayReturn=data.mItemUrlInfo.isShowDelayRerurnCarRuleUrl;
        boolean showAheadReturn=data.mItemUrlInfo.isShowAheadRerurnCarRuleUrl;

        bp_XZ_YCHC.setVisibility(showDelayReturn?View.VISIBLE:View.GONE);
        bp_TQHC.setVisibility(showAheadReturn?View.VISIBLE:View.GONE);

        bp_XZ_YCHC.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(mAct,data.mItemUrlInfo.delayRerurnCarRuleUrl);
            }
        });
        bp_TQHC.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                BannerViewTencentActivity.startThisAct(mAct,data.mItemUrlInfo.aheadRerurnCarRuleUrl);
            }
        });

        //===============================
        boolean need=bp_XZ_YCHC.getVisibility() ==View.VISIBLE  || bp_TQHC.getVisibility() ==View.VISIBLE;
        // Example: showDelayReturn false and showAheadReturn true leave only bp_TQHC visible, so
        // need is true and bp_mode_c is shown.
        bp_mode_c.setVisibility(need?View.VISIBLE:View.GONE);
    }
}
