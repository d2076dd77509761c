/*
 * Shows the owner's account: a header with total income and either the available balance or an
 * arrears amount, a paged and filterable list of income and withdrawal entries, and one main
 * button that leads to withdrawal or to paying the arrears. GetData requests one page from the
 * account info endpoint. Its callback stores the parsed feed and posts a message to myHandler. The
 * handler calls initInComeData to refresh the header and button, then adds the page to
 * InComeLogItem, which MyAdapter reads. mRequestPage, dataType and InComeLogItem are shared by the
 * request, the handler and the filter dialog: a first-page request resets the page counter, and
 * the handler clears the list only when that counter is zero.
 */
package com.Galnelio.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.Account.Income.OwnerAddCardActivity;
import com.Galnelio.Account.Income.WithdrawDepositActivity;
import com.Galnelio.Account.Income.withdrawal_income.RecordCardDialog;
import com.Galnelio.Account.Income.withdrawal_income.ChooseclassifyDialog;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.base.BaseFragmentActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.IncomeOwnerFeed_V462;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.InComeLog_V462;
import com.Galnelio.network.response.IncomeOwnerResponse_V462;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * V462_OwnerAccountActivity - 车主账户主页面
 */
public class V462_OwnerAccountActivity extends BaseFragmentActivity {

    /**
     * Request code for the login screen; its value equals the response code string that GetData
     * treats as an expired login.
     */
    public static final int START_LOGINFO_ACTIVITY = 200008;
    /**
     * Message codes that the network callback posts to myHandler, which reacts to exactly these
     * two.
     */
    public static final int HANDLER_GET_INCOME_SUCCESS = 1;
    public static final int HANDLER_GET_NOT_LOGIN = 2;

