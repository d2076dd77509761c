/*
 * Shows a list of an owner's coupon batches and lets the owner activate, close or delete a batch,
 * or open its statistics. Each row's colours and action-button label depend on the current tab
 * type; on one tab they also depend on the coupon's own status. Row buttons call shutCoupon, which
 * shows a two-button confirmation dialog. On confirm it posts either an activate request or a
 * delete request. When the response parses as successful, the registered actionListener is called
 * on the UI thread so the owning screen can refresh. setList sets the rows and the tab type
 * together, and getView reads both, so one tab type styles every row shown.
 */
package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.model.bean.OwnerCouponBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerCouponAdapter extends BaseAdapter {

    /**
     * Sends both the activate/close request and the delete request; the owning screen supplies it.
     */
    private AutoHttpService mAutoHttpService;

    /**
     * Must be set through setListener before any request can succeed, because both success
     * handlers call it directly.
     */
    private actionListener listener;

    public interface actionListener {
        void actiontypeListener();
    }


    private List<OwnerCouponBean> list = new ArrayList<>();
    private Activity activity;
    /**
     * Tab codes handled in getView: 1 and 2 get active button colours, 3 changes the count
     * caption, 4 greys out the row, and 5 takes the label and enablement from each coupon.
     */
    private int currentTabType = 1;

    public OwnerCouponAdapter(Activity activity,AutoHttpService mAutoHttpService) {
        this.activity = activity;
        this.mAutoHttpService = mAutoHttpService;
    }

    public List<OwnerCouponBean> getList() {
        return list;
    }


    /**
     * When isShow is true, the new rows are appended, as when loading a further page. When it is
     * false, the adapter adopts the given list object as its own. In both cases the tab type is
     * replaced, so appending rows with a new tab type also restyles the rows already shown.
     */
    public void setList(boolean isShow, List<OwnerCouponBean> list, int tabType) {
        if (isShow) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        currentTabType = tabType;
        notifyDataSetChanged();
    }

    public void setListener(actionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OwnerCouponBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OwnerCouponViewHolder mHolder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView != null) {
            mHolder = (OwnerCouponViewHolder) convertView.getTag();
        } else {
            mHolder = new OwnerCouponViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.owner_coupon_item_view, null);
            mHolder.symbolTv = convertView.findViewById(R.id.symbolTv);
            mHolder.amountTv = convertView.findViewById(R.id.amountTv);
            mHolder.titleTv = convertView.findViewById(R.id.titleTv);
            mHolder.explainTv = convertView.findViewById(R.id.explainTv);
            mHolder.timeTv = convertView.findViewById(R.id.timeTv);
            mHolder.getCountTv = convertView.findViewById(R.id.getCountTv);
            mHolder.totalTv = convertView.findViewById(R.id.totalTv);
            mHolder.saturationTv = convertView.findViewById(R.id.saturationTv);
            mHolder.closeTv = convertView.findViewById(R.id.closeTv);
            mHolder.sheetTv = convertView.findViewById(R.id.sheetTv);
            mHolder.deleteTv = convertView.findViewById(R.id.deleteTv);
            mHolder.notCouponTv = convertView.findViewById(R.id.notCouponTv);
            convertView.setTag(mHolder);
        }

        // Every click listener below is reassigned on each bind and captures this bean. A recycled
        // row therefore always acts on the batch it currently shows.
        final OwnerCouponBean bean = list.get(position);

        // Tab 4 greys the symbol, amount, title and counts; other tabs use the normal blue and
        // dark text colours.
        mHolder.symbolTv.setTextColor(ContextCompat.getColor(activity, currentTabType == 4 ? R.color.text_999999 : R.color.blue_owner));

        mHolder.amountTv.setTextColor(ContextCompat.getColor(activity, currentTabType == 4 ? R.color.text_999999 : R.color.blue_owner));
        mHolder.amountTv.setText(bean.discount);
        mHolder.titleTv.setTextColor(ContextCompat.getColor(activity, currentTabType == 4 ? R.color.text_666666 : R.color.text_333333));
        mHolder.titleTv.setText(bean.condAmountText);
        mHolder.timeTv.setText(bean.validTimeText);
        mHolder.explainTv.setText(bean.plateNumsText);

        mHolder.getCountTv.setTextColor(ContextCompat.getColor(activity, currentTabType == 4 ? R.color.text_999999 : R.color.text_666666));
        mHolder.getCountTv.setText(bean.getCount);
        mHolder.totalTv.setTextColor(ContextCompat.getColor(activity, currentTabType == 4 ? R.color.text_999999 : R.color.text_666666));
        mHolder.totalTv.setText("/" + bean.capacity);

        // Parsed once per bind; only tab 5 uses it, for the button label here and for the
        // direction of the toggle on click.
        final boolean isCouponLive = StringUtil.parseToBoolean(bean.couponStatus);

        // On tab 5 the button shows the active colour only when reminder is not "0". This matches
        // the click handler, which ignores clicks when reminder is "0".
        if (5 == currentTabType) {
            mHolder.saturationTv.setText("已领取(张)");
            mHolder.closeTv.setText(isCouponLive ? "关闭领取" : "激活领取");
            mHolder.closeTv.setTextColor(ContextCompat.getColor(activity,!"0".equals(bean.reminder) ? R.color.text_333333 : R.color.title_line));
            mHolder.notCouponTv.setVisibility(View.GONE);
        } else {
            // Only tabs 1 and 2 colour the button as active, matching the click handler, which
            // acts on those tabs. On tabs 3 and 4 the button stays in the line colour and clicks
            // do nothing.
            mHolder.saturationTv.setText(currentTabType == 3 ? "已领完" : "已领取(张)");
            mHolder.closeTv.setTextColor(ContextCompat.getColor(activity, (currentTabType == 1 || currentTabType == 2) ? R.color.text_333333 : R.color.title_line));
            if (currentTabType == 4) {
                // On tab 4 the label follows the coupon's own status, where "0" shows the activate
                // label. Clicks are still ignored on this tab.
                mHolder.closeTv.setText("0".equals(bean.couponStatus) ? "激活领取" : "关闭领取");
            } else {
                mHolder.closeTv.setText(2 == currentTabType ? "激活领取" : "关闭领取");
            }

            // Shown only under the last row. For example, with 3 items only position 2 shows it,
            // and an empty list shows nothing.
            mHolder.notCouponTv.setVisibility(list.size() > 0 && position == list.size() - 1 ? View.VISIBLE : View.GONE);
        }


        mHolder.closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 1 asks to close (code 0) and tab 2 asks to activate (code 1). Tab 5 toggles:
                // a live coupon is closed with 0, and any other coupon is activated with 1.
                if (currentTabType == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("couponNo", bean.batchNo);
                    AtLog.w(52, 737, map);

                    shutCoupon(0, bean.batchNo);
                } else if (currentTabType == 2) {
                    shutCoupon(1, bean.batchNo);
                } else if (currentTabType == 5 && !"0".equals(bean.reminder)) {
                    shutCoupon(isCouponLive ? 0 : 1, bean.batchNo);
                }
            }
        });

        mHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("couponNo", bean.batchNo);
                AtLog.w(52, 739, map);

                // Delete is offered on every tab and uses code -1, which shutCoupon routes to the
                // delete request.
                shutCoupon(-1, bean.batchNo);
            }
        });

        mHolder.sheetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("couponNo", bean.batchNo);
                AtLog.w(52, 738, map);

                // Opens the statistics screen, keyed by the same batch number that is logged
                // above.
                OwnerCouponStatisticsActivity.startThisAct(activity, bean.batchNo);
            }
        });


        return convertView;
    }


    /**
     * Maps the action code to the dialog title, cancel label and message: 1 activates, 0 closes
     * and -1 deletes. Any other code gets empty texts, but the callers here pass only these three
     * codes.
     */
    private void shutCoupon(final int activate, final String batchNo) {
        String title;
        String cancel;
        String content;
        switch (activate) {
            case 1:
                title = "激活领取";
                cancel = "我再想想";
                content = "激活领取后，客户可以至您的个人中心或者车辆详情自行领取，确定激活？";
                break;
            case 0:
                title = "关闭领取";
                cancel = "我再想想";
                content = "关闭领取后，客户将无法自主领取优惠券，确定关闭？";
                break;
            case -1:
                title = "删除";
                cancel = "取消";
                content = "删除优惠券后也将删除优惠券的领取和使用信息，确认删除？";
                break;
            default:
                title = "";
                cancel = "";
                content = "";
                break;
        }

        V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData(title, cancel);
        twoBtnData.setBuleMode();

        V460DialogTool.stTitleMsgData msgData = new V460DialogTool.stTitleMsgData("", "", content);

        V460DialogTool.DialogOptCb mDialogOptCb = new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // Codes 0 and 1 are sent unchanged as the activate parameter; -1 never reaches
                // that request.
                if (activate == -1) {
                    deleteCoupon(batchNo);
                } else {
                    openOrCloseCouponAction(activate, batchNo);
                }
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
            }
        };

        V460DialogTool.showDialog(activity, msgData, null, twoBtnData, mDialogOptCb);
    }

    /**
     * Sends the token from user storage, the batch number and the activate code. The adapter does
     * not change its own rows; the refresh comes from the listener after a successful response.
     * Errors are ignored.
     */
    private void openOrCloseCouponAction(final int activite, final String batchNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("batchNo", batchNo);
        params.put("activate", activite);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v58/ownerCoupon/batch/activite", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser mParser = new BaseParser(response);
                if (mParser.isSucessed()) {
                    // The call is posted to the UI thread so the listener can update views,
                    // whatever thread delivers the response.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.actiontypeListener();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Sends only the token and batch number. As with activation, the row stays until the
     * listener's refresh reloads the list.
     */
    private void deleteCoupon(final String batchNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("batchNo", batchNo);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v58/ownerCoupon/batch/del", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser mParser = new BaseParser(response);
                if (mParser.isSucessed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.actiontypeListener();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }


    /**
     * Caches the row's text views in the row's tag so getView can rebind a recycled row without
     * searching for them again.
     */
    class OwnerCouponViewHolder {
        TextView symbolTv;
        TextView amountTv;
        TextView titleTv;
        TextView explainTv;
        TextView timeTv;
        TextView getCountTv;
        TextView totalTv;
        TextView saturationTv;
        TextView closeTv;
        TextView sheetTv;
        TextView deleteTv;
        TextView notCouponTv;
    }

}
