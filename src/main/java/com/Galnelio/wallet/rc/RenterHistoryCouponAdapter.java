/*
 * ListView adapter for historical coupons. Each row is a Map whose "couponType" entry chooses
 * between two layouts: 0 for platform coupons and 1 for owner coupons. Its "obj" entry holds the
 * matching bean, NewCouponMemInfoBean or RenterOwnerCouponBean. setData either replaces the whole
 * feed or appends rows to it, records the tab's state code, and triggers a redraw. getView builds
 * or reuses a view holder per type, fills it from the bean, shows the feed's shared tip text only
 * on the last row, and wires clicks to a TipsDialog or to a car list screen.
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
import com.Galnelio.model.RenterHistoryCouponFeed;
import com.Galnelio.model.bean.NewCouponMemInfoBean;
import com.Galnelio.model.bean.RenterOwnerCouponBean;
import com.Galnelio.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class RenterHistoryCouponAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Gives the adapter a feed object before the first setData call. A later replace swaps in the
     * caller's object instead of copying it.
     */
    private RenterHistoryCouponFeed couponFeed = new RenterHistoryCouponFeed();
    /**
     * Must match the number of distinct couponType values, because ListView requires
     * getItemViewType to return values in [0, getViewTypeCount).
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private final int coupon_type_0 = 0;
    private final int coupon_type_1 = 1;
    /**
     * Written by setData and read only when binding owner rows, to label them.
     */
    private int currentTabType = 2;//2已使用 3已失效

    public RenterHistoryCouponAdapter(Activity a) {
        activity = a;

    }

    /**
     * When loadMore is true, only data.historyList is appended and the current feed's text is
     * kept. Otherwise the whole feed, text included, is replaced. The type is stored in both
     * cases.
     */
    public void setData(boolean loadMore, int type, RenterHistoryCouponFeed data) {
        if (loadMore) {
            couponFeed.historyList.addAll(data.historyList);
        } else {
            couponFeed = data;
        }
        currentTabType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return couponFeed.historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponFeed.historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the stored value through toString, so it can be a String or a number. Any value
        // other than 0 or 1 breaks the ListView's view-type contract.
        return Integer.valueOf(couponFeed.historyList.get(position).get("couponType").toString());
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int i, View v, ViewGroup group) {
        HistoryPlatformViewHolder platformViewHolder = null;
        HistoryOwnerViewHolder ownerViewHolder = null;
        final int viewType = getItemViewType(i);
        // ListView recycles views per view type, so a non-null v here was built for the same
        // couponType and its tag holds the matching holder.
        if (v == null) {
            if (viewType == coupon_type_0) {
                v = LayoutInflater.from(activity).inflate(R.layout.history_platform_item_view, null);
                platformViewHolder = new HistoryPlatformViewHolder();
                platformViewHolder.tabImg = v.findViewById(R.id.tabImg);
                platformViewHolder.platform_qh_icon = v.findViewById(R.id.platform_qh_icon);
                platformViewHolder.platformSumView = v.findViewById(R.id.platformSumView);
                platformViewHolder.amountDw1 = v.findViewById(R.id.amountDw1);
                platformViewHolder.amountTv = v.findViewById(R.id.amountTv);
                platformViewHolder.amountDw2 = v.findViewById(R.id.amountDw2);
                platformViewHolder.pTitleTv = v.findViewById(R.id.titleTv);
                platformViewHolder.pContentTv = v.findViewById(R.id.contentTv);
                platformViewHolder.pTipsTv = v.findViewById(R.id.tipsTv);
                v.setTag(platformViewHolder);
            } else if (viewType == coupon_type_1) {
                v = LayoutInflater.from(activity).inflate(R.layout.history_owner_item_view, null);
                ownerViewHolder = new HistoryOwnerViewHolder();
                ownerViewHolder.oAmountTv = v.findViewById(R.id.amountTv);
                ownerViewHolder.oTitleTv = v.findViewById(R.id.titleTv);
                ownerViewHolder.oExplainTv = v.findViewById(R.id.explainTv);
                ownerViewHolder.oTimeTv = v.findViewById(R.id.timeTv);
                ownerViewHolder.oEmployBt = v.findViewById(R.id.employBt);
                ownerViewHolder.oRestrictTv = v.findViewById(R.id.restrictTv);
                ownerViewHolder.oTipsTv = v.findViewById(R.id.tipsTv);
                v.setTag(ownerViewHolder);
            }
        } else {
            if (viewType == coupon_type_0) {
                platformViewHolder = (HistoryPlatformViewHolder) v.getTag();
            } else if (viewType == coupon_type_1) {
                ownerViewHolder = (HistoryOwnerViewHolder) v.getTag();
            }
        }

        Map<String, Object> map = couponFeed.historyList.get(i);
        // The same parse as getItemViewType, so this branch agrees with the holder chosen above.
        int couponType = Integer.valueOf(map.get("couponType").toString());

        if (couponType == coupon_type_0) {
            final NewCouponMemInfoBean cbean = (NewCouponMemInfoBean) map.get("obj");
            String isFirstLimit = cbean.isFirstLimit;//1 新人用券专用
            // The tag image is shown only when isFirstLimit is exactly "1". Any other value, or
            // none, hides it.
            if (StringUtil.isNotEmpty(isFirstLimit) && "1".equals(isFirstLimit)) {
                platformViewHolder.tabImg.setVisibility(View.VISIBLE);
            } else {
                platformViewHolder.tabImg.setVisibility(View.GONE);
            }

            // For platformCouponType "8" with an image URL, the image replaces the amount block.
            // Otherwise the amount block is shown in three parts.
            if ("8".equals(cbean.platformCouponType) && StringUtil.isNotEmpty(cbean.imageUrl)) {
                platformViewHolder.platform_qh_icon.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, platformViewHolder.platform_qh_icon, AtzucheReleaseSwitch.checkImgUrl(cbean.imageUrl));
                platformViewHolder.platformSumView.setVisibility(View.GONE);
            } else {
                platformViewHolder.platform_qh_icon.setVisibility(View.GONE);
                platformViewHolder.platformSumView.setVisibility(View.VISIBLE);
                // This expects at least three entries, which fill amountDw1, amountTv and
                // amountDw2 in order.
                String[] amountValues = cbean.getAmountValues();
                String amountStr = amountValues[0];
                String amountStr1 = amountValues[1];
                String amountStr2 = amountValues[2];

                setTvText(platformViewHolder.amountDw1, amountStr);
                setTvText(platformViewHolder.amountTv, amountStr1);
                setTvText(platformViewHolder.amountDw2, amountStr2);

            }

            platformViewHolder.pTitleTv.setText(cbean.disName);
            platformViewHolder.pContentTv.setText(cbean.description);
            platformViewHolder.pTipsTv.setText(couponFeed.text);
            // Only the last row shows the tip. For example, with 5 rows only i == 4 makes it
            // visible, and every other row hides it, including recycled views that showed it
            // before.
            if (couponFeed.historyList.size() > 0 && i == couponFeed.historyList.size() - 1) {
                platformViewHolder.pTipsTv.setVisibility(View.VISIBLE);
            } else {
                platformViewHolder.pTipsTv.setVisibility(View.GONE);
            }

            // The listener is set again on each bind, so a recycled view always opens the
            // description of its current bean.
            platformViewHolder.pContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tips(cbean.description);
                }
            });
        } else if (Integer.valueOf(map.get("couponType").toString()) == coupon_type_1) {
            final RenterOwnerCouponBean bean = (RenterOwnerCouponBean) map.get("obj");
            ownerViewHolder.oAmountTv.setText(bean.discount);
            ownerViewHolder.oTitleTv.setText(bean.condAmountText);
            ownerViewHolder.oExplainTv.setText(bean.couponText);
            ownerViewHolder.oTimeTv.setText(bean.validTimeText);
            ownerViewHolder.oRestrictTv.setText(bean.plateNumsText);
            // Only code 2 gets the "used" label. Any other code, including 3, shows "expired".
            ownerViewHolder.oEmployBt.setText(currentTabType == 2 ? "已使用" : "已失效");
            ownerViewHolder.oTipsTv.setText(couponFeed.text);

            if (couponFeed.historyList.size() > 0 && i == couponFeed.historyList.size() - 1) {
                ownerViewHolder.oTipsTv.setVisibility(View.VISIBLE);
            } else {
                ownerViewHolder.oTipsTv.setVisibility(View.GONE);
            }

            ownerViewHolder.oExplainTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both text views open the same dialog: the coupon text and the validity text
                    // on two lines.
                    String content = bean.couponText+"\n"+bean.validTimeText;
                    tips(content);
                }
            });

            ownerViewHolder.oTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = bean.couponText+"\n"+bean.validTimeText;
                    tips(content);
                }
            });

            ownerViewHolder.oRestrictTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCarList(bean.carDTOList);
                }
            });
        }
        return v;
    }

    /**
     * Does nothing for a null or empty list. One car opens its detail page directly, passing
     * "EX005" and the car number. Two or more cars open GetCouponOfCarsActivity with an empty
     * first argument and a comma-joined list of car numbers.
     */
    private void goCarList(List<RenterOwnerCouponBean.CarDTOList> carDTOList) {
        if (carDTOList != null && carDTOList.size() > 0) {
            if (carDTOList.size() == 1) {
                NewCarInfoActivity.startThisAct(activity,new stCarInfoActBundle.Builder("EX005",carDTOList.get(0).carNo));
            } else {
                StringBuffer sb=new StringBuffer();
              for(int i=0;i<carDTOList.size();i++){
                     // The comma is left off the last entry, so cars A, B and C give "A,B,C".
                     sb.append(i==(carDTOList.size()-1)?carDTOList.get(i).carNo:carDTOList.get(i).carNo+",");
              }
              GetCouponOfCarsActivity.startThisAct(activity,"",sb.toString());
            }
        }
    }

    private void tips(String content) {
        // Each call builds a new dialog for the given text.
        new TipsDialog(activity, content).builder().show();
    }

    /**
     * Holds the platform row's views, found once per inflated view and reused through the view's
     * tag.
     */
    class HistoryPlatformViewHolder {
        LinearLayout platformSumView;
        ImageView platform_qh_icon;
        TextView amountTv;
        TextView amountDw1;
        TextView amountDw2;
        TextView pTitleTv;
        ImageView tabImg;
        TextView pContentTv;
        TextView pTipsTv;
    }


    /**
     * Holds the owner row's views. oEmployBt shows the used or expired label.
     */
    class HistoryOwnerViewHolder {
        TextView oTitleTv;
        TextView oAmountTv;
        TextView oExplainTv;
        TextView oTimeTv;
        TextView oEmployBt;
        TextView oRestrictTv;
        TextView oTipsTv;
    }


    /**
     * Sets empty text whenever StringUtil.isEmpty reports the content empty, and the content
     * itself otherwise.
     */
    private void setTvText(TextView tv, String content) {
        if (StringUtil.isEmpty(content)) {
            tv.setText("");
        } else {
            tv.setText(content);
        }
    }


}
