/*
 * Shows the signed-in user's withdrawal records as a paged, pull-to-refresh list. `onResume` and
 * pull-to-refresh request the first page, and load-more requests the page after the last one
 * appended. The HTTP callback parses the reply into `withdrawalRecordFeed` and posts a message to
 * `handler`, which replaces or extends `withdrawalRecordItem`, advances the page counters and
 * calls `completeLoad` to switch load-more on or off. The adapter reads `withdrawalRecordItem`
 * directly, so the list must be changed only inside `handler` and followed by
 * `notifyDataSetChanged`.
 */
package com.Galnelio.Account.Income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.WithdrawalRecordFeed;
import com.Galnelio.model.bean.WithdrawalRecord;
import com.Galnelio.network.response.WithdrawalRecordResponse;
import com.Galnelio.widget.xView.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawalRecordActivity extends BaseActivity {

    @ViewInject(R.id.cardlist)
    private XListView mListView;
    @ViewInject(R.id.left_button)
    private View leftButton;
    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;
    @ViewInject(R.id.nowithdrawalrecord)
    private LinearLayout noWithdrawalRecord;
    private AutoHttpService mAutoHttpService;

    private MyAdapter mAdapter;
    private View view;

    /**
     * `mCurrentPage` counts the pages already appended. `mRequestPage` is the zero-based index of
     * the page in flight and is sent to the server as `mRequestPage + 1`.
     */
    private int mCurrentPage = 0;
    private int mRequestPage = 0;
    /**
     * A reply with fewer items than this is taken as the last page.
     */
    private int PAGE_SIZE = 10;

    private WithdrawalRecordFeed withdrawalRecordFeed;
    /**
     * Backing list shared with `MyAdapter`; it is filled only from `handler`.
     */
    private ArrayList<WithdrawalRecord> withdrawalRecordItem = new ArrayList<WithdrawalRecord>();

    /**
     * Holds no copy of the data: `getCount`, `getItem` and `getView` read the activity's list at
     * call time.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;

        public MyAdapter(Context c) {
            context = c;
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return (null == withdrawalRecordItem) ? 0 : withdrawalRecordItem.size();
        }

        @Override
        public Object getItem(int position) {
            return (null == withdrawalRecordItem) ? null : withdrawalRecordItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // A recycled row already carries its `ViewHolder` in the tag, so the `findViewById`
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.recordlist, null);
                holder.moneyText = view.findViewById(R.id.money_text);
                holder.timeText = view.findViewById(R.id.time_text);
                holder.bankcardText = view.findViewById(R.id.bankcard_text);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            WithdrawalRecord withdrawlRecord = withdrawalRecordItem.get(position);
            if (withdrawlRecord != null) {
                holder.moneyText.setText("提现金额" + withdrawlRecord.amt + "元");
                holder.timeText.setText(withdrawlRecord.showTime());
                holder.bankcardText.setText(withdrawlRecord.showText());
            }
            return view;
        }

        public class ViewHolder {
            private TextView moneyText;
            private TextView bankcardText;
            private TextView timeText;
        }
    }

    public static final int HANDLER_GET_RECORD_SUCCESS = 1;
    public static final int HANDLER_GET_RECORD_FAILED = 2;

    /**
     * The Handler is created with the activity, so its messages run on that thread's looper. This
     * is where the list and views can be touched after the network callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_GET_RECORD_SUCCESS: {
                    // Page 0 means a refresh, so the old rows are dropped first. In both branches
                    // the counters end equal. For example, refresh sends `pageNum` 1, and success
                    // leaves both counters at 1. Load-more then sends `pageNum` 2, and success
                    // leaves both at 2.
                    if (mRequestPage == 0) {
                        withdrawalRecordItem.clear();
                        mRequestPage++;
                        mCurrentPage = 1;
                    } else {
                        mRequestPage++;
                        mCurrentPage++;
                    }
                    if (withdrawalRecordFeed.withdrawalArrayList != null && withdrawalRecordFeed.withdrawalArrayList.size() > 0) {
                        withdrawalRecordItem.addAll(withdrawalRecordFeed.withdrawalArrayList);
                        mAdapter.notifyDataSetChanged();
                        // A short page ends paging. For example, 7 items when `PAGE_SIZE` is 10
                        // turns load-more off; exactly 10 keeps it on.
                        if (withdrawalRecordFeed.withdrawalArrayList.size() < PAGE_SIZE) {
                            completeLoad(true);
                        } else {
                            completeLoad(false);
                        }
                        noWithdrawalRecord.setVisibility(View.GONE);
                    } else {
                        // An empty page still ends paging. The "no records" view appears only if
                        // nothing at all has been loaded, so an empty later page keeps the earlier
                        // rows visible.
                        mAdapter.notifyDataSetChanged();
                        noWithdrawalRecord.setVisibility(withdrawalRecordItem.isEmpty() ? View.VISIBLE : View.GONE);
                        completeLoad(true);
                    }
                }
                break;
                case HANDLER_GET_RECORD_FAILED: {
                    // Failure leaves the counters untouched, so the next load-more asks for the
                    // same page again.
                    completeLoad(false);
                }
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because both the xUtils injection and `AutoHttpService` are
        // given this view.
        view = LayoutInflater.from(this).inflate(R.layout.withdrawalrecord_owner, null);
        setContentView(view);
        ViewUtils.inject(this, view);
        title_back_b.setText("提现记录");
        mAutoHttpService = new AutoHttpService(view);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page, discarding rows loaded earlier.
        getData(true);
    }

    private void initView() {
        mAdapter = new MyAdapter(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        mListView.setRefreshTime(getTime());
        mListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.left_button)
    public void clickMethod(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }

    }

    /**
     * <获取列表数据>
     */
    private void getData(boolean bRefresh) {
        // On refresh, load-more is turned off until the reply decides. Setting page 0 makes
        // `handler` clear the list.
        if (bRefresh) {
            this.completeLoad(true);
            mRequestPage = 0;
        } else {
            // Load-more asks for the page after the last appended one.
            mRequestPage = mCurrentPage;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("pageNum", mRequestPage + 1);
        map.put("pageSize", PAGE_SIZE);

        // Posts the token, `pageNum` and `pageSize`. The callbacks run in the order parse, then
        // message, so `withdrawalRecordFeed` is set before `handler` reads it.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v31/account/withdrawal/list", map, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resp) {
                WithdrawalRecordResponse response = new WithdrawalRecordResponse();
                withdrawalRecordFeed = new WithdrawalRecordFeed();
                response.parseResponse(withdrawalRecordFeed, resp);
                handler.sendEmptyMessage(HANDLER_GET_RECORD_SUCCESS);
            }

            @Override
            public void onErrorResponse() {
                handler.sendEmptyMessage(HANDLER_GET_RECORD_FAILED);
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button repeats the request in the same mode (refresh or load-more) as
                // the one that failed.
                getData(bRefresh);
            }
        });
    }

    /**
     * <结束刷新或加载等操作>
     */
    private void completeLoad(boolean isEnd) {
        // Both indicators are stopped whichever action was running, then load-more is enabled only
        // when `isEnd` is false.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
        if (isEnd) {
            mListView.setAutoLoadEnable(false);
            mListView.setPullLoadEnable(false);
        } else {
            mListView.setAutoLoadEnable(true);
            mListView.setPullLoadEnable(true);
        }
    }

}