    private AutoHttpService httpService;
    /**
     * Latest parsed response. The callback replaces it before resCode is checked, so it can also
     * hold a failed response.
     */
    private IncomeOwnerFeed_V462 incomeOwnerFeed;
    /**
     * Header views are looked up in the list header in initView, not injected.
     */
    private TextView total_moneyTextView, unlanding_money, qiankuan_money, qiankuan_xian, notAuditText, showflag;
    private LinearLayout qiankuan_liear, noincomeOwnerFeed;
    /**
     * The handler keeps one of tixianandlist and noincomeOwnerFeed visible and the other gone.
     */
    private RelativeLayout tixianandlist;

    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.accountlist)
    private XListView accountListView;
    @ViewInject(R.id.tixianButton)
    private TextView tixianButton;
    @ViewInject(R.id.account_more)
    private Button account_moreButton;

    private MyAdapter myAdapter;
    /**
     * Set by initInComeData from the sign of balance; clickMethod switches on it to decide what
     * the main button does.
     */
    private emState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.activity_v462_owner_account, null);
        setContentView(contentView);
        tixianandlist = contentView.findViewById(R.id.listandtixian);
        noincomeOwnerFeed = contentView.findViewById(R.id.noincomeownerfeed);
        // Fills the @ViewInject fields and binds @OnClick from contentView; accountListView and
        // the buttons stay null until this runs, so initView must come after it.
        ViewUtils.inject(this, contentView);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        // Bound to contentView; every account request and the arrears payment go through this
        // service.
        httpService = new AutoHttpService(contentView);
        initView();
    }

    private void initView() {
        myAdapter = new MyAdapter(this);

        // XListView Setting
        accountListView.setPullRefreshEnable(true);
        // Load more starts enabled, but completeLoad turns it on or off after each page arrives.
        accountListView.setPullLoadEnable(true);
        accountListView.setAutoLoadEnable(true);
        accountListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at page one; load more keeps mRequestPage and so asks
                // for the next page.
                GetData(true, HttpReqAnim.emHttpReqAnim.HRA_NONE);
            }

            @Override
            public void onLoadMore() {
                GetData(false, HttpReqAnim.emHttpReqAnim.HRA_NONE);
            }
        });
        accountListView.setRefreshTime(getTime());

        // Summary header inflated separately and added above the rows, so it scrolls with the
        // list.
        View headView = View.inflate(this, R.layout.ownerlist_head, null);
        notAuditText = headView.findViewById(R.id.notaudittext);
        unlanding_money = headView.findViewById(R.id.unlanding_money);
        qiankuan_money = headView.findViewById(R.id.qiankuan_money);
        total_moneyTextView = headView.findViewById(R.id.total_money);
        showflag = headView.findViewById(R.id.showflag);
        qiankuan_liear = headView.findViewById(R.id.qiankuan_liear);
        qiankuan_xian = headView.findViewById(R.id.qiankuan_xian);

        showflag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseclassifyDialog dialog = new ChooseclassifyDialog();
                // Passes the current filter value and a callback that receives the chosen type.
                dialog.showDialog(V462_OwnerAccountActivity.this, dataType, new ChooseclassifyDialog.ChooseCB() {
                    @Override
                    public void choosedCallback(int type) {
                        // Type 3 and the filter already in use make no change and no request; e.g.
                        // picking 1 while dataType is 1 does nothing.
                        if (type == 3 || type == dataType) return;
                        dataType = type;
                        // Old rows are dropped and the list redrawn before the request, so rows of
                        // the previous filter do not stay on screen while the new page loads.
                        InComeLogItem.clear();
                        myAdapter.notifyDataSetChanged();
                        switch (dataType) {
                            case 0:
                                showflag.setText("全部");
                                break;
                            case 1:
                                showflag.setText("仅收益记录");
                                break;
                            case 2:
                                showflag.setText("仅提现记录");
                                break;
                        }
                        // Reloads page one; GetData sends the new dataType unless it is 0.
                        GetData(true, HttpReqAnim.emHttpReqAnim.HRA_NONE);
                    }
                });
            }
        });

        accountListView.addHeaderView(headView);
        accountListView.setAdapter(myAdapter);
    }

    /**
     * Pages loaded so far for the current filter; a request asks for pageNum mRequestPage + 1.
     * E.g. after the first page arrives it is 1, so load more asks for page 2.
     */
    private int mRequestPage = 0;
    private int PAGE_SIZE = 10;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one with the large loading animation each time the screen returns, so
        // changes made in screens started from here show up.
        GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
    }

    /**
     * xUtils binds this method to the listed view ids; the switch acts only on the back button,
     * the main button and the more button.
     */
    @OnClick({2131364363, 2131361977, 2131366326, 2131365859})
    public void clickMethod(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tixianButton:
                // Nothing happens until a response has been parsed.
                if (incomeOwnerFeed == null) return;

                switch (state) {
                    case WITHDRAW:
                        // Amounts are compared as parsed integers; e.g. a balance of 5 with
                        // minBalance 10 only shows a toast.
                        if (StringUtil.parseToInt(incomeOwnerFeed.balance) < StringUtil.parseToInt(incomeOwnerFeed.minBalance)) {
                            ToastUtil.show("最低提现金额" + incomeOwnerFeed.minBalance + "元");
                            break;
                        }
                        // Checks run in order: ID card verification, then a bound card, then the
                        // isOneself flag.
                        if (!incomeOwnerFeed.idCardFlag()) {
                            authenticationDialog();
                        } else if (incomeOwnerFeed.haveCard()) {
                            // An isOneself of "0" opens IsOneselfDialog with the plate numbers,
                            // proxy page and service info instead of the withdrawal screen; an
                            // empty or other value goes straight to withdrawal.
                            if (StringUtil.isNotEmpty(incomeOwnerFeed.isOneself) && "0".equals(incomeOwnerFeed.isOneself)) {
                                IsOneselfDialog isOneselfDialog = new IsOneselfDialog(this, incomeOwnerFeed.plateNums, incomeOwnerFeed.toProxyPage, incomeOwnerFeed.onlineService);
                                isOneselfDialog.builder().show();
                            } else {
                                intent.setClass(this, WithdrawDepositActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            addCardRemindDialog();
                        }
                        break;
                    case ARREARS:
                        // Pays the arrears; page one is reloaded whether the payment succeeds or
                        // fails, so the header and button follow the server's figures.
                        HelloAllPayLauncher.payWithGoPay(this, httpService, "", null, "owe", null, new HelloAllPayLauncher.PayCallback() {
                            @Override
                            public void onSuccess() {
                                GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
                            }
                        });
                        break;
                }
                break;
            case R.id.account_more:
                openRecordCardDialog(this);
                break;
        }
    }

    /**
     * The dialog offers the withdrawal records and the bank card list.
     */
    public void openRecordCardDialog(Activity activity) {
        new RecordCardDialog().showDialog(activity);
    }

    public enum emState {
        WITHDRAW,
        ARREARS
    }

    /**
     * Rows shown by MyAdapter; myHandler fills it page by page, and it is cleared on a filter
     * change or when a first page arrives.
     */
    private ArrayList<InComeLog_V462> InComeLogItem = new ArrayList<InComeLog_V462>();
    /**
     * Log filter value 0, 1 or 2, each with its own showflag label; 0 is not sent with the
     * request.
     */
    private int dataType = 0;

    private void initInComeData() {
        if (incomeOwnerFeed == null) return;

        // Writes the fresh feed into the stored Account, so the account held in user storage
        // carries the latest figures.
        Account account = AppMMkvData.getUserMMKV().getAccount();
        account.setIncomeOwnerFeed(incomeOwnerFeed);
        AppMMkvData.getUserMMKV().setAccount(account);

        if ("0".equals(incomeOwnerFeed.totalIncome)) {
            total_moneyTextView.setText("历史总收益   0");
        } else {
            total_moneyTextView.setText("历史总收益   " + incomeOwnerFeed.totalIncome + "元");
        }

        if (incomeOwnerFeed.balance != null) {
            // A negative balance means arrears: the arrears row shows the amount without its first
            // character, e.g. "-35" shows "35", and the available amount shows 0.
            if (StringUtil.parseToInt(incomeOwnerFeed.balance) < 0) {
                qiankuan_xian.setVisibility(View.VISIBLE);
                qiankuan_liear.setVisibility(View.VISIBLE);
                qiankuan_money.setText(incomeOwnerFeed.balance.substring(1));
                unlanding_money.setText("0");
                state = emState.ARREARS;
            } else {
                qiankuan_xian.setVisibility(View.GONE);
                qiankuan_liear.setVisibility(View.GONE);
                unlanding_money.setText(incomeOwnerFeed.balance);
                state = emState.WITHDRAW;
            }
        } else {
            // A response with no balance is shown like a zero balance.
            qiankuan_xian.setVisibility(View.GONE);
            qiankuan_liear.setVisibility(View.GONE);
            unlanding_money.setText("0");
            state = emState.WITHDRAW;
        }

        // The more button is shown only after ID card verification.
        account_moreButton.setVisibility(incomeOwnerFeed.idCardFlag() ? View.VISIBLE : View.GONE);

        if (StringUtil.isNotEmpty(incomeOwnerFeed.withdrawalText)) {
            notAuditText.setVisibility(View.VISIBLE);
            notAuditText.setText(incomeOwnerFeed.withdrawalText);
        } else {
            notAuditText.setVisibility(View.GONE);
        }

        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        unlanding_money.measure(wSpec, hSpec);
        qiankuan_money.measure(wSpec, hSpec);
        int height = unlanding_money.getMeasuredHeight();

        // Vertical gradient from a light red to red across one text size of height, clamped below
        // that; both shaders take unlanding_money's text size as their height.
        LinearGradient yuekLinearGradient = new LinearGradient(0, 0, 0, unlanding_money.getPaint().getTextSize(), Color.rgb(255, 155, 129), Color.RED, Shader.TileMode.CLAMP);
        unlanding_money.getPaint().setShader(yuekLinearGradient);

        LinearGradient qiankanLinearGradient = new LinearGradient(0, 0, 0, unlanding_money.getPaint().getTextSize(), Color.rgb(84, 103, 140), Color.rgb(0, 0, 75), Shader.TileMode.CLAMP);
        qiankuan_money.getPaint().setShader(qiankanLinearGradient);

        switch (state) {
            case WITHDRAW:
                // A zero balance disables withdrawal and a positive one enables it; the label is
                // set either way.
                if (StringUtil.parseToInt(incomeOwnerFeed.balance) == 0) {
                    tixianButton.setEnabled(false);
                } else if (StringUtil.parseToInt(incomeOwnerFeed.balance) > 0) {
                    tixianButton.setEnabled(true);
                }
                tixianButton.setText("提现");
                break;
            case ARREARS:
                // In arrears the button is enabled and opens the payment.
                tixianButton.setEnabled(true);
                tixianButton.setText("支付欠款");
                break;
        }

        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the activity's InComeLogItem; it keeps no copy, so each change to that list
     * needs a notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return InComeLogItem == null ? 0 : InComeLogItem.size();
        }

        @Override
        public Object getItem(int position) {
            return InComeLogItem == null ? null : InComeLogItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are inflated once and their views kept in a ViewHolder tag; recycled rows reuse
            // it.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.account_item_v462, null);
                holder.orderNo = view.findViewById(R.id.orderNo);
                holder.orderNo2 = view.findViewById(R.id.orderNo2);
                holder.order_time = view.findViewById(R.id.order_time);
                holder.order_money = view.findViewById(R.id.order_money);
                holder.right_arror = view.findViewById(R.id.right_arror);
                holder.jiesuan = view.findViewById(R.id.jiesuan);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final InComeLog_V462 incomeLog = InComeLogItem.get(position);
            if (incomeLog != null) {
                // Each field is reset first, because a recycled row still shows the previous
                // entry.
                holder.order_money.setText("");
                holder.order_time.setText("");
                holder.orderNo2.setText("");
                holder.orderNo.setText("");
                holder.jiesuan.setText("");
                holder.right_arror.setVisibility(View.GONE);

                // amt is parsed as an int only to choose the sign: "-20" shows as "-20元", "20" as
                // "+20元".
                if (Integer.valueOf(incomeLog.amt) < 0) {
                    holder.order_money.setText(incomeLog.amt + "元");
                } else {
                    holder.order_money.setText("+" + incomeLog.amt + "元");
                }

                if (StringUtil.isNotEmpty(incomeLog.orderData)) {
                    holder.order_time.setVisibility(View.VISIBLE);
                    holder.order_time.setText(incomeLog.orderTime());
                } else {
                    holder.order_time.setVisibility(View.GONE);
                }

                holder.orderNo2.setText(incomeLog.incomeType);

                final String skipFlag = incomeLog.skipFlag;
                // The arrow shows for any skipFlag but "0"; for "0" it keeps its space but is
                // hidden.
                if (!"0".equals(skipFlag)) {
                    holder.right_arror.setVisibility(View.VISIBLE);
                } else {
                    holder.right_arror.setVisibility(View.INVISIBLE);
                }
                String tempStr = incomeLog.incomeTxt;
                if (StringUtil.isNotEmpty(tempStr)) {
                    holder.orderNo.setText(tempStr);
                }

                // Status depends on the entry kind: kind "1" reads isSettlement, kind "2" reads
                // inProcess. A value of "1" shows a status text, another value clears it, and an
                // empty value leaves the reset blank.
                if (incomeLog.dataType.equals("1")) {
                    String value = incomeLog.isSettlement;
                    if (StringUtil.isNotEmpty(value)) {
                        if ("1".equals(value)) {
                            holder.jiesuan.setText("结算中");
                        } else {
                            holder.jiesuan.setText("");
                        }
                    }
                } else if (incomeLog.dataType.equals("2")) {
                    //收入还是提现
                    String value = incomeLog.inProcess;
                    if (StringUtil.isNotEmpty(value)) {
                        if ("1".equals(value)) {
                            holder.jiesuan.setText("处理中");
                        } else {
                            holder.jiesuan.setText("");
                        }
                    }
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skipFlag "1" and "2" both open SellProgress4Activity with the orderNo
                        // extra, and only "1" also sets the intent flags to 2; other non-zero
                        // flags show the arrow but open nothing.
                        if (!"0".equals(skipFlag)) {
                            String orderNo = incomeLog.orderNo;
                            Intent intent = new Intent();
                            intent.putExtra("orderNo", orderNo);
                            if ("1".equals(skipFlag)) {
                                intent.setFlags(2);
                                intent.setClass(V462_OwnerAccountActivity.this, SellProgress4Activity.class);
                                startActivity(intent);
                            } else if ("2".equals(skipFlag)) {
                                intent.setClass(V462_OwnerAccountActivity.this, SellProgress4Activity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
            return view;
        }

        public class ViewHolder {
            private TextView orderNo, order_time, order_money, orderNo2, jiesuan;
            private ImageView right_arror;
        }
    }

    /**
     * Created with the activity, so it runs on that thread's looper and may touch views; network
     * results reach the screen only through it.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_GET_INCOME_SUCCESS:
                    // The header is refreshed first, from the feed the callback just stored.
                    initInComeData();
                    // mRequestPage is 0 only when page one was requested, so that page replaces
                    // the list and later pages are appended.
                    if (mRequestPage == 0) {
                        InComeLogItem.clear();
                    }
                    mRequestPage++;
                    if (incomeOwnerFeed.inComeLogArrayList != null && incomeOwnerFeed.inComeLogArrayList.size() > 0) {
                        InComeLogItem.addAll(incomeOwnerFeed.inComeLogArrayList);
                        myAdapter.notifyDataSetChanged();
                        // A page shorter than PAGE_SIZE is the last: e.g. 7 rows with PAGE_SIZE 10
                        // turn load more off, while exactly 10 leave it on. An empty page also
                        // ends loading.
                        if (incomeOwnerFeed.inComeLogArrayList.size() < PAGE_SIZE) {
                            completeLoad(true);
                        } else {
                            completeLoad(false);
                        }
                    } else {
                        completeLoad(true);
                    }
                    // The empty view replaces the list when the balance parses to 0 and there are
                    // no rows.
                    if (incomeOwnerFeed == null || (StringUtil.parseToInt(incomeOwnerFeed.balance) == 0 && InComeLogItem.size() == 0)) {
                        tixianandlist.setVisibility(View.GONE);
                        noincomeOwnerFeed.setVisibility(View.VISIBLE);
                    } else {
                        tixianandlist.setVisibility(View.VISIBLE);
                        noincomeOwnerFeed.setVisibility(View.GONE);
                    }
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    break;
                case HANDLER_GET_NOT_LOGIN:
                    String message = (String) msg.obj;
                    // Falls back to a default text when the server sends no message.
                    if (!StringUtil.isNotEmpty(message)) {
                        message = "登陆失效,请重新登录";
                    }
                    LogInfoAc(message);
                    break;
            }
        }
    };

    public void LogInfoAc(String message) {
        // Confirming opens the login screen for a result; onActivityResult then reloads.
        DialogUtils.sendAlterlisten(V462_OwnerAccountActivity.this, message, "确定", new BaseActivity.alterListen() {
            @Override
            public void alterOnclick() {
                Intent intent = new Intent();
                intent.setFlags(1000);
                intent.setClass(V462_OwnerAccountActivity.this, LoginActivity.class);
                startActivityForResult(intent, START_LOGINFO_ACTIVITY);
            }
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page one after the login screen returns, whatever its resultCode.
        if (requestCode == START_LOGINFO_ACTIVITY) {
            GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
        }
    }

    private void addCardRemindDialog() {
        // The custom layout is set on the window after show(), and touching outside does not close
        // the dialog.
        final AlertDialog dlg = new AlertDialog.Builder(V462_OwnerAccountActivity.this, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.remind_dialog);
        TextView dialogtext = window.findViewById(R.id.dialogtext);
        Button sure = window.findViewById(R.id.sure);
        sure.setText("添加银行卡");
        Button cancel = window.findViewById(R.id.cancel);
        dialogtext.setText("提现需要您添加一张银行卡");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setFlags(2);
                // Opens the add-card screen and closes the prompt; onResume reloads the account
                // when the user comes back.
                intent1.setClass(V462_OwnerAccountActivity.this, OwnerAddCardActivity.class);
                startActivity(intent1);
                dlg.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    private void authenticationDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(V462_OwnerAccountActivity.this, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.remind_dialog);
        TextView dialogtext = window.findViewById(R.id.dialogtext);
        Button sure = window.findViewById(R.id.sure);
        sure.setText("立即认证");
        Button cancel = window.findViewById(R.id.cancel);
        cancel.setText("暂不认证");
        dialogtext.setText("为了保障您的账户资金安全，请完成身份证实名认证后，再使用提现功能");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ID card verification with argument "1"; onResume reloads the account on
                // return.
                IDCardVerifActivity.startThisAct(V462_OwnerAccountActivity.this, "1");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    private String getTime() {
        // Month-day hour:minute text shown as the list's last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Stops both loading indicators and stamps the refresh time; true turns pull and auto load
     * off, false turns them back on.
     */
    private void completeLoad(boolean isAllLoad) {
        accountListView.stopRefresh();
        accountListView.stopLoadMore();
        accountListView.setRefreshTime(getTime());
        if (isAllLoad) {
            accountListView.setAutoLoadEnable(false);
            accountListView.setPullLoadEnable(false);
        } else {
            accountListView.setAutoLoadEnable(true);
            accountListView.setPullLoadEnable(true);
        }
    }

    private void GetData(boolean isFirst, HttpReqAnim.emHttpReqAnim loading) {
        // Does nothing while the login check needs to show its prompt.
        if (LoginChecker.isNeedShowLoginAlter(this)) {
            return;
        }

        // A first-page request turns load more off and resets the page count, so load more is off
        // while page one is pending.
        if (isFirst) {
            completeLoad(true);
            mRequestPage = 0;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        // The token comes from user storage, and the filter is sent only when it is not 0 (all).
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        if (dataType != 0) {
            map.put("dataType", dataType);
        }
        // pageNum counts from 1 while mRequestPage counts loaded pages, hence the + 1.
        map.put("pageNum", mRequestPage + 1);
        map.put("pageSize", PAGE_SIZE);

        httpService.getRequest(loading, "v46/account/info", map, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String timeStamp) {
                IncomeOwnerResponse_V462 response = new IncomeOwnerResponse_V462();
                IncomeOwnerFeed_V462 incomeOwnerFeed = new IncomeOwnerFeed_V462();
                response.parseResponse(incomeOwnerFeed, timeStamp);
                // The field is replaced before resCode is checked, so the handler reads this new
                // feed.
                V462_OwnerAccountActivity.this.incomeOwnerFeed = incomeOwnerFeed;

                // Only "000000" and "200008" post a message; any other code leaves the screen
                // unchanged.
                if (V462_OwnerAccountActivity.this.incomeOwnerFeed.resCode.equals("000000")) {
                    myHandler.sendEmptyMessage(HANDLER_GET_INCOME_SUCCESS);
                } else if (V462_OwnerAccountActivity.this.incomeOwnerFeed.resCode.equals("200008")) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = V462_OwnerAccountActivity.this.incomeOwnerFeed.resMsg;
                    msg.what = HANDLER_GET_NOT_LOGIN;
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button retries from page one with the large animation.
                GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops pending messages, so the handler does not update views after the activity is
            // destroyed.
            myHandler.removeCallbacksAndMessages(null);
        }
    }
}
