/*
 * Fills one section of an order detail screen from an OrderDetailsOfRentParser: the constructor
 * binds the annotated views, and setData stores the order and copies two of its values into static
 * fields. It then shows or hides each entry in three groups and wires click handlers that open web
 * pages through BannerViewTencentActivity or open the oil volume screen. Handlers read the data
 * field when clicked, not when attached, so a later setData changes what an existing handler
 * opens. jumpToYFLCCX and the handlers need setData to have run first, and getJiaojieViewTop needs
 * layout to have run.
 */
package com.Galnelio.news.bp4_sub;

import android.content.ClipboardManager;
import android.content.Context;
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
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.OilVolumeDetailsActivity;
import com.Galnelio.utils.StringUtil;

public class BuyPart6Tool {
    /**
     * Context for starting the next screens and for getting the clipboard service.
     */
    private BuyProgress4Activity mAct;
    /**
     * The order last given to setData; it is null until then.
     */
    private OrderDetailsOfRentParser data;

    /**
     * Container for group A, which holds GCZBQ, JJCZP, YFLCCX and JJCZN; showA shows it only if at
     * least one of those is shown.
     */
    @BindView(R.id.bp_mode_a)
    View bp_mode_a;
    @BindView(R.id.bp_TJFJJSR)
    View bp_TJFJJSR;
    @BindView(R.id.bp_GCZBQ)
    View bp_GCZBQ;
    @BindView(R.id.bp_JJCZP)
    View bp_JJCZP;
    @BindView(R.id.bp_YFLCCX)
    View bp_YFLCCX;
    @BindView(R.id.bp_JJCZN)
    View bp_JJCZN;

    /**
     * Container for group B, which holds CXLP, WZCX and CLSYZN; showB sets it.
     */
    @BindView(R.id.bp_mode_b)
    View bp_mode_b;
    @BindView(R.id.bp_CXLP)
    View bp_CXLP;
    @BindView(R.id.bp_CXLP_sub_title)
    TextView bp_CXLP_sub_title;
    @BindView(R.id.bp_WZCX)
    View bp_WZCX;
    /**
     * 车辆使用指南
     */
    @BindView(R.id.bp_CLSYZN)
    View bp_CLSYZN;

    /**
     * Container for group C, which holds XZ_YCHC and TQHC; showC sets it.
     */
    @BindView(R.id.bp_mode_c)
    View bp_mode_c;
    /**
     * 延迟还车
     */
    @BindView(R.id.bp_XZ_YCHC)
    View bp_XZ_YCHC;
    /**
     * 提前还车
     */
    @BindView(R.id.bp_TQHC)
    View bp_TQHC;
    /**
     * 联系客服
     */
    @BindView(R.id.bp_LXKF)
    View bp_LXKF;

    /**
     * 订单号
     */
    @BindView(R.id.order_number_val)
    TextView order_number_val;
    /**
     * 订单创建时间
     */
    @BindView(R.id.order_time_val)
    TextView order_time_val;
    /**
     * 复制订单号按钮
     */
    @BindView(R.id.copy_order_number_val)
    View copy_order_number_val;

    /**
     * The view must contain every bound id, or binding fails here; no data is shown until setData
     * is called.
     */
    public BuyPart6Tool(BuyProgress4Activity activity, View view) {
        this.mAct = activity;
        ButterKnife.bind(this, view);
    }

    /**
     * showA may set this view to GONE.
     */
    public View getJiaojieView() {
        return bp_JJCZN;
    }

    public View getJiaojieView2() {
        return bp_mode_a;
    }

