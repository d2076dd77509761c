/*
 * Shows the signed-in user's bank cards, opens the add-card screen, and deletes a card after a
 * long press and a confirmation. onResume requests account info from the server. On success the
 * parsed feed is stored in incomeOwnerFeed and the Handler calls initData, which rebuilds the
 * adapter from the card list of the account held by AppMMkvData. A delete posts the card id; on
 * success the Handler removes that index from bankCardArrayList and refreshes the adapter. Both
 * network callbacks reach the list and adapter only through Handler messages.
 */
package com.Galnelio.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.Account.Income.OwnerAddCardActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.IncomeOwnerFeed_V462;
import com.Galnelio.model.bean.BankCard;
import com.Galnelio.network.response.IncomeOwnerResponse_V462;
import com.Galnelio.utils.Consts;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.cardlist)
    private ListView cardListView;
    @ViewInject(R.id.addcard)
    private Button addcardButton;
    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;
    private AutoHttpService mAutoHttpService;
    private ArrayList<BankCard> bankCardArrayList = new ArrayList<BankCard>();
    private IncomeOwnerFeed_V462 incomeOwnerFeed;
    @ViewInject(R.id.noaddcardRecord)
    private TextView noAddcardRecord;
    /**
     * The inflated root is kept so that ViewUtils can inject fields from it and AutoHttpService
     * can be built on it.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.mywallet, null);
        setContentView(view);
        // Fields marked with ViewInject stay null until this call, so it must come before the
        // title text and the click listeners are set.
        ViewUtils.inject(this, view);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        title_back_b.setText("管理银行卡");
        addcardButton.setOnClickListener(this);
        left_button.setOnClickListener(this);
        mAutoHttpService = new AutoHttpService(view);
        // incomeOwnerFeed is still null here, so this only shows the empty-list label; cards
        // appear once GetData's response arrives.
        initData();
        cardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                SendAlterDLCard(position);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume also refreshes the list after the user returns from the
        // add-card screen.
        GetData();
    }

    private void SendAlterDLCard(final int position) {
        // Only the confirm button leads to delCard; cancel does nothing.
        AlterQuite("您确定要删除银行卡？", "确定", "取消", new BaseActivity.okCancleListen() {
            @Override
            public void alterOk() {
                delCard(position);
            }

            @Override
            public void alterCancle() {

            }
        });
    }
    /**
     * Index to remove on delete success; the request callback writes it just before sending the
     * success message.
     */
    private int delPosition;
    public static final int HANDLER_DEL_BANK_CARD_SUCCESS = 0;
    public static final int HANDLER_DEL_BANK_CARD_FAILED = 1;
    public static final int HANDLER_GET_ACCOUNT_SUCCESS = 2;
    private MyAdapter myAdapter;
    /**
     * Created along with the activity, this Handler runs its messages on the thread that
     * constructed it, so list and adapter changes requested from network callbacks happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_DEL_BANK_CARD_SUCCESS:
                    ToastUtil.show("删除银行卡成功");
                    // Removes by position, so the list must be the same one the long press
                    // indexed; deleting position 1 of three cards moves the former third card to
                    // index 1.
                    bankCardArrayList.remove(delPosition);
                    myAdapter.notifyDataSetChanged();
                    break;
                case HANDLER_GET_ACCOUNT_SUCCESS:
                    initData();
                    break;
            }
        }
    };

    private void delCard(final int position) {
        Map<String, Object> mMap = new HashMap<String, Object>();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        // The card id is read when the request is built, from the list as it is at that moment.
        mMap.put("cardId", bankCardArrayList.get(position).cardId);
        mMap.put("token", token);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v31/account/card/delete", mMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String json) {
                delPosition = position;
                handler.sendEmptyMessage(HANDLER_DEL_BANK_CARD_SUCCESS);
            }

            @Override
            public void onErrorResponse() {
                handler.sendEmptyMessage(HANDLER_DEL_BANK_CARD_FAILED);
            }

            @Override
            public void onReLoadBtnClick() {
                // A retry sends the same position again.
                delCard(position);
            }
        });

    }

    private void initData() {

        try {
            // The feed only chooses this branch; the cards themselves come from the account kept
            // in AppMMkvData, and that list replaces bankCardArrayList.
            if (incomeOwnerFeed != null) {
                bankCardArrayList = AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.bankCardArrayList;
                // A new adapter is attached on each call, and myAdapter is reassigned so the
                // delete path refreshes the adapter that is now on screen.
                cardListView.setAdapter(myAdapter = new MyAdapter());
                myAdapter.notifyDataSetChanged();
                if (bankCardArrayList.size() > 0) {
                    noAddcardRecord.setVisibility(View.GONE);
                } else {
                    noAddcardRecord.setVisibility(View.VISIBLE);
                }
            } else {
                noAddcardRecord.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as a missing stored account, is printed and leaves the list and
            // the label as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // One intent serves the whole switch; it is used only for the add-card click.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.addcard:
                i.setClass(this, OwnerAddCardActivity.class);
                startActivity(i);
                break;
            case R.id.left_button:
                finish();
                break;
        }

    }

    private void GetData() {
        Map<String, Object> mMap = new HashMap<String, Object>();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        mMap.put("token", token);
        // Asks for the first page, with ten entries per page.
        mMap.put("pageNum", 1);
        mMap.put("pageSize", 10);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v46/account/info", mMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String json) {
                IncomeOwnerResponse_V462 response = new IncomeOwnerResponse_V462();
                IncomeOwnerFeed_V462 feed = new IncomeOwnerFeed_V462();
                // parseResponse fills feed from the JSON text; feed is stored before the message
                // is sent so that initData sees it as non-null.
                response.parseResponse(feed, json);
                incomeOwnerFeed = feed;
                handler.sendEmptyMessage(HANDLER_GET_ACCOUNT_SUCCESS);
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                GetData();
            }
        });
    }

    /**
     * Reads bankCardArrayList at draw time, so it shows whatever list the field points to when the
     * view asks for rows.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankCardArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankCardArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.cardlist, null);
                viewHolder.bank_img = convertView.findViewById(R.id.bank_img);
                viewHolder.bankName = convertView.findViewById(R.id.bank_name);
                viewHolder.cardNum = convertView.findViewById(R.id.tvCardNumRight);
                viewHolder.cardbg = convertView.findViewById(R.id.cardbg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // These limits are in pixels.
            viewHolder.bank_img.setMaxWidth(28);
            viewHolder.bank_img.setMaxHeight(28);
            GlideUtils.loadImg(CardListActivity.this, viewHolder.bank_img, bankCardArrayList.get(position).iconUrl);
            // bank codes start at 1
            viewHolder.bankName.setText(Consts.BANKS[Integer.valueOf(bankCardArrayList.get(position).bank) - 1]);
            viewHolder.cardNum.setText(bankCardArrayList.get(position).cardNo.toString());

            return convertView;
        }

    }


    /**
     * Holds a card row's child views and is stored in the row's tag so recycled rows skip the
     * lookups.
     */
    public class ViewHolder {
        public ImageView bank_img;
        public TextView bankName;
        public TextView cardNum;
        public RelativeLayout cardbg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
