/*
 * Shows the renter's coupons as ListView rows in one of two layouts, platform coupons or owner
 * coupons, chosen for the whole list by the type field. notifyPTdata stops the countdown ticker,
 * clears the countdown registry, replaces or appends the platform list, refreshes the list and
 * starts a new ticker thread. The ticker adds one to a shared tick counter every second and posts
 * updateAllCustDownTextView to the UI thread. getView binds each platform row and registers its
 * countdown TextView by position, measured against that counter. The counter and the thread swap
 * are guarded by LOCK, and the fragment calls release from onDestroyView to stop the thread.
 */
package com.Galnelio.wallet.rc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.model.bean.NewCouponMemInfoBean;
import com.Galnelio.model.bean.RenterOwnerCouponBean;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenterCouponAdapter extends BaseAdapter {
    /**
     * Public because the fragment passes it to notifyPTdata. It is also returned as view type 0,
     * with OWNER_COUPON as 1. Both must stay below VIEW_TYPE_COUNT.
     */
    public final static int PLARFORM_COUPON = 0;//平台优惠券
    private final int OWNER_COUPON = 1;//车主优惠券
    private static final int VIEW_TYPE_COUNT = 2;  //区分条目的个数
    private Activity activity;
    /**
     * After a non-append notifyPTdata, this field holds the caller's list itself, so a later
     * append adds to that same list object.
     */
    public List<NewCouponMemInfoBean> couponMemInfoBeans = new ArrayList<>();
    public List<RenterOwnerCouponBean> renterOwnerCouponBeans = new ArrayList<>();
    /**
     * Decides which list getCount, getItem and getItemViewType read. It is set only by
     * notifyPTdata.
     */
    private int type = PLARFORM_COUPON;

    public RenterCouponAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The ticker that is currently registered. release sets it to null and interrupts it, and the
     * loop checks this field to know when to stop.
     */
    private Thread mCDThread;//倒计时服务的
    /**
     * Guards mNowCustDownValue and the stopping of mCDThread, which happen on different threads.
     */
    private final String LOCK = "LOCK";
    /**
     * Seconds counted since the current ticker started. release resets it to 0.
     */
    private int mNowCustDownValue = 0;
    /**
     * Pairs a row's countdown TextView with its target tick count. The ticker subtracts the
     * current count from that target on each update.
     */
    private class stCountdownTextView {
        TextView textView;
        long maxCountdownSec;

        public stCountdownTextView(TextView tv, Date maxDate) {
            textView = tv;
            Date nowDate = new Date();
            // Seconds left when the row is bound plus the ticks counted so far, e.g. an end time two
            // hours ahead bound at tick 0 gives 7200. The shown value subtracts the ticks counted
            // since the ticker started.
            synchronized (LOCK) {
                maxCountdownSec = (maxDate.getTime() - nowDate.getTime()) / 1000 + mNowCustDownValue;//记住 这是倒计时秒
            }
            textView.setText("");
        }
    }
    /**
     * Keyed by list position, so binding the same position again replaces the older entry. It is
     * cleared on every notifyPTdata.
     */
    private Map<Integer, stCountdownTextView> mAllCountDownTextView = new HashMap<Integer, stCountdownTextView>();

    /**
     * release runs first so the previous ticker is interrupted and the counter is back at 0 before
     * the new thread is stored and started.
     */
    private void beginCountDownThread() {
        release();
        mCDThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second, adds one to the counter under LOCK, then posts a
                // refresh of every registered countdown.
                while (true) {
                    if (mCDThread == null) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                        // If release ran while this thread slept without waking it, the thread
                        // ends here without counting that second.
                        if (mCDThread == null) return;
                        synchronized (LOCK) {
                            mNowCustDownValue++;
                        }

                    } catch (Exception e) {
                        synchronized (LOCK) {
                            // An interrupt from release leaves mCDThread null or pointing to a
                            // newer ticker, so the stopped thread does not touch the new counter.
                            // Only an interrupt of the registered ticker still counts its second.
                            if (mCDThread == Thread.currentThread()) {
                                mNowCustDownValue++;
                            }
                        }
                        e.printStackTrace();
                        break;
                    }
                    // The TextViews are changed on the UI thread, so the ticker only posts the
                    // update.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAllCustDownTextView();
                        }
                    });
                }
            }
        });
        mCDThread.start();
    }

    /**
     * Called by notifyPTdata, by beginCountDownThread and by the fragment's onDestroyView. Calling
     * it twice is harmless because the null check skips the interrupt.
     */
    public void release() {
        synchronized (LOCK) {
            if (mCDThread != null) {
                mCDThread.interrupt();
                mCDThread = null;
            }
            mNowCustDownValue = 0;
        }
    }

    /**
     * isAddItem true appends a later page and false replaces the list. The ticker is stopped and
     * the registry cleared before the refresh. Each row bound afterwards adds the current tick
     * count to its target, so rows bound after the new ticker has started still show the right
     * remaining time.
     */
    public void notifyPTdata(boolean isAddItem, int type, List<NewCouponMemInfoBean> memInfoBeans) {
        release();
        mAllCountDownTextView.clear();
        if (isAddItem) {
            couponMemInfoBeans.addAll(memInfoBeans);
        } else {
            couponMemInfoBeans = memInfoBeans;
        }
        this.type = type;
        notifyDataSetChanged();
        beginCountDownThread();
    }

    @Override
    public int getCount() {
        return type == PLARFORM_COUPON ? couponMemInfoBeans.size() : renterOwnerCouponBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return type == PLARFORM_COUPON ? couponMemInfoBeans.get(position) : renterOwnerCouponBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, taken from the adapter-wide type.
        return type == PLARFORM_COUPON ? PLARFORM_COUPON : OWNER_COUPON;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformViewHolder platformViewHolder = null;
        OwnerViewHolder ownerViewHolder = null;
        // This local shadows the field of the same name. Its value comes from getItemViewType and
        // chooses both the layout and the binding below.
        int type = getItemViewType(position);
        switch (type) {
            case PLARFORM_COUPON:
                convertView = LayoutInflater.from(activity).inflate(R.layout.platform_ticket_item_view, null);
                platformViewHolder = new PlatformViewHolder();
                platformViewHolder.platformSumView = convertView.findViewById(R.id.platformSumView);
                platformViewHolder.tabImg = convertView.findViewById(R.id.tabImg);
                platformViewHolder.platform_qh_icon = convertView.findViewById(R.id.platform_qh_icon);
                platformViewHolder.amountDw1 = convertView.findViewById(R.id.amountDw1);
                platformViewHolder.amountTv = convertView.findViewById(R.id.amountTv);
                platformViewHolder.amountDw2 = convertView.findViewById(R.id.amountDw2);
                platformViewHolder.pTitleTv = convertView.findViewById(R.id.titleTv);
                platformViewHolder.pContentTv = convertView.findViewById(R.id.contentTv);
                platformViewHolder.pGoHistoryTv = convertView.findViewById(R.id.goHistoryTv);
                platformViewHolder.daojishiTv = convertView.findViewById(R.id.daojishiTv);
                platformViewHolder.toUseBtn = convertView.findViewById(R.id.toUseBtn);
                convertView.setTag(platformViewHolder);
                break;

            case OWNER_COUPON:
                convertView = LayoutInflater.from(activity).inflate(R.layout.owner_ticket_item_view, null);
                ownerViewHolder = new OwnerViewHolder();
                ownerViewHolder.oAmountTv = convertView.findViewById(R.id.amountTv);
                ownerViewHolder.oTitleTv = convertView.findViewById(R.id.titleTv);
                ownerViewHolder.oExplainTv = convertView.findViewById(R.id.explainTv);
                ownerViewHolder.oTimeTv = convertView.findViewById(R.id.timeTv);
                ownerViewHolder.oEmployBt = convertView.findViewById(R.id.employBt);
                ownerViewHolder.oRestrictTv = convertView.findViewById(R.id.restrictTv);
                ownerViewHolder.oGoHistoryTv = convertView.findViewById(R.id.goHistoryTv);
                ownerViewHolder.oRestrictTv_layout = convertView.findViewById(R.id.restrictTv_layout);
                ownerViewHolder.oContentView = convertView.findViewById(R.id.contentView);
                convertView.setTag(ownerViewHolder);
                break;
        }
        switch (type) {
            case PLARFORM_COUPON:
                NewCouponMemInfoBean couponMemInfoBean = couponMemInfoBeans.get(position);
                //是否是新人专享券
                platformViewHolder.tabImg.setVisibility(StringUtil.isNotEmpty(couponMemInfoBean.isFirstLimit) && "1".equals(couponMemInfoBean.isFirstLimit) ? View.VISIBLE : View.GONE);
                //历史券
                platformViewHolder.pGoHistoryTv.setVisibility(couponMemInfoBeans.size() > 0 && position == couponMemInfoBeans.size() - 1 ? View.VISIBLE : View.GONE);
                // A platformCouponType of "8" together with a non-empty image URL shows the image
                // and hides the amount group. In every other case the amount group shows the three
                // parts from getAmountValues.
                if ("8".equals(couponMemInfoBean.platformCouponType) && StringUtil.isNotEmpty(couponMemInfoBean.imageUrl)) {
                    platformViewHolder.platform_qh_icon.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, platformViewHolder.platform_qh_icon, AtzucheReleaseSwitch.checkImgUrl(couponMemInfoBean.imageUrl));
                    platformViewHolder.platformSumView.setVisibility(View.GONE);
                } else {
                    platformViewHolder.platform_qh_icon.setVisibility(View.GONE);
                    platformViewHolder.platformSumView.setVisibility(View.VISIBLE);
                    // The array is read at indexes 0, 1 and 2. setTvText turns empty parts into
                    // blank text.
                    String[] amountTvStr = couponMemInfoBean.getAmountValues();
                    setTvText(platformViewHolder.amountDw1, amountTvStr[0]);
                    setTvText(platformViewHolder.amountTv, amountTvStr[1]);
                    setTvText(platformViewHolder.amountDw2, amountTvStr[2]);
                }
                platformViewHolder.pTitleTv.setText(couponMemInfoBean.disName);
                platformViewHolder.pContentTv.setText(couponMemInfoBean.description);
                platformViewHolder.pGoHistoryTv.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        RenterHistoryCouponActivity.startThisAct(activity);
                    }
                });
                platformViewHolder.pContentTv.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tips(couponMemInfoBean.description);
                    }
                });
                // endDate must match "yyyy-MM-dd HH:mm". An empty or unparsable value gives null,
                // so the row gets no countdown entry and its text is cleared.
                Date date = toDate(couponMemInfoBean.endDate);
                if (date != null) {
                    // Example: an end time 90 minutes ahead, bound when the counter is 10, stores
                    // 5400 + 10 = 5410. At counter 70 the row shows 5340 seconds.
                    mAllCountDownTextView.put(position, new stCountdownTextView(platformViewHolder.daojishiTv, date));
                } else {
                    platformViewHolder.daojishiTv.setText("");
                }

                platformViewHolder.toUseBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Opens the main activity on the renter home tab, then finishes the host
                        // activity so back does not return to the coupon list.
                        AppMainActivity.startThisAct(activity, 0, emNavTabIndex.PAGE_RENTER_HOME, false);
                        activity.finish();
                    }
                });
                break;

            case OWNER_COUPON:
                RenterOwnerCouponBean ownerCouponBean = renterOwnerCouponBeans.get(position);
                //历史券
                ownerViewHolder.oGoHistoryTv.setVisibility(renterOwnerCouponBeans.size() > 0 && position == renterOwnerCouponBeans.size() - 1 ? View.VISIBLE : View.GONE);
                ownerViewHolder.oAmountTv.setText(ownerCouponBean.discount);
                ownerViewHolder.oTitleTv.setText(ownerCouponBean.condAmountText);
                ownerViewHolder.oExplainTv.setText(ownerCouponBean.couponText);
                ownerViewHolder.oTimeTv.setText(ownerCouponBean.validTimeText);
                ownerViewHolder.oRestrictTv.setText(ownerCouponBean.plateNumsText);
                ownerViewHolder.oGoHistoryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //车辆优惠券跳转历史券
                        RenterHistoryCouponActivity.startThisAct(activity);
                    }
                });
                ownerViewHolder.oRestrictTv_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCarList(ownerCouponBean.carDTOList);
                    }
                });
                // The use button is always hidden on owner rows.
                ownerViewHolder.oEmployBt.setVisibility(View.GONE);
                ownerViewHolder.oContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog shows the coupon text and its validity text on two lines.
                        tips(ownerCouponBean.couponText + "\n" + ownerCouponBean.validTimeText);
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * 跳转车辆列表
     */
    private void goCarList(List<RenterOwnerCouponBean.CarDTOList> carDTOList) {
        // A null or empty list does nothing. One car opens its detail page. Two or more cars open
        // the car list with their numbers joined by commas, for example "A1,B2,C3" with no
        // trailing comma.
        if (carDTOList != null && carDTOList.size() > 0) {
            if (carDTOList.size() == 1) {
                NewCarInfoActivity.startThisAct(activity,
                        new stCarInfoActBundle.Builder("U014", carDTOList.get(0).carNo));//跳转车辆详情
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < carDTOList.size(); i++) {
                    sb.append(i != carDTOList.size() - 1 ? (carDTOList.get(i).carNo + ",") : carDTOList.get(i).carNo);
                }
                GetCouponOfCarsActivity.startThisAct(activity, "U014", sb.toString());//车辆列表
            }
        }
    }

    private void tips(String message) {
        new TipsDialog(activity, message).builder().show();
    }

    /**
     * An empty value becomes an empty string, so no null-like text is displayed.
     */
    private void setTvText(TextView tv, String value){
        if(StringUtil.isEmpty(value)){
            tv.setText("");
        }else{
            tv.setText(value);
        }
    }

    class PlatformViewHolder {
        LinearLayout platformSumView;
        ImageView tabImg, platform_qh_icon;
        TextView amountDw1, amountTv, amountDw2, pTitleTv, pContentTv, pGoHistoryTv, daojishiTv;
        View toUseBtn;
    }

    class OwnerViewHolder {
        TextView oAmountTv, oTitleTv, oExplainTv, oTimeTv, oEmployBt, oRestrictTv, oGoHistoryTv;
        LinearLayout oContentView, oRestrictTv_layout;
    }

    /**
     * Returns null for empty input or a parse failure, and the exception is only printed. A new
     * formatter is made on each call.
     */
    public Date toDate(String dateStr) {
        Date date = null;
        if (StringUtil.isNotEmpty(dateStr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                date = format.parse(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }


    /**
     * Pads to two digits, for example 7 gives "07" and 12 gives "12". Hours never exceed 23 here
     * because larger remainders are blanked earlier.
     */
    private String formatTime(long time) {
        return time < 10 ? ("0" + time) : ("" + time);
    }

    /**
     * Reads the counter once under LOCK, then for each entry computes remaining = target minus
     * ticks. Example: 3725 seconds gives h = 1, m = (3725 % 3600) / 60 = 2, s = 5, shown as
     * "01:02:05". A day or more shows blank text, and zero or below shows zeros and hides the
     * view.
     */
    private void updateAllCustDownTextView() {
        long nowVall = 0;
        synchronized (LOCK) {
            nowVall = mNowCustDownValue;//当前值
        }
        for (stCountdownTextView item : mAllCountDownTextView.values()) {
            if (item.textView == null) continue;
            long h, m, s;
            long showTime = item.maxCountdownSec - nowVall;
            if (showTime >= 3600 * 24) {
                item.textView.setText("");
            } else if (showTime <= 0) {
                item.textView.setText("有效倒计时\n00:00:00");
                item.textView.setVisibility(View.GONE);
            } else {
                h = showTime / 3600;
                m = (showTime % 3600) / 60;
                s = (showTime % 3600) % 60;
                String time = formatTime(h) + ":" + formatTime(m) + ":" + formatTime(s);
                item.textView.setText("有效倒计时\n" + time);
            }
        }
    }
}
