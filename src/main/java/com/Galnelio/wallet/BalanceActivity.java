/*
 * Shows the wallet balance and lets the user pick a recharge package and pay for it. onCreate
 * loads the package list once via POST, selects the first package flagged as default and fills the
 * grid; each onResume re-fetches member info without an animation to refresh the balance and red
 * point. The selection is kept in index, shared by the grid click handler, setData and the
 * recharge button, with -1 meaning nothing is chosen. The recharge button passes the chosen
 * package's fields to the payment entry page.
 */
package com.Galnelio.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.model.RechargeInfoFeed;
import com.Galnelio.model.bean.RechargeInfoBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.network.response.RechargeInfoResponse;
import com.Galnelio.pay.PayListEnterActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.HashMap;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.title_menu_g)
    TextView titleMenuG;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.customerService)
    TextView customerService;
    @BindView(R.id.mGridView)
    FillHeight_Gridview gridView;
    /**
     * Grid adapter; setSelectIndex marks the chosen cell and setData supplies the package list.
     */
    private BalanceAdapter adapter;
    @BindView(R.id.czBt)
    TextView czBt;
    @BindView(R.id.getMoney)
    TextView getMoney;
    @BindView(R.id.rmDescribe)
    TextView rmDescribe;
    @BindView(R.id.bannerImg)
    ImageView bannerImg;
    @BindView(R.id.theRules)
    TextView theRules;
    @BindView(R.id.rechargeAgreement)
    TextView rechargeAgreement;
    @BindView(R.id.sjText)
    TextView sjText;
    private View rootView;
    @BindView(R.id.czBt_remindTxt)
    TextView czBt_remindTxt;
    @BindView(R.id.priceLayout)
    LinearLayout priceLayout;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.load_reload)
    LinearLayout loadReload;
    private AutoHttpService mAutoHttpService;
    private RechargeInfoFeed mRechargeInfoFeed;
    /**
     * Position of the selected package in mRechargeInfoFeed.list; -1 until a default is found or a
     * cell is tapped, and the recharge button does nothing while it is -1.
     */
    private int index = -1;
    private AccountFeed accountFeed;

    /**
     * Started for a result with request code 1, so the caller gets onActivityResult when this page
     * finishes.
     */
    public static void startThisAct(Activity activity) {
        Intent itt = new Intent();
        itt.setClass(activity, BalanceActivity.class);
        activity.startActivityForResult(itt, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        rootView = LayoutInflater.from(this).inflate(R.layout.balance_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // init must precede getData, which needs the mAutoHttpService and adapter that init
        // creates.
        init();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the balance and red point
        // refresh after returning from payment or the detail page.
        getAccountInfo();
    }

    private void init() {
        mAutoHttpService = new AutoHttpService(rootView);
        leftButton.setOnClickListener(this);
        righttext.setOnClickListener(this);
        czBt.setOnClickListener(this);
        rechargeAgreement.setOnClickListener(this);
        customerService.setOnClickListener(this);
        theRules.setOnClickListener(this);
        adapter = new BalanceAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap becomes the selection; currentItem updates the labels and the adapter's
                // index, then the grid redraws.
                index = position;
                currentItem();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 账户总额 进入后刷新
     */
    public void getAccountInfo() {
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("token", AppMMkvData.getUserMMKV().getToken(this));
        hs.put("machineCode", IMMessageUtil.getDeviceId());
        hs.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        // HRA_NONE: this refresh shows no loading animation, unlike the package request.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v47/member/info", hs, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String resp) {
                        AccountResponse accountResponse = new AccountResponse();
                        accountFeed = new AccountFeed();
                        accountResponse.parseResponse(accountFeed, resp);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                balance.setText(accountFeed.account.walletTotal);
                                // The red point shows only for a walletReadFlag of exactly "1";
                                // "0", empty or null hide it.
                                rightRedPoint.setVisibility(StringUtil.isNotEmpty(accountFeed.account.walletReadFlag) && "1".equals(accountFeed.account.walletReadFlag) ? View.VISIBLE : View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            /**
             * 账户明细
             */
            case R.id.righttext:
                // Hides the red point locally; the next onResume refetch sets it again from the
                // server flag.
                IncomeDetailsActivity.startThisAct(this, "auto_type_walldetail");
                if (rightRedPoint.getVisibility() == View.VISIBLE) {
                    rightRedPoint.setVisibility(View.GONE);
                }
                break;
            case R.id.rechargeAgreement:
                AllH5UrlDefine.balanceAgreement(this);
                break;
            case R.id.customerService:
                //在线客服

                AllH5UrlDefine.toWebViewAct(this, GlobalUrlConfig.uKEY.ZZGD.name,
                        GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true);
                break;
            case R.id.theRules:
                //充值规则
                AllH5UrlDefine.HowToTecharge(this);
                break;
            case R.id.czBt:
                // Nothing happens until a package is selected; index is only set from grid
                // positions or from a position found in the loaded list.
                if (index > -1) {
                    RechargeInfoBean shareInfoFeed = mRechargeInfoFeed.list.get(index);
                    // Passes payBalance, totalBalance and packageId of the chosen package, an
                    // empty first argument and the "pay_type_balance" type.
                    PayListEnterActivity.startThisAct(this, "", shareInfoFeed.payBalance, shareInfoFeed.totalBalance, shareInfoFeed.packageId, "pay_type_balance");
                }
                break;

        }
    }

    /**
     * 网络交互：获取充值信息
     */
    private void getData() {
        // Loads the recharge packages once per onCreate with a large loading animation; the reload
        // button repeats it.
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("token", AppMMkvData.getUserMMKV().getToken());
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "v42/recharge/Info", hs, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String resp) {
                        RechargeInfoResponse rsps = new RechargeInfoResponse();
                        RechargeInfoFeed rechargeInfoFeed = new RechargeInfoFeed();
                        rsps.parseResponse(rechargeInfoFeed, resp);
                        // Stored before the UI runnable is posted, because setData reads this
                        // field.
                        mRechargeInfoFeed = rechargeInfoFeed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData();
                            }
                        });

                    }

                    @Override
                    public void onReLoadBtnClick() {
                        getData();
                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }

    /**
     * The banner shows only when bannerUrl is non-empty; the package list and default choice are
     * applied either way.
     */
    private void setData() {
        if (mRechargeInfoFeed != null) {
            if (StringUtil.isNotEmpty(mRechargeInfoFeed.bannerUrl)) {
                bannerImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(this, bannerImg, mRechargeInfoFeed.bannerUrl);
            } else {
                bannerImg.setVisibility(View.GONE);
            }
            // Picks the first package whose isDefaultPackage is "1": with flags "0","1","1", index
            // becomes 1. If none match, index keeps its earlier value, which is -1 on first load.
            for (int i = 0; i < mRechargeInfoFeed.list.size(); i++) {
                if ("1".equals(mRechargeInfoFeed.list.get(i).isDefaultPackage)) {
                    index = i;
                    break;
                }
            }
            // currentItem runs before the adapter gets the list; both setSelectIndex and setData
            // land before notifyDataSetChanged redraws.
            currentItem();
            adapter.setData(mRechargeInfoFeed.list);
            adapter.notifyDataSetChanged();
            // The reminder under the recharge button shows only when rechargeTxt is non-empty.
            if (StringUtil.isNotEmpty(mRechargeInfoFeed.rechargeTxt)) {
                czBt_remindTxt.setText(mRechargeInfoFeed.rechargeTxt);
                czBt_remindTxt.setVisibility(View.VISIBLE);
            } else {
                czBt_remindTxt.setVisibility(View.GONE);
            }
        } else {
            bannerImg.setVisibility(View.GONE);
            czBt_remindTxt.setVisibility(View.GONE);
        }
    }

    private void currentItem() {
        // The bounds check against the current list keeps an index past its end from being read;
        // -1 or out of range hides the amount, description and extra label.
        if (index > -1 && index < mRechargeInfoFeed.list.size()) {
            getMoney.setVisibility(View.VISIBLE);
            rmDescribe.setVisibility(View.VISIBLE);
            sjText.setVisibility(View.VISIBLE);
            // A totalBalance of "100" shows as "100元".
            getMoney.setText(mRechargeInfoFeed.list.get(index).totalBalance + "元");
            rmDescribe.setText(mRechargeInfoFeed.list.get(index).defaultPackageTxt);
            adapter.setSelectIndex(index);
        } else {
            getMoney.setVisibility(View.GONE);
            rmDescribe.setVisibility(View.GONE);
            sjText.setVisibility(View.GONE);
        }
    }

}
