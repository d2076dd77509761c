/*
 * Shows a car owner's income as an expandable list of months whose rows are income entries, under
 * a header holding the total income drawn with a vertical gradient. Pages come from the
 * "v53/owner/income/detail" request, which sends the user token, the host activity's carNo and the
 * paging values. The first page replaces the adapter list and each load-more page is merged into
 * it. On resume the stored token is compared with the one last loaded, and page one is fetched
 * again when they differ. After each response a delayed handler message expands every month, and
 * tapping an entry with an order number opens that order's progress screen.
 */
package com.Galnelio.v530_owner_carlist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v530_owner_carlist.activity.OwnerIncomeOrGpsActivity;
import com.Galnelio.v530_owner_carlist.parser.OwnerIncomeListParser;
import com.Galnelio.widget.SExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncomeFragment extends BaseSupportFragment implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{

    /**
     * Host activity, set in onAttach through a cast, so attaching to any other activity type
     * throws ClassCastException. It supplies carNo for requests and the context for inflating
     * rows.
     */
    private OwnerIncomeOrGpsActivity mActivity;

    @ViewInject(R.id.incomeListview)
    SExpandableListView incomeListview;

    @ViewInject(R.id.no_data_footer_layout)
    LinearLayout no_data_footer_layout;

    /**
     * Latest parsed response, replaced on each response and read inside the posted UI runnable.
     */
    private OwnerIncomeListParser mParser;

    private TextView totalIncome;
    private ExAdapter mAdapter;
    private View mView;
    private AutoHttpService mAutoHttpService;

    /**
     * Message code that mHandler answers by expanding every group.
     */
    private final int HANDLER_INCOME_EXPANDGROUP = 1;

    /**
     * pageNum is 1-based. GetData resets it to 1 or increments it before sending, and the error
     * and reload callbacks step it back for load-more requests.
     */
    private int pageSize = 50; //默认50
    private int pageNum = 1;
    /**
     * Only set inside l_onResumeFragment, which also clears it before loading.
     */
    private boolean isRefresh = false;

    /**
     * Token used for the last page-one load, starting as null.
     */
    private String mLastToken;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast result is used later in GetData, initView and the adapter, so this must run
        // before the view is created.
        mActivity = (OwnerIncomeOrGpsActivity) activity;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_owner_income_view, container, false);
        // Fills the @ViewInject fields from mView, which must happen before initView touches
        // incomeListview.
        ViewUtils.inject(this,mView);
        initView();
        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void l_onResumeFragment() {
        // On the first resume mLastToken is null, so a stored non-null token triggers a load,
        // while a null stored token matches and nothing is loaded.
        if (!compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken)){
            isRefresh = true;
        }

        if (isRefresh){
            isRefresh = false;
            // The token is saved before the request, so later resumes with the same token skip
            // reloading.
            mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
            // Both are set only once l_onCreateView has run initView, so a resume before that
            // loads nothing.
            if (mAutoHttpService != null && mView != null){
                GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
            }
        }
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onHideFragment() {

    }

    /**
     * Null-aware equality: two nulls match, exactly one null never matches, otherwise
     * String.equals decides.
     */
    private boolean compareTwoStr(String obj1,String obj2){
        if (obj1 == null && obj2 == null){
            return true;
        } else if (obj1 == null && obj2 != null){
            return false;
        }else if (obj1 != null && obj2 == null){
            return false;
        } else{
            return obj1.equals(obj2);
        }
    }


    private void initView() {
        // The service is tied to mView and is what l_onResumeFragment checks before loading.
        mAutoHttpService = new AutoHttpService(mView);

        // 绑定监听器
        incomeListview.setOnChildClickListener(this);
        incomeListview.setOnGroupClickListener(this);
        incomeListview.setLoadingMoreEnabled(true);
        // Pull refresh is off, so only the loading listener's onLoadMore below fetches data from
        // the list.
        incomeListview.setPullRefreshEnabled(false);
        incomeListview.setGroupIndicator(null);

        mAdapter = new ExAdapter();
        //去掉分组标志
        incomeListview.setGroupIndicator(null);

        //顶部总收入，渐变色
        View headView = View.inflate(mActivity, R.layout.fragment_income_header, null);
        totalIncome = headView.findViewById(R.id.totalIncome);
        // The gradient runs top to bottom over the text size in pixels, and CLAMP keeps the edge
        // colors beyond that range.
        Shader mShader = new LinearGradient(0, 0, 0, totalIncome.getPaint().getTextSize(),
                Color.rgb(255,155,129), Color.RED, Shader.TileMode.CLAMP);
        totalIncome.getPaint().setShader(mShader);

        // The header sits above the month groups, so group positions in the adapter do not include
        // it.
        incomeListview.addHeaderView(headView);
        incomeListview.setAdapter(mAdapter);

        incomeListview.setmLoadingListener(new SExpandableListView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with no request animation.
                GetData(false, HttpReqAnim.emHttpReqAnim.HRA_NONE);
            }
        });
    }

    /**
     * isFirstPage selects between resetting to page 1 and advancing one page. The response either
     * replaces or extends the adapter list, and the callbacks undo the page step on failure.
     */
    private void GetData(final boolean isFirstPage,HttpReqAnim.emHttpReqAnim anim){

        if (isFirstPage){
            pageNum = 1;
        } else {
            pageNum ++;
        }

        HashMap<String,Object> queryMap = new HashMap<String,Object>();
        queryMap.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        queryMap.put("carNo", mActivity.carNo);
        queryMap.put("pageSize", pageSize);
        queryMap.put("pageNum", pageNum);
        List<String> mainParams = new ArrayList<>();
        mainParams.add("share");
        mAutoHttpService.getRequest(anim, "v53/owner/income/detail", queryMap,true,mainParams,
                new HttpReqCallback() {

                    @Override
                    public void onResponse(String jsonStr) {
                        // The response is parsed before the UI work is posted to the activity's UI
                        // thread.
                        mParser = new OwnerIncomeListParser(jsonStr);
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // On an unsuccessful response the list and total stay as they
                                    // were, but load status, expansion and empty state are still
                                    // updated from this parser.
                                    if (mParser.isSucessed()) {
                                        totalIncome.setText(mParser.totalIncome);
                                        mAdapter.addIncomelist(isFirstPage, mParser.incomelist);
                                    }
                                    if (mAdapter != null){
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Example: with totalPage 3, loading page 3 gives 3 < 3 false,
                                    // so load-more is turned off and the list is marked as having
                                    // no more.
                                    checkLoadStatus(pageNum < mParser.totalPage);
                                    if (isFirstPage){
                                        // A fresh first page scrolls back to the top.
                                        incomeListview.setSelection(0);
                                    }
                                    // Expansion goes through mHandler after 100 ms instead of
                                    // happening inline here.
                                    mHandler.sendEmptyMessageDelayed(HANDLER_INCOME_EXPANDGROUP, 100);

                                    // If the injected footer is missing, the empty-state toggle
                                    // below is skipped.
                                    if (no_data_footer_layout == null){
                                        return;
                                    }

                                    // The empty state follows the accumulated adapter list, not
                                    // only the list in this response.
                                    if (mAdapter.incomelist.size()<=0) {
                                        no_data_footer_layout.setVisibility(View.VISIBLE);
                                        // INVISIBLE hides the list but keeps its layout space,
                                        // while the footer uses GONE when data exists.
                                        incomeListview.setVisibility(View.INVISIBLE);
                                    } else {
                                        no_data_footer_layout.setVisibility(View.GONE);
                                        incomeListview.setVisibility(View.VISIBLE);
                                    }
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // Undoes the increment from a failed load-more, so the next load-more asks
                        // for the same page again. Page one stays at 1.
                        if (!isFirstPage) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Steps back first because GetData increments again, so a reload repeats
                        // the same page number.
                        if (!isFirstPage) {
                            pageNum--;
                        }
                        GetData(isFirstPage, anim);
                    }
                });
    }

    /**
     * true keeps load-more on. false marks the list as having no more pages and turns load-more
     * off.
     */
    private void checkLoadStatus(boolean isEnable){
        if (isEnable){
            incomeListview.setLoadingMoreEnabled(true);
        } else {
            incomeListview.setNoMore(true);
            incomeListview.setLoadingMoreEnabled(false);
        }
    }
    /**
     * Runs the same display flow as GetData's success path, but builds the parser from a fixed
     * "test" string, sends no request, skips the success check, and reapplies a gradient with a
     * different end color.
     */
    private void GetTestData(boolean isFirstPage){
        if (isFirstPage){
            pageNum = 1;
        } else {
            pageNum ++;
        }
        mParser = new OwnerIncomeListParser("test");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    totalIncome.setText(mParser.totalIncome);
                    Shader mShader = new LinearGradient(0, 0, 0,
                            totalIncome.getPaint().getTextSize(),
                            Color.rgb(255,155,129), Color.rgb(255,105,83),
                            Shader.TileMode.CLAMP);
                    totalIncome.getPaint().setShader(mShader);
                    mAdapter.addIncomelist(isFirstPage,mParser.incomelist);
                    if (mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                    checkLoadStatus(pageNum < mParser.totalPage);
                    if (isFirstPage){
                        incomeListview.setSelection(0);
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLER_INCOME_EXPANDGROUP, 100);

                    if (no_data_footer_layout == null){
                        return;
                    }

                    if (mAdapter.incomelist.size()<=0) {
                        no_data_footer_layout.setVisibility(View.VISIBLE);
                        incomeListview.setVisibility(View.INVISIBLE);
                    } else {
                        no_data_footer_layout.setVisibility(View.GONE);
                        incomeListview.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Finds the entry by group and child position in the adapter's month list.
        OwnerIncomeListParser.OwnerIncomeDetail data = mAdapter.incomelist
                .get(groupPosition).incomeDetaillist.get(childPosition);
        // An order opens only when the row shows its arrow and has a non-empty order number,
        // though the click is consumed either way.
        if (data.isShowArrow() && StringUtil.isNotEmpty(data.orderNo)){
            SellProgress4Activity.startThisAct(mActivity, data.orderNo);
        }

        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, final View v,
                                int groupPosition, long id) {
        // Returning true consumes the tap, so months are never collapsed or expanded by the user
        // and stay as the handler expanded them.
        return true;
    }

    class ExAdapter extends BaseExpandableListAdapter {

        private View view;
        private View childview;
        /**
         * Public list of months, each holding its detail entries. The fragment reads it for child
         * clicks, the empty state and expansion.
         */
        public ArrayList<OwnerIncomeListParser.OwnerIncomeMonth> incomelist = new ArrayList<OwnerIncomeListParser.OwnerIncomeMonth>();

        /**
         * The first page swaps in the parsed list after clearing the old one. For later pages, a
         * month whose incomeDate equals the current last month's date has its entries appended to
         * that group, and any other month is added as a new group. For example, with last group M,
         * a page [M, N] grows M and adds N. A later page needs a non-empty list, because the
         * last-group lookup on an empty list throws IndexOutOfBoundsException.
         */
        public void addIncomelist(boolean isFirstPage, ArrayList<OwnerIncomeListParser.OwnerIncomeMonth> list){
            synchronized (this) {
                if (isFirstPage){
                    incomelist.clear();
                    incomelist = list;
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).incomeDate.equals(incomelist.get(incomelist.size() - 1).incomeDate) ){
                            incomelist.get(incomelist.size() - 1).incomeDetaillist.addAll(list.get(i).incomeDetaillist);
                        }else {
                            incomelist.add(list.get(i));
                        }
                    }
                }
            }
        }

        @Override
        public int getGroupCount() {
            return incomelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return incomelist.get(groupPosition).incomeDetaillist.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group and child objects and ids are the positions themselves, not the data.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
             //父view
            if (convertView == null) {
                // Rows inflate with a null parent, and a recycled convertView is reused without
                // inflating again.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_income_title, null);
                view = convertView;
            }

            TextView month = convertView.findViewById(R.id.month);
            TextView income = convertView.findViewById(R.id.income);

            String date = incomelist.get(groupPosition).incomeDate;

            if (StringUtil.isNotEmpty(date))
            {
                month.setText(date);
            }

            if (StringUtil.isNotEmpty(incomelist.get(groupPosition).monthIncome))
            {
                // The month total is shown with the 元 suffix only when non-empty.
                income.setText(incomelist.get(groupPosition).monthIncome + "元");
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // 子view
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_income_item, null);
                childview = convertView;
            }
            // Reads the detail entry at the same positions onChildClick uses.
            OwnerIncomeListParser.OwnerIncomeDetail incomeDetail = incomelist.get(
                    groupPosition).incomeDetaillist.get(childPosition);
            TextView incomeTypeTxt = convertView.findViewById(R.id.incomeTypeTxt);
            TextView orderno = convertView.findViewById(R.id.incomeOrderno);
            TextView amt = convertView.findViewById(R.id.incomeAmt);
            TextView incomeDate = convertView.findViewById(R.id.incomeDate);
            LinearLayout incomearrow = convertView.findViewById(R.id.incomearrow);

            // The arrow is visible exactly when isShowArrow is true, which is also one of the two
            // conditions onChildClick checks.
            if(incomeDetail.isShowArrow()){
                incomearrow.setVisibility(View.VISIBLE);
            }else{
                incomearrow.setVisibility(View.GONE);
            }

            setTextViewValue(incomeTypeTxt, incomeDetail.incomeTypeTxt);
            if (StringUtil.isNotEmpty(incomeDetail.orderNo))
            {
                // The order label prefix is added only when an order number exists. Otherwise
                // setTextViewValue clears the field.
                setTextViewValue(orderno, "订单号: " + incomeDetail.orderNo);
            }else{
                setTextViewValue(orderno, incomeDetail.orderNo);
            }
            //金额
            if(StringUtil.isNotEmpty(incomeDetail.amt)){
                // A non-empty amount is shown with 元 appended for both negative and other values.
                // An empty one clears the field.
                if(StringUtil.parseToInt(incomeDetail.amt) < 0){
                    setTextViewValue(amt, incomeDetail.amt + "元");
                }else{
                    setTextViewValue(amt, incomeDetail.amt + "元");
                }
            }else{
                setTextViewValue(amt, incomeDetail.amt);
            }
            setTextViewValue(incomeDate, incomeDetail.settleDate);

            return convertView;
        }

        /** Detail rows take clicks (onChildClick opens their order). */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Any value StringUtil.isNotEmpty rejects becomes empty text, so a recycled row never keeps a
     * previous entry's value in these fields.
     */
    private void setTextViewValue(TextView tv, String value) {
        if (StringUtil.isNotEmpty(value)) {
            tv.setText(value);
        } else {
            tv.setText("");
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment. It only acts on the expand message.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HANDLER_INCOME_EXPANDGROUP){
                if(mAdapter.incomelist.size() > 0){
                    for (int i = 0; i < mAdapter.incomelist.size(); i++) {
                        // Expands every group currently in the adapter, including those merged in
                        // from earlier pages.
                        incomeListview.expandGroup(i);
                    }
                }
            }
        }
    };
}
