/*
 * Shows a pull-to-refresh list of coupons the user can claim, and lets them claim one or open the
 * cars a coupon applies to. onResume and pull-to-refresh both call GetData. GetData fetches the
 * batch list for the car number or the owner number given to startThisAct, and stores the parsed
 * result in mGetCouponsPaser. The inner adapter reads that shared parser for its count and rows,
 * so a successful fetch only swaps the parser and calls notifyDataSetChanged. A claim button calls
 * doGetThisCoupon, whose reply shows a toast and then calls GetData again so the button state is
 * redrawn.
 */
package com.Galnelio.wallet.rc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.GetCouponsPaser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 领取新优惠券（领取车主优惠券）
 */
public class GetCouponActivity extends BaseActivity {

    /**
     * Puts the scene code, car number and owner number into the Intent under the keys that init
     * and the restriction-row click read back; any of them may be null.
     */
    public static void startThisAct(Activity act,String sceneCode,String carno, String ownerNo) {
        Intent it = new Intent();
        it.setClass(act, GetCouponActivity.class);
        it.putExtra("sceneCode",sceneCode);
        it.putExtra("carNo", carno);
        it.putExtra("ownerNo", ownerNo);
        act.startActivity(it);
    }

    @BindView(R.id.getCouponList) XListView getCouponList;
    @BindView(R.id.left_button) LinearLayout leftButton;
    @BindView(R.id.title_back_g) TextView titleBackG;
    @BindView(R.id.righttext) TextView righttext;
    @BindView(R.id.top_vertical_line) View topVerticalLine;
    private View rootView;

