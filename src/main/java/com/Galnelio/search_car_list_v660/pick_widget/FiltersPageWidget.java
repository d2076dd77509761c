/*
 * Wraps a full-screen PopupWindow filter page with a left bar of filter groups, a right list of
 * filter contents, a top strip of chosen items, a clean/confirm bottom bar and a "no car found"
 * layer. show() builds the popup on first use through createDataPickAsPopupWindow and initView,
 * which bind the views and wire the three adapters. A left-bar click scrolls the right list,
 * scrolling the right list highlights the left bar, and each selection change syncs the top strip
 * and asks the host callback for a result count. Confirm and continue save the selection and
 * notify the host, while closing without confirming restores the saved selection. setData and the
 * delegating methods use adapters that exist only after the popup is created, which isReady
 * reports.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.FiltDmHelper;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterContentListAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterLeftBarListAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterTopChoosedAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.BaseOneFiltAdapter;
import com.Galnelio.search_car_list_v660.sub_bar.adapter.FastKeyBtnAdapter;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * 筛选 弹框 封装
 */
public class FiltersPageWidget {
    //======================== 数据结构
    private boolean isConfirmed = false;
    /**
     * Overwritten by every count result in l_reqCountFromHttp; confirm reads it to decide whether
     * to show the no-car layer. It starts at 0.
     */
    private int mLastSearchCount = 0;
    /**
     * Set only when a count result is 0, so it keeps the left-bar car name from the most recent
     * zero result.
     */
    private String mLastSearchTypeName;

    /**
     * Replaced again by initView with the activity passed to createDataPickAsPopupWindow.
     */
    private Activity mActivity;
    private String mSceneCode;
    /**
     * Confirm and continue call its forceSetChooseAsFilterWidget after saving the selection.
     */
    private FastKeyBtnAdapter mFastKeyBtnAdapter;

