/*
 * Fetches the contracts of one order and lets the user open one in the PDF reader. show posts the
 * token and order number to the contract-view endpoint, and on the UI thread the response is
 * parsed; a non-empty tips message leads to an error dialog instead of any list. A single contract
 * opens the reader directly, while any other count, zero included, opens a bottom dialog with a
 * list of contract names. The activity and dialog are passed down to the adapter, so a tapped row
 * can start the reader and close the dialog itself.
 */
package com.Galnelio.main_v60.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.app_setting.PdfReaderActivity;
import com.Galnelio.network.parser.HeTongReadParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowHeTongChooseDialog {
    /**
     * Reads the login token from AppMMkvData, and handles every result inside the callback below.
     */
    public void show(Activity act, AutoHttpService autoHttpService, String orderNo) {
        HashMap<String, Object> mReqMap_ReqCitys = new HashMap<>();
        mReqMap_ReqCitys.put("token", AppMMkvData.getUserMMKV().getToken());
        mReqMap_ReqCitys.put("orderNo", orderNo);
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/contract/view", mReqMap_ReqCitys, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resultJson) {
                // Parsing and every dialog or activity start run inside this Runnable on the UI
                // thread, where views must be touched.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HeTongReadParser mHeTongReadParser = new HeTongReadParser(resultJson);
                        // A non-empty tips string wins over any contract list in the same
                        // response.
                        if (StringUtil.isNotEmpty(mHeTongReadParser.tips)) { //有错误信息
                            showError(act, mHeTongReadParser);
                            return;
                        }
                        // Example: a list with one contract skips the chooser and opens the reader
                        // with that contract's name and URL, while a list of zero, two or more
                        // falls through to showDialog.
                        if (mHeTongReadParser.mContractList.size() == 1) {
                            HeTongReadParser.ContractVo mContractVo = mHeTongReadParser.mContractList.get(0);
                            PdfReaderActivity.startThisAct(act, mContractVo.contractName, mContractVo.contractUrl);
                            return;
                        }
                        showDialog(act, mHeTongReadParser);
                    }
                });
            }

            // Failed requests and reload clicks are ignored, so a failed fetch shows nothing from
            // this class.
            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * Shows the server's tips text with two vertically stacked buttons. onConfirm does nothing,
     * and onCancel opens the customer service web page at custServiceUrl. In owner mode the
     * buttons switch to the blue style.
     */
    private void showError(Activity activity, HeTongReadParser mHeTongReadParser) {
        V460DialogTool.stTitleMsgData mTitleData = new V460DialogTool.stTitleMsgData(null, null, mHeTongReadParser.tips);
        V460DialogTool.stTwoBtnData mBtnData = new V460DialogTool.stTwoBtnData("好的", "在线客服", V460DialogTool.emBtnOrientation.VERTICAL);
        if (UserMMKV.getInstance().isOwnerMode())
            mBtnData.setBuleMode();
        V460DialogTool.showDialog(activity, mTitleData, null, mBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onCancel() {
                stH5Para para = new stH5Para("在线客服", mHeTongReadParser.custServiceUrl);
                BannerViewTencentActivity.startThisAct(activity, para);
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onBack() {
            }
        });
    }

    private void showDialog(Activity activity, HeTongReadParser mHeTongReadParser) {
        // The window's content is replaced after show(), so the custom bottom layout takes the
        // place of the content AlertDialog installs when shown. Tapping outside the dialog
        // dismisses it.
        AlertDialog dlg = new AlertDialog.Builder(activity, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.he_tong_choose_dlg);
        window.setGravity(Gravity.BOTTOM);

        RecyclerView recyclerView = window.findViewById(R.id.hetongRecyclerView);
        // The adapter keeps the dialog so that a row tap can dismiss it after starting the reader.
        HeTongAdapter mHeTongAdapter = new HeTongAdapter(activity, dlg, mHeTongReadParser.mContractList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Nothing in this class changes the list after the adapter is set, which fits the
        // fixed-size setting and the removed item animator.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mHeTongAdapter);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        //设置监听
        window.findViewById(R.id.dlg_close_x).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Adapter over the parser's ContractVo list. The constructor replaces the empty list from the
     * field initializer with the reference it is given.
     */
    public class HeTongAdapter extends RecyclerView.Adapter<HeTongAdapter.HeTongViewHolder> {
        private Activity mActivity;
        private List<HeTongReadParser.ContractVo> mContractList = new ArrayList<>();
        private AlertDialog dlg;

        public HeTongAdapter(Activity activity, AlertDialog dlg, List<HeTongReadParser.ContractVo> mContractList) {
            this.dlg = dlg;
            this.mActivity = activity;
            this.mContractList = mContractList;
        }

        @NonNull
        @Override
        public HeTongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout params on the row XML's root are not
            // applied against the RecyclerView.
            View view = mActivity.getLayoutInflater().inflate(R.layout.he_tong_choose_dlg_item, null, false);
            HeTongViewHolder mHeTongViewHolder = new HeTongViewHolder(view);
            return mHeTongViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull HeTongViewHolder holder, int position) {
            HeTongReadParser.ContractVo itemData = mContractList.get(position);
            holder.ht_name.setText(itemData.contractName);
            // Each row captures its own ContractVo, so a tap opens that contract's PDF and then
            // closes the chooser.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    PdfReaderActivity.startThisAct(mActivity, itemData.contractName, itemData.contractUrl);
                    dlg.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mContractList.size();
        }

        class HeTongViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ht_name)
            TextView ht_name;

            HeTongViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
