/*
 * Shows one paged history list, either coin, commission-subsidy or balance details, chosen by the
 * type string passed in the launching Intent. onCreate reads that type and builds an adapter fixed
 * to it. onResume loads page 1, and the list's refresh and load-more callbacks move the shared
 * pageNum field and call the matching fetch method. Each fetch builds a URL with the stored token
 * and page, parses the reply into a feed, and on the UI thread hands the feed to the adapter. It
 * then turns load-more on or off from totalPage and swaps between the list and the empty-record
 * layout. Tapping a row opens a buy or sell progress screen for its order number, chosen by the
 * row's memberType.
 */
package com.Galnelio.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.model.AutoCoinFeed;
import com.Galnelio.model.RebateFeed;
import com.Galnelio.model.RechargeFeed;
import com.Galnelio.model.bean.RechargeBean;
import com.Galnelio.network.response.AutoCoinResponse;
import com.Galnelio.network.response.RebateResponse;
import com.Galnelio.network.response.RechargeResponse;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

//钱包明细页：余额明细、佣金补贴明细和凹凸币明细

public class IncomeDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_button)
    LinearLayout leftButton;

    @BindView(R.id.title_back_g)
    TextView titleBackG;

    @BindView(R.id.noRecordLayout)
    LinearLayout noRecordLayout;

    @BindView(R.id.mListView)
    XListView mListView;
    
    @BindView(R.id.notText)
    TextView notText;

    private IncomeDetailsAdapter adapter;
    private AutoHttpService mAutoHttpService;

    /**
     * Intent extra key read in init. Type values other than the currency and rebate strings,
     * including a missing extra, fall through to balance details everywhere the type is branched
     * on.
     */
    public static final String AUTO_TYPE_FLAG = "Auto_type_Flag";
    public static final String AUTO_TYPE_CURRENCY = "at_type_currency";
    public static final String AUTO_TYPE_REBATE = "auto_type_rebate";
    public static final String AUTO_TYPE_WALLDETAIL = "auto_type_walldetail";

    /**
     * Set once in init and read by every branch in the class, so init must run before
     * customListInit picks the adapter type.
     */
    private String type;

    /**
     * Root view kept so the same view is both the content view and the one AutoHttpService is
     * built with.
     */
    private View view;
    /**
     * Created with the activity on the main thread, so its delayed runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * One-based page most recently requested. Each fetch gets its own copy as a parameter, while
     * this field is what refresh, load-more and onLoadFailed move.
     */
    private int pageNum = 1;

    /**
     * Launches the screen with the chosen type as the AUTO_TYPE_FLAG extra.
     */
    public static void startThisAct(Activity mActivity, String type) {
        Intent intent = new Intent();
        intent.putExtra(AUTO_TYPE_FLAG, type);
        intent.setClass(mActivity, IncomeDetailsActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.income_details_view, null);
        setContentView(view);
        // Binding must happen before init, which sets a listener and text on bound views.
        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        // init sets type first, because customListInit uses it to choose the adapter's row type.
        init();
        customListInit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so this is the first load. On every return it reloads
        // from page 1, replacing the list.
        pageNum = 1;
        // Same three-way choice as loadDataByType, but always with the large loading animation.
        if (AUTO_TYPE_CURRENCY.equals(type)) {
            getAutoCoinData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pageNum);
        } else if (AUTO_TYPE_REBATE.equals(type)) {
            getRebateData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pageNum);
        } else {
            getWalletDetailData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pageNum);
        }

    }

    private void init() {
        leftButton.setOnClickListener(this);
        type = getIntent().getStringExtra(AUTO_TYPE_FLAG);
        titleBackG.setText(titleByType());
        // Every request in this class goes through this one service instance.
        mAutoHttpService = new AutoHttpService(view);
    }

    private String titleByType() {
        String title;
        if (AUTO_TYPE_CURRENCY.equals(type)) {
            title = "凹凸币明细";
        } else if (AUTO_TYPE_REBATE.equals(type)) {
            title = "佣金补贴明细";
        } else {
            title = "余额明细";
        }
        return title;
    }

    /**
     * Maps the screen type to the adapter's row layout type, with the same fallback to balance
     * details.
     */
    private IncomeDetailsAdapter.emType adapterTypeByType() {
        IncomeDetailsAdapter.emType emty;
        if (AUTO_TYPE_CURRENCY.equals(type)) {
            emty = IncomeDetailsAdapter.emType.Auto_emty_coin;
        } else if (AUTO_TYPE_REBATE.equals(type)) {
            emty = IncomeDetailsAdapter.emType.auto_enty_rebate;
        } else {
            emty = IncomeDetailsAdapter.emType.auto_enty_walletdetail;
        }
        return emty;
    }

    /**
     * Dispatches one page fetch for the current type. The isShowAnim argument lets list gestures
     * load with no animation.
     */
    private void loadDataByType(HttpReqAnim.emHttpReqAnim isShowAnim, final int pageNum) {
        if (AUTO_TYPE_CURRENCY.equals(type)) {
            getAutoCoinData(isShowAnim, pageNum);
        } else if (AUTO_TYPE_REBATE.equals(type)) {
            getRebateData(isShowAnim, pageNum);
        } else {
            getWalletDetailData(isShowAnim, pageNum);
        }
    }

    private void customListInit() {
        // 设置允许下拉，上拉，自动加载更多
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        // Shows when the list was last refreshed.
        mListView.setRefreshTime(getTime());

        // The adapter is made once, so its row type can't change while the screen is open.
        adapter = new IncomeDetailsAdapter(this, adapterTypeByType());
        mListView.setAdapter(adapter);

        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.setRefreshTime(getTime());
                // Reset at once, so the load posted below reads page 1 when it runs 200 ms later.
                pageNum = 1;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDataByType(HttpReqAnim.emHttpReqAnim.HRA_NONE, pageNum);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances only when the delayed load runs. For example, with
                        // page 2 shown, one pull-up requests page 3.
                        pageNum += 1;
                        loadDataByType(HttpReqAnim.emHttpReqAnim.HRA_NONE, pageNum);
                    }
                }, 200);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's refresh header.
                position -= mListView.getHeaderViewsCount();
                // Both stay empty unless the chosen row supplies values.
                String orderNo = "";
                String memberType = "";
                // Reads the row from the adapter's feed list that matches the screen type.
                if (AUTO_TYPE_CURRENCY.equals(type)) {
                    orderNo = adapter.autoCoinFeed.list.get(position).orderNo;
                    memberType = adapter.autoCoinFeed.list.get(position).memberType;
                } else if (AUTO_TYPE_REBATE.equals(type)) {
                    orderNo = adapter.rebateFeed.list.get(position).orderNo;
                    memberType = adapter.rebateFeed.list.get(position).memberType;
                } else {
                    RechargeBean bean = adapter.rechargeFeed.list.get(position);
                    orderNo = bean.orderNo;
                    memberType = bean.memberType;
                }
                // Rows without an order number open nothing.
                if (!StringUtil.isNotEmpty(orderNo))
                    return;
                // memberType "1" opens the buy progress screen and "2" the sell progress screen.
                // Any other value does nothing.
                if ("1".equals(memberType)) {
                    BuyProgress4Activity.startThisAct(IncomeDetailsActivity.this, orderNo);
                } else if ("2".equals(memberType)) {
                    SellProgress4Activity.startThisAct(IncomeDetailsActivity.this, orderNo);
                }
            }
        });
    }

    //凹凸币明细
    private void getAutoCoinData(HttpReqAnim.emHttpReqAnim isShowAnim, final int pageNum) {
        // Relative path on the service. This endpoint sends no pageSize, unlike the other two.
        String url = "v40/autocoin/detail?token=" + AppMMkvData.getUserMMKV().getToken()
                + "&pageNum=" + pageNum;
        mAutoHttpService.getRequest(isShowAnim, url, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                AutoCoinResponse autoCoinResponse = new AutoCoinResponse();
                final AutoCoinFeed autoCoinFeed = new AutoCoinFeed();
                autoCoinResponse.parseResponse(autoCoinFeed, result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first argument is true only for page 1, so the adapter can tell a
                        // fresh list from a following page.
                        adapter.setAutoCoinDataChanged((1 == pageNum), autoCoinFeed, pageNum);
                        // Load-more stays on only while pages remain. For example, page 2 of 3
                        // keeps it on, and page 3 of 3 turns it off.
                        if (pageNum < autoCoinFeed.totalPage) {
                            // 还有下一页时允许上拉、自动加载更多
                            mListView.setPullLoadEnable(true);
                            mListView.setAutoLoadEnable(true);
                        } else {
                            mListView.setAutoLoadEnable(false);
                            mListView.setPullLoadEnable(false);
                        }

                        // Both spinners are stopped, since either refresh or load-more may have
                        // started this request.
                        mListView.stopRefresh();
                        mListView.stopLoadMore();

                        // Emptiness is judged from this reply's list alone, not from rows the
                        // adapter already holds.
                        if (autoCoinFeed.list.size() <= 0) {
                            mListView.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                            //文案
                            if (StringUtil.isNotEmpty(autoCoinFeed.deductibleText)) {
                                notText.setText(autoCoinFeed.deductibleText);
                            }

                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // Passes the page this request asked for, so onLoadFailed can tell whether pageNum
                // has moved since.
                onLoadFailed(pageNum);
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries the same page with the large animation.
                getAutoCoinData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pageNum);
            }
        });
    }


    //钱包明细
    private void getWalletDetailData(HttpReqAnim.emHttpReqAnim isShowAnim, final int pageNum) {
        // Balance history, fetched 20 rows per page.
        String url = "v40/wallet/detail?token=" + AppMMkvData.getUserMMKV().getToken()
                + "&pageNum=" + pageNum + "&pageSize=20";
        mAutoHttpService.getRequest(isShowAnim, url, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                RechargeResponse rechargeResponse = new RechargeResponse();
                final RechargeFeed rechargeFeed = new RechargeFeed();
                rechargeResponse.parseResponse(rechargeFeed, result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same page-1 flag handling as the coin fetch.
                        adapter.setRechargeDataChanged((1 == pageNum), rechargeFeed, pageNum);
                        // Load-more, spinners and the empty layout follow the same rules as the
                        // coin fetch, using this feed's totalPage, list and description.
                        if (pageNum < rechargeFeed.totalPage) {
                            // 还有下一页时允许上拉、自动加载更多
                            mListView.setPullLoadEnable(true);
                            mListView.setAutoLoadEnable(true);
                        } else {
                            mListView.setAutoLoadEnable(false);
                            mListView.setPullLoadEnable(false);
                        }

                        mListView.stopRefresh();
                        mListView.stopLoadMore();

                        if (rechargeFeed.list.size() <= 0) {
                            mListView.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                            //文案
                            if (StringUtil.isNotEmpty(rechargeFeed.description)) {
                                notText.setText(rechargeFeed.description);
                            }

                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // Uses the same failure handling as the other fetches.
                onLoadFailed(pageNum);
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries the same page with the large animation.
                getWalletDetailData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pageNum);
            }
        });
    }

    //佣金补贴明细
    private void getRebateData(HttpReqAnim.emHttpReqAnim isShowAnim, final int pageNum) {
        // Commission-subsidy history comes from a different path prefix, also 20 rows per page.
        String url = "migrate/owner/rebate/detail?token=" + AppMMkvData.getUserMMKV().getToken()
                + "&pageNum=" + pageNum + "&pageSize=20";
        mAutoHttpService.getRequest(isShowAnim, url, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                RebateResponse rebateResponse = new RebateResponse();
                final RebateFeed rebateFeed = new RebateFeed();
                rebateResponse.parseResponse(rebateFeed, result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same page-1 flag handling as the other two fetches.
                        adapter.setRebateDataChanged((1 == pageNum), rebateFeed, pageNum);
                        if (pageNum < rebateFeed.totalPage) {
                            // 还有下一页时允许上拉、自动加载更多
                            mListView.setPullLoadEnable(true);
                            mListView.setAutoLoadEnable(true);
                        } else {
                            mListView.setAutoLoadEnable(false);
                            mListView.setPullLoadEnable(false);
                        }

                        mListView.stopRefresh();
                        mListView.stopLoadMore();

                        if (rebateFeed.list.size() <= 0) {
                            mListView.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                            //文案
                            if (StringUtil.isNotEmpty(rebateFeed.description)) {
                                notText.setText(rebateFeed.description);
                            }

                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // Uses the same failure handling as the other fetches.
                onLoadFailed(pageNum);
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries the same page with the large animation.
                getRebateData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pageNum);
            }
        });
    }


    /**
     * A failed load stops the list's spinners and, if no other page was asked for since, steps
     * back the page it advanced to.
     */
    private void onLoadFailed(final int pageNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                // Page 1 is never stepped back. For example, if load-more moved pageNum to 3 and
                // page 3 fails, pageNum drops to 2, so the next pull-up asks for 3 again. If a
                // refresh has already reset the field to 1, the two values differ and nothing
                // changes.
                if (pageNum > 1 && IncomeDetailsActivity.this.pageNum == pageNum) {
                    IncomeDetailsActivity.this.pageNum = pageNum - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }
}
