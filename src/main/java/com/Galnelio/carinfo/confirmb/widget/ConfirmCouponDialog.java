/*
 * Shows a bottom dialog that lists order coupons and lets the user pick at most one usable coupon.
 * The picked id is reported to one of two listener methods, chosen by the coupon type given at
 * construction. The constructor only stores its inputs. builder() must run next to inflate, bind,
 * fill the list and create the dialog, since setCancelable, setCanceledOnTouchOutside and show all
 * use that dialog. The selection lives in selectCouponId: item clicks toggle it, the adapter reads
 * it to draw check marks, and the complete button reports it. A null or empty list shows the
 * notLayout placeholder instead of the list.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.NewCouponMemInfoBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfirmCouponDialog {

    private Context context;
    private Display display;
    private Dialog dialog;
    private View view;
    @BindView(R.id.notLayout)
    LinearLayout notLayout;
    @BindView(R.id.mListView)
    ListView mListView;
    /**
     * The constructor replaces this with its argument, which may be null. The adapter is only
     * created when the list is non-empty.
     */
    private List<NewCouponMemInfoBean> countCouponList = new ArrayList<>();
    private String selectCouponId;//选中的优惠券id
    private ConfirmCouponListener couponListener;
    private ConfirmCouponAdapter couponAdapter;
    @BindView(R.id.completeTx)
    TextView completeTx;
    //0:平台优惠券，其他：取还车优惠券
    private int couPonType;

    /**
     * Nothing is inflated here; the views exist only after builder().
     */
    public ConfirmCouponDialog(Context context, List<NewCouponMemInfoBean> countCouponList, String selectCouponId, ConfirmCouponListener couponListener,int type) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.countCouponList = countCouponList;
        this.selectCouponId = selectCouponId;
        this.couponListener = couponListener;
        this.couPonType=type;
    }

    public ConfirmCouponDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.v651_confirm_coupon_view, null);
        ButterKnife.bind(this, view);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // init must follow the bind because it uses mListView and notLayout.
        init();
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog height is 72% of the window height, for example 2000 px gives 1440 px.
        double windowHeight = CommonUtils.getWindowHeight(context) * 0.72;
        lp.height = (int) windowHeight;
        dialogWindow.setWindowAnimations(R.style.atzcDialogWindowAnim);
        return this;
    }

    private void init() {

        if (countCouponList != null && countCouponList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            notLayout.setVisibility(View.GONE);
            couponAdapter = new ConfirmCouponAdapter();
            mListView.setAdapter(couponAdapter);

            mListView.setOnItemClickListener((parent, view, position, id) -> {
                NewCouponMemInfoBean newCouponMemInfoBean = countCouponList.get(position);
                // Only usable coupons, with customType 1, respond to taps. Taps on the others are
                // ignored.
                if (newCouponMemInfoBean.customType == 1){
                // The tap toggles the selection. With "A" selected, tapping A gives "" and tapping
                // B gives "B", so at most one coupon is ever selected.
                selectCouponId = StringUtil.equals(selectCouponId,newCouponMemInfoBean.id) ? "" : newCouponMemInfoBean.id;
                couponAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mListView.setVisibility(View.GONE);
            notLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This needs builder() to have created the dialog first.
     */
    public ConfirmCouponDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ConfirmCouponDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface ConfirmCouponListener {
        void onPlatformCouponId(String couponId);
        void onGetOrReturnCoupon(String couponId);
    }

    /**
     * Clicks reach this method through the generated binding class.
     */
    @OnClick({R.id.righttext, R.id.completeTx, R.id.cancelIcon})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelIcon:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // The current selection is reported, which may be "" or the id passed in. The dialog
            // then closes whether or not a listener was given.
            case R.id.completeTx:
                if (couponListener != null) {
                    // Type 0 reports through onPlatformCouponId. Every other value goes to
                    // onGetOrReturnCoupon.
                    if (couPonType==0) {//平台优惠券
                        couponListener.onPlatformCouponId(selectCouponId);
                    }else{//取还车优惠券
                        couponListener.onGetOrReturnCoupon(selectCouponId);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.righttext:
                // This opens the coupon text page, which again needs the context to be an
                // Activity.
                AllH5UrlDefine.CouponText((Activity) context);
                break;
        }
    }

    public class ConfirmCouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countCouponList.size();
        }

        @Override
        public Object getItem(int position) {
            return countCouponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.confirm_coupon_adapter_itemview, null);
                holder = new ViewHolder();
                holder.lineView = convertView.findViewById(R.id.lineView);
                holder.tabImg = convertView.findViewById(R.id.tabImg);
                holder.platform_qh_icon = convertView.findViewById(R.id.platform_qh_icon);
                holder.platformSumView = convertView.findViewById(R.id.platformSumView);
                holder.amountDw1 = convertView.findViewById(R.id.amountDw1);
                holder.amountTv = convertView.findViewById(R.id.amountTv);
                holder.amountDw2 = convertView.findViewById(R.id.amountDw2);
                holder.topTitle = convertView.findViewById(R.id.topTitle);
                holder.titleTv = convertView.findViewById(R.id.titleTv);
                holder.contentTv = convertView.findViewById(R.id.contentTv);
                holder.checkImg = convertView.findViewById(R.id.checkImg);
                convertView.setTag(holder);
            }
            final NewCouponMemInfoBean newCouponMemInfoBean = countCouponList.get(position);

            holder.tabImg.setVisibility((StringUtil.isNotEmpty(newCouponMemInfoBean.isFirstLimit)) && "1".equals(newCouponMemInfoBean.isFirstLimit) ? View.VISIBLE : View.GONE);

            // A type "8" coupon with an image shows that image in place of the amount block.
            if ("8".equals(newCouponMemInfoBean.platformCouponType) && StringUtil.isNotEmpty(newCouponMemInfoBean.imageUrl)) {
                holder.platform_qh_icon.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context, holder.platform_qh_icon, AtzucheReleaseSwitch.checkImgUrl(newCouponMemInfoBean.imageUrl));
                holder.platformSumView.setVisibility(View.GONE);
            } else {
                holder.platform_qh_icon.setVisibility(View.GONE);
                holder.platformSumView.setVisibility(View.VISIBLE);
                // This expects at least three parts, written to the two amountDw views and the
                // amount view.
                String[] textValues = newCouponMemInfoBean.getAmountValues();
                setTvText(holder.amountDw1, textValues[0]);
                setTvText(holder.amountTv, textValues[1]);
                setTvText(holder.amountDw2, textValues[2]);
            }

            holder.titleTv.setText(newCouponMemInfoBean.disName);
            holder.contentTv.setText(newCouponMemInfoBean.description);

            // The section header shows only when showTitle is 1. Its text is chosen below by
            // whether the coupon is usable.
            if (newCouponMemInfoBean.showTitle == 1) {
                holder.topTitle.setVisibility(View.VISIBLE);
            } else {
                holder.topTitle.setVisibility(View.GONE);
            }

            if (newCouponMemInfoBean.customType == 1){//可用优惠券
                holder.tabImg.setImageResource(R.drawable.sd_normal);

                // The divider shows only when this row is not last, is type "8", and the next row
                // is not type "8", which puts it after the last row of a run of type "8" coupons.
                // For types [8, 8, 3]: row 0 is hidden because the next row is 8, row 1 is shown,
                // and row 2 is hidden because it is last. The last-row test comes first, so
                // get(position + 1) never goes out of range.
                boolean showLineView = !(position == countCouponList.size() - 1 || !"8".equals(newCouponMemInfoBean.platformCouponType) || "8".equals(countCouponList.get(position + 1).platformCouponType));
                holder.lineView.setVisibility(showLineView?View.VISIBLE:View.GONE);

                holder.platform_qh_icon.setImageResource(R.drawable.qs_free);
                holder.amountDw1.setTextColor(ContextCompat.getColor(context, R.color.price_of_green));
                holder.amountTv.setTextColor(ContextCompat.getColor(context, R.color.price_of_green));
                holder.amountDw2.setTextColor(ContextCompat.getColor(context, R.color.price_of_green));
                holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c5a));
                holder.contentTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c5a_alpha60));
                holder.checkImg.setVisibility(View.VISIBLE);
                // The check image reflects selectCouponId, which the item click handler toggles.
                holder.checkImg.setImageResource(StringUtil.equals(selectCouponId,newCouponMemInfoBean.id) ? R.drawable.choose_selected: R.drawable.choose_un_selected);
                holder.topTitle.setText("本订单可用的优惠券");
            } else {
                // Unusable coupons are greyed out and have no check mark or divider.
                holder.tabImg.setImageResource(R.drawable.sd_overdue);
                holder.lineView.setVisibility(View.GONE);
                holder.platform_qh_icon.setImageResource(R.drawable.qs_free_gray);
                holder.amountDw1.setTextColor(ContextCompat.getColor(context, R.color.grey_line));
                holder.amountTv.setTextColor(ContextCompat.getColor(context, R.color.grey_line));
                holder.amountDw2.setTextColor(ContextCompat.getColor(context, R.color.grey_line));
                holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.grey_line));
                holder.contentTv.setTextColor(ContextCompat.getColor(context, R.color.grey_line));
                holder.checkImg.setVisibility(View.GONE);
                holder.topTitle.setText("本订单不可用的优惠券");
            }

            return convertView;
        }

        private void setTvText(TextView textView, String value) {
            // Values that StringUtil.isEmpty judges empty are written as an empty string.
            if (StringUtil.isEmpty(value)) {
                textView.setText("");
            } else {
                textView.setText(value);
            }
        }


        /**
         * The holder caches the row's view lookups. It is stored as the row view's tag so getView
         * can reuse it.
         */
        class ViewHolder {

            View lineView;

            ImageView tabImg;

            // 平台
            LinearLayout platformSumView;

            ImageView platform_qh_icon;

            TextView amountDw1;

            TextView amountTv;

            TextView amountDw2;

            TextView topTitle;
            TextView titleTv;

            TextView contentTv;

            ImageView checkImg;
        }
    }
}