    //======================= 变量
    // 左边栏
    @BindView(R.id.leftBarListView)
    RecyclerView leftBarListView;
    /**
     * Created in initView; its click callback scrolls the right list to the clicked group.
     */
    private FilterLeftBarListAdapter mFilterLeftBarListAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.choosedBarListView)
    RecyclerView choosedBarListView;
    /**
     * Holds the chips for the chosen items, built from mFilterContentListAdapter in setData.
     */
    private FilterTopChoosedAdapter mFilterTopChoosedAdapter;

    @BindView(R.id.filterListView)
    RecyclerView filterListView;
    /**
     * Owns the selection state: clearAll, saveAll and initSelectedData act on it, and its change
     * callback triggers a count request.
     */
    private FilterContentListAdapter mFilterContentListAdapter;

    @BindView(R.id.filterMessageBkg)
    View filterMessageBkg;

    //填充提醒
    @BindView(R.id.filterMessageTxt)
    TextView filterMessageTxt;

    // 筛选结果为空 显示的View
    @BindView(R.id.unFindCarLyaout)
    View unFindCarLyaout;
    @BindView(R.id.continueBtn)
    TextView continueBtn;
    @BindView(R.id.unFindCarTxt)
    TextView unFindCarTxt;
    @BindView(R.id.btn_clean)
    TextView btn_clean;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;

    /*===========================筛选==========================*/
    private FilterChoosedCb mFilterChoosedCb;  // 初始化的 mFilterChoosedCb == null
    /**
     * Null until createDataPickAsPopupWindow runs; isReady and isShowing test it.
     */
    private PopupWindow filterPopupWindow;

    /**
     * Only stores the arguments; views and adapters are created on the first show.
     */
    public FiltersPageWidget(Activity activity, String sceneCode, FastKeyBtnAdapter adapter) {
        this.mActivity = activity;
        mSceneCode = sceneCode;
        this.mFastKeyBtnAdapter = adapter;
    }

    private View initView(Activity activity) {
        this.mActivity = activity;
        // Inflated with no parent because the PopupWindow supplies the container.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.filters_page_dialog, null, false);
        // Fills every @BindView field through FiltersPageWidget_ViewBinding, so it must run before
        // any of those fields is used below.
        ButterKnife.bind(this, inflate);

        choosedBarListView.setVisibility(View.GONE);

        // 点击空白处 关闭 Dialog
        filterMessageBkg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dismissing here without confirming leaves isConfirmed false, so onDismiss
                // restores the saved selection.
                filterPopupWindow.dismiss();
            }
        });

        /*==============二 侧边栏====================*/
        // 侧边栏构建
        mFilterLeftBarListAdapter = new FilterLeftBarListAdapter(mActivity,new FilterLeftBarListAdapter.OnFilterLeftBarCb(){
            @Override
            public void onFilterChange(String dataKey) {
                // 点击左边栏时，右边栏自动滚动到当前点击项
                int pos = mFilterContentListAdapter.getItemPos(dataKey);
                MyLog.i("FiltersPageWidget", "FiltersPageWidget, Filters-LeftBar, onFilterChange() key = " + dataKey + "; pos = " + pos);

                // getItemPos gives a negative value for an unknown key, and then no scroll
                // happens; offset 0 puts the group header at the top of the list.
                if(pos >= 0){
                    ((LinearLayoutManager) filterListView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                }
            }
        });

        leftBarListView.setLayoutManager(new LinearLayoutManager(mActivity));
        leftBarListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftBarListView.setAdapter(mFilterLeftBarListAdapter);



        /*===============三右边栏=========================*/
        // 禁用 下拉刷新功能
        refreshLayout.setEnableRefresh(false);
        // Refresh and load-more are both off, so the layout serves only as an over-scroll bounce
        // container.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);

        mFilterTopChoosedAdapter = new FilterTopChoosedAdapter(mActivity, choosedBarListView);
        // Runs after every selection change: the top strip resyncs first, then a new count request
        // goes to the host.
        mFilterContentListAdapter = new FilterContentListAdapter(mActivity, mSceneCode, new BaseOneFiltAdapter.OneFiltSelectChangeSyncCB(){
            @Override
            public void onSyncData() {
                // 选中项变化之后，刷新数据
                mFilterTopChoosedAdapter.syncData();
                l_reqCountFromHttp();
            }
        });

        // 显示已经选中数据
        AtRecyclerViewUtils.initAsLinear_H(mActivity, choosedBarListView);
        choosedBarListView.setAdapter(mFilterTopChoosedAdapter);

        // 构建 右边的列表
        AtRecyclerViewUtils.initAsLinear_V(mActivity, filterListView);
        filterListView.setAdapter(mFilterContentListAdapter);

        // 右边列表滚动时，同步刷新侧边栏的高亮
        filterListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Takes the dataKey of the first visible right-list item and highlights it on the
                // left bar. A left-bar click scrolls the list, and that scroll also lands here.
                int mCurrentItem = AtRecyclerViewUtils.getFirstPosition(filterListView);

                String curDataKey = mFilterContentListAdapter.getItemObj_dataKey(mCurrentItem);
                mFilterLeftBarListAdapter.setChoosed(curDataKey, leftBarListView);
            }
        });


        /*==========================底部栏=========================================*/
        btn_clean.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The clean button has two roles. While the no-car layer is visible its label
                // reads 返回修改筛选, so it only hides the layer; otherwise it clears both adapters and
                // requests a new count.
                if(unFindCarLyaout.getVisibility() == View.VISIBLE){
                    // 如果在未筛选车的界面 点击清空，则返回筛选界面
                    showNocarLayotRemindView(false, null);
                }else{
                    mFilterContentListAdapter.clearAll();
                    mFilterTopChoosedAdapter.clearAll();
                    l_reqCountFromHttp();
                }
            }
        });

        btn_confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 检测一下 是否找到车，如果找不到则告知原因，并给出清空找车的选项
                if(mLastSearchCount == 0 &&
                        unFindCarLyaout.getVisibility() == View.GONE &&
                        !StringUtil.equals("全部", mLastSearchTypeName)
                ){
                    // The first confirm after a zero count, for a type other than 全部, shows the
                    // no-car layer and returns. The second press finds the layer visible and falls
                    // through.
                    showNocarLayotRemindView(true, mLastSearchTypeName);
                    return;
                }

                // Must be set before dismiss(), so that onDismiss keeps the saved selection
                // instead of restoring it.
                isConfirmed = true;
                mFilterContentListAdapter.saveAll();
                mFastKeyBtnAdapter.forceSetChooseAsFilterWidget();

                // 点击结束，通知首页修改筛选项卡
                if(unFindCarLyaout.getVisibility() == View.VISIBLE){
                    // With the layer visible this button reads 查看"全部"车型, so the host resets the
                    // left type; otherwise it just applies the change.
                    mFilterChoosedCb.onResetLeftType();
                }else{
                    mFilterChoosedCb.onChange();
                }

                // 关闭弹窗 ~~
                filterPopupWindow.dismiss();
            }
        });

        // Stays on the current type: the same save path as confirm, but it always reports
        // onChange.
        continueBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isConfirmed = true;
                mFilterContentListAdapter.saveAll();
                mFastKeyBtnAdapter.forceSetChooseAsFilterWidget();

                mFilterChoosedCb.onChange();

                // 关闭弹窗 ~~
                filterPopupWindow.dismiss();
            }
        });

        // Consumes taps so they do not reach the filter list under the layer.
        unFindCarLyaout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 消费一下，不要向筛选界面透传事件
            }
        });



        return inflate;
    }


        /*===========创建 PopupWindow ===============*/

    public PopupWindow createDataPickAsPopupWindow(Activity context) {
        //加载布局文件,并初始化
        filterPopupWindow = new PopupWindow(initView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, together with focusable and outside-touchable, lets touches
        // outside the content dismiss the popup.
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopupWindow.setFocusable(true);
        filterPopupWindow.setOutsideTouchable(true);
        filterPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        filterPopupWindow.update();
        filterPopupWindow.setTouchable(true);
        // With clipping off, the full-screen window may extend past the screen bounds.
        filterPopupWindow.setClippingEnabled(false);

        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 未确认就关闭，则恢复之前的选中状态
                if (!isConfirmed) {
                    // Only an unconfirmed close restores the saved selection and reports
                    // onDismiss; confirmed closes were already reported through onChange or
                    // onResetLeftType.
                    mFilterContentListAdapter.initSelectedData();
                    mFilterTopChoosedAdapter.syncData();

                    //通知外部 筛选弹窗已关闭
                    mFilterChoosedCb.onDismiss();
                }
                // Reset on every close, so the next opening starts unconfirmed.
                isConfirmed = false;
            }
        });

        return filterPopupWindow;
    }

    public List<String> clear_autoTese(){
        return mFilterContentListAdapter.clear_autoTese();
    }

    /**
     * True once the popup and its adapters exist, which setData and the delegating methods need.
     */
    public boolean isReady(){
        return filterPopupWindow != null;
    }

    /**
     * 设置数据
     */
    public void setData(FilterConditionBean.DynamicFilterGroupList filterGroupListBean, FilterConditionBean.FilterBaseData filterBaseData) {
        // The content adapter gets its data before the top adapter reads from it.
        mFilterLeftBarListAdapter.setData(filterGroupListBean.filterTypeList);
        mFilterContentListAdapter.setData(filterGroupListBean.filterContentList, filterBaseData);
        mFilterTopChoosedAdapter.setData(mFilterContentListAdapter);
    }

    /**
     * Implemented by the host page; show() stores it, and the buttons, dismiss and count requests
     * call into it.
     */
    public interface FilterChoosedCb {
        /** 确定 筛选条件修改 */
        public void onChange();
        /** 重置左边车型 */
        public void onResetLeftType();
        /** 离开筛选弹窗 */
        public void onDismiss();

        /** 请求，当前筛选条件对应的筛选数量*/
        public void onReqCountFromHttp(OnReqCountCb cb);

        /** 展示临时筛选框 的条数*/
        public void onTmpCount(int tmpCount, int netCount);
    }

    /**
     * Passed to onReqCountFromHttp; the host calls onResult with the count for the current
     * filters.
     */
    public interface OnReqCountCb{

        public void onResult(int count);
    }

    /** 展示 */
    public void show(View anchorView, FilterChoosedCb filterChoosedCb) {
        // Stored first, because the count requests started below and by later selection changes
        // use it.
        this.mFilterChoosedCb = filterChoosedCb;
        // The first show builds the popup. Later shows discard unsaved edits by reloading the
        // saved selection and scrolling both lists back to the top.
        if (filterPopupWindow == null) {
            createDataPickAsPopupWindow(mActivity);

            mFilterLeftBarListAdapter.notifyDataSetChanged();
            mFilterContentListAdapter.notifyDataSetChanged();
        } else {
            mFilterContentListAdapter.initSelectedData();
            mFilterTopChoosedAdapter.syncData();

            //弹窗打开的时候记得调用此滚动方法 防止出现继续滑动的现象
            filterListView.scrollToPosition(0);
            choosedBarListView.scrollToPosition(0);
        }

        // Hides the count text from the previous opening until a new result arrives.
        filterMessageTxt.setVisibility(View.GONE);

        // The top adapter gets the callback before reqPreCount runs.
        mFilterTopChoosedAdapter.setCountCb(mFilterChoosedCb);
        mFilterContentListAdapter.reqPreCount();

        // Every opening starts with the no-car layer hidden and the bottom labels reset.
        showNocarLayotRemindView(false, null);

        // 筛选弹窗弹出
        CommonUtils.showPopupWindow(mActivity, filterPopupWindow, anchorView);
    }

    /** 将 大段 凹凸 车型大段 滑动到可视区域 */
    public void pos2凹凸特色(){
        // 将其滚动到 视图可见区域
        int pos = mFilterContentListAdapter.getItemPos(FiltDmHelper.AUTO_TE_SE_list[0]);
        // pos is the position of the feature group in the right list.
        MyLog.s("2b", "dev675,  pos--2 = " + pos);

        // 将 列表 加载完毕后，滚动到 相应位置 ~~
        filterListView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after the list has laid out; a negative pos, meaning
                // the group is absent, is skipped.
                if(pos >= 0){
                    ((LinearLayoutManager) filterListView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                }
            }
        });
    }

    /** 筛选弹窗是否正在显示
     * @return */
    public boolean isShowing() {
        // False before the popup is created.
        if (filterPopupWindow != null) {
            return filterPopupWindow.isShowing();
        }
        return false;
    }

    /** 同步筛选组 */
    public boolean syncFilterGroup(String fieldName, String valTxt, boolean isShowLeftBar) {
        return mFilterContentListAdapter.syncFilterGroup(fieldName, valTxt, isShowLeftBar);
    }

    /** 选择筛选项卡，覆写 筛选条件 */
    public void forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag tag) {
        mFilterContentListAdapter.forceSetChooseAsFilterWidget(tag);
    }

    /** optional 目前筛选框有效个数 */
    public int getCount(){
        // Counts the chips in the top chosen strip.
        int besidesAutoTeseNum = mFilterTopChoosedAdapter.getItemCount();

        return besidesAutoTeseNum;
    }

    /** optional 获取 凹凸特色筛选个数 */
    public int getCount_凹凸特色(){
        return mFilterTopChoosedAdapter.getItemCount_凹凸特色();
    }

    /**
     * 将当前筛选条件 填入 http 请求参数
     */
    public void buildHttpRequest_tempData(Map<String, Object> tempData){
        // Fills the caller's map in place with the current filter conditions.
        mFilterContentListAdapter.buildHttpRequest_tempData(tempData);
    }

    /** 查询结果为0时，点击按钮 触发 */
    public void showNocarLayotRemindView(boolean isShow, String leftBarName){
        MyLog.e("ss", "showNocarLayotRemindView, isShow  = " + isShow + "; leftBarName = " + leftBarName);
        // When shown, the three buttons are relabelled for the layer. For example, leftBarName X
        // gives the text 未找到符合X的车辆. Hiding resets only clean and confirm, since continueBtn sits
        // inside the hidden layer.
        if(isShow == true){
            unFindCarTxt.setText("未找到符合" + leftBarName + "的车辆");
            btn_clean.setText("返回修改筛选");
            continueBtn.setText("继续留在" + leftBarName + "车辆页");
            btn_confirm.setText("查看\"全部\"车型");

            unFindCarLyaout.setVisibility(View.VISIBLE);

        }else{
            // 隐藏无车档口
            unFindCarLyaout.setVisibility(View.GONE);

            btn_clean.setText("清空");
            btn_confirm.setText("查看筛选结果");
        }

    }


    /**
     * Posts to the UI thread and returns when no callback has been set yet, as before the first
     * show. The result is posted to the UI thread again because onResult may arrive on another
     * thread.
     */
    private void l_reqCountFromHttp(){
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mFilterChoosedCb == null){
                    return;
                }
                // 用户点击右边栏某个 item、清空按钮、手动清筛选框等，会触发这里。
                mFilterChoosedCb.onReqCountFromHttp(new OnReqCountCb() {
                    @Override
                    public void onResult(int count) {
                        MyLog.s("fiter-car-dlg", "dev675, OnReqCountCb  count = " + count);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A count of 0 shows a no-match message with the left-bar car
                                // name, a positive count shows the found text, for example 12
                                // gives 已帮您找到12辆车, and a negative count hides the message.
                                mLastSearchCount = count;
                                if (count == 0) {
                                    // The left-bar car name comes from FiltDataManager's common
                                    // model; 全部 gets the generic wording.
                                    String f = FiltDataManager.getInstance("").getData().commonModel.getValue("leftbar_carName");
                                    String filterName = f;
                                    if("全部".equals(filterName)){
                                        filterMessageTxt.setText("未找到符合的车辆");

                                    }else {
                                        filterMessageTxt.setText("未找到符合的" + filterName + "车辆");
                                    }
                                    filterMessageTxt.setVisibility(View.VISIBLE);
                                    // Only a zero result records the type name that confirm uses
                                    // for the no-car layer.
                                    mLastSearchTypeName = f;
                                } else if (count > 0) {
                                    filterMessageTxt.setText("已帮您找到" + count + "辆车");
                                    filterMessageTxt.setVisibility(View.VISIBLE);
                                }else{
                                    filterMessageTxt.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });
            }
        });

    }

}
