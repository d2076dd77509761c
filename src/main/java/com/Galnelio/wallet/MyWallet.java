/*
 * Shows the wallet screen: coupon count, coin count, balances, red-dot markers and an optional
 * invoice entry, each opening a further screen on tap. onCreate inflates and binds the layout, and
 * init wires the click listener and creates the HTTP service. Every onResume then requests the
 * member info, parses it in the callback, keeps it in accountFeed and hands rendering to setData
 * on the UI thread. onClick reads the same accountFeed, so the coin row does nothing until the
 * first response has arrived.
 */
package com.Galnelio.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.wallet.rc.RenterCouponActivity;

import java.util.HashMap;

/**
 * 我的钱包
 */
public class MyWallet extends BaseActivity implements View.OnClickListener {
    /**
     * Starts this screen with no extras.
     */
    public static void startThisAct(Activity mainAct) {
        Intent intent = new Intent();
        intent.setClass(mainAct, MyWallet.class);
        mainAct.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rootView is kept because init builds the AutoHttpService around it.
        rootView = LayoutInflater.from(this).inflate(R.layout.my_wallet_view, null);
        setContentView(rootView);
        // Binding must follow setContentView so the annotated fields can be found in the content
        // view.
        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this ,R.color.nav_white);
        topVerticalLine.setVisibility(View.GONE);