    /**
     * Main-thread handler used here only to delay the refresh request after a pull.
     */
    private Handler mHandler = new Handler();
    private GetCouponAdapter mGetCouponAdapter;
    /**
     * Latest parsed batch list, null until the first successful GetData. It is replaced whole on
     * each response and read by the adapter and the instructions click.
     */
    private GetCouponsPaser mGetCouponsPaser;
    private AutoHttpService mAutoHttpService;
    private String carNo;
    private String ownerNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView = LayoutInflater.from(this).inflate(R.layout.get_coupon_act, null));
        // Binding searches the window's decor view, so it needs setContentView to have run first.
        ButterKnife.bind(this);
        mAutoHttpService = new AutoHttpService(rootView);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        init();
    }

    private void init() {
        topVerticalLine.setVisibility(View.GONE);
        titleBackG.setText("车主优惠券");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The label is shown now but gets its click handler only after a successful GetData,
        // because the link comes from the response.
        righttext.setText("使用说明");
        righttext.setVisibility(View.VISIBLE);

        // Read once here; GetData sends carNo if it is present, otherwise ownerNo.
        carNo = getIntent().getStringExtra("carNo");
        ownerNo = getIntent().getStringExtra("ownerNo");

        //列表控件设置
        getCouponList.setPullRefreshEnable(true);
        // GetData sends no paging parameters, so load-more is turned off and onLoadMore is left
        // empty.
        getCouponList.setPullLoadEnable(false);
        getCouponList.setAutoLoadEnable(false);
        getCouponList.setRefreshTime(getTime());
        // The adapter holds no data of its own; it reads mGetCouponsPaser each time the list asks
        // for it.
        mGetCouponAdapter = new GetCouponAdapter(this, null, null);
        getCouponList.setAdapter(mGetCouponAdapter);
        getCouponList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getCouponList.setRefreshTime(getTime());
                // The fetch runs 200 ms after the pull; the pull header is cleared by stopRefresh
                // in either response callback.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData();
                    }
                }, 200);
            }
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs right after onCreate and again whenever the screen comes back to the front, so the
        // list is reloaded after returning from screens opened from it.
        GetData();
    }

    /**
     * Sends the stored token plus at most one filter: carNo wins when both are set, and if both
     * are empty only the token is sent.
     */
    private void GetData() {
        HashMap<String, Object> mReqParaMap = new HashMap<>();
        mReqParaMap.put("token", AppMMkvData.getUserMMKV().getToken(this));
        if (StringUtil.isNotEmpty(carNo)) {
            mReqParaMap.put("carNo", carNo);
        } else if (StringUtil.isNotEmpty(ownerNo)) {
            mReqParaMap.put("ownerNo", ownerNo);
        }

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v58/ownerCoupon/renter/batchList", mReqParaMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The response is parsed before switching threads, and only the finished parser is
                // assigned on the UI thread, where the adapter reads it.
                final GetCouponsPaser theParser = new GetCouponsPaser(response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGetCouponsPaser = theParser;

                        //使用说明
                        righttext.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                BannerViewTencentActivity.startThisAct(GetCouponActivity.this, new stH5Para(null, mGetCouponsPaser.instructionsURL));
                            }
                        });

                        //更新数据
                        getCouponList.stopRefresh();
                        // stopRefresh ends the pull state; notifyDataSetChanged makes the adapter
                        // re-read the new parser's list.
                        mGetCouponAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // On failure the old parser and rows stay; only the refresh indicator is cleared.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCouponList.stopRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // The service's reload button repeats the same fetch with the current carNo and
                // ownerNo.
                GetData();
            }
        });
    }

    /**
     * Claims one coupon batch. An empty batchNo or ownerNo is left out of the request rather than
     * sent blank, and the owner goes under ownerMemNo. The parameter ownerNo hides the field, so
     * this is the row's owner.
     */
    private void doGetThisCoupon(final String batchNo, final String ownerNo) {
        HashMap<String, Object> mReqParaMap = new HashMap<>();
        mReqParaMap.put("token", AppMMkvData.getUserMMKV().getToken(this));
        if (StringUtil.isNotEmpty(batchNo)) {
            mReqParaMap.put("batchNo", batchNo);
        }
        if (StringUtil.isNotEmpty(ownerNo)) {
            mReqParaMap.put("ownerMemNo", ownerNo);
        }

        // List of three codes passed as postRequest's list argument, where GetData passes null.
        List<String> illegalCardNum = new ArrayList<>();
        illegalCardNum.add("510008");
        illegalCardNum.add("510009");
        illegalCardNum.add("510010");

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v58/ownerCoupon/renterCoupon", mReqParaMap, false, illegalCardNum, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                final BaseParser theBP = new BaseParser(response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both success and refusal end in GetData, so the row's button is redrawn
                        // from the server's new getAble value either way.
                        if (theBP.isSucessed()) {
                            ToastUtil.show("恭喜您，抢到了");
                        } else {
                            ToastUtil.show(theBP.resMsg);
                        }
                        //更新
                        GetData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request only shows a toast; the list is not refetched.
                        ToastUtil.show("没抢到，请稍后再试哦~");
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same batch and owner values captured by this call.
                doGetThisCoupon(batchNo, ownerNo);
            }
        });
    }

    /**
     * Adapter over mGetCouponsPaser.mAllCouponForGet, so a new parser plus notifyDataSetChanged is
     * all a refresh needs.
     */
    public class GetCouponAdapter extends SuperAdapter {
        public GetCouponAdapter(Context ctx, Handler handler, ListView dlv) {
            super(ctx, handler, dlv);
        }

        @Override
        public synchronized int getCount() {
            // Returns 0 before the first response or when the parser has no list, which leaves the
            // list empty.
            if (mGetCouponsPaser != null && mGetCouponsPaser.mAllCouponForGet != null) {
                return mGetCouponsPaser.mAllCouponForGet.size();
            }
            return 0;
        }
        @Override
        protected View newListItemView(ViewGroup paParent) {
            View theOverlayView = LayoutInflater.from(mContext).inflate(R.layout.owner_ticket_item_view, null);
            return theOverlayView;
        }

        @Override
        protected ViewHolder newViewHolder(View paView, int position) {
            // Collects the row's child views into a holder that setListItemData casts back to
            // LocalViewHolder.
            LocalViewHolder theLocalVH = new LocalViewHolder();
            theLocalVH.oAmountTv = paView.findViewById(R.id.amountTv);//金额
            theLocalVH.oTitleTv = paView.findViewById(R.id.titleTv);//标题
            theLocalVH.oExplainTv = paView.findViewById(R.id.explainTv);//说明
            theLocalVH.oTimeTv = paView.findViewById(R.id.timeTv);//有效期
            theLocalVH.oEmployBt = paView.findViewById(R.id.employBt);//领取
            theLocalVH.oRestrictTv = paView.findViewById(R.id.restrictTv);//限制
            theLocalVH.restrictTv_layout = paView.findViewById(R.id.restrictTv_layout);
            return theLocalVH;
        }

        @Override
        protected void setListItemData(ViewHolder paViewHolder, int position) {
            // A position past the current list leaves the row unchanged.
            if (mGetCouponsPaser.mAllCouponForGet==null||mGetCouponsPaser.mAllCouponForGet.size()<=position){
                return;
            }
            final LocalViewHolder theLocalVH = (LocalViewHolder) paViewHolder;
            final GetCouponsPaser.stCouponForGet itemData = mGetCouponsPaser.mAllCouponForGet.get(position);
            // Each text view is hidden, not shown blank, when its field is empty or null.
            setDataToTextView(theLocalVH.oAmountTv, itemData.discount);
            setDataToTextView(theLocalVH.oTitleTv, itemData.condAmountText);
            setDataToTextView(theLocalVH.oExplainTv, itemData.couponText);
            setDataToTextView(theLocalVH.oTimeTv, itemData.validTimeText);
            setDataToTextView(theLocalVH.oRestrictTv, itemData.plateNumsText);

            // getAble picks the button. "1" and "2" both claim the batch on a green background and
            // differ only in label. Any other value shows the claimed state in gray with no
            // listener, which also removes a listener left on a recycled row.
            if(itemData.getAble.equals("1")){//领取
                setDataToTextView(theLocalVH.oEmployBt, "继续领取");
                theLocalVH.oEmployBt.setBackgroundResource(R.drawable.gradient_gren_radius15dp);
                theLocalVH.oEmployBt.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doGetThisCoupon(itemData.batchNo,itemData.ownerNo);
                    }
                });
            }else if(itemData.getAble.equals("2")){//立即
                setDataToTextView(theLocalVH.oEmployBt, "立即领取");
                theLocalVH.oEmployBt.setBackgroundResource(R.drawable.gradient_gren_radius15dp);
                theLocalVH.oEmployBt.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doGetThisCoupon(itemData.batchNo,itemData.ownerNo);
                    }
                });
            }else{
                setDataToTextView(theLocalVH.oEmployBt, "已领取");
                theLocalVH.oEmployBt.setBackgroundResource(R.drawable.gray_radius15dp);
                theLocalVH.oEmployBt.setOnClickListener(null);
            }

            // The restriction row joins the carNo of each entry in carDTOList with commas: for
            // [{carNo:A},{carNo:B}] the loop builds "A", then "A,B". One entry opens the car
            // detail screen, several open the multi-car list with the joined string, and an empty
            // result opens nothing.
            theLocalVH.restrictTv_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Read at click time from the Intent built by startThisAct.
                    String sceneCode = getIntent().getStringExtra("sceneCode");

                    //拿到车号
                    try {
                        JSONArray rangesJson = new JSONArray(itemData.carDTOList);
                        String theCarNo = "";
                        for (int i = 0; i < rangesJson.length(); i++) {
                            // A comma is added only when text is already present, so it separates
                            // entries instead of leading the string.
                            if(!theCarNo.equals("")){
                                theCarNo += ",";
                            }
                            theCarNo += JsonUtil.getValueOfStr((JSONObject) rangesJson.get(i), "carNo");
                        }

                        if (StringUtil.isNotEmpty(theCarNo)){
                            // The choice uses the array length, not the count of non-empty car
                            // numbers.
                            if(rangesJson.length()==1){
                                NewCarInfoActivity.startThisAct(GetCouponActivity.this,new stCarInfoActBundle.Builder(sceneCode,theCarNo));
                            }else{
                                GetCouponOfCarsActivity.startThisAct(GetCouponActivity.this, sceneCode, theCarNo);
                            }
                        }
                    }catch (Exception e){
                        // A malformed carDTOList or a non-object entry throws here and is only
                        // logged, so the click does nothing.
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Shows paStr when it is non-empty; otherwise sets GONE so the view takes no space.
         */
        private void setDataToTextView(TextView paTV, String paStr) {
            if (StringUtil.isNotEmpty(paStr)) {
                paTV.setText(paStr);
                paTV.setVisibility(View.VISIBLE);
            } else {
                paTV.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the row views found once in newViewHolder.
         */
        public class LocalViewHolder extends SuperAdapter.ViewHolder {
            TextView oAmountTv;//金额
            TextView oTitleTv;//标题
            TextView oExplainTv;//说明
            TextView oTimeTv;//有效期
            TextView oEmployBt;//领取
            TextView oRestrictTv;//限制
            View restrictTv_layout;
        }
    }
}
