/*
 * Shows the renter's outstanding supplementary payments in a pull-to-refresh list, lets the user
 * select some or all of them, and pays for the selected ones. onCreate binds the views, creates
 * the HTTP service and adapter, then loads the list through GetData. Each response refills the
 * adapter, recomputes the total and, on the first load only, scrolls to the order passed in.
 * Select-all clicks and the adapter's OnRefresh callback both end in calculateMoney. Confirm runs
 * payCheck, which gathers the selected orders, asks the server to check them, launches payment and
 * then reloads the list whether payment succeeds or fails.
 */
package com.Galnelio.main_v60.renter.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.renter.order.adapter.OnRefreshMoneyListener;
import com.Galnelio.main_v60.renter.order.adapter.OrderSupplementAdapter;
import com.Galnelio.main_v60.renter.order.parser.TransSupplementParser;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单补付界面
 */
public class OrderSupplementActivity extends BaseActivity implements View.OnClickListener, OnRefreshMoneyListener {

    /**
     * Request code startThisAct passes to startActivityForResult, so the launching activity can
     * match this screen's result in its own onActivityResult.
     */
    public static final int thisRequsetCode = 10001;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.right_button)
    View rightButton;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.select_all_view)
    LinearLayout selectAll;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.confirmBt)
    View confirmBt;
    @BindView(R.id.none_order_layout)
    LinearLayout noneOrderLayout;

    /**
     * Root view inflated in onCreate; the same instance is later handed to AutoHttpService.
     */
    private View mView;
    private OrderSupplementAdapter mAdapter;
    /**
     * Taken from the launch intent and null when none was given; it is sent with every list
     * request and picks the row to scroll to on the first load.
     */
    private String orderNo;
    /**
     * Rebuilt by checkOrderNo before each pay check, and read again inside the pay-check callback
     * to build the comma-separated order string.
     */
    private ArrayList<String> orderNoList = new ArrayList<>();//要付款的订单
    /**
     * Sum of totalSupAmt over the selected rows, sent with the pay check.
     */
    private int oldTotalSupAmt = 0;                    //原始总的补仓金额
    private TransSupplementParser supplementParser;
    private AutoHttpService mAutoHttpService;

    public static void startThisAct(Activity mActivity, String mOrderNo) {
        Intent i = new Intent();
        // The extra is put only for a non-empty number, so initData reads null otherwise.
        if (StringUtil.isNotEmpty(mOrderNo))
            i.putExtra("orderNo", mOrderNo);
        i.setClass(mActivity, OrderSupplementActivity.class);
        mActivity.startActivityForResult(i, thisRequsetCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so that one root can go to both setContentView and AutoHttpService.
        mView = getLayoutInflater().inflate(R.layout.activity_order_extra_payment_view, null, false);
        setContentView(mView);
        // Must run after setContentView, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        // The only call that passes isFirstLoad true, so it is the only load that can scroll to
        // the passed order.
        GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,true);
    }


    private void initView() {
        titleText.setText("订单补付");
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(56, 785, null);
                // Opens, in a web view, a page whose address is looked up by key in
                // GlobalUrlConfig.
                AllH5UrlDefine.toWebViewAct(OrderSupplementActivity.this, GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG011), true);
            }
        });
        ImmersionBarUtils.changeStatusBar(this,statusBarView);  //状态栏颜色修改为白色

        mListView.setPullRefreshEnable(true);
        // Paging is off and onLoadMore does nothing, so each load requests the whole list.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads with no animation and isFirstLoad false, so the list does
                // not jump back to the passed order.
                GetData(HttpReqAnim.emHttpReqAnim.HRA_NONE,false);
            }

            @Override
            public void onLoadMore() { }
        });

        confirmBt.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        selectAll.setOnClickListener(this);
    }

    public void initData() {
        // Created here, before the first GetData call, which depends on it.
        mAutoHttpService = new AutoHttpService(mView);
        orderNo = getIntent().getStringExtra("orderNo");

        mAdapter = new OrderSupplementAdapter(this);
        mAdapter.setMoneyListener(this);
        mListView.setAdapter(mAdapter);
    }

    //获取所有的补仓数据
    private void GetData(HttpReqAnim.emHttpReqAnim animType, final boolean isFirstLoad) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        if (StringUtil.isNotEmpty(orderNo))
            params.put("orderNo", orderNo);      //当第一次进入时会有这个值
        List<String> tag = new ArrayList<String>();
        tag.add("all");
        // GET with the "all" tag; the order number is added only when one was passed in.
        mAutoHttpService.getRequest(animType, "v511/trans/supplement/list", params, true, tag, new HttpReqCallback() {
            @Override
            public void onResponse(final String json) {
                // Work is posted to the UI thread because it touches views.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopRefresh();  //结束刷新
                        supplementParser = new TransSupplementParser(json);
                        if (supplementParser != null) {
                            mAdapter.addSupplementData(true, supplementParser.supplementVOS);
                        }
                        // An empty result shows the empty layout; any rows hide it again.
                        if (supplementParser.supplementVOS.size() <= 0) { //如果没有数据，则显示空布局
                            noneOrderLayout.setVisibility(View.VISIBLE);
                        } else {
                            noneOrderLayout.setVisibility(View.GONE);
                        }
                        // Runs after the adapter is refilled, so the total and select-all box
                        // reflect the new rows.
                        calculateMoney();
                        scrollLocation(isFirstLoad);
                    }
                });
            }
            @Override
            public void onErrorResponse() { //请求失败
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopRefresh();  //结束刷新
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button repeats the request with the big animation and keeps the
                // original isFirstLoad.
                GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,isFirstLoad);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button: //返回
                finish();
                break;
            case R.id.select_all_view:  //选择全部
            case R.id.cb_select_all:
                // Select-all toggles on the count of selected rows: with 3 rows, 0 selected gives
                // all selected, 3 selected gives none, and 1 selected also gives all selected.
                List<TransSupplementParser.SupplementDetailVO> supplementDetailVOS = mAdapter.getSupplementDetailVOS();
                List<TransSupplementParser.SupplementDetailVO> selectedSupplementDetailVOList = new ArrayList<>();
                for (int i = 0; i < supplementDetailVOS.size(); i++) { //统计所有选中状态的个数
                    TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
                    if (supplementDetailVO != null && supplementDetailVO.selected) {
                        selectedSupplementDetailVOList.add(supplementDetailVO);
                    }
                }
                if (selectedSupplementDetailVOList.size() <= 0) { //没有一个选中,则全部选中
                    for (int i = 0; i < supplementDetailVOS.size(); i++) {
                        TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
                        supplementDetailVO.selected = true;
                    }
                } else if (selectedSupplementDetailVOList.size() >= supplementDetailVOS.size()) {  //都选中了,则全部不选中
                    for (int i = 0; i < supplementDetailVOS.size(); i++) {
                        TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
                        supplementDetailVO.selected = false;
                    }
                } else {  //有部分选中,则全部选中
                    for (int i = 0; i < supplementDetailVOS.size(); i++) {
                        TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
                        supplementDetailVO.selected = true;
                    }
                }
                // The rows are redrawn, then the total and select-all box are recomputed.
                mAdapter.notifyDataSetChanged();
                calculateMoney();
                break;
            case R.id.confirmBt:
                payCheck();
                break;
        }
    }

    //如果第一次进入时传入了orderNo，则需要定位到哪个位置上
    public void scrollLocation(boolean isFirstLoad){
        // Only scrolls when an order number was passed and this is the first load; if the number
        // appears more than once, the last match wins.
        if(StringUtil.isNotEmpty(orderNo)&&isFirstLoad){
            int index = 0;
            List<TransSupplementParser.SupplementDetailVO> supplementDetailVOS = mAdapter.getSupplementDetailVOS();
            for (int i = 0; i < supplementDetailVOS.size(); i++) {
                TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
                if(supplementDetailVO!=null&&orderNo.equals(supplementDetailVO.orderNo)){
                    index = i;
                }
            }
            final int finalIndex = index;
            // Index 0 covers both a match on the first row and no match at all, and neither one
            // scrolls.
            if(finalIndex>0){
                // Posted so that it runs after the list has laid out the new rows; a match at
                // index 3 calls setSelection(4).
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(finalIndex+1);
                    }
                });
            }
        }
    }

    /**
     * Adds totalSupAmt as a whole number for every selected row, shows it in yuan and syncs the
     * select-all box; Integer.parseInt throws NumberFormatException on an empty or non-numeric
     * amount.
     */
    public void calculateMoney() {
        int moneyAll = 0;  //选中的金额总数
        int selectCount = 0;
        List<TransSupplementParser.SupplementDetailVO> supplementDetailVOS = mAdapter.getSupplementDetailVOS();
        for (int i = 0; i < supplementDetailVOS.size(); i++) {
            TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
            if (supplementDetailVO != null && supplementDetailVO.selected) {
                moneyAll = moneyAll + Integer.parseInt(supplementDetailVO.totalSupAmt);
                selectCount++;
            }
        }
        tvPayMoney.setText(moneyAll + "元");

        // The box is checked only when every row is selected; an empty list gives 0 >= 0, so it is
        // also checked.
        if (selectCount >= supplementDetailVOS.size()) {
            cbSelectAll.setChecked(true);
        } else {
            cbSelectAll.setChecked(false);
        }
    }

    @Override
    public void OnRefresh() {
        calculateMoney();
    }

    /**
     * 收集选中的订单号并统计原始补付总金额
     */
    public void checkOrderNo() {
        // Both values are reset first, so an empty or missing list leaves an empty order list and
        // a zero total.
        orderNoList = new ArrayList<>();
        oldTotalSupAmt = 0;
        List<TransSupplementParser.SupplementDetailVO> supplementDetailVOS = mAdapter.getSupplementDetailVOS();
        if (supplementDetailVOS == null || supplementDetailVOS.size() <= 0) {
            return;
        }
        for (int i = 0; i < supplementDetailVOS.size(); i++) {
            TransSupplementParser.SupplementDetailVO supplementDetailVO = supplementDetailVOS.get(i);
            if (supplementDetailVO != null && supplementDetailVO.selected) {
                orderNoList.add(supplementDetailVO.orderNo);
                // Empty amounts are skipped here instead of being parsed.
                if (StringUtil.isNotEmpty(supplementDetailVO.totalSupAmt))
                    oldTotalSupAmt = oldTotalSupAmt + Integer.parseInt(supplementDetailVO.totalSupAmt);
            }
        }
    }

    //进行支付检查
    public void payCheck(){
        checkOrderNo();
        // With nothing selected, no request is sent and no message is shown.
        if(orderNoList.size()>0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", AppMMkvData.getUserMMKV().getToken(this));
            params.put("orderNoList",orderNoList);
            params.put("oldTotalSupAmt",oldTotalSupAmt);
            List<String> tag = new ArrayList<>();
            tag.add("share");
            tag.add("600123");
            // POST to the pay-check endpoint with a small animation and both tags.
            mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v511/trans/supplement/goPayCheck", params, true, tag, new HttpReqCallback() {
                @Override
                public void onResponse(final String json) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseParser mBaseParser=new BaseParser(json);
                            if(mBaseParser.isSucessed()){
                                // Joins the selected numbers with commas, so ["A", "B"] becomes
                                // "A,B".
                                StringBuilder orderNos=new StringBuilder();
                                for (int i = 0; i <orderNoList.size(); i++) {
                                    if(i>0){
                                        orderNos.append(",");
                                    }
                                    orderNos.append(orderNoList.get(i));
                                }
                                // Both outcomes reload the list without the first-load scroll, so
                                // rows that were paid drop out.
                                HelloAllPayLauncher.payWithGoPay(OrderSupplementActivity.this, mAutoHttpService, orderNos.toString(), null, "backPay",null,new HelloAllPayLauncher.PayCallback() {
                                    @Override
                                    public void onSuccess() { //支付成功，重新刷新汇总数据
                                        GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,false);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {  //支付失败，重新刷新汇总数据
                                        GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,false);
                                    }
                                });
                            }else {
                                // Of the failure codes, only 600123 is handled here: the user is
                                // told to reselect and the list is reloaded; any other failure
                                // does nothing.
                                if("600123".equals(mBaseParser.resCode)){
                                    ToastUtil.show("补付状态有更新，请重新选择并支付");
                                    GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,false);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onErrorResponse() {

                }

                @Override
                public void onReLoadBtnClick() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; the isHasSup extra is parsed to a
        // boolean, and true reloads the list while false closes the screen.
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                //支付成功后返回的参数,这里判断要不要继续补仓
                ToastUtil.show("支付成功");
                if(StringUtil.parseToBoolean(data.getStringExtra("isHasSup"))){ //如果支付以后还有补充的数据，则再次刷新最新点数据
                    GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,false);
                }else { //支付成功以后如果没有了订单，则可以结束当前界面
                    finish();
                }
            }
        }
    }
}
