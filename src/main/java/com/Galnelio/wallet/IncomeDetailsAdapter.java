/*
 * Backs a list of money records that shows one of three feeds, coin records, rebate records or
 * recharge records, chosen once by the emType passed to the constructor. Callers push pages in
 * through the matching set...DataChanged method, which either replaces the feed or appends to its
 * list, and which records the page number. getCount, getItem and getView then read whichever feed
 * the type selects. Any type other than Auto_emty_coin and auto_enty_rebate, including
 * auto_enty_walletdetail, falls through to the recharge feed. The shared pageNum decides whether
 * the last row shows an extra footer line.
 */
package com.Galnelio.wallet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.model.AutoCoinFeed;
import com.Galnelio.model.RebateFeed;
import com.Galnelio.model.RechargeFeed;
import com.Galnelio.model.bean.AutoCoinBean;
import com.Galnelio.model.bean.RebateBean;
import com.Galnelio.model.bean.RechargeBean;
import com.Galnelio.utils.StringUtil;

public class IncomeDetailsAdapter extends BaseAdapter {
    public static enum emType {
        Auto_emty_coin,
        auto_enty_walletdetail,
        auto_enty_rebate
    }

    public IncomeDetailsAdapter(Context mContext, emType type) {
        this.mEmtype = type;
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Last page number passed to any of the three setters. This one field is shared by all feeds,
     * and getView compares it with the selected feed's totalPage.
     */
    private int pageNum;

    /**
     * With isRest true the incoming feed object replaces the current one, so its totalPage and
     * footer text are taken too. With false only its list is appended, and the existing feed keeps
     * its old totalPage and footer text.
     */
    public void setAutoCoinDataChanged(boolean isRest, AutoCoinFeed mList, int pageNum) {
        if (isRest) {
            this.autoCoinFeed = mList;
        } else {
            this.autoCoinFeed.list.addAll(mList.list);
        }
        this.pageNum = pageNum;
    }

    public void setRechargeDataChanged(boolean isRest, RechargeFeed mList, int pageNum) {
        if (isRest) {
            this.rechargeFeed = mList;
        } else {
            this.rechargeFeed.list.addAll(mList.list);
        }
        this.pageNum = pageNum;
    }

    public void setRebateDataChanged(boolean isRest, RebateFeed mList, int pageNum) {
        if (isRest) {
            this.rebateFeed = mList;
        } else {
            this.rebateFeed.list.addAll(mList.list);
        }
        this.pageNum = pageNum;
    }

    /**
     * These start as empty feed objects, so getCount and getView have something to read before the
     * first setter call.
     */
    public AutoCoinFeed autoCoinFeed = new AutoCoinFeed();
    public RechargeFeed rechargeFeed = new RechargeFeed();
    public RebateFeed rebateFeed = new RebateFeed();

    private Context mContext;
    private emType mEmtype;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        if (mEmtype == emType.Auto_emty_coin) {
            return autoCoinFeed.list.size();
        } else if (mEmtype == emType.auto_enty_rebate) {
            return rebateFeed.list.size();
        }
        return rechargeFeed.list.size();
    }