        init();
    }

    private View rootView;
    /**
     * Last parsed account response; it is null until the first response and replaced on each
     * resume.
     */
    private AccountFeed accountFeed;

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.couponLayout)
    RelativeLayout couponLayout;
    @BindView(R.id.atbLayout)
    RelativeLayout atbLayout;
    @BindView(R.id.prepaidbalanceLayout)
    RelativeLayout prepaidbalanceLayout;
    @BindView(R.id.profitLayout)
    RelativeLayout profitLayout;
    @BindView(R.id.invoiceLayout)
    LinearLayout invoiceLayout;
    @BindView(R.id.couponRedImg)
    ImageView couponRedImg;
    @BindView(R.id.prepaidbalanceRedImg)
    ImageView prepaidbalanceRedImg;
    @BindView(R.id.atbImg)
    ImageView atbImg;
    @BindView(R.id.syImg)
    ImageView syImg;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.profit)
    TextView profit;
    @BindView(R.id.couponCount)
    TextView couponCount;
    @BindView(R.id.atbCount)
    TextView atbCount;
    @BindView(R.id.rechargeDiscountImg)
    ImageView rechargeDiscountImg;

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume refreshes counts and red dots after the user returns from a
        // screen opened here.
        getAccountInfo();
    }

    private void init() {
        titleBackG.setText("我的钱包");

        leftButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        atbLayout.setOnClickListener(this);
        prepaidbalanceLayout.setOnClickListener(this);
        profitLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);

        mAutoHttpService = new AutoHttpService(rootView);
    }

    private AutoHttpService mAutoHttpService;

    private void getAccountInfo() {
        // 我的钱包个人信息

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("machineCode", IMMessageUtil.getDeviceId());
        map.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        // The response is parsed on the callback's thread, and views are touched only inside
        // runOnUiThread. The reload button reissues the same request.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v47/member/info", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                AccountResponse accountResponse = new AccountResponse();
                AccountFeed accountFeed = new AccountFeed();
                accountResponse.parseResponse(accountFeed, result);

                // Assigned before posting, so setData reads the new feed.
                MyWallet.this.accountFeed = accountFeed;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                getAccountInfo();
            }
        });
    }

    private void setData() {
        // Returns with no changes when there is no account, leaving the previous text and dots in
        // place.
        if (accountFeed == null || accountFeed.account == null) return;

        AppMMkvData.getUserMMKV().setAccount(accountFeed.account);

        // 红点
        couponRedImg.setVisibility(StringUtil.isNotEmpty(accountFeed.account.couponReadFlag) && !"0".equals(accountFeed.account.couponReadFlag) ? View.VISIBLE : View.GONE);
        // The coupon dot shows for any non-empty flag other than "0", while the wallet, coin and
        // income dots need exactly "1". A flag of "2" therefore shows the coupon dot but would
        // hide the others.
        prepaidbalanceRedImg.setVisibility(StringUtil.isNotEmpty(accountFeed.account.walletReadFlag) && "1".equals(accountFeed.account.walletReadFlag) ? View.VISIBLE : View.GONE);
        atbImg.setVisibility(StringUtil.isNotEmpty(accountFeed.account.autoCoinsReadFlag) && "1".equals(accountFeed.account.autoCoinsReadFlag) ? View.VISIBLE : View.GONE);
        syImg.setVisibility(StringUtil.isNotEmpty(accountFeed.account.totalIncomeReadFlag) && "1".equals(accountFeed.account.totalIncomeReadFlag) ? View.VISIBLE : View.GONE);

        // Empty counts and amounts fall back to zero with the same unit suffix.
        couponCount.setText(StringUtil.isNotEmpty(accountFeed.account.couponNum) ? accountFeed.account.couponNum + "张" : "0张");
        atbCount.setText(StringUtil.isNotEmpty(accountFeed.account.autoCoins) ? accountFeed.account.autoCoins + "个" : "0个");

        // The discount badge is made visible and loaded only when walletTagUrl is present, and is
        // hidden otherwise.
        if (StringUtil.isNotEmpty(accountFeed.account.walletTagUrl)){
            rechargeDiscountImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(this,rechargeDiscountImg,accountFeed.account.walletTagUrl);

        }else {
            rechargeDiscountImg.setVisibility(View.GONE);
        }
        invoiceLayout.setVisibility(StringUtil.isNotEmpty(accountFeed.account.invoiceIngress) ? View.VISIBLE : View.GONE);
        balance.setText(StringUtil.isNotEmpty(accountFeed.account.walletTotal) ? accountFeed.account.walletTotal + "元" : "0元" );
        profit.setText(StringUtil.isNotEmpty(accountFeed.account.drawalBalance) ? accountFeed.account.drawalBalance + "元" : "0元" );
    }

    @Override
    public void onClick(View v) {
        // Created for every click, but used only by the profit row's fallback branch.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.left_button: {
                finish();
            } break;
            case R.id.atbLayout: {
                // Skipped until account data has loaded. The red dot is hidden locally right away,
                // and the next resume's fetch decides whether it comes back.
                if (accountFeed != null && accountFeed.account != null) {
                    atbImg.setVisibility(View.GONE);
                    AtCurrencyActivity.startThisAct(this, accountFeed.account.autoCoins, accountFeed.account.autoCoinsReadFlag);
                }
            } break;
            case R.id.prepaidbalanceLayout: {
                prepaidbalanceRedImg.setVisibility(View.GONE);
                // Opens the income detail screen with a fixed type string. This dot is also
                // cleared only locally.
                IncomeDetailsActivity.startThisAct(this, "auto_type_walldetail");
            } break;
            case R.id.couponLayout: {
                couponRedImg.setVisibility(View.GONE);
                RenterCouponActivity.startThisAct(this);
            } break;

            case R.id.profitLayout:
                syImg.setVisibility(View.GONE);
                // A stored bank URL opens that page in a web screen; without one, the owner
                // account screen opens instead.
                if (StringUtil.isNotEmpty(AppMMkvData.getUserMMKV().getBankSecondUrl())) {
                    BannerViewTencentActivity.startThisAct(this,new stH5Para(AppMMkvData.getUserMMKV().getBankSecondUrl()));
                }else {
                    intent.setClass(this,V462_OwnerAccountActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.invoiceLayout:
                // Opens the invoiceIngress address, which setData also uses to decide this row's
                // visibility, with an empty title.
                AllH5UrlDefine.toWebViewAct(this, "", accountFeed.account.invoiceIngress, false);
                break;

            default:
                break;
        }
    }
}
