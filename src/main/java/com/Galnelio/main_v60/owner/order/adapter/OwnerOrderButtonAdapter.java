/*
 * Shows one owner order's action buttons in a RecyclerView, where each button's type string sets
 * its colors and what a click does. Depending on the type, a click opens a web page, shows a
 * contract dialog, sends an accept-order request, or opens a return-car dialog that then posts a
 * request. The order entity, its position, the listener and the HTTP service are fixed in the
 * constructor and shared by every button. Request results are routed through mHandler, which calls
 * the listener back with that order and position so the host can refresh it.
 */
package com.Galnelio.main_v60.owner.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.widget.ShowHeTongChooseDialog;
import com.Galnelio.main_v60.widget.ShowHeTongEmailDialog;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.order.ConfirmReturnCarDialog;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerOrderButtonAdapter extends RecyclerView.Adapter<OwnerOrderButtonAdapter.ButtonViewHolder> {

    /**
     * The constructor replaces this list with the caller's list, so it may be null; getItemCount
     * copes with that.
     */
    private List<OwnerOderParser.ButtonObj> buttonObjList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the index of the order in the outer list, not of a button, and it is passed back to
     * the listener unchanged.
     */
    public int mOrderPosition;
    private OwnerOderParser.OwnerOrderEntity orderEntity;
    public OnOrderButtonClickListener mClickListener;
    /**
     * Every request and every dialog in this adapter uses this one service.
     */
    private AutoHttpService mAutoHttpServiceForFHR;
    private Activity mAct;

    public OwnerOrderButtonAdapter(Context context, List<OwnerOderParser.ButtonObj> list,
                                   OwnerOderParser.OwnerOrderEntity orderEntity, OnOrderButtonClickListener clickListener,
                                   int position, AutoHttpService autoHttpService) {
        this.mContext = context;
        this.buttonObjList = list;
        this.orderEntity = orderEntity;
        this.mClickListener = clickListener;
        this.mOrderPosition = position;
        this.mAutoHttpServiceForFHR = autoHttpService;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity, or construction fails here; mAct is used to open pages,
        // show dialogs and post work to the UI thread.
        mAct = (Activity) mContext;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the parent does not resolve the layout
        // attributes on its root.
        View view = inflater.inflate(R.layout.v51_renter_order_button_item_view, null, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        // Any exception here is only printed, which can leave a recycled holder showing the
        // previous button's text or click action.
        try {
            final OwnerOderParser.ButtonObj buttonObj = buttonObjList.get(position);
            holder.buttonName.setText(buttonObj.buttonName);
            // Type "4" picks its style from buttonType5Style: "1" gives white text on blue,
            // anything else gives dark text on a gray outline. Types "3" and "5" also get the gray
            // outline. Every other type, for example "1", gets white text on blue.
            if ("4".equals(buttonObj.buttonType)) {
                if ("1".equals(buttonObj.buttonType5Style)) {
                    holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.buttonName.setBackgroundResource(R.drawable.blue_r15);
                } else {
                    holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                    holder.buttonName.setBackgroundResource(R.drawable.gray_hollow_rectangle_shape);
                }
            } else if ("3".equals(buttonObj.buttonType) || "4".equals(buttonObj.buttonType) || "5".equals(buttonObj.buttonType)) {
                holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                holder.buttonName.setBackgroundResource(R.drawable.gray_hollow_rectangle_shape);
            } else {
                holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.buttonName.setBackgroundResource(R.drawable.blue_r15);
            }
            // The listener is set again on each bind, so a recycled holder acts for its current
            // button; it captures the final buttonObj of this position.
            holder.buttonName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(buttonObj.buttonType)) {//接受订单
                        // The log entry below is written as soon as the request is sent, before
                        // any response comes back.
                        confirmOrder(orderEntity.orderNo);
                        Map<String, String> para = new HashMap<>();
                        para.put("orderNo", orderEntity.orderNo);
                        para.put("orderStatus", orderEntity.status);
                        AtLog.w(23, 320, para);
                    } else if ("2".equals(buttonObj.buttonType)) {
                        // Types "2" and "3" both open the return-car dialog and write the same log
                        // entry.
                        checkConfirmCar(orderEntity.orderNo);
                        Map<String, String> para = new HashMap<>();
                        para.put("orderNo", orderEntity.orderNo);
                        para.put("orderStatus", orderEntity.status);
                        AtLog.w(23, 321, para);
                    } else if ("3".equals(buttonObj.buttonType)) {//确认还车
                        checkConfirmCar(orderEntity.orderNo);
                        Map<String, String> para = new HashMap<>();
                        para.put("orderNo", orderEntity.orderNo);
                        para.put("orderStatus", orderEntity.status);
                        AtLog.w(23, 321, para);
                    } else if ("4".equals(buttonObj.buttonType)) {//进入h5页面
                        Map<String, String> para = new HashMap<>();
                        para.put("orderNo", orderEntity.orderNo);
                        para.put("orderStatus", orderEntity.status);
                        AtLog.w(23, 322, para);
                        // The page opens only for a non-empty URL, but the listener is told isEdit
                        // true either way.
                        if (StringUtil.isNotEmpty(buttonObj.buttonUrl)) {
                            stH5Para h5Data = new stH5Para("", AtzucheReleaseSwitch.getWebFrontServerURL(buttonObj.buttonUrl), false);
                            BannerViewTencentActivity.startThisAct(mAct, h5Data);
                        }
                        if (mClickListener != null) {
                            mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                        }
                    }  else if ("14".equals(buttonObj.buttonType)) {
                        // Types "14" and "15" notify the listener with isEdit false before their
                        // dialog opens, and each dialog gets the service and the order number.
                        if (mClickListener != null) {
                            mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                        }
                        ShowHeTongEmailDialog dialog = new ShowHeTongEmailDialog();
                        dialog.show(mAct, mAutoHttpServiceForFHR, orderEntity.orderNo);
                    } else if ("15".equals(buttonObj.buttonType)) {
                        if (mClickListener != null) {
                            mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                        }
                        ShowHeTongChooseDialog dialog = new ShowHeTongChooseDialog();
                        dialog.show(mAct, mAutoHttpServiceForFHR, orderEntity.orderNo);
                    } else {//跳h5页面
                        // Any type not matched above, unknown ones included, takes this path
                        // without writing a log entry.
                        if (StringUtil.isNotEmpty(buttonObj.buttonUrl)) {
                            stH5Para h5Data = new stH5Para("", AtzucheReleaseSwitch.getWebFrontServerURL(buttonObj.buttonUrl), false);
                            BannerViewTencentActivity.startThisAct(mAct, h5Data);
                        }
                        if (mClickListener != null) {
                            mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return buttonObjList != null ? buttonObjList.size() : 0;
    }

    /**
     * The two view fields are filled by the generated binding during the ButterKnife.bind call in
     * the constructor.
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.buttonName)
        TextView buttonName;
        @BindView(R.id.item_view)
        LinearLayout item_view;

        ButtonViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * These codes are the only what values sent to mHandler, one success and one error code for
     * each of the two requests.
     */
    private static final int MSG_RECVICE_CAR_SUCCESS = 1;
    private static final int MSG_RECVICE_CAR_ERROR = 2;
    private static final int MSG_CONFIRM_ORDER_SUCCESS = 3;
    private static final int MSG_CONFIRM_ORDER_ERROR = 4;

    /**
     * The Handler uses the looper of the thread that builds the adapter, so messages are handled
     * there, normally on the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECVICE_CAR_SUCCESS:
                    if (mClickListener != null) {
                        mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                    }
                    break;
                // After an accept succeeds, the listener runs only if the user presses the single
                // confirm button in the dialog; cancel and back do nothing, so the order is not
                // refreshed.
                case MSG_CONFIRM_ORDER_SUCCESS:
                    V460DialogTool.stTitleMsgData of_Title = new V460DialogTool.stTitleMsgData("提示", null, "订单接受成功");

                    V460DialogTool.stTwoBtnData of_Confirm = new V460DialogTool.stTwoBtnData("确认", null);
                    of_Confirm.setBuleMode();
                    V460DialogTool.showDialog(mAct, of_Title, null, of_Confirm, new V460DialogTool.DialogOptCb() {
                        @Override
                        public void onConfirm() {
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onBack() {

                        }
                    });
                    break;
                // A failed accept or return, and a successful return, notify the listener at once
                // with isEdit false.
                case MSG_CONFIRM_ORDER_ERROR:
                    if (mClickListener != null) {
                        mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                    }
                    break;
                case MSG_RECVICE_CAR_ERROR:
                    if (mClickListener != null) {
                        mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Sends a PUT with token, confirm=1 and the order number, and the HTTP service is given the
     * extra error tags. Only resCode "000000" counts as success; "900000" also shows the server
     * message, and any other code goes to the error path silently.
     */
    private void confirmOrder(final String orderNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(mContext));
        params.put("confirm", 1);
        params.put("orderNo", orderNo);
        List<String> specialErrorTag = new ArrayList<>();
        specialErrorTag.add("share");
        specialErrorTag.add("200008");
        specialErrorTag.add("900000");
        mAutoHttpServiceForFHR.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/v7/reqConfirm", params, true, specialErrorTag, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {

                // The response is parsed on the UI thread because the error branch may show a
                // toast.
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser parser = new BaseParser(response);
                        if (parser.resCode.equals("000000")) {
                            mHandler.sendEmptyMessage(MSG_CONFIRM_ORDER_SUCCESS);
                        } else {
                            if ("900000".equals(parser.resCode)) {
                                ToastUtil.show(parser.resMsg);
                            }
                            mHandler.sendEmptyMessage(MSG_CONFIRM_ORDER_ERROR);
                        }
                    }
                });

            }

            @Override
            public void onReLoadBtnClick() {
                // Reload sends the same request again for the same order, with a new callback.
                confirmOrder(orderNo);
            }

            @Override
            public void onErrorResponse() {
                // Any failure at the network level still notifies the listener through the error
                // message.
                mHandler.sendEmptyMessage(MSG_CONFIRM_ORDER_ERROR);
            }
        });
    }

    /**
     * Nothing is sent until the user chooses in the dialog. settleFlag is added only for a
     * non-empty choice, so a choice of "" posts just orderNo and token.
     */
    public void checkConfirmCar(final String orderNo) {
        ConfirmReturnCarDialog confirmDialog = new ConfirmReturnCarDialog();
        confirmDialog.showDialog(mAct, mAutoHttpServiceForFHR, orderNo, new ConfirmReturnCarDialog.ConfirmReturnCarCb() {
            @Override
            public void onChoose(String chooseSel) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("orderNo", orderNo);
                if (StringUtil.isNotEmpty(chooseSel)) {
                    params.put("settleFlag", chooseSel);
                }
                params.put("token", AppMMkvData.getUserMMKV().getToken(mAct));
                List<String> errorList = new ArrayList<>();
                errorList.add("share");
                mAutoHttpServiceForFHR.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v56/presentTimeV7", params, true, errorList, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike confirmOrder, parsing runs on the callback's thread; toasts are
                        // posted to the UI thread, while messages go straight to mHandler, which
                        // handles them on its own looper.
                        final BaseParser bp = new BaseParser(response);
                        if (bp.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("还车成功！恭喜您又完成一单");
                                }
                            });
                            mHandler.sendEmptyMessage(MSG_RECVICE_CAR_SUCCESS);
                        } else {
                            if ("900000".equals(bp.resCode)) {
                                HandlerUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(bp.resMsg);
                                    }
                                });
                            }
                            mHandler.sendEmptyMessage(MSG_RECVICE_CAR_ERROR);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        mHandler.sendEmptyMessage(MSG_RECVICE_CAR_ERROR);
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Reload reopens the whole dialog, so the user must choose again before
                        // the request is sent a second time.
                        checkConfirmCar(orderNo);
                    }
                });
            }
        });
    }

    /**
     * isEdit is true after a web-page button and false after every other outcome; position is
     * always mOrderPosition.
     */
    public interface OnOrderButtonClickListener {
        void orderButtonClick(OwnerOderParser.OwnerOrderEntity order, int position, boolean isEdit);
    }


}
