/*
 * Shows the user's payment methods with an on/off switch and lets the user reorder the methods by
 * dragging. Loading fetches the switch value and the list. The same list object is held by the
 * activity and the adapter, so a drag reorders mPayList directly. The switch posts its new value
 * and sets each item's canMove, which shows or hides the drag handles. A drag starts only from a
 * handle touch and snapshots the order first; when it ends, the new order is posted only if it
 * differs from that snapshot.
 */
package com.Galnelio.main_v60.app_setting.pay_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.app_setting.card_manage.CardManageActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySettingActivity extends BaseActivity {
    public static void startThisAct(Activity act) {
        act.startActivity(new Intent(act, PaySettingActivity.class));
    }

    private static final String TAG = "PaySettingActivity";
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.ck_payment)
    CheckBox paymentCk;
    @BindView(R.id.txt_content)
    TextView contentTxt;
    @BindView(R.id.rv_pay)
    RecyclerView payRecyclerView;

    private AutoHttpService mAutoHttpService;
    private String mToken;
    /**
     * True only while a failed save is putting the checkbox back, so checkChange does not post the
     * reverted value again.
     */
    private boolean mRevertingSwitch;

    private PayAdapter mPayAdapter;
    /**
     * The adapter holds this same list by reference, so adapter moves reorder it in place. Each
     * load replaces it.
     */
    private volatile List<PaySettingBean.PayWay> mPayList;
    /**
     * Copy of the order taken when a drag starts, compared with mPayList when the drag ends.
     */
    private List<PaySettingBean.PayWay> lastPayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_pay_setting, null);
        setContentView(view);
        // Binding must come before initView, which uses the bound title and list views. initView
        // must run before loadData because it creates the HTTP service and reads the token.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        initView(view);
        loadData();
    }

    private void loadData() {
        getPayWays();
    }

    /**
     * 获取支付相关信息
     */
    private void getPayWays() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", mToken);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v513/member/payway/setting", hashMap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resp) {
                MyLog.d(TAG, "getPayWays resp = " + resp);
                PaySettingBean data = new PaySettingBean().json2Data(resp);
                mPayList = data.payWayList;
                // Any switch value other than "1", a missing one included, counts as off. Passing
                // false for isChangeSwitch makes the rebuild also set the checkbox to the loaded
                // value.
                constructDataList(TextUtils.equals("1", data.paySwitch), false);
            }

            @Override
            public void onErrorResponse() {
                MyLog.d(TAG, "getPayWays接口请求失败");
            }

            @Override
            public void onReLoadBtnClick() {
                // The retry button re-runs the same request.
                getPayWays();
            }
        });
    }

    /**
     * 更改支付开关
     *
     * @param onOff true：开，false：关
     */
    private void changePaySwitch(final boolean onOff) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", mToken);
        // Sent as the string "1" or "0", the same form getPayWays reads back.
        hashMap.put("paySwitch", onOff ? "1" : "0");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v513/member/payway/savePaySwitch",
                hashMap, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String resp) {
                        MyLog.d(TAG, "支付开关修改success");
                    }

                    @Override
                    public void onErrorResponse() {
                        MyLog.d(TAG, "支付开关修改failed");
                        // Reverting the box runs checkChange again, which rebuilds the list with
                        // the old value without posting it.
                        mRevertingSwitch = true;
                        paymentCk.setChecked(!onOff);
                        mRevertingSwitch = false;
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    /**
     * 支付顺序
     */
    private void savePayQueue() {
        // With no list, an empty array is still posted, so the request carries paySequence in
        // every case.
        String[] sequence = new String[0];
        if (mPayList != null && mPayList.size() > 0) {
            sequence = new String[mPayList.size()];
            // Ids go in display order. For example, after dragging the third of [a, b, c] to the
            // top, this sends [c, a, b].
            for (int i = 0; i < mPayList.size(); i++) {
                sequence[i] = mPayList.get(i).id;
            }
        }

        Map<String, Object> param = new HashMap<>();
        param.put("token", mToken);
        param.put("paySequence", sequence);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v513/member/payway/savePaySequence", param, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resp) {
                MyLog.d(TAG, "支付顺序修改成功");
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show("修改顺序失败");
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private void initView(View view) {
        mAutoHttpService = new AutoHttpService(view);
        mToken = AppMMkvData.getUserMMKV().getToken(this);
        titleBackG.setText("支付设置");

        // 列表适配
        mPayAdapter = new PayAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        payRecyclerView.setLayoutManager(layoutManager);
        payRecyclerView.setHasFixedSize(true);
        payRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        payRecyclerView.setAdapter(mPayAdapter);

        // The callback gets the same adapter, so onMove reorders the adapter's list, which is
        // mPayList.
        ItemTouchHelper.Callback callback = new PayItemTouchCallback(mPayAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(payRecyclerView);
        mPayAdapter.setDragStartListener(new DragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // The snapshot list is reused across drags rather than reallocated, and refilled
                // with the order before this drag.
                if (lastPayList == null) {
                    lastPayList = new ArrayList<>();
                } else {
                    lastPayList.clear();
                }
                lastPayList.addAll(mPayList);
                // Dragging has to be started here because long-press dragging is turned off in the
                // callback.
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onDragFinish() {
                MyLog.d(TAG, "拖拽结束");
                // Dropping an item back where it was, or moving it away and back, gives an equal
                // order, so nothing is posted.
                boolean eqList = eqList(mPayList, lastPayList);
                if (!eqList) {
                    savePayQueue();
                }
            }
        });
    }

    /**
     * True only when both lists have the same size and the same id at every position. Ids are
     * compared with TextUtils.equals, so two null ids count as equal.
     */
    private boolean eqList(List<PaySettingBean.PayWay> list1, List<PaySettingBean.PayWay> list2) {
        boolean isEq = false;
        if (list1.size() == list2.size()) {
            isEq = true;
            for (int i = 0; i < list1.size(); i++) {
                if (!TextUtils.equals(list1.get(i).id, list2.get(i).id)) {
                    return false;
                }
            }
        }
        return isEq;
    }


    @OnClick({R.id.left_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    @OnCheckedChanged(R.id.ck_payment)
    public void checkChange(CompoundButton compoundButton, boolean b) {
        // Also runs when the box is changed in code, so each change posts the switch, except the
        // revert after a failed save. The rebuild leaves the box as it is.
        if (!mRevertingSwitch) {
            changePaySwitch(b);
        }
        constructDataList(b, true);
    }

    /**
     * The work runs on the UI thread because this is called from the HTTP callback as well as from
     * checkChange. With isChangeSwitch false it also sets the checkbox; the checkChange path skips
     * that because the box already holds cp.
     */
    private void constructDataList(final boolean cp, final boolean isChangeSwitch) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isChangeSwitch) {
                    paymentCk.setChecked(cp);
                }
                if (mPayList != null && mPayAdapter != null) {
                    for (PaySettingBean.PayWay payWay : mPayList) {
                        // canMove follows the switch, so the drag handles show only when payments
                        // are on. setData then rebinds every row.
                        payWay.canMove = cp;
                    }
                    mPayAdapter.setData(mPayList);
                }
            }
        });

    }

    /**
     * Lets the adapter hand a touched row to the activity's ItemTouchHelper and report when the
     * drag has ended.
     */
    interface DragListener {
        /**
         * 拖拽开始
         *
         * @param viewHolder
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        /**
         * 拖拽结束
         */
        void onDragFinish();
    }

    /**
     * Binds the PayWay list given to setData without copying it, so move changes the caller's list
     * too.
     */
    private static class PayAdapter extends RecyclerView.Adapter<PayItemHolder> {

        private LayoutInflater mLayoutInflater;
        DragListener mDragStartListener;

        PayAdapter(@NonNull Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        private List<PaySettingBean.PayWay> beanList;

        public void setData(List<PaySettingBean.PayWay> itemList) {
            this.beanList = itemList;
            notifyDataSetChanged();
        }

        void setDragStartListener(@NonNull DragListener dragStartListener) {
            this.mDragStartListener = dragStartListener;
        }

        @NonNull
        @Override
        public PayItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item_payments_layout, parent, false);
            return new PayItemHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull final PayItemHolder holder, int position) {
            PaySettingBean.PayWay itemBean = getItem(position);
            holder.setupData(itemBean);
            // Only rows with code "02" open card management. These are the same rows that
            // showArrow marks with an arrow.
            if (TextUtils.equals("02", itemBean.code)) {
                holder.itemView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // 银行卡管理
                        CardManageActivity.startThisAct((Activity) v.getContext());
                    }
                });
            } else {
                // 复用的条目不能保留银行卡入口
                holder.itemView.setOnClickListener(null);
            }
            // The handle listener is attached only when the handle is shown, which happens when
            // canMove is on.
            if (holder.itemMove.getVisibility() == View.VISIBLE) {
                holder.itemMove.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A drag begins on the first touch of the handle. Returning true keeps the
                        // rest of that gesture for this listener.
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return beanList == null ? 0 : beanList.size();
        }

        private PaySettingBean.PayWay getItem(int position) {
            return beanList == null ? null : beanList.get(position);
        }

        /**
         * Shifts the item one step at a time with adjacent swaps, so each row in between moves by
         * one. For example, from 0 to 2 on [a, b, c] swaps 0 and 1, then 1 and 2, giving [b, c,
         * a].
         */
        private void move(int from, int to) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(beanList, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(beanList, i, i - 1);
                }
            }
            notifyItemMoved(from, to);
        }
    }

    private static class PayItemTouchCallback extends ItemTouchHelper.Callback {
        private PayAdapter adapter;

        PayItemTouchCallback(PayAdapter payAdapter) {
            this.adapter = payAdapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;
            // A grid layout would allow four directions. This screen uses a LinearLayoutManager,
            // so only up and down apply. Swiping is turned off by the zero swipe flags.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start only through DragListener.onStartDrag when the handle is touched.
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Called each time the dragged row passes another row, moving it one step. Returning
            // true tells ItemTouchHelper that the move took place.
            final int fromPosition = source.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            adapter.move(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // ItemTouchHelper calls clearView when the interaction is over, which is where the
            // order is compared and saved.
            super.clearView(recyclerView, viewHolder);
            if (adapter.mDragStartListener != null) {
                adapter.mDragStartListener.onDragFinish();
            }
        }
    }

    static class PayItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView itemIcon;
        @BindView(R.id.txt_title)
        TextView itemTitle;
        @BindView(R.id.img_arrow)
        ImageView itemArrow;
        @BindView(R.id.img_move)
        ImageView itemMove;


        PayItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null item leaves the row as it was. The arrow shows for code "02", and the drag handle
         * follows the canMove value set by constructDataList.
         */
        void setupData(PaySettingBean.PayWay payWay) {
            if (payWay != null) {
                itemTitle.setText(payWay.title);
                GlideUtils.loadImg(itemIcon.getContext(), itemIcon, payWay.iconUrl);

                itemArrow.setVisibility(payWay.showArrow() ? View.VISIBLE : View.GONE);
                itemMove.setVisibility(payWay.canMove ? View.VISIBLE : View.GONE);
            }
        }

    }
}
