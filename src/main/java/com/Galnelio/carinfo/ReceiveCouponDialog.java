/*
 * Bottom dialog that lists coupons a user can claim for one car or car owner and lets them claim
 * one. onCreate inflates and binds the layout, initView sizes the window and wires the list, and
 * then GetData fetches the batch list. Its response replaces mGetCouponsPaser, which
 * GetCouponAdapter reads for both the row count and each row's data. A claim button calls
 * doGetThisCoupon, and its response runs GetData again so the row shows its new state. The HTTP
 * service is held weakly and copied into mAutoHttpService in initView, so initView must run before
 * either request is made.
 */
package com.Galnelio.carinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.GetCouponsPaser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.wallet.rc.GetCouponOfCarsActivity;
import com.Galnelio.widget.xView.XListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveCouponDialog extends Dialog{
    private AutoHttpService mAutoHttpService;
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Built in initView. Its rows read mGetCouponsPaser directly and hold no list of their own.
     */
    private GetCouponAdapter mAdapter;
    private View mView;
    private Context context;
    /**
     * Latest parsed batch list. It is null until the first GetData response arrives, and it is
     * only reassigned on the UI thread.
     */
    private GetCouponsPaser mGetCouponsPaser;
    /**
     * Holds the service passed to the constructor. initView copies it into mAutoHttpService, which
     * every request uses.
     */
    private WeakReference<AutoHttpService> mHttpServiceWeakReference;
    private Activity mActivity;
    /**
     * Passed unchanged to the car screens that open from a row's plate area.
     */
    private String sceneCode;
    /**
     * GetData sends only one of these two: carNo when it is non-empty, otherwise ownerNo.
     */
    private String mCarNo;
    private String mOwnerMemNo;

    public ReceiveCouponDialog(Context context, AutoHttpService autoHttpService, String sceneCode, String carNo, String ownerMemNo) {
        super(context, R.style.myCusstomDialog);
        this.context = context;
        mHttpServiceWeakReference = new WeakReference<>(autoHttpService);
        // The context must be an Activity, because the adapter and the plate navigation both need
        // one.
        this.mActivity = (Activity) context;
        this.sceneCode = sceneCode;
        this.mCarNo = carNo;
        this.mOwnerMemNo = ownerMemNo;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. ButterKnife.bind then fills the three bound fields from this
        // view, so binding must happen before initView touches mListView or tvComplete.
        mView = getLayoutInflater().inflate(R.layout.activity_receive_coupon_dialog, null, false);
        ButterKnife.bind(this, mView);
        setContentView(mView);
        initView();
        // initView must run first because it sets mAutoHttpService, which GetData uses.
        GetData();
    }
    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.atzcDialogWindowAnim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog is full width and three quarters of the window height. For a 1920-pixel
        // window it is 1920 * 3 / 4 = 1440 pixels tall.
        lp.height = CommonUtils.getWindowHeight(context) * 3 / 4;
        mWindow.setAttributes(lp);

        // Only pull-to-refresh is enabled. Paging is off because GetData loads the whole batch
        // list in one request and onLoadMore does nothing.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(false);
        mListView.setRefreshTime(getTime());
        mAdapter = new GetCouponAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        tvComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The header's time is updated before the refetch. stopRefresh in the response
                // callbacks closes the header again.
                mListView.setRefreshTime(getTime());
                GetData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The strong reference is taken once here, and both request methods depend on this field
        // being set.
        mAutoHttpService = mHttpServiceWeakReference.get();
        mAutoHttpService.setErrorRemindForFHR();
    }

    /**
     * Returns the current time as zero-padded month-day and 24-hour hour:minute, shown as the
     * list's last refresh time.
     */
    protected String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private void GetData() {
        // The token is always sent, then at most one of carNo or ownerNo. If both are empty, only
        // the token is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(context));
        if (StringUtil.isNotEmpty(mCarNo)) {
            params.put("carNo", mCarNo);
        } else if (StringUtil.isNotEmpty(mOwnerMemNo)) {
            params.put("ownerNo", mOwnerMemNo);
        }

        // GET request for the batch list. Both success and failure post their work to the UI
        // thread, because the list view may only be touched there. The reload callback repeats
        // this same request.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v512/disCoupon/getCoupon/batchList", params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonHttpRsp) {
                // The response is parsed on the callback's thread. The parser is replaced on the
                // UI thread, together with the redraw and stopping the refresh header.
                final GetCouponsPaser parser = new GetCouponsPaser(jsonHttpRsp);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGetCouponsPaser = parser;
                        mListView.stopRefresh();
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // On failure the previous list stays on screen and only the refresh header is
                // closed.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopRefresh();
                    }
                });
            }
            @Override
            public void onReLoadBtnClick() {
                GetData();
            }
        });
    }

    /**
     * Claims one coupon batch. Type "1" posts batchNo alone to the car-free path. Any other type
     * posts to the renter path and adds ownerMemNo when it is non-empty. An empty batchNo is left
     * out of the params rather than sent blank.
     */
    private void doGetThisCoupon(
            final String type,
            String batchNo, String ownerMemNo
    ) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(context));
        if (StringUtil.isNotEmpty(batchNo)) {
            params.put("batchNo", batchNo);
        }
        String reqPathStr = "";
        if ("1".equals(type)) {
            reqPathStr = "v512/disCoupon/receive/getCarFreeCoupon";
        } else {
            if (StringUtil.isNotEmpty(ownerMemNo)) {
                params.put("ownerMemNo", ownerMemNo);
            }
            reqPathStr = "v58/ownerCoupon/renterCoupon";
        }
        // Three server result codes are handed to postRequest together with the request.
        List<String> errCodeList = new ArrayList<>();
        errCodeList.add("510008");
        errCodeList.add("510009");
        errCodeList.add("510010");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, reqPathStr, params, false, errCodeList, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonHttpRsp) {
                final BaseParser bp = new BaseParser(jsonHttpRsp);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the success text or the server's message, then reloads the list in
                        // both cases so the row's getAble state and button label follow the claim.
                        if (bp.isSucessed()) {
                            ToastUtil.show("恭喜您，抢到了");
                        } else {
                            ToastUtil.show(bp.resMsg);
                        }
                        GetData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // A failed request only shows a toast and does not reload the list.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("没抢到，请稍后再试哦~");
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same arguments as the original call.
                doGetThisCoupon(type, batchNo, ownerMemNo);
            }
        });
    }
    /**
     * Row adapter with no list of its own. Its count and items come from the dialog's
     * mGetCouponsPaser at the moment each one is requested.
     */
    public class GetCouponAdapter extends SuperAdapter {

        public GetCouponAdapter(Context context) {
            super(context, null, null);
        }

        @Override
        public synchronized int getCount() {
            // Returns zero until a response has been parsed, so the list is empty before the first
            // load completes.
            if (mGetCouponsPaser != null && mGetCouponsPaser.mAllCouponForGet != null) {
                return mGetCouponsPaser.mAllCouponForGet.size();
            }
            return 0;
        }

        @Override
        protected View newListItemView(ViewGroup parent) {
            return LayoutInflater.from(mContext).inflate(R.layout.car_info_coupon_item_view, null);
        }

        @Override
        protected SuperAdapter.ViewHolder newViewHolder(View convertView, int position) {
            // Looks up each row's views once. setListItemData later only casts the holder back.
            LocalViewHolder holder = new LocalViewHolder();
            holder.oAmountTv = convertView.findViewById(R.id.amountTv);
            holder.oTitleTv = convertView.findViewById(R.id.titleTv);
            holder.oExplainTv = convertView.findViewById(R.id.explainTv);
            holder.oTimeTv = convertView.findViewById(R.id.timeTv);
            holder.oEmployBt = convertView.findViewById(R.id.employBt);
            holder.oRestrictTv = convertView.findViewById(R.id.restrictTv);
            holder.restrictTv_layout = convertView.findViewById(R.id.restrictTv_layout);

            holder.platform_amount_layout = convertView .findViewById(R.id.platform_amount_layout);
            holder.platform_qh_icon = (ImageView)convertView .findViewById(R.id.platform_qh_icon);
            holder.get_return_coupon_line = convertView.findViewById(R.id.get_return_coupon_line);

            return holder;
        }

        @Override
        protected void setListItemData(SuperAdapter.ViewHolder mHolder, int position) {
            // Skips binding when the list is missing or shorter than position, and leaves the row
            // as it was.
            if (mGetCouponsPaser.mAllCouponForGet == null
                    || mGetCouponsPaser.mAllCouponForGet.size() <= position) {
                return;
            }

            final LocalViewHolder holder = (LocalViewHolder) mHolder;
            final GetCouponsPaser.stCouponForGet itemData = mGetCouponsPaser.mAllCouponForGet.get(position);
            // Type "1" rows show the icon and dash line and hide the amount, plate area and time.
            // Type "0" rows do the reverse and fill the discount, plate text, description and
            // valid time.
            if ("1".equals(itemData.type)) {
                //平台
                holder.platform_amount_layout.setVisibility(View.GONE);
                holder.platform_qh_icon.setVisibility(View.VISIBLE);
                holder.get_return_coupon_line.setVisibility(View.VISIBLE);
                holder.restrictTv_layout.setVisibility(View.GONE);
                holder.oTimeTv.setVisibility(View.GONE);
                //平台现金券的优惠描述
                setDataToTextView(holder.oExplainTv, itemData.amountDescText);
            } else if ("0".equals(itemData.type)) {
                //车主
                holder.platform_amount_layout.setVisibility(View.VISIBLE);
                holder.platform_qh_icon.setVisibility(View.GONE);
                holder.get_return_coupon_line.setVisibility(View.GONE);
                holder.restrictTv_layout.setVisibility(View.VISIBLE);

                //优惠金额
                setDataToTextView(holder.oAmountTv, itemData.discount);
                //车牌限制
                setDataToTextView(holder.oRestrictTv, itemData.plateNumsText);

                holder.oTimeTv.setVisibility(View.VISIBLE);
                //优惠券描述
                setDataToTextView(holder.oExplainTv, itemData.couponText);
                //优惠的使用时间范围文案
                setDataToTextView(holder.oTimeTv, itemData.validTimeText);
            }

            //优惠券的使用门槛文案描述
            setDataToTextView(holder.oTitleTv, itemData.condAmountText);
            //按钮事件
            if ("1".equals(itemData.getAble)) {
                //可继续领取
                setDataToTextView(holder.oEmployBt, "继续领取");
                holder.oEmployBt.setBackgroundResource(R.drawable.gradient_gren_radius15dp);
                holder.oEmployBt.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doGetThisCoupon(itemData.type, itemData.batchNo, itemData.ownerNo);
                    }
                });
            } else if ("2".equals(itemData.getAble)) {
                //可立即领取
                setDataToTextView(holder.oEmployBt, "立即领取");
                holder.oEmployBt.setBackgroundResource(R.drawable.gradient_gren_radius15dp);
                holder.oEmployBt.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doGetThisCoupon(itemData.type, itemData.batchNo, itemData.ownerNo);
                    }
                });
            } else {
                //已无法领取
                setDataToTextView(holder.oEmployBt, "已领取");
                holder.oEmployBt.setBackgroundResource(R.drawable.gray_radius15dp);
                holder.oEmployBt.setOnClickListener(null);
            }

            //车牌列表跳转
            holder.restrictTv_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try {
                        // carDTOList is JSON array text, and each element's carNo is joined with
                        // commas. For two entries with carNo A and B, plateStr becomes "A,B" and
                        // the multi-car screen opens. With one entry, the car detail screen opens
                        // and the dialog closes.
                        JSONArray array = new JSONArray(itemData.carDTOList);
                        String plateStr = "";
                        for (int i = 0; i < array.length(); i++) {
                            // A comma is added only once plateStr already holds text, so the
                            // result never starts with a comma.
                            if (!plateStr.equals("")) {
                                plateStr += ",";
                            }
                            plateStr += JsonUtil.getValueOfStr((JSONObject) array.get(i), "carNo");
                        }
                        // If no plate was collected, nothing opens.
                        if (StringUtil.isNotEmpty(plateStr)) {
                            if (array.length() == 1) {
                                stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder(
                                        sceneCode, plateStr);
                                NewCarInfoActivity.startThisAct(mActivity, builder);
                                dismiss();
                            } else {
                                GetCouponOfCarsActivity.startThisAct(
                                        mActivity, sceneCode, plateStr);
                            }
                        }
                    } catch (Exception e) {
                        // Bad JSON or an element that is not an object ends up here. The trace is
                        // printed and nothing opens.
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Sets the text and shows the view, or hides the view for empty input so the layout closes
         * up around missing fields.
         */
        private void setDataToTextView(TextView tv, String str) {
            if (StringUtil.isNotEmpty(str)) {
                tv.setText(str);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        /**
         * Cache of a row's views, filled in newViewHolder.
         */
        public class LocalViewHolder extends SuperAdapter.ViewHolder{
            TextView oAmountTv;     //优惠券
            TextView oTitleTv;      //使用门槛描述
            TextView oExplainTv;    //优惠描述
            TextView oTimeTv;       //优惠的使用时间范围描述
            TextView oEmployBt;     //按钮事件  已领取/继续领取/立即领取
            TextView oRestrictTv;   //限制条件描述
            View restrictTv_layout; //车牌区域的layout

            View platform_amount_layout;//平台优惠券的布局
            ImageView platform_qh_icon; //平台优惠券的QH icon
            View get_return_coupon_line;//平台dash line展示
        }
    }

}
