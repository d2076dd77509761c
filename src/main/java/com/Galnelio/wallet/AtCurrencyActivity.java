/*
 * Shows the user's coin balance and links to coin-related web pages. Each onResume fires two GET
 * requests as one batch through AutoMultipleHttpService: one parses member info into accountFeed,
 * the other stores page URLs in fields. When the batch responds, the UI thread applies the balance
 * and red point, sets the coupon button's visibility from its URL and closes the loading
 * animation. Click handlers later read those URL fields, so a link opens only once its URL has
 * arrived non-empty. The reload button repeats the whole batch.
 */
package com.Galnelio.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.AutoMultipleHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtCurrencyActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Inflated layout root; it is both the content view and the view handed to AutoHttpService in
     * init.
     */
    private View rootView;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    /**
     * Created in init, which onCreate runs before the first onResume, so getData finds it set.
     */
    private AutoHttpService mAutoHttpService;
    @BindView(R.id.atbCount)
    TextView atbCount;
    @BindView(R.id.howObtainTextView)
    TextView howObtainTextView;
    @BindView(R.id.useRuleTextView)
    TextView useRuleTextView;
    private int windowWidth, reqWidth;
    @BindView(R.id.iv_aotu_mall)
    ImageView ivAotuMall;
    @BindView(R.id.aotu_mall_layout)
    LinearLayout aotuMallLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    //http
    private AccountFeed accountFeed;
    /**
     * These fields are filled only by getAutoCoin's response and stay null until then; the click
     * handlers check the link fields they use with isNotEmpty before opening them.
     */
    private String bannerUrl;
    private String autoCoinExchangeCouponUrl;//优惠券LINK
    private String getUrl;//如何获取
    private String ruleUrl;//使用规则
    private String bannerLinkUrl;
    private String makeCoinUrl;//去赚凹币H5地址

    @BindView(R.id.btn_make_coin)
    TextView btn_make_coin;

    @BindView(R.id.btn_make_yhq)
    TextView btn_make_yhq; //兑换优惠券

    /**
     * 启动页面
     * 参数1 context
     * 参数2 autoCoins 凹币数
     * 参数3 autoCoinsReadFlag 红点0-无 1-有
     */
    public static void startThisAct(Activity activity, String autoCoins, String autoCoinsReadFlag) {
        Intent itt = new Intent();
        itt.putExtra("autoCoins", autoCoins);
        itt.putExtra("autoCoinsReadFlag", autoCoinsReadFlag);
        itt.setClass(activity, AtCurrencyActivity.class);
        activity.startActivity(itt);
    }


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Inflated with no parent so the same root can go both to setContentView and to
        // AutoHttpService.
        rootView = LayoutInflater.from(this).inflate(R.layout.at_currency_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // init must run after ButterKnife.bind, since it sets listeners and texts on the bound
        // views.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.w(54, 758, null);
        // Refetches on every resume, so the balance and red point update after returning from the
        // detail page or a web page.
        getData();
    }

    private void init() {
        titleBackG.setText("凹币");
        righttext.setVisibility(View.VISIBLE);
        righttext.setText("明细");
        leftButton.setOnClickListener(this);
        howObtainTextView.setOnClickListener(this);
        useRuleTextView.setOnClickListener(this);
        righttext.setOnClickListener(this);
        aotuMallLayout.setOnClickListener(this);
        mAutoHttpService = new AutoHttpService(rootView);

        btn_make_coin.setOnClickListener(this);
        btn_make_yhq.setOnClickListener(this);

    }

    /**
     * Leaves the views untouched when either the feed or its account is null, e.g. before the
     * first response; an empty coin count displays as "0".
     */
    private void setData() {
        if (accountFeed != null) {
            if (accountFeed.account != null) {
                atbCount.setText(StringUtil.isNotEmpty(accountFeed.account.autoCoins) ? accountFeed.account.autoCoins : "0");
                // The red point shows only for a flag of exactly "1"; "0", empty or null hide it.
                rightRedPoint.setVisibility(StringUtil.isNotEmpty(accountFeed.account.autoCoinsReadFlag) && "1".equals(accountFeed.account.autoCoinsReadFlag) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The mall layout is hidden here every time; the coupon button's visibility follows whether
     * the exchange URL is non-empty.
     */
    public void initBanner() {
        aotuMallLayout.setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(autoCoinExchangeCouponUrl)) {
            btn_make_yhq.setVisibility(View.VISIBLE);
        } else {
            btn_make_yhq.setVisibility(View.GONE);
        }
    }

    //http
    private void getData() {
        // Each request's handler writes its own fields, so onResponse can read both results
        // together once the batch completes.
        List<AutoMultipleHttpService.stReq> list = new ArrayList<>();
        list.add(new getAccountInfo());
        list.add(new getAutoCoin());

        final AutoMultipleHttpService autoMultipleHttpService = new AutoMultipleHttpService();
        autoMultipleHttpService.reqMultipleHttpRequest(mAutoHttpService, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, list, new AutoMultipleHttpService.HttpMultipleReqCallback() {
            @Override
            public void onResponse() {

                // View updates are posted to the UI thread; setData and initBanner touch different
                // views, and the animation is closed only after both.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        initBanner();
                        // closeAnim is called on the service instance created above, which the
                        // anonymous callback captures as a final local.
                        autoMultipleHttpService.closeAnim();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            // Retrying repeats the full batch by building a fresh request list and service.
            @Override
            public void onReLoadBtnClick() {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 凹币明细
             */
            case R.id.righttext:
                // The red point is hidden locally at once; the next onResume refetch sets it again
                // from the server flag.
                IncomeDetailsActivity.startThisAct(this, "at_type_currency");
                if (rightRedPoint.getVisibility() == View.VISIBLE) {
                    rightRedPoint.setVisibility(View.GONE);
                }
                break;
            case R.id.aotu_mall_layout:
                AtLog.w(54, 759, null);
                // Opening the mall banner link needs a logged-in user and a non-empty link;
                // otherwise the tap only logs.
                if (AppMMkvData.getUserMMKV().isLogin(this)) {
                    if (StringUtil.isNotEmpty(bannerLinkUrl)){
                            BannerViewTencentActivity.startThisAct(this,
                                    new stH5Para("", bannerLinkUrl, false));
                    }
                }
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.howObtainTextView:
                if (StringUtil.isNotEmpty(getUrl)) {
                    BannerViewTencentActivity.startThisAct(this,
                            new stH5Para("如何获取", getUrl, true));
                }
                break;
            case R.id.useRuleTextView:
                if (StringUtil.isNotEmpty(ruleUrl)) {
                    BannerViewTencentActivity.startThisAct(this,
                            new stH5Para("使用规则", ruleUrl, true));
                }
                break;

            case R.id.btn_make_coin:
                //去赚凹币
                if (StringUtil.isNotEmpty(makeCoinUrl)) {
                    BannerViewTencentActivity.startThisAct(this,
                            new stH5Para("去赚凹币", makeCoinUrl, true));
                }
                break;
            case R.id.btn_make_yhq:
                //兑换优惠券
                if (StringUtil.isNotEmpty(autoCoinExchangeCouponUrl)) {
                    BannerViewTencentActivity.startThisAct(this,
                            new stH5Para("兑换优惠券", autoCoinExchangeCouponUrl, true));
                }
                break;
        }
    }

    /**
     * Requests member info with the token, device ID and chosen city code; its response fills
     * accountFeed.
     */
    private class getAccountInfo extends AutoMultipleHttpService.stReq {

        @Override
        public void l_init() {
            HashMap<String, Object> hs = new HashMap<>();
            hs.put("token", AppMMkvData.getUserMMKV().getToken());
            hs.put("machineCode", IMMessageUtil.getDeviceId());
            hs.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
            super.createReq(AutoMultipleHttpService.emReqType.GET, "v47/member/info", hs, true, null);
        }

        @Override
        public void l_onResponse(String data) {
            AccountResponse accountResponse = new AccountResponse();
            AccountFeed accountFeed = new AccountFeed();
            accountResponse.parseResponse(accountFeed, data);
            // The outer field is assigned only after parsing into a local feed, so setData sees
            // either the previous feed or a fully parsed one from this handler.
            AtCurrencyActivity.this.accountFeed = accountFeed;
        }
    }

    /**
     * Fetches the coin page URLs; this request sends only the token.
     */
    private class getAutoCoin extends AutoMultipleHttpService.stReq {

        @Override
        public void l_init() {
            HashMap<String, Object> hs = new HashMap<>();
            hs.put("token", AppMMkvData.getUserMMKV().getToken());
            super.createReq(AutoMultipleHttpService.emReqType.GET, "v58/autoCoin/getCoinBannerUrl", hs, true, null);
        }

        @Override
        public void l_onResponse(String data) {
            // Each URL is read by key from the parsed resData; the comment beside each line names
            // the page it serves.
            BaseParser parser = new BaseParser(data);
            bannerUrl = JsonUtil.getValueOfStr2(parser.resData, "bannerUrl");//凹币商城
            getUrl = JsonUtil.getValueOfStr2(parser.resData, "getUrl");//如何获取
            ruleUrl = JsonUtil.getValueOfStr2(parser.resData, "ruleUrl");//使用规则
            bannerLinkUrl = JsonUtil.getValueOfStr2(parser.resData, "bannerLinkUrl");//ABT Banner 的链接地址
            makeCoinUrl = JsonUtil.getValueOfStr2(parser.resData, "makeCoinUrl");//去赚取ABT的H5地址
            autoCoinExchangeCouponUrl = JsonUtil.getValueOfStr2(parser.resData, "autoCoinExchangeCouponUrl");//兑换优惠券的地址
        }
    }
}
