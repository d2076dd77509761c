/*
 * Shows the signed-in user's favorited cars in a two-column grid and handles removing one,
 * clearing expired ones, claiming owner coupons and navigation from card actions. On each resume
 * it fetches the favorites, or shows the empty layout when signed out. The response is flattened
 * into mList with marker rows: viewType 19 ahead of valid cars, 16 when none are valid, and 17
 * ahead of expired cars. The adapter renders these rows and the span lookup widens them. Removals
 * edit mList in place, notify the adapter and then call changeViewStatus to fix the empty state.
 */
package com.Galnelio.main_v60.renter.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.anim.CollectViewAnim;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.notify_utils.MyNotificationWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.MainActNavTabView;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.renter.collect.activity.SimilarCarActivity;
import com.Galnelio.main_v60.renter.collect.model.CollectedBean;
import com.Galnelio.main_v60.widget.CarFaveMessageObservable;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectFragment extends BaseSupportFragment {

    private AutoHttpService mAutoHttpService;

    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.appNotifyInserViewLayout)
    View appNotifyInserViewLayout;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.rv_collect)
    RecyclerView rv_collect;

    @BindView(R.id.layout_no_collected)
    View noCollectedLayout;

    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.title1)
    View title1;

    @BindView(R.id.title2)
    View title2;


    private MyNotificationWidget myNotificationWidget;
    private CollectedAdapter mCollectedAdapter;

    /**
     * Adapter's row list, marker rows included; null until the first successful load, which
     * getData uses to choose the large loading animation.
     */
    private List<V500Car> mList;
    /**
     * Expired cars from the last load that had any; kept so clearLoseEffect can drop them all from
     * mList.
     */
    private List<V500Car> inValidList;

    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    /**
     * True when created via newInstance2: hides both title views, skips status-bar tinting on
     * resume and reports page_from as carDetail.
     */
    private boolean mNoTitle = false;

    public static CollectFragment newInstance2() {
        CollectFragment fragment = new CollectFragment();
        fragment.setNoTitle();
        return fragment;
    }

    private void setNoTitle(){
        mNoTitle = true;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renter_collect, container, false);
        ButterKnife.bind(this, view);
        mAutoHttpService = new AutoHttpService(view);

        if(mNoTitle){
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

        if(mNoTitle){
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
        }

        //应用通知提醒通栏
        myNotificationWidget = new MyNotificationWidget(getActivity(), appNotifyInserViewLayout, mAutoHttpService,
                MyNotificationWidget.stAppNotifyReq6_MyFave());

        // Pull-to-refresh and load-more are both off and their listeners do nothing; only
        // over-scroll drag stays enabled, so the layout bounces without triggering a reload.
        smart_refresh_layout.setEnableLoadMore(false);
        smart_refresh_layout.setEnableOverScrollDrag(true);
        smart_refresh_layout.setEnableRefresh(false);
        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // Card actions come back through this callback; each adapter event is routed to a method
        // below, logging a tracking event first where one is sent.
        mCollectedAdapter = new CollectedAdapter(getActivity());
        mCollectedAdapter.setCallback(new CollectedAdapter.ICollectedCallback() {
            @Override
            public void onClear(final int pos) {

                AtLog.w(22, 831,null);

                clearLoseEffect(pos);
            }

            @Override
            public void findSimilar(View view,V500Car carItem) {

                // Opens the similar-cars screen keyed by this car's carNo after logging it.
                HashMap<String, String> mExtraInfo = new HashMap<>(1);
                mExtraInfo.put("carNo",carItem.carNo);
                AtLog.w(22,832, mExtraInfo);

                SimilarCarActivity.startThisAct(getActivity(),carItem.carNo);

            }

            @Override
            public void jumpMainPage(View view) {
                onClick(view);
            }

            @Override
            public void removeCollected(ImageView view,int pos) {

                showRemoveCollectedDialog(view,pos);
            }

            @Override
            public void jumpCarDetail(View imageUrlView,V500Car carItem) {

                HashMap<String, String> mExtraInfo = new HashMap<>(1);
                mExtraInfo.put("carNo",carItem.carNo);
                AtLog.w(22,270, mExtraInfo);

                // Launches the car detail screen with this car's number, its address index, and
                // the tapped image with its cover URL.
                stCarInfoActBundle.Builder mIntentBuilder = new stCarInfoActBundle.Builder("EX001", carItem.carNo);
                mIntentBuilder.setCarAddrIndex(carItem.carAddrIndex);
                mIntentBuilder.setCarImageUrlAndPos(imageUrlView,carItem.coverPicUrl);
                NewCarInfoActivity.startThisAct(getActivity(), mIntentBuilder);
            }

            @Override
            public void getOwnerCouponBatch(List<V500Car> list) {
                l_getOwnerCouponBatch(list);
            }
        });


        // With two spans, a car card fills one column, so cards pair up between full-width marker
        // rows.
        gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // header, expired-header and empty rows take the full width
                if(mCollectedAdapter.getItemViewType(position) == 17 ||
                        mCollectedAdapter.getItemViewType(position) == 19 ||
                        mCollectedAdapter.getItemViewType(position) == 16){
                    return gridLayoutManager.getSpanCount();
                }

                return 1;
            }
        });

        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_collect.setNestedScrollingEnabled(false);
        rv_collect.setHasFixedSize(true);
        rv_collect.setItemViewCacheSize(10);
        // Item animations are off, so the notify calls after removals redraw without animating.
        rv_collect.setItemAnimator(null);
        rv_collect.setLayoutManager(gridLayoutManager);
        rv_collect.setAdapter(mCollectedAdapter);
        rv_collect.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The tab switch happens only when the host is AppMainActivity. When not logged in, the login
     * page opens instead and no tab switch happens.
     */
    @OnClick(R.id.btn_go_home_page)
    public void onClick(View view) {
        // isLogin is evaluated first, so a signed-out user gets the login page even when the host
        // is not AppMainActivity.
        if(isLogin() && getActivity() instanceof AppMainActivity){
            AppMainActivity act = (AppMainActivity)getActivity();
            AppMMkvData.getUserMMKV();
            act.changeUserTypePage(0, emNavTabIndex.PAGE_RENTER_HOME);
        }
    }

    /**
     * Returns false and launches the login screen when no user is signed in.
     */
    private boolean isLogin(){
        if(!AppMMkvData.getUserMMKV().isLogin(getActivity())){//未登录
            LoginActivity.startThisAct(getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void l_onResumeFragment() {

        //埋点
        AtUbt.pageView("rentCars_C2C_favorite_renter", buildFavoriteInfo());

        if(!mNoTitle){
            ImmersionBarUtils.changeStatusBar(this,statusBarView);
        }

        // Only the very first load, while mList is still null, uses the large animation; later
        // resumes refresh quietly and surface only errors.
        if(AppMMkvData.getUserMMKV().isLogin(getActivity())){//已登录
            getData(mList==null);
        }else{
            // Signed out: hides the list and shows the no-favorites layout without any request.
            showEmptyView(true);
        }

        if(myNotificationWidget!=null){
            myNotificationWidget.onResume();
        }

        //红点处理
        {
            // Rechecks the favorites tab indicator each time the page resumes.
            MainActNavTabView.reCheckFmTabNav(this, 0, emNavTabIndex.PAGE_RENTER_FAVE);
        }
    }

    @Override
    public void l_onHideFragment() {
        AtUbt.pageViewOut("rentCars_C2C_favorite_renter", buildFavoriteInfo());
    }

    private Map<String, String> buildFavoriteInfo() {
        // The same info map is built for entry and exit, so both events carry a matching
        // page_from.
        return AtUbtInfo.of().put("page_from", mNoTitle ? "carDetail" : "tab").build();
    }


    private void getData(final boolean isFirst){

        AtLog.w(22,830, null);

        // isFirst picks a blocking large animation for the first load, and no animation with
        // errors only for refreshes.
        HttpReqAnim.emHttpReqAnim emAnim =  isFirst ?  HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;
        String startTimeStr1 = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String endTimeStr1 =  FiltDataManager.getInstance("").getData().timeModel.getEndTime();

        Map<String,Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("cityCode",AppMMkvData.getUserMMKV().getChooseCityCode());
        // The time window from the shared filter is sent only if both ends are non-empty and
        // neither is "0"; otherwise the server gets just token and city.
        if(StringUtil.isNotEmpty(startTimeStr1)&&StringUtil.isNotEmpty(endTimeStr1) && !("0").equals(startTimeStr1)
                && !("0").equals(endTimeStr1)){
            map.put("startTime",startTimeStr1);
            map.put("endTime",endTimeStr1);
        }

        List<String> list = new ArrayList<>();
        list.add("200008");

        mAutoHttpService.postRequest(emAnim, "v66/favorites", map,true, list, new HttpReqCallback() {

            @Override
            public void onResponse(String resp) {
                // Parsed on the callback thread; only the list and view updates are posted to the
                // UI thread.
                final CollectedBean bean = new CollectedBean(resp);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both lists null means nothing to show; an empty but non-null list still
                        // takes the branch below.
                        if(bean.carList == null && bean.inValidCarList == null){
                            showEmptyView(true);
                        }else{

                            showEmptyView(false);

                            // Rebuilt from scratch on each response. Example: three valid and two
                            // expired cars give [19, v1, v2, v3, 17, e1, e2], seven rows; no valid
                            // and two expired give [16, 17, e1, e2].
                            mList = new ArrayList<>();

                            if(bean.carList!=null && bean.carList.size()!=0){
                                mList.addAll(bean.carList);
                                V500Car validCar = new V500Car();
                                validCar.viewType = 19;
                                mList.add(0,validCar);
                            }else{
                                V500Car emptyCar = new V500Car();
                                emptyCar.viewType = 16;
                                mList.add(emptyCar);
                            }

                            // An empty expired list adds no header and leaves inValidList as it
                            // was.
                            if(bean.inValidCarList!=null){
                                if(bean.inValidCarList.size()!=0){
                                    V500Car invalidCar = new V500Car();
                                    invalidCar.viewType = 17;
                                    mList.add(invalidCar);

                                    mList.addAll(bean.inValidCarList);

                                    inValidList = bean.inValidCarList;
                                }

                            }

                            if(mCollectedAdapter!=null){
                                mCollectedAdapter.setupData(mList);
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
                // Retry repeats the request with the same animation choice.
                getData(isFirst);
            }
        });
    }

    /**
     * Toggles between the no-favorites layout and the refresh layout holding the grid; exactly one
     * is visible.
     */
    private void showEmptyView(boolean isShow){

        noCollectedLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        smart_refresh_layout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Called after removals. An emptied mList shows the empty layout. Otherwise, if expired cars
     * exist and the expired header is the first visible row, a type 16 row is put at the top so a
     * full-width empty row shows ahead of the expired section.
     */
    private void changeViewStatus(){

        // Nothing loaded yet, so there is no state to adjust.
        if(mList == null)return;

        if(mList.size() == 0){
            showEmptyView(true);
        }else{

            if(inValidList != null && inValidList.size() != 0){

                if(gridLayoutManager!=null && mCollectedAdapter!=null){
                    int first = gridLayoutManager.findFirstVisibleItemPosition();
                    if(mCollectedAdapter.getItemViewType(first) == 17){
                        V500Car emptyCar = new V500Car();
                        emptyCar.viewType = 16;
                        mList.add(0,emptyCar);
                        mCollectedAdapter.notifyDataSetChanged();
                    }
                }

            }

        }
    }

    /**
     * Asks the server to clear the expired favorites; pos is the adapter row that requested it.
     */
    private void clearLoseEffect(final int pos){

        Map<String,Object> map = new HashMap<>();
        map.put("token",AppMMkvData.getUserMMKV().getToken(getActivity()));

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v57/favorites/cleanInvalid", map,true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resp) {

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The check on pos covers the list having shrunk since the tap; the row at
                        // pos is removed first, then each car in inValidList.
                        if(mCollectedAdapter!=null && inValidList!=null){

                            if(pos<mList.size()){
                                mList.remove(pos);
                                mList.removeAll(inValidList);
                                mCollectedAdapter.notifyDataSetChanged();

                                changeViewStatus();
                            }

                        }

                    }
                });

            }

            @Override
            public void onErrorResponse() {}

            @Override
            public void onReLoadBtnClick() {
                // Retry calls this method again with the same pos.
                clearLoseEffect(pos);
            }
        });

    }

    /**
     * Sends the delete request for one favorite; the caller removes the row locally without
     * waiting for this result.
     */
    private void removeCollectCar(final V500Car item) {

        if(item == null)return;

        //埋点处理
        {
            HashMap<String, String> mExtraInfo = new HashMap<>(1);
            mExtraInfo.put("carNo", item.carNo);
            AtLog.w(22, 686, mExtraInfo);
        }

        Map<String,Object> carParams = new HashMap<>();
        carParams.put("carNo", item.carNo);
        carParams.put("token",AppMMkvData.getUserMMKV().getToken(getActivity()));
        carParams.put("carAddrIndex",item.carAddrIndex);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v5121/car/favorites/del", carParams,true, null, new HttpReqCallback() {

            @Override
            public void onResponse(final String resp) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser parser = new BaseParser(resp);
                        // On success, observers are told this carNo is no longer a favorite so
                        // other screens can update; a failed request changes nothing here.
                        if(parser.isSucessed()){
                            if(StringUtil.isNotEmpty(item.carNo)){
                                //通知详情页收藏状态
                                CarFaveMessageObservable.getInstance().notifyObservers(item.carNo, false) ;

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
     * Cleared while a removal dialog or its animation is pending, so further taps are ignored
     * until confirm, cancel or back sets it again.
     */
    private boolean shouldRemove = true;
    private void showRemoveCollectedDialog(final ImageView view,final int pos) {

        if(!shouldRemove){
            return;
        }

        shouldRemove = false;

        V460DialogTool.stTitleMsgData mTitleData = new V460DialogTool.stTitleMsgData("删除此收藏？", null, null);
        V460DialogTool.stTwoBtnData mBtnData = new V460DialogTool.stTwoBtnData("确定", "取消");

        V460DialogTool.showDialog(getActivity(), mTitleData, null, mBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // The un-favorite animation plays on the tapped icon first; the row is removed
                // only when it ends.
                CollectViewAnim.uncollect((Activity) view.getContext(), view, new CollectViewAnim.IAnimatorCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if(mCollectedAdapter!=null && mList!=null){

                            // pos may be stale after earlier changes, so it is checked against the
                            // current size.
                            if(pos<mList.size()){
                                // The item is read before the list removal so the request carries
                                // its carNo and carAddrIndex; row 0, which after a load holds a
                                // marker row, is redrawn as well.
                                removeCollectCar(mList.get(pos));
                                mCollectedAdapter.notifyItemChanged(0);
                                mCollectedAdapter.notifyItemRemoved(pos);
                                mList.remove(pos);

                                changeViewStatus();
                            }

                        }

                        // Re-armed whether or not a row was removed.
                        shouldRemove = true;
                    }
                });
            }

            @Override
            public void onCancel() {
                shouldRemove = true;
            }

            @Override
            public void onBack() {
                shouldRemove = true;
            }
        });
    }


    /**
     * Collects the carNos of cars with an idle owner coupon and asks the server to issue them in
     * one batch; a null list sends an empty carList. On success the favorites are reloaded with
     * the large animation and the server's toast text is shown, so card states reflect the claimed
     * coupons.
     */
    private void l_getOwnerCouponBatch(List<V500Car> collectList) {

        final List<String> carList = new ArrayList<>();

        if(collectList != null){
            for (int i=0;i<collectList.size();i++){
                if(V500Car.isHasIdleOwnerCoupon(collectList.get(i))){
                    carList.add(collectList.get(i).carNo);
                }
            }
        }

        Map<String,Object> map = new HashMap<>();
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        map.put("carList",carList);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v62/v625/getOwnerCouponBatch", map,true,null, new HttpReqCallback() {
            @Override
            public void onResponse(final String resp) {

                final BaseParser baseParser = new BaseParser(resp);

                if(baseParser.isSucessed()){

                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getData(true);
                            ToastUtil.show(JsonUtil.getValueOfStr2(baseParser.resData,"toast"));
                        }
                    });

                }

            }

            @Override
            public void onErrorResponse() {}

            @Override
            public void onReLoadBtnClick() {
                // Retry reloads the favorites rather than repeating the coupon request.
                getData(true);
            }
        });
    }

}
