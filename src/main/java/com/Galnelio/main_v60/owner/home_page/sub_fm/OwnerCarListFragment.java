/*
 * Shows one tab of an owner's car list, chosen by the status string given to newInstance, as a
 * swipe-to-delete list with an optional header banner and a footer. The view is inflated once,
 * then l_onCreateView sets up the list and calls reloadPage, which asks for the first page and
 * pushes the holder's main-page data into the header and footer. GetData pages through
 * "v53/owner/car/list" and merges car numbers cached by the publish flow with server rows in the
 * adapter. It also pushes counts to OwnerMainSubPageHolder.THIS. Swipe callbacks log each action
 * and delete either a cached entry or a server car. pageNum, needQuery and mParser are shared by
 * the request callbacks, the delete flow and the count updates, and mParser stays null until the
 * first list response is parsed.
 */
package com.Galnelio.main_v60.owner.home_page.sub_fm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.main_v60.owner.home_page.sub_fm.adapter.OwnerParkAdapter;
import com.Galnelio.main_v60.owner.home_page.widget.OmfATopBanner;
import com.Galnelio.main_v60.owner.home_page.widget.OmfFootAtVideo;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v530_owner_carlist.parser.OwnerCarDetailParser;
import com.Galnelio.v530_owner_carlist.parser.OwnerCarListParser;
import com.Galnelio.widget.SwipeMenuListView;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gets swipe events from the list and row selections from the adapter; onclick stores the picked
 * row so that l_onActivityResult can refresh just that row.
 */