    @Override
    public Object getItem(int position) {
        if (mEmtype == emType.Auto_emty_coin) {
            return autoCoinFeed.list.get(position);
        } else if (mEmtype == emType.auto_enty_rebate) {
            return rebateFeed.list.get(position);
        }
        return rechargeFeed.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        // A recycled row reuses the holder stored in its tag. A new row is inflated once and its
        // five child views are looked up and tagged, so scrolling does not repeat the findViewById
        // calls.
        if (convertView != null) {
            hoder = (ViewHoder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.income_details_itemview, null);
            hoder = new ViewHoder();
            hoder.titleTextView = convertView.findViewById(R.id.titleTextView);
            hoder.timeTextView = convertView.findViewById(R.id.timeTextView);
            hoder.moneyTextView = convertView.findViewById(R.id.moneyTextView);
            hoder.btTextView = convertView.findViewById(R.id.btTextView);
            hoder.rightImg = convertView.findViewById(R.id.rightImg);
            convertView.setTag(hoder);
        }

        // Every branch sets text, colour and visibility in both outcomes, because a recycled row
        // keeps whatever the previous position left on it.
        if (mEmtype == emType.Auto_emty_coin) {
            AutoCoinBean autoCoinBean = autoCoinFeed.list.get(position);

            hoder.titleTextView.setText(autoCoinBean.description);
            hoder.timeTextView.setText(auToTimeFormat(autoCoinBean.createTime));
            hoder.moneyTextView.setText(autoCoinBean.amount + "个");

            if (StringUtil.isNotEmpty(autoCoinBean.amount)) {
                Log.i("INFO", "autoCoinBean.amount.charAt(0):" + autoCoinBean.amount.charAt(0));
                Log.i("INFO", "sub:" + autoCoinBean.amount.substring(0, 1));
            }

            // An amount whose first character is '+' is coloured green_renter. Everything else,
            // including an empty amount, is coloured details_orange. For example "+20" goes green,
            // while "-20" or "20" goes orange.
            if (StringUtil.isNotEmpty(autoCoinBean.amount) && "+".equals(autoCoinBean.amount.substring(0, 1))) {
                hoder.moneyTextView.setTextColor(mContext.getResources().getColor(R.color.green_renter));
            } else {
                hoder.moneyTextView.setTextColor(mContext.getResources().getColor(R.color.details_orange));
            }

            hoder.rightImg.setVisibility(StringUtil.isNotEmpty(autoCoinBean.orderNo) ? View.VISIBLE : View.GONE);

            // The footer shows only on the final row once the last page is loaded. With 20 rows,
            // position 19, pageNum 3, totalPage 3 and a non-empty deductibleText it appears; with
            // pageNum 2 it stays hidden.
            if (position == (autoCoinFeed.list.size() - 1) && (pageNum == autoCoinFeed.totalPage) && StringUtil.isNotEmpty(autoCoinFeed.deductibleText)) {
                hoder.btTextView.setVisibility(View.VISIBLE);
                hoder.btTextView.setText(autoCoinFeed.deductibleText);
            } else {
                hoder.btTextView.setVisibility(View.GONE);
            }
        } else if (mEmtype == emType.auto_enty_rebate) {
            RebateBean rebateBean = rebateFeed.list.get(position);

            // A fixed label stands in when flagTxt is empty. The time line is prefixed with the
            // order number, on its own line, only when an order number exists.
            hoder.titleTextView.setText(StringUtil.isNotEmpty(rebateBean.flagTxt) ? rebateBean.flagTxt : "佣金补贴");
            hoder.timeTextView.setText(
                    StringUtil.isNotEmpty(rebateBean.orderNo) ? "订单号：" + rebateBean.orderNo + "\n获取时间：" + auToTimeFormat(rebateBean.createTime) : "获取时间：" + auToTimeFormat(rebateBean.createTime)
            );
            hoder.moneyTextView.setText(rebateBean.amt + "元");

            if (StringUtil.isNotEmpty(rebateBean.amt) && "+".equals(rebateBean.amt.substring(0, 1))) {
                hoder.moneyTextView.setTextColor(mContext.getResources().getColor(R.color.green_renter));
            } else {
                hoder.moneyTextView.setTextColor(mContext.getResources().getColor(R.color.details_orange));
            }

            hoder.rightImg.setVisibility(StringUtil.isNotEmpty(rebateBean.orderNo) ? View.VISIBLE : View.GONE);

            // Same last-row rule as above, keyed on rebatedAmount. The footer joins the rebated
            // amount and totalQuota with fixed labels.
            if (position == (rebateFeed.list.size() - 1) && (pageNum == rebateFeed.totalPage) && StringUtil.isNotEmpty(rebateFeed.rebatedAmount)) {
                hoder.btTextView.setVisibility(View.VISIBLE);
                hoder.btTextView.setText("已补总额：" + rebateFeed.rebatedAmount + " / 总额度：" + rebateFeed.totalQuota);
            } else {
                hoder.btTextView.setVisibility(View.GONE);
            }
        } else {
            RechargeBean rechargeBean = rechargeFeed.list.get(position);

            hoder.titleTextView.setText(rechargeBean.flagTxt);
            hoder.timeTextView.setText(auToTimeFormat(rechargeBean.createTime));
            hoder.moneyTextView.setText(rechargeBean.amt + "元");

            if (StringUtil.isNotEmpty(rechargeBean.amt) && "+".equals(rechargeBean.amt.substring(0, 1))) {
                hoder.moneyTextView.setTextColor(mContext.getResources().getColor(R.color.green_renter));
            } else {
                hoder.moneyTextView.setTextColor(mContext.getResources().getColor(R.color.details_orange));
            }

            hoder.rightImg.setVisibility(StringUtil.isNotEmpty(rechargeBean.orderNo) ? View.VISIBLE : View.GONE);

            // Same last-row rule, keyed on the recharge feed's description, which is also the
            // footer text.
            if (position == (rechargeFeed.list.size() - 1) && (pageNum == rechargeFeed.totalPage) && StringUtil.isNotEmpty(rechargeFeed.description)) {
                hoder.btTextView.setVisibility(View.VISIBLE);
                hoder.btTextView.setText(rechargeFeed.description);
            } else {
                hoder.btTextView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's five child views; getView stores it as the row's tag.
     */
    class ViewHoder {
        TextView titleTextView;
        TextView timeTextView;
        TextView moneyTextView;
        TextView btTextView;
        ImageView rightImg;
    }

    /**
     * Splits a string of exactly 14 characters into fixed substrings joined by dashes, a space and
     * colons, so "12345678901234" becomes "1234-56-78 90:12:34". Null, empty or any other length
     * yields an empty string. The characters are not checked to be digits.
     */
    private String auToTimeFormat(String time) {
        String t = "";
        if (StringUtil.isNotEmpty(time) && time.length() == 14) {
            String yy = time.substring(0, 4) + "-";
            String mm = time.substring(4, 6) + "-";
            String dd = time.substring(6, 8) + " ";
            String h = time.substring(8, 10) + ":";
            String M = time.substring(10, 12) + ":";
            String s = time.substring(12, 14);
            t = yy + mm + dd + h + M + s;
        }
        return t;
    }
}
