/*
 * Asks the user to confirm a car return and reports the chosen settlement flag through
 * ConfirmReturnCarCb. The network overload fetches "v56/getSettleIncome" for the order, parses it
 * into ReturnCarIncomeParser and, on the main thread, calls the parser overload. That overload
 * saves the activity, callback and parser in fields and then builds either a plain two-button
 * confirmation based on the first income entry or a custom dialog listing every entry. In the list
 * dialog, mChoosedSettleFlag is shared between the adapter, updateBtnView and the confirm handler.
 */
package com.Galnelio.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.ReturnCarIncomeParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;

public class ConfirmReturnCarDialog {

    TextView remind_text;
    TextView btn_confirm;
    TextView btn_cancel;

    Activity mActivity;
    AlertDialog mAlertDialog;
    ConfirmReturnCarCb mConfirmReturnCarCb;
    ReturnCarIncomeParser mReturnCarIncomeParser;

    RecyclerView choose_listview;
    /**
     * Null until a selectable row is tapped. Because rows compare their own flag with equals
     * against it, a null value leaves every row unmarked.
     */
    private String mChoosedSettleFlag = null;

    /**
     * The callback fires only if the user confirms in whichever dialog appears.
     */
    public void showDialog(final Activity act, final AutoHttpService mAutoHttpService, String orderNo, final ConfirmReturnCarCb cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(act));
        params.put("orderNo", orderNo);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v56/getSettleIncome", params, true, null, new HttpReqCallback() {
            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onResponse(String s) {
                // The response is parsed in the callback, and the dialog is built inside
                // runOnUiThread because it creates views.
                final ReturnCarIncomeParser bp = new ReturnCarIncomeParser(s);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(act, bp, cb);
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    /**
     * Public entry point for data that is already parsed. The parser's isHaveTwoData decides which
     * dialog form is shown.
     */
    public void showDialog(final Activity act, final ReturnCarIncomeParser Param, final ConfirmReturnCarCb cb) {
        mActivity = act;
        mConfirmReturnCarCb = cb;
        mReturnCarIncomeParser = Param;

        if (Param.isHaveTwoData()) {
            showTwoChooseDialog();
        } else {
            showOneChooseDialog();
        }
    }

    private void showOneChooseDialog() {
        // Builds the text from the first entry: the income alone if the title is empty, the title
        // alone if the income is empty, otherwise both joined. For example, title "Income:" and
        // income "120" give "Income:120".
        String mesg = StringUtil.isEmpty(mReturnCarIncomeParser.mIncomeTypeList.get(0).settleTitle) ? mReturnCarIncomeParser.mIncomeTypeList.get(0).expectIncome :
                (StringUtil.isEmpty(mReturnCarIncomeParser.mIncomeTypeList.get(0).expectIncome) ? mReturnCarIncomeParser.mIncomeTypeList.get(0).settleTitle : mReturnCarIncomeParser.mIncomeTypeList.get(0).settleTitle + mReturnCarIncomeParser.mIncomeTypeList.get(0).expectIncome);
        V460DialogTool.stTitleMsgData lTitle = new V460DialogTool.stTitleMsgData("确认还车", null, mesg);
        V460DialogTool.stTwoBtnData lButtons = new V460DialogTool.stTwoBtnData("确认", "取消");
        lButtons.setBuleMode();
        V460DialogTool.showDialog(mActivity, lTitle, null, lButtons, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // Confirm passes the first entry's settleFlag straight to the callback, with no
                // selection step and no empty check. Cancel and back only log.
                AtLog.w(24, 637, null);
                if (mConfirmReturnCarCb != null) {
                    String settleFlag = mReturnCarIncomeParser.mIncomeTypeList.get(0).settleFlag;
                    mConfirmReturnCarCb.onChoose(settleFlag);
                }
            }

            @Override
            public void onCancel() {
                AtLog.w(24, 638, null);
            }

            @Override
            public void onBack() {
                AtLog.w(24, 638, null);
            }
        });
    }

    private void showTwoChooseDialog() {
        try {
            // The content is set only after show(), because show() installs the dialog's own
            // layout, which would replace a view set earlier.
            mAlertDialog = new AlertDialog.Builder(mActivity, R.style.myCusstomDialog).create();
            mAlertDialog.show();
            mAlertDialog.setCanceledOnTouchOutside(false);
            Window window = mAlertDialog.getWindow();
            window.setContentView(R.layout.confirm_return_car_dialog);
            choose_listview = window.findViewById(R.id.choose_listview);
            remind_text = window.findViewById(R.id.remind_text);
            btn_cancel = window.findViewById(R.id.btn_cancel);
            btn_confirm = window.findViewById(R.id.btn_confirm);

            // The notice line is shown only when noticeText is non-empty.
            if (StringUtil.isNotEmpty(mReturnCarIncomeParser.noticeText)) {
                remind_text.setVisibility(View.VISIBLE);
                remind_text.setText(mReturnCarIncomeParser.noticeText);
            } else {
                remind_text.setVisibility(View.GONE);
            }

            // With no entries the list is hidden, and the confirm button stays dimmed because
            // updateBtnView also requires a non-empty list.
            if (mReturnCarIncomeParser.mIncomeTypeList.size() > 0) {
                choose_listview.setVisibility(View.VISIBLE);
                final ChooseOptionAdapter chooseOptionAdapter = new ChooseOptionAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                choose_listview.setNestedScrollingEnabled(false);
                choose_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
                choose_listview.setLayoutManager(manager);
                choose_listview.setHasFixedSize(true);
                choose_listview.setAdapter(chooseOptionAdapter);
            } else {
                choose_listview.setVisibility(View.GONE);
            }

            // Confirm always dismisses the dialog, but the callback runs only when a flag has been
            // chosen and a callback exists, so confirming with nothing chosen just closes it.
            btn_confirm.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AtLog.w(24, 637, null);
                    if (StringUtil.isNotEmpty(mChoosedSettleFlag) && mConfirmReturnCarCb != null) {
                        mConfirmReturnCarCb.onChoose(mChoosedSettleFlag);
                    }
                    mAlertDialog.dismiss();
                }
            });

            btn_cancel.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AtLog.w(24, 638, null);
                    mAlertDialog.dismiss();
                }
            });
            // Paints the starting state, dimmed unless a flag is already set on this instance.
            updateBtnView();
        } catch (Exception e) {
            // Any exception while building the dialog is only logged and is not passed to the
            // caller.
            MyLog.d("error msg", e.toString());
        }
    }

    /**
     * Highlighted only when there are entries and a flag is chosen.
     */
    private void updateBtnView() {
        if (mReturnCarIncomeParser.mIncomeTypeList.size() > 0 && StringUtil.isNotEmpty(mChoosedSettleFlag)) {
            btn_confirm.setBackgroundResource(R.drawable.blue_select_button_v43);
            btn_confirm.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            btn_confirm.setBackgroundColor(mActivity.getResources().getColor(R.color.blue_owner_alpha50));
            btn_confirm.setTextColor(mActivity.getResources().getColor(R.color.white_alpha50));
        }
    }

    /**
     * Reads the parser's list directly, so the row count and contents follow mIncomeTypeList.
     */
    public class ChooseOptionAdapter extends RecyclerView.Adapter<ChooseOptionAdapter.ChooseItemViewHolder> {
        @Override
        public ChooseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.confirm_return_car_dialog_item, parent, false);
            return new ChooseItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChooseItemViewHolder holder, final int position) {
            // Calls equals on the entry's settleFlag, so every entry needs a non-null flag.
            // Entries that share a flag are all marked as chosen together.
            if (mReturnCarIncomeParser.mIncomeTypeList.get(position).settleFlag.equals(mChoosedSettleFlag)) {
                holder.choose_item_icon.setImageResource(R.drawable.choose_y);
            } else {
                holder.choose_item_icon.setImageResource(R.drawable.choose_n);
            }
            holder.choose_item_title.setText(mReturnCarIncomeParser.mIncomeTypeList.get(position).settleTitle);
            holder.choose_item_value.setText(mReturnCarIncomeParser.mIncomeTypeList.get(position).expectIncome);
            // The listener keeps the bound position. notifyDataSetChanged rebinds every row so
            // that only rows matching the new flag show choose_y.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReturnCarIncomeParser.mIncomeTypeList.get(position).isCanChoose) {
                        mChoosedSettleFlag = mReturnCarIncomeParser.mIncomeTypeList.get(position).settleFlag;
                        updateBtnView();
                        notifyDataSetChanged();
                    } else {
                        // A row that cannot be chosen shows its expectIncome text as a toast and
                        // leaves the current selection unchanged.
                        ToastUtil.show(mReturnCarIncomeParser.mIncomeTypeList.get(position).expectIncome);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mReturnCarIncomeParser.mIncomeTypeList.size();
        }

        public class ChooseItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.choose_item_icon)
            ImageView choose_item_icon;
            @BindView(R.id.choose_item_title)
            TextView choose_item_title;
            @BindView(R.id.choose_item_value)
            TextView choose_item_value;

            ChooseItemViewHolder(View itemView) {
                super(itemView);
                // Fills the three row fields through the holder's view binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Receives the chosen entry's settleFlag. In the single-entry path this is the first entry's
     * flag as is.
     */
    public interface ConfirmReturnCarCb {
        void onChoose(String settleFlag);
    }
}