public class OwnerCarListFragment extends BaseSupportFragment implements SwipeMenuListView.OnItemRightClickListener, OwnerParkAdapter.OnSelectItemData {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ownerListView)
    SwipeMenuListView mCarListView;

    /**
     * Argument key for the tab status; the code treats "1", "2" and "3" as tabs and picks the
     * matching count from the parser for each.
     */
    public static final String OWNER_STATUS = "mowner_status";
    /**
     * Kept after the first inflate, so later l_onCreateView calls return the same view and do not
     * bind, set up or load again.
     */
    private View mView;
    private OwnerParkAdapter mOwnerParkAdapter;

    public OmfATopBanner mOmfATopBanner;
    public OmfFootAtVideo mOmfFootAtVideo;


    private String owner_status;
    private OwnerCarListParser mParser;
    private AutoHttpService mAutoHttpService;
    /**
     * Page size is fixed at 5; pageNum is 1-based and GetData raises it before each next-page
     * request.
     */
    private int pageSize = 5;
    private int pageNum = 1;
    /**
     * Set together by onclick; -1 and null mean no row is picked, and then l_onActivityResult does
     * nothing.
     */
    private int mPosition = -1;
    private OwnerCarListParser.OwnerCarEntity mCarEntity = null;

    public static OwnerCarListFragment newInstance(String owner_status) {
        OwnerCarListFragment fragment = new OwnerCarListFragment();

        Bundle args = new Bundle();
        args.putString(OWNER_STATUS, owner_status);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_owner_main_carlist_view, container, false);
            ButterKnife.bind(this, mView);

            initView();

            reloadPage();
        }
        return mView;
    }

    private void initView() {
        // Must be read before addListEmptyAndHeadAndFoot, because the header and footer setup
        // branches on this value.
        owner_status = getArguments().getString(OWNER_STATUS);
        mAutoHttpService = new AutoHttpService(mView);
        addListEmptyAndHeadAndFoot();

        mCarListView.setDeleteTet("删除");
        mCarListView.setConfirmTxt("确认删除");
        mCarListView.setHasConfirm(true);
        // Width of the swipe delete button, 55dp converted to pixels for the current screen.
        mCarListView.setRightViewWidth(CommonUtils.Dp2Px(getContext(), 55.0F));
        mCarListView.setPullRefreshEnable(true);
        // Load-more starts off; endListViewScrollAnim turns it on only after a response shows more
        // pages.
        mCarListView.setPullLoadEnable(false);
        mCarListView.setAutoLoadEnable(false);
        //设置再加载几个item时就开始加载下一页
        mCarListView.setPreLoadMoreCount(6);
        mCarListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Stamps the refresh time, then asks for a fresh first page after 200ms with the
                // cache bypassed.
                mCarListView.setRefreshTime(getTime());
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        GetData(true, true);
                    }
                }, 200);

            }

            @Override
            public void onLoadMore() {
                // Tab "1" never pages from the list itself; its next page comes from the footer's
                // more button.
                if (!owner_status.equals("1")) {
                    GetData(false, true);
                }
            }
        });
        mCarListView.setRefreshTime(getTime());
        mCarListView.setFooterViewCanSwipe(false);
        mCarListView.setHeaderViewCanSwipe(false);
        mCarListView.setRightClickConfirmText(getActivity(), "请确认是否删除本车辆？");
        mCarListView.setRightClickListener(this);

        mOwnerParkAdapter = new OwnerParkAdapter(getActivity(), mAutoHttpService, mCarListView);
        mOwnerParkAdapter.setClick(this);
        mOwnerParkAdapter.setGpsOrderCallback(orderCallback);
        mOwnerParkAdapter.setClearPopListener(popListener);
        mCarListView.setAdapter(mOwnerParkAdapter);

        // Passes the scroll state to the main fragment (idle or scrolling) and does nothing while
        // the holder has no main fragment.
        mCarListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                OwnerMainFragemnt3 mainFm = OwnerMainSubPageHolder.THIS.getMainFm();
                if (mainFm == null) return;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mainFm.onSettleFloatScrollIdle();
                } else {
                    mainFm.onSettleFloatScrolling();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The header banner exists only in tab "1", so mOmfATopBanner stays null in other tabs; every
     * tab gets the footer.
     */
    private void addListEmptyAndHeadAndFoot() {
        //1 即 我的车辆
        if ("1".equals(owner_status)) {
            View view = getLayoutInflater().inflate(R.layout.fm_owner_main_header_view, null, false);
            mOmfATopBanner = new OmfATopBanner(OwnerMainSubPageHolder.THIS.getMainFm(), view);
            mCarListView.addHeaderView(view);
        }
        View view2 = getLayoutInflater().inflate(R.layout.fm_owner_main_foot_view, null, false);
        mOmfFootAtVideo = new OmfFootAtVideo(OwnerMainSubPageHolder.THIS.getMainFm(), view2);
        mCarListView.addFooterView(view2);

        // Other tabs hide the footer video; tab "1" wires the footer's more button to load the
        // next page.
        if (!"1".equals(owner_status)) {
            mOmfFootAtVideo.forceHideVideo();
        } else {
            mOmfFootAtVideo.setTailMoreBtnCb(new OmfFootAtVideo.TailMoreBtnCb() {
                @Override
                public void onLoadMore() {
                    GetData(false, true);
                }
            });
        }
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
    }

    /**
     * Set to false by l_onActivityResult so that the next reloadPage skips a full reload once, and
     * then resets it, leaving the single-row refresh in place.
     */
    private boolean isApplyResumeFragment = true;

    /**
     * Self-repeating tick: each message runs the adapter's top-message animation and queues the
     * next one 3 seconds later. Removing first keeps at most one message pending. It is started on
     * resume and stopped on hide.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler.removeMessages(0);
            if (mOwnerParkAdapter != null) {
                mOwnerParkAdapter.animTopMessage();
            }
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    };


    @Override
    public void l_onResumeFragment() {
        // Page-view tracking applies only to tab "1"; carCount is the last parsed totalCount, or 0
        // before any response.
        if (isAllCarsTab()) {
            AtUbt.pageView("rentCars_C2C_myCars", buildMyCarsInfo());
        }
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void l_onHideFragment() {
        if (isAllCarsTab()) {
            AtUbt.pageViewOut("rentCars_C2C_myCars", buildMyCarsInfo());
        }
        mHandler.removeMessages(0);
    }

    private boolean isAllCarsTab() {
        return "1".equals(owner_status);
    }

    private Map<String, String> buildMyCarsInfo() {
        int carCount = mParser != null ? mParser.totalCount : 0;
        return AtUbtInfo.of().put("carCount", carCount).build();
    }

    /**
     * Loads the first page from the cache-allowed path (noCache false), then syncs the header and
     * footer with the holder's shared main-page data.
     */
    public void reloadPage() {
        if (!isApplyResumeFragment) {
            isApplyResumeFragment = true;
            return;
        }

        GetData(true, false);

        OwnerHomePageParser parser = OwnerMainSubPageHolder.THIS.getMainData();
        syncMainPageData(parser);
    }

    public void syncMainPageData(OwnerHomePageParser parser) {
        if (mOmfATopBanner != null) {
            mOmfATopBanner.setViewData(parser);
        }
        // The footer always exists after initView; only the banner needs the null check.
        mOmfFootAtVideo.setViewData(parser);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10001 is handled, and the result code and data are ignored. The picked
        // row is re-fetched and the next reloadPage is suppressed.
        if (10001 == requestCode) {
            if (mPosition != -1 && mCarEntity != null) {
                this.isApplyResumeFragment = false;
                updateCarData(mCarEntity, mPosition);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * A first-page call resets pageNum to 1 and needQuery to "1". Any other call increments
     * pageNum before sending, and a failed request steps it back.
     */
    private void GetData(final boolean isFirstPage, boolean noCache) {
        if (isFirstPage) {
            pageNum = 1;
            needQuery = "1";
        } else {
            pageNum = pageNum + 1;
        }
        // pageNum and needQuery are set above before the request is built, so the parameters
        // always match the page being asked for.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("type", owner_status);
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        map.put("needQuery", needQuery);
        if (noCache) {
            map.put("NO_CACHE", true);
        }
        // The key carries the page number, so each page has its own key: the second page uses
        // "v53/owner/car/list2".
        map.put("Req_Http_Key", "v53/owner/car/list" + pageNum);
        List<String> tag = new ArrayList<>();
        tag.add("share");
        // One tag is the same code that the response handler treats as the not-logged-in case.
        tag.add("200008");


        mAutoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v53/owner/car/list", map, false, tag, new HttpReqCallback() {
            @Override
            public void onResponse(final String s) {
                // The field is replaced on every list response, so isRemove, onRightClick and
                // buildMyCarsInfo always read the counts of the latest page.
                mParser = new OwnerCarListParser(s);
                HandlerUtils.runOnUiThread(() -> {

                    // Not logged in: loading stops with no next page, the holder is told, every
                    // row is cleared, and the footer gets -1 as its count.
                    if (mParser.resCode.equals("200008")) {//未登录
                        endListViewScrollAnim(false);
                        OwnerMainSubPageHolder.THIS.setNotLoginStatus();
                        mOwnerParkAdapter.removeAllData();
                        mOmfFootAtVideo.setTailText(-1, true);
                        showCreateCarViewIfNoCar();
                    } else {
                        // Number of locally cached car numbers, added to the server counts below.
                        int num = 0;
                        if (mParser.isSucessed()) {
                            // The adapter is filled only while the fragment has a context; counts
                            // and the footer still update.
                            if (getContext() != null) {

                                List<String> fakeList = null;
                                // Cached car numbers are merged only into tabs "1" and "3". With
                                // totalCount 4, waitAudiCount 1 and 2 cached numbers, the holder
                                // gets 6 and 3.
                                if ("1".equals(owner_status) || "3".equals(owner_status)) {
                                    fakeList = PublishDataCacheUtils.getAllFakeCarNo();
                                    num = fakeList.size();
                                }
                                mOwnerParkAdapter.addCarData(fakeList, mParser.carList, mParser.longRentalBo, mParser.remindContent, isFirstPage);

                            }

                            // Tab "1" shows the total in the footer, and other tabs pass -1. The
                            // flag is true on the last page, so pageNum 2 with totalPage 2 gives
                            // true.
                            if (owner_status.equals("1")) {
                                mOmfFootAtVideo.setTailText(mParser.totalCount, pageNum >= mParser.totalPage);
                            } else if (owner_status.equals("2")) {
                                mOmfFootAtVideo.setTailText(-1, pageNum >= mParser.totalPage);
                            } else {
                                mOmfFootAtVideo.setTailText(-1, pageNum >= mParser.totalPage);
                            }
                            // The main fragment's upload-car button is shown when the adapter
                            // reports a real car count that is not zero.
                            OwnerMainSubPageHolder.THIS.getMainFm().showMainPageUploadCarButton(mOwnerParkAdapter.getRealCarCount() != 0);
                            OwnerMainSubPageHolder.THIS.setOwnerCount(mParser.totalCount + num, mParser.agreeCount, mParser.waitAudiCount + num);
                            // Once the server reports the setup pop, later next-page requests send
                            // "0"; a first-page call sets it back to "1".
                            if (mParser.isShowOrderSetUpPop) {
                                needQuery = "0";
                            }
                        }
                        mOwnerParkAdapter.notifyDataSetChanged();
                        // A next page exists while pageNum is below totalPage, so page 1 of 3
                        // leaves loading enabled.
                        endListViewScrollAnim(pageNum >= mParser.totalPage ? false : true);
                        if (isFirstPage) {
                            mCarListView.setSelection(0);
                        }
                        showCreateCarViewIfNoCar();
                    }

                });

            }

            @Override
            public void onReLoadBtnClick() {
                GetData(true, true);
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(() -> {
                    // A failed next-page request steps pageNum back, so a retry asks for the same
                    // page. Load-more stays possible after a next-page failure but not after a
                    // first-page failure.
                    if (!isFirstPage && pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                    endListViewScrollAnim(!isFirstPage);
                });
            }
        });
    }


    /**
     * The adapter's create-car view gets 1 for tab "1" and 2 for other tabs when no cars exist,
     * and 0 otherwise.
     */
    public void showCreateCarViewIfNoCar() {
        if (mOwnerParkAdapter == null) return;
        if (!mOwnerParkAdapter.isHaveCars()) {
            mOwnerParkAdapter.showCreateCarView(owner_status.equals("1") ? 1 : 2);
        } else {
            mOwnerParkAdapter.showCreateCarView(0);
        }
    }

    /**
     * Only tabs other than "1" turn on list auto-load and pull-load; tab "1" pages through its
     * footer button. Both the refresh and load-more animations are stopped in every case.
     */
    private void endListViewScrollAnim(boolean hasNext) {
        if (hasNext) {
            if (!owner_status.equals("1")) {
                mCarListView.setAutoLoadEnable(true);
                mCarListView.setPullLoadEnable(true);
            } else {
                mCarListView.setAutoLoadEnable(false);
                mCarListView.setPullLoadEnable(false);
            }

        } else {
            mCarListView.setAutoLoadEnable(false);
            mCarListView.setPullLoadEnable(false);
        }

        mCarListView.stopRefresh();
        mCarListView.stopLoadMore();
    }

    /**
     * Re-fetches one car from "v53/owner/car/refresh" and replaces the adapter row at position on
     * success. Parse exceptions are printed and request errors are ignored, while the reload
     * button retries the same call.
     */
    private void updateCarData(final OwnerCarListParser.OwnerCarEntity mCarEntity, final int mPosition) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", mCarEntity.carNo);
        map.put("type", owner_status);
        map.put("needQuery", "1");
        List<String> tag = new ArrayList<>();
        tag.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/owner/car/refresh", map, false, tag, new HttpReqCallback() {
            @Override
            public void onResponse(String s) {
                try {
                    // This local parser shadows the field, so the list parser and its counts stay
                    // untouched.
                    final OwnerCarDetailParser mParser = new OwnerCarDetailParser(s);
                    if (mParser.isSucessed()) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mOwnerParkAdapter.updateCarData(mParser.carEntity, mPosition);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReLoadBtnClick() {
                updateCarData(mCarEntity, mPosition);
            }

            @Override
            public void onErrorResponse() {

            }
        });

    }

    /**
     * Confirmed delete. A cached car number is removed from the cache and the adapter at once and
     * the counts are recomputed; a server car goes through removeCarsItem. Event 468 is logged
     * with position, car number and, for server cars, status text.
     */
    @Override
    public void onRightClick(int position) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", String.valueOf(position));

            String carNo = mOwnerParkAdapter.getItemCarNo(position);
            boolean isFakeCarNo = PublishDataCacheUtils.isFakeCarNo(carNo);
            if (isFakeCarNo) {
                PublishDataCacheUtils.deleteFakeCarNo(carNo);

                mOwnerParkAdapter.deleteFakeCar(position);
                int num = 0;
                if ("1".equals(owner_status) || "3".equals(owner_status)) {
                    List<String> fakeList = PublishDataCacheUtils.getAllFakeCarNo();
                    num = fakeList.size();
                }
                // Counts reuse the last list response's totals plus the cached numbers still left
                // after this delete.
                OwnerMainSubPageHolder.THIS.setOwnerCount(mParser.totalCount + num, mParser.agreeCount, mParser.waitAudiCount + num);
                showCreateCarViewIfNoCar();
            } else {
                OwnerCarListParser.OwnerCarEntity entity = (OwnerCarListParser.OwnerCarEntity) mOwnerParkAdapter.getItem(position);
                if (entity != null && StringUtil.isNotEmpty(entity.carNo)) {
                    removeCarsItem(entity, position);
                }
                map.put("shstatus", OwnerParkAdapter.statusText(entity.status));
            }
            map.put("carNo", carNo);
            AtLog.w(31, 468, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logging only: event 465 for a swipe, with status text added for rows that are not cached car
     * numbers.
     */
    @Override
    public void onRightScroll(int position) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", String.valueOf(position));
            String carNo = mOwnerParkAdapter.getItemCarNo(position);
            boolean isFakeCarNo = PublishDataCacheUtils.isFakeCarNo(carNo);
            if (!isFakeCarNo) {
                OwnerCarListParser.OwnerCarEntity entity = (OwnerCarListParser.OwnerCarEntity) mOwnerParkAdapter.getItem(position);
                map.put("shstatus", OwnerParkAdapter.statusText(entity.status));
            }
            map.put("carNo", carNo);
            AtLog.w(31, 465, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logging only: event 466 when the delete button is pressed, before the confirmation.
     */
    @Override
    public void onRightDeleteClick(int position) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", String.valueOf(position));
            String carNo = mOwnerParkAdapter.getItemCarNo(position);
            boolean isFakeCarNo = PublishDataCacheUtils.isFakeCarNo(carNo);
            if (!isFakeCarNo) {
                OwnerCarListParser.OwnerCarEntity entity = (OwnerCarListParser.OwnerCarEntity) mOwnerParkAdapter.getItem(position);
                map.put("shstatus", OwnerParkAdapter.statusText(entity.status));
            }
            map.put("carNo", carNo);
            AtLog.w(31, 466, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logging only: event 467 when the swipe menu is cancelled.
     */
    @Override
    public void onRightCancel(int position) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", String.valueOf(position));
            String carNo = mOwnerParkAdapter.getItemCarNo(position);
            boolean isFakeCarNo = PublishDataCacheUtils.isFakeCarNo(carNo);
            if (!isFakeCarNo) {
                OwnerCarListParser.OwnerCarEntity entity = (OwnerCarListParser.OwnerCarEntity) mOwnerParkAdapter.getItem(position);
                map.put("shstatus", OwnerParkAdapter.statusText(entity.status));
            }
            map.put("carNo", carNo);
            AtLog.w(31, 467, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the row the adapter reports, so that returning with request code 10001 refreshes
     * it.
     */
    @Override
    public void onclick(OwnerCarListParser.OwnerCarEntity entity, int position) {
        mCarEntity = entity;
        mPosition = position;

    }

    /**
     * Lowers the current tab's count by one: tab "2" with agreeCount 3 sends 2. Tabs other than
     * "1" to "3" start at 0, reach -1, and push nothing.
     */
    @Override
    public void isRemove(Boolean isRemove) {
        if (!isRemove) return;
        int num = 0;
        if (owner_status.equals("1")) {
            num = mParser.totalCount;
        } else if (owner_status.equals("2")) {
            num = mParser.agreeCount;
        } else if (owner_status.equals("3")) {
            num = mParser.waitAudiCount;
        }
        num--;
        if (num >= 0) {
            OwnerMainSubPageHolder.THIS.setOwnerCount(num, owner_status);
        }


    }

    /**
     * Posts the car number to "v53/owner/car/delete" and handles the response on the UI thread. On
     * success it removes the row, closes the swipe menu and reloads the first page. On failure it
     * also reloads, then shows the server message; confirming closes the menu and logs event 469.
     */
    private void removeCarsItem(final OwnerCarListParser.OwnerCarEntity entity, final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", entity.carNo);
        List<String> tag = new ArrayList<>();
        tag.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v53/owner/car/delete", map, true, tag, new HttpReqCallback() {
            @Override
            public void onResponse(final String s) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            BaseParser mParser = new BaseParser(s);
                            if (mParser.isSucessed()) {
                                mOwnerParkAdapter.removeCarData(position);
                                if (mCarListView != null) {
                                    mCarListView.hiddenRightNoAnim();
                                }
                                // The reload brings the counts and paging back in line with the
                                // server after the local removal.
                                GetData(true, true);
                            } else {
                                GetData(true, true);
                                V460DialogTool.stTitleMsgData titleMsg = new V460DialogTool.stTitleMsgData(null, null, mParser.resMsg);
                                V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("确认", null);
                                btnData.setBuleMode();
                                V460DialogTool.showDialog(OwnerMainSubPageHolder.THIS.getMainFm().getActivity(), titleMsg, null, btnData, new V460DialogTool.DialogOptCb() {
                                    @Override
                                    public void onConfirm() {
                                        if (mCarListView != null) {
                                            mCarListView.hiddenRightNoAnim();
                                        }
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("carNo", entity.carNo);
                                        map.put("shstatus", OwnerParkAdapter.statusText(entity.status));
                                        AtLog.w(31, 469, map);
                                    }

                                    @Override
                                    public void onBack() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onReLoadBtnClick() {
                removeCarsItem(entity, position);
            }

            @Override
            public void onErrorResponse() {

            }
        });

    }

    /**
     * Month-day hour:minute in the China locale, used as the list's last-refresh label.
     */
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return dateFormat.format(new Date());
    }


    /**
     * Sent with each list request; GetData sets it to "1" for first pages, and the pop flag or
     * popListener set it to "0".
     */
    private String needQuery = "1";
    /**
     * Adapter callback for removing a car's GPS booking; it forwards the row and car number to
     * postOrderGPSDelete.
     */
    private OwnerParkAdapter.IGPSOrderCallback orderCallback = new OwnerParkAdapter.IGPSOrderCallback() {
        @Override
        public void orderDelete(View view, final int position, final String carNo) {
            //gps预约删除
            postOrderGPSDelete(position, carNo);
        }
    };

    /**
     * Once the adapter clears its pop, later next-page requests send needQuery "0" until a
     * first-page call resets it.
     */
    private OwnerParkAdapter.ClearPopListener popListener = new OwnerParkAdapter.ClearPopListener() {
        @Override
        public void clearPop(int position) {
            needQuery = "0";
        }
    };

    /**
     * Posts only the car number to "v602/appointment/unload/gps", with no tags; errors and the
     * reload button are ignored.
     */
    private void postOrderGPSDelete(int position, final String carNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo", carNo);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v602/appointment/unload/gps", map, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(final String s) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response body is not parsed; any response marks the row at position
                        // as unloaded and shows the confirmation. The row is looked up in the
                        // adapter first.
                        if (mParser != null) {
                            // The index is checked against the adapter's count, so a position that
                            // no longer exists leaves the list unchanged.
                            Object item = position >= 0 && position < mOwnerParkAdapter.getCount() ? mOwnerParkAdapter.getItem(position) : null;
                            if (item instanceof OwnerCarListParser.OwnerCarEntity) {
                                ((OwnerCarListParser.OwnerCarEntity) item).isClickUnloadGPS = "0";
                                mOwnerParkAdapter.notifyItemChanged(position);
                                showDeleteGPSOrderDialog();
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

    /**
     * Confirmation dialog with one button, green in renter mode and blue otherwise, and no
     * callback.
     */
    private void showDeleteGPSOrderDialog() {//删除gps设备成功
        V460DialogTool.stTitleMsgData titleData = new V460DialogTool.stTitleMsgData("预约成功！我们将在48小时内联系您，拆除GPS设备。", null, null);
        V460DialogTool.stTwoBtnData buttonData = new V460DialogTool.stTwoBtnData("知道了", "");
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            buttonData.setGreenMode();
        } else {
            buttonData.setBuleMode();
        }
        V460DialogTool.showDialog(getActivity(), titleData, null, buttonData,null);
    }

    /**
     * Banner start and stop affect only tab "1", the only tab that creates the banner.
     */
    public void startBanner() {
        if (mOmfATopBanner != null) {
            mOmfATopBanner.onStart();
        }
    }

    public void stopBanner() {
        if (mOmfATopBanner != null) {
            mOmfATopBanner.onStop();
        }
    }
}
