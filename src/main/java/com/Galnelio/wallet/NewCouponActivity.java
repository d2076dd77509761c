/*
 * Shows the user's coupons in three tabs, each tied to a status code "1", "2" or "3", in a paged
 * pull-to-refresh list. Every load goes through getData, which requests one page for a status and
 * page number, parses the reply into a NewCouponFeed, keeps it per status when it is page 1, and
 * passes it on the UI thread to dataUpdating if that status is still selected. The fields status
 * and pageNum hold the selected tab and the last requested page, and tab switches, refresh,
 * load-more and error handling read or reset them. A reply carrying code 200008 opens a dialog
 * leading to LoginActivity, and a successful return reloads the current page.
 */
package com.Galnelio.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.NewCouponFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.NewCouponResponse;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list with three tabs. Each tab keeps its own first page feed so switching back can
 * redraw without a request.
 */
public class NewCouponActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.hor_tab1)
    View horTab1;
    @BindView(R.id.hor_tab2)
    View horTab2;
    @BindView(R.id.hor_tab3)
    View horTab3;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.notimg)
    ImageView notimg;
    @BindView(R.id.notText)
    TextView notText;
    @BindView(R.id.notLayout)
    LinearLayout notLayout;
    /**
     * Page-1 feeds for status "1", "2" and "3" in that order; each is null until that tab's first
     * page arrives.
     */
    private NewCouponFeed newCouponFeedUnused;
    private NewCouponFeed newCouponFeedEmploy;
    private NewCouponFeed newCouponFeedPastDue;
    /**
     * Tab labels in tab order; positions 0, 1 and 2 map to status "1", "2" and "3" in
     * onTabSelected.
     */
    private String[] statusArr = {"未使用", "已使用", "已失效"};
    private NewCouponAdapter newCouponAdapter;

    /**
     * Starts at "1" to match the first tab, which is selected as soon as it is added.
     */
    private String status = "1";
    /**
     * Last page requested for the current tab. Tab switches, refresh and onResume reset it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Created with the activity on the main thread, so the delayed list requests run there.
     */
    private Handler mHandler = new Handler();
    private View view;
    private AutoHttpService mAutoHttpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so its root can be stored in view before init builds the
        // HTTP service from it.
        setContentView(view = LayoutInflater.from(this).inflate(R.layout.new_coupon_view, null));
        // Binding must come before init and customListInit, since both use the bound views.
        ButterKnife.bind(this);
        init();
        customListInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the first page of the current tab each time the screen comes back to the foreground.
        // This is also the first load, since the initial tab selection fires no listener.
        pageNum = 1;
        getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, status, pageNum);
    }

    private void customListInit() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setRefreshTime(getTime());
        // The adapter starts from an empty feed, so the list shows no rows until the first
        // response.
        newCouponAdapter = new NewCouponAdapter(NewCouponActivity.this);
        mListView.setAdapter(newCouponAdapter);
        newCouponAdapter.notifyDataSetChanged();
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.setRefreshTime(getTime());
                // Reset before the delay so that dataUpdating replaces the adapter's rows instead
                // of appending when this response arrives.
                pageNum = 1;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(HttpReqAnim.emHttpReqAnim.HRA_NONE, status, pageNum);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised inside the delayed runnable, so pageNum changes only
                        // when the request is actually sent.
                        pageNum = pageNum + 1;
                        getData(HttpReqAnim.emHttpReqAnim.HRA_NONE, status, pageNum);

                    }
                }, 200);
            }
        });
    }

    private void init() {
        titleBackG.setText("优惠券");
        righttext.setText("优惠券说明");
        righttext.setVisibility(View.VISIBLE);
        mAutoHttpService = new AutoHttpService(view);
        for (int i = 0; i < statusArr.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(statusArr[i]));
        }
        leftButton.setOnClickListener(this);
        righttext.setOnClickListener(this);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setTabGone also resets pageNum to 1, so the fetch or redraw below treats the tab
                // as a fresh first page.
                setTabGone();
                switch (tab.getPosition()) {
                    case 0:
                        horTab1.setVisibility(View.VISIBLE);
                        // Set before getData so the response's status matches the field and its
                        // data is drawn.
                        status = "1";
                        // A missing or empty cache triggers a request; otherwise the cached page-1
                        // feed is redrawn with no network call. The other two cases follow the
                        // same pattern with their own caches.
                        if (newCouponFeedUnused == null || newCouponFeedUnused.infoBeanList.size() == 0) {
                            getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, status, pageNum);
                        } else {
                            dataUpdating(newCouponFeedUnused);
                        }
                        break;
                    case 1:
                        horTab2.setVisibility(View.VISIBLE);
                        status = "2";
                        if (newCouponFeedEmploy == null || newCouponFeedEmploy.infoBeanList.size() == 0) {
                            getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, status, pageNum);
                        } else {
                            dataUpdating(newCouponFeedEmploy);
                        }
                        break;
                    case 2:
                        horTab3.setVisibility(View.VISIBLE);
                        status = "3";
                        if (newCouponFeedPastDue == null || newCouponFeedPastDue.infoBeanList.size() == 0) {
                            getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, status, pageNum);
                        } else {
                            dataUpdating(newCouponFeedPastDue);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setTabGone() {
        pageNum = 1;
        horTab1.setVisibility(View.GONE);
        horTab2.setVisibility(View.GONE);
        horTab3.setVisibility(View.GONE);
    }

    /**
     * The status and pageNum parameters shadow the fields and are captured by the callbacks, which
     * compare them with NewCouponActivity.this.status and pageNum to tell whether the response
     * still matches what is on screen.
     */
    private void getData(HttpReqAnim.emHttpReqAnim anim, String status, int pageNum) {
        // Built on every call, so the token is read from the user MMKV store each time.
        String mUrl = "v40/disCoupon/own?token=" + AppMMkvData.getUserMMKV().getToken() + "&status=" + status + "&pageNum=" + pageNum;
        List<String> asList = new ArrayList<>();
        // The same code 200008 is handed to getRequest here and is checked as resCode in
        // dataUpdating.
        asList.add("200008");
        mAutoHttpService.getRequest(anim, mUrl, true, asList, new HttpReqCallback() {
            @Override
            public void onResponse(String res) {
                NewCouponResponse newCouponResponse = new NewCouponResponse();
                NewCouponFeed newCouponFeed = new NewCouponFeed();
                newCouponResponse.parseResponse(newCouponFeed, res);
                // Only the first page is cached, since a redraw from the cache starts at page 1.
                if (pageNum == 1) {
                    // Any status other than "1" or "2" lands in the third cache.
                    if ("1".equals(status)) {
                        newCouponFeedUnused = newCouponFeed;
                    } else if ("2".equals(status)) {
                        newCouponFeedEmploy = newCouponFeed;
                    } else {
                        newCouponFeedPastDue = newCouponFeed;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response for a tab that is no longer shown is only kept in its cache.
                        if (status.equals(NewCouponActivity.this.status)) {
                            dataUpdating(newCouponFeed);
                        }
                    }
                });

            }

            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                        // Rolls back a failed load-more only if the same tab and page are still
                        // current. For example, after asking for page 3, a failure with pageNum
                        // still 3 sets it to 2, so the next load-more asks for page 3 again; a
                        // page-1 failure is left alone.
                        if (status.equals(NewCouponActivity.this.status) && pageNum > 1
                                && NewCouponActivity.this.pageNum == pageNum) {
                            NewCouponActivity.this.pageNum = pageNum - 1;
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same status and page that this call captured.
                getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, status, pageNum);
            }
        });
    }

    private void dataUpdating(NewCouponFeed newCouponFeed) {
        // Code 200008 shows the server's message in a dialog and leaves the list and its refresh
        // state untouched.
        if (newCouponFeed.resCode.equals("200008")) {
            LogInfoAc(newCouponFeed.resMsg);
        } else {
            // Uses the field pageNum, not the page of the response: on page 1 the adapter takes
            // this feed as its data, and on later pages the rows are appended.
            newCouponAdapter.setData(pageNum == 1, newCouponFeed);
            // With totalPage 3, pages 1 and 2 keep load-more on and page 3 turns it off.
            if (pageNum < newCouponFeed.totalPage) {
                mListView.setPullLoadEnable(true);
                mListView.setAutoLoadEnable(true);
            } else {
                mListView.setAutoLoadEnable(false);
                mListView.setPullLoadEnable(false);
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (newCouponFeed.infoBeanList.size() <= 0) {
                mListView.setVisibility(View.GONE);
                notLayout.setVisibility(View.VISIBLE);
                // The server's couponText serves as the empty message only on the second and third
                // tabs; the first tab, or an empty text, gets the fixed message.
                if (StringUtil.isNotEmpty(newCouponFeed.couponText) && !"1".equals(status)) {
                    notText.setText(newCouponFeed.couponText);
                } else {
                    notText.setText("没有优惠券");
                }
            } else {
                mListView.setVisibility(View.VISIBLE);
                notLayout.setVisibility(View.GONE);
            }
            newCouponAdapter.notifyDataSetChanged();
            // Scrolls to the top only when a non-empty first page was loaded, so an appended page
            // keeps the user's position.
            if (pageNum == 1 && newCouponFeed.infoBeanList.size() > 0) {
                mListView.setSelection(0);
            }
        }
    }

    public void LogInfoAc(final String Info) {
        DialogUtils.sendAlterlisten(this, Info, "确定", new alterListen() {
            @Override
            public void alterOnclick() {
                Intent inn = new Intent();
                inn.setFlags(1000);
                inn.setClass(NewCouponActivity.this, LoginActivity.class);
                // The request code 200008 is what onActivityResult checks to reload after the
                // login screen returns.
                startActivityForResult(inn, Integer.parseInt("200008"));
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.righttext:
                AllH5UrlDefine.CouponText(this);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from that login request reloads the current tab at its current
        // page.
        if (requestCode == Integer.parseInt("200008") && RESULT_OK == resultCode) {
            getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, status, pageNum);
        }
    }
}
