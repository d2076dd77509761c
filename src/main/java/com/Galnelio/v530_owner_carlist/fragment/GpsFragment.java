/*
 * Shows a car's GPS deposit records in a list, with a header of deposit totals above them. On each
 * resume the stored login token is compared with the token of the last load, and if it differs,
 * the first page of records is requested for the host activity's car number. The response is
 * parsed in the callback, then applied on the UI thread to the adapter rows and the header texts.
 * initView, run from l_onCreateView, creates the HTTP service and adapter, so loading can only
 * happen after the view exists. The parsed result in mParser is shared with the header click,
 * which opens the deposit page URL it carries.
 */
package com.Galnelio.v530_owner_carlist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.network.stH5Para;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v530_owner_carlist.activity.OwnerIncomeOrGpsActivity;
import com.Galnelio.v530_owner_carlist.parser.OwnerGpsListParser;
import com.Galnelio.widget.xView.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GpsFragment extends BaseSupportFragment {

    @ViewInject(R.id.gpsListview)
    private XListView gpsListview;
    private View mView;
    private GpsAdapter mAdapter;
    private OwnerGpsListParser mParser;
    private OwnerIncomeOrGpsActivity mActivity;
    private AutoHttpService mAutoHttpService;
    /**
     * Set when the token changes, and consumed and reset in l_onResumeFragment.
     */
    private boolean isRefresh = false;
    /**
     * Starts null, so on the first resume compareTwoStr(token, null) is false for a non-null token
     * and a load follows. If no token is stored, null equals null and nothing loads.
     */
    private String mLastToken;
    private TextView gpsSurplusDepositTxt;
    private TextView gpsDeductDepositTxt;
    private TextView gpsDepositTextTxt;
    private LinearLayout gpsDepositclick;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of any other type throws ClassCastException here; GetData later reads carNo from
        // this activity.
        mActivity = (OwnerIncomeOrGpsActivity) activity;
    }

    @Override
    public View l_onCreateView(LayoutInflater lailInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = lailInflater.inflate(R.layout.fragment_owner_gps_view, viewGroup, false);
        // Fills the @ViewInject list field; this must come before initView, which configures that
        // list.
        ViewUtils.inject(this, mView);
        initView();
        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onResumeFragment() {
        // reload when the logged-in token has changed since the last load
        if (!compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken)) {
            isRefresh = true;
        }
        if (isRefresh) {
            isRefresh = false;
            mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
            // Both exist only after l_onCreateView. If resume comes first, isRefresh and
            // mLastToken are already updated, so the load waits for the next token change.
            if (mAutoHttpService != null && mView != null) {
                GetData();
            }
        }
    }

    @Override
    public void l_onHideFragment() {

    }

    /**
     * Null-safe equality: two nulls are equal, one null is unequal, otherwise String.equals
     * decides. For example, ("a", null) gives false and (null, null) gives true.
     */
    private boolean compareTwoStr(String s1, String s2) {
        if (s1 != null && s2 != null) {
            return s1.equals(s2);
        } else if (s1 == null && s2 != null) {
            return false;
        } else if (s1 != null && s2 == null) {
            return false;
        }
        return true;
    }

    private void initView() {
        // Created here, which is why the resume path checks it before calling GetData.
        mAutoHttpService = new AutoHttpService(mView);
        mAdapter = new GpsAdapter();
        // Pull-to-refresh and load-more are off, so the list shows only the single page GetData
        // requests.
        gpsListview.setPullRefreshEnable(false);
        gpsListview.setPullLoadEnable(false);
        gpsListview.setAutoLoadEnable(false);
        gpsListview.setPreLoadMoreCount(6);
        // The header is inflated without a parent and added before setAdapter, so it sits at list
        // position 0, above every record row.
        View inflate = View.inflate(mActivity, R.layout.fragment_gps_header, null);
        gpsSurplusDepositTxt = inflate.findViewById(R.id.gpsSurplusDeposit);
        gpsDeductDepositTxt = inflate.findViewById(R.id.gpsDeductDeposit);
        gpsDepositTextTxt = inflate.findViewById(R.id.gpsDepositText);
        gpsDepositclick = inflate.findViewById(R.id.gpsDepositclick);
        // The gradient runs vertically from y=0 to the text size in pixels, so the color shifts
        // from top to bottom across one line of text. CLAMP holds the end colors beyond that span.
        LinearGradient GpsSurplusDepositTxtGradient = new LinearGradient(0.0f, 0.0f, 0.0f, gpsSurplusDepositTxt.getPaint().getTextSize(),
                Color.rgb(255, 155, 129),
                Color.RED, Shader.TileMode.CLAMP);
        gpsSurplusDepositTxt.getPaint().setShader(GpsSurplusDepositTxtGradient);
        LinearGradient gpsDeductDepositTxtGradient = new LinearGradient(0.0f, 0.0f, 0.0f, gpsDeductDepositTxt.getPaint().getTextSize(),
                Color.rgb(84, 103, 140), Color.rgb(0, 0, 75), Shader.TileMode.CLAMP);
        gpsDeductDepositTxt.getPaint().setShader(gpsDeductDepositTxtGradient);
        gpsDepositclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response has been parsed and it carries a non-empty deposit
                // URL.
                if (mParser != null && StringUtil.isNotEmpty(mParser.gpsDepositUrl)) {
                    stH5Para stH5Para = new stH5Para("", mParser.gpsDepositUrl, false);
                    BannerViewTencentActivity.startThisAct(mActivity, stH5Para);
                }
            }
        });
        gpsListview.addHeaderView(inflate);
        gpsListview.setAdapter(mAdapter);
    }

    private void GetTestData() {
        // Builds the parser from a fixed string and runs the same UI update as GetData, but
        // without the success check.
        mParser = new OwnerGpsListParser("test");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mAdapter.setGpsList(mParser.gpsList);
                    setTextViewValue(gpsSurplusDepositTxt, mParser.gpsSurplusDeposit);
                    setTextViewValue(gpsDeductDepositTxt, mParser.gpsDeductDeposit);
                    setTextViewValue(gpsDepositTextTxt, mParser.gpsDepositText);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (gpsListview != null) {
                        gpsListview.setSelection(0);
                    }
                    gpsListview.stopLoadMore();
                    gpsListview.stopRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void GetData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        params.put("carNo", mActivity.carNo);
        // Always asks for page 1 with 50 records; no later pages are requested anywhere in this
        // class.
        params.put("pageSize", 50);
        params.put("pageNum", 1);
        List<String> paramUnSerialize = new ArrayList<String>();
        paramUnSerialize.add("share");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v53/owner/gps/detail", params,
                true, paramUnSerialize, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs in the callback before switching to the UI thread. mParser
                        // is replaced even when parsing reports failure, so the header click reads
                        // the newest result.
                        mParser = new OwnerGpsListParser(response);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // On failure the adapter keeps its previous list and the
                                    // header keeps its old texts, but the list is still redrawn
                                    // and scrolled.
                                    if (mParser.isSucessed()) {
                                        mAdapter.setGpsList(mParser.gpsList);
                                        setTextViewValue(gpsSurplusDepositTxt, mParser.gpsSurplusDeposit);
                                        setTextViewValue(gpsDeductDepositTxt, mParser.gpsDeductDeposit);
                                        setTextViewValue(gpsDepositTextTxt, mParser.gpsDepositText);
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    if (gpsListview != null) {
                                        // Position 0 is the header, so this scrolls back to the
                                        // top.
                                        gpsListview.setSelection(0);
                                    }
                                    gpsListview.stopLoadMore();
                                    gpsListview.stopRefresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // The reload button repeats the same request with the current token and
                        // car number.
                        GetData();
                    }
                });
    }

    class GpsAdapter extends BaseAdapter {
        public ArrayList<OwnerGpsListParser.GpsDetail> gpsList;

        public GpsAdapter() {
            gpsList = new ArrayList<>();
        }

        /**
         * Stores the caller's list reference without copying; the caller must call
         * notifyDataSetChanged for the list to redraw.
         */
        public void setGpsList(ArrayList<OwnerGpsListParser.GpsDetail> gpsList) {
            this.gpsList = gpsList;
        }

        @Override
        public int getCount() {
            return gpsList.size();
        }

        @Override
        public Object getItem(int position) {
            return gpsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Gpsholder holder;
            // Recycled row views keep their holder in the tag, so lookups happen only when a row
            // view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_income_item, parent, false);
                holder = new Gpsholder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Gpsholder) convertView.getTag();
            }
            final OwnerGpsListParser.GpsDetail gpsDetail = gpsList.get(position);
            // Because row views are recycled, both branches reset the arrow and the click
            // handling; otherwise a reused row would keep the previous record's listener.
            if (gpsDetail.isShowArrow()) {
                holder.gpsarrow.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isNotEmpty(gpsDetail.orderNo)) {
                            SellProgress4Activity.startThisAct(mActivity, gpsDetail.orderNo);
                        }
                    }
                });
            } else {
                holder.gpsarrow.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
                // Setting a click listener, even null, marks the view clickable, so clickability
                // is turned off after it.
                convertView.setClickable(false);
            }
            setTextViewValue(holder.gpsTypeTxt, gpsDetail.gpsDepositTxt);
            // The label prefix is added only when an order number exists, so an empty one leaves
            // the field blank rather than showing a bare label.
            if (StringUtil.isNotEmpty(gpsDetail.orderNo)) {
                setTextViewValue(holder.gpsOrderno, "订单号" + gpsDetail.orderNo);
            } else {
                setTextViewValue(holder.gpsOrderno, gpsDetail.orderNo);
            }

            // Likewise, the unit suffix is appended only to a non-empty deposit.
            if (StringUtil.isNotEmpty(gpsDetail.deposit)) {
                setTextViewValue(holder.gpsAmt, gpsDetail.deposit + "元");
            } else {
                setTextViewValue(holder.gpsAmt, gpsDetail.deposit);
            }
            setTextViewValue(holder.gpsDate, gpsDetail.settleDate);
            return convertView;
        }

        /**
         * Fields are filled by ButterKnife from the row view, using the ids in the annotations.
         */
        class Gpsholder {
            @BindView(R.id.incomearrow)
            LinearLayout gpsarrow;
            @BindView(R.id.incomeTypeTxt)
            TextView gpsTypeTxt;
            @BindView(R.id.incomeOrderno)
            TextView gpsOrderno;
            @BindView(R.id.incomeAmt)
            TextView gpsAmt;
            @BindView(R.id.incomeDate)
            TextView gpsDate;

            Gpsholder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Values that fail StringUtil.isNotEmpty set empty text, so a recycled row or the header never
     * keeps a stale value.
     */
    private void setTextViewValue(TextView textView, String value) {
        if (StringUtil.isNotEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }

}