    /**
     * newData, its mTransTimeInfoVo and its mItemUrlVo are all dereferenced, so none of them may
     * be null.
     */
    public void setData(OrderDetailsOfRentParser newData) {
        this.data = newData;

        // These static fields are overwritten on every call and shared by all instances, so the
        // last call wins.
        gHuaweiNumber_OrderNo = data.mTransTimeInfoVo.orderNo;
        gHuaweiNumberViewVo = data.mHuaweiNumberViewVo;

        showA();
        showB();
        showC();

        //联系客服
        bp_LXKF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is checked at click time; this entry's visibility is never changed here,
                // so a click with an empty URL does nothing.
                if (StringUtil.isNotEmpty(data.mItemUrlVo.custSrvCenterUrl)) {
                    stH5Para stH5Para = new stH5Para("", data.mItemUrlVo.custSrvCenterUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, stH5Para);
                }
            }
        });
        //订单号&订单时间
        if (StringUtil.isNotEmpty(data.mTransTimeInfoVo.orderNo)) {
            // The check uses orderNo, but the label shows orderNoShow; copying also uses orderNo.
            order_number_val.setText(data.mTransTimeInfoVo.orderNoShow);
            copy_order_number_val.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the raw orderNo as it is when clicked, not the displayed form.
                    ClipboardManager cmb = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data.mTransTimeInfoVo.orderNo);
                    ToastUtil.showLong("复制成功");
                }
            });
        } else {
            // Removing the listener stops a listener left from an earlier order with a number from
            // copying once this order has none.
            order_number_val.setText("");
            copy_order_number_val.setOnClickListener(null);
        }

        // A null or empty time clears the label instead of leaving the previous order's text.
        if (StringUtil.isNotEmpty(data.mTransTimeInfoVo.orderTimeText)) {
            order_time_val.setText(data.mTransTimeInfoVo.orderTimeText);
        } else {
            order_time_val.setText("");
        }
    }

    /**
     * Each entry is shown with a listener only when its condition holds, and the group follows.
     * For example, if only isShowOilMileageButton is true, YFLCCX is VISIBLE, the other three are
     * GONE, and bp_mode_a is VISIBLE.
     */
    private void showA() {
        // Set to true by any entry that is shown, then used for the container.
        boolean mode_visible = false;
        //调价页面
        if (StringUtil.isNotEmpty(data.mItemUrlVo.adjustPricePageUrl)) {
            mode_visible = true;
            bp_GCZBQ.setVisibility(View.VISIBLE);
            bp_GCZBQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stH5Para stH5Para = new stH5Para("", data.mItemUrlVo.adjustPricePageUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, stH5Para);
                }
            });
        } else {
            bp_GCZBQ.setVisibility(View.GONE);
        }

        //拍照记录
        if (data.mItemUrlVo.isShowCarPhoteButton) {
            mode_visible = true;
            bp_JJCZP.setVisibility(View.VISIBLE);
            bp_JJCZP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //埋点上传：订单详情 查看拍照记录按钮
                    AtLog.w(17, 668, null);

                    stH5Para stH5Para = new stH5Para("", data.mItemUrlVo.showCarPhotoUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, stH5Para);
                }
            });
        } else {
            bp_JJCZP.setVisibility(View.GONE);
        }

        //油费里程查询
        if (data.mItemUrlVo.isShowOilMileageButton) {
            mode_visible = true;
            bp_YFLCCX.setVisibility(View.VISIBLE);
            bp_YFLCCX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //埋点上传：油费里程查询按钮
                    AtLog.w(17, 667, null);

                    // Opens the oil volume screen for this order.
                    jumpToYFLCCX();
                }
            });
        } else {
            bp_YFLCCX.setVisibility(View.GONE);
        }

        //还车提示
        if (StringUtil.isNotEmpty(data.mItemUrlVo.getBackTipUrl)) {
            mode_visible = true;
            // This entry is the view returned by getJiaojieView and measured in getJiaojieViewTop.
            bp_JJCZN.setVisibility(View.VISIBLE);
            bp_JJCZN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //埋点上传：还车提示按钮
                    AtLog.w(17, 746, null);

                    stH5Para stH5Para = new stH5Para("", data.mItemUrlVo.getBackTipUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, stH5Para);
                }
            });
        } else {
            bp_JJCZN.setVisibility(View.GONE);
        }


        // If all four entries are hidden, the whole group is hidden.
        if (mode_visible) {
            bp_mode_a.setVisibility(View.VISIBLE);
        } else {
            bp_mode_a.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same show-or-hide rule as showA to the three entries of group B.
     */
    private void showB() {
        //出险理赔
        boolean mode_visible = false;
        if (data.mItemUrlVo.isShowClaimManagementButton) {
            mode_visible = true;
            bp_CXLP.setVisibility(View.VISIBLE);
            // The entry can be visible while its subtitle is hidden, when the status text is
            // empty.
            setTextViewValue(bp_CXLP_sub_title, data.mItemUrlVo.latestAccidentCaseStatusDesc);
            bp_CXLP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other entries, this one builds stH5Para from the URL alone.
                    BannerViewTencentActivity.startThisAct(mAct,
                            new stH5Para(data.mItemUrlVo.claimManagementV67Url)
                    );
                }
            });
        } else {
            bp_CXLP.setVisibility(View.GONE);
        }

        //违章查询
        if (StringUtil.isNotEmpty(data.mItemUrlVo.peccancyUrl)) {
            mode_visible = true;
            bp_WZCX.setVisibility(View.VISIBLE);
            bp_WZCX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stH5Para stH5Para = new stH5Para("", data.mItemUrlVo.peccancyUrl, false);
                    BannerViewTencentActivity.startThisAct(mAct, stH5Para);
                }
            });
        } else {
            bp_WZCX.setVisibility(View.GONE);
        }

        //车辆使用指南
        if (StringUtil.isNotEmpty(data.mItemUrlVo.carUsageGuideUrl)) {
            mode_visible = true;
            bp_CLSYZN.setVisibility(View.VISIBLE);
            bp_CLSYZN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点上传：车辆使用指南
                    AtLog.w(17, 747, null);
                    stH5Para stH5Para = new stH5Para("", data.mItemUrlVo.carUsageGuideUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, stH5Para);
                }
            });
        } else {
            bp_CLSYZN.setVisibility(View.GONE);
        }

        if (mode_visible) {
            bp_mode_b.setVisibility(View.VISIBLE);
        } else {
            bp_mode_b.setVisibility(View.GONE);
        }
    }


    /**
     * The two entries depend only on boolean flags, not on whether their URLs are empty.
     */
    private void showC() {
        //延迟还车规则
        bp_XZ_YCHC.setVisibility(data.mItemUrlVo.isShowDelayRerurnCarRuleUrl ? View.VISIBLE : View.GONE);
        //提前还车
        bp_TQHC.setVisibility(data.mItemUrlVo.isShowAheadRerurnCarRuleUrl ? View.VISIBLE : View.GONE);

        // Listeners are attached even when the entries are hidden; each passes its URL field
        // straight to startThisAct.
        bp_XZ_YCHC.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                BannerViewTencentActivity.startThisAct(mAct, data.mItemUrlVo.delayRerurnCarRuleUrl);
            }
        });
        bp_TQHC.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                BannerViewTencentActivity.startThisAct(mAct, data.mItemUrlVo.aheadRerurnCarRuleUrl);
            }
        });

        boolean mode_visible = false;
        // Reads back the visibility set just above, so it must come after those two calls.
        if ((bp_XZ_YCHC.getVisibility() == View.VISIBLE)
                || (bp_TQHC.getVisibility() == View.VISIBLE)) {
            mode_visible = true;
        }

        bp_mode_c.setVisibility(mode_visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Public entry to the oil volume screen; it needs setData first because it reads data.
     */
    public void jumpToYFLCCX() {
        OilVolumeDetailsActivity.startThisAct(mAct, data.mTransTimeInfoVo.orderNo, true);
    }

    /**
     * getTop values are relative to each view's parent and are 0 before layout. Example: JJCZN top
     * 40, mode_a top 600, mTopHeight 200, mTitleSize 50, window height 1920 gives 640 + 200 + 100
     * + 960 = 1900.
     */
    public int getJiaojieViewTop(int mTopHeight, int mTitleSize) {
        int top = bp_JJCZN.getTop() + bp_mode_a.getTop();
        // mTitleSize is counted twice, and the window height is halved with integer division, so a
        // height of 1919 adds 959.
        return top + mTopHeight + mTitleSize * 2 + CommonUtils.getWindowHeight(mAct) / 2;
    }


    /**
     * When the value is empty the view is only hidden; its old text stays.
     */
    private void setTextViewValue(TextView tv, String value) {
        if (StringUtil.isNotEmpty(value)) {
            tv.setText(value);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Null until the first setData call; after that it outlives this object and is visible to all
     * code that reads the class.
     */
    public static String gHuaweiNumber_OrderNo;
    public static OrderDetailsOfRentParser.HuaweiNumberViewVo gHuaweiNumberViewVo;
}
