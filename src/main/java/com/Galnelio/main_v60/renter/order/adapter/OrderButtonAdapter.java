/*
 * Renders a row of action buttons for one rental order in a RecyclerView and routes each tap by
 * the button's type code. onBindViewHolder styles each button as filled or outlined from its type.
 * On click it logs an event, then opens a web page, a native screen, a dialog or the reorder flow,
 * and calls the shared OnOrderButtonClickListener with the order, its list position and whether
 * the list needs a refresh. Orders whose businessOrderType is 2 skip the type switch and open the
 * button's URL in a web view. The context must be an AppMainActivity, and the fragment supplies
 * the HTTP service and the activity for dialogs.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.sub_widget.re_order.OrderAgainChooseDialog;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.renter.order.OrderSupplementActivity;
import com.Galnelio.main_v60.renter.order.RentOrderFragment;
import com.Galnelio.main_v60.renter.order.parser.RentOrderParser;
import com.Galnelio.main_v60.widget.ShowHeTongChooseDialog;
import com.Galnelio.main_v60.widget.ShowHeTongEmailDialog;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单按钮的适配器
 */
public class OrderButtonAdapter extends RecyclerView.Adapter<OrderButtonAdapter.ButtonViewHolder> {

    private Context mContext;         //要传入的Context
    /**
     * The constructor overwrites this default with the caller's own list instance; getItemCount
     * and onBindViewHolder read from it by position.
     */
    private List<RentOrderParser.ButtonObj> buttonObjList = new ArrayList<>();    //要传入的数据list
    private LayoutInflater inflater;    //布局的加载者
    private RentOrderParser.RentOrderEntity orderEntity;
    /**
     * Every call site checks this for null, so it may be left unset.
     */
    public OnOrderButtonClickListener mClickListener;
    /**
     * Position of this order in the outer order list, handed back unchanged in every listener
     * callback.
     */
    public int mOrderPosition;
    private RentOrderFragment orderFragment;
    /**
     * One dialog instance per adapter, reused by every reorder tap on any of its buttons.
     */
    public OrderAgainChooseDialog mOrderAgainChooseDialog = new OrderAgainChooseDialog();

    //构造函数
    public OrderButtonAdapter(Context mContext, List<RentOrderParser.ButtonObj> buttonObjList, RentOrderParser.RentOrderEntity orderEntity, OnOrderButtonClickListener listener, int position, RentOrderFragment orderFragment) {
        this.mContext = mContext;
        this.buttonObjList = buttonObjList;
        this.orderEntity = orderEntity;
        this.mClickListener = listener;
        this.mOrderPosition = position;
        this.orderFragment = orderFragment;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //获取实例
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root in XML are not applied
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.v60_renter_order_button_item_view, null, false);    //根据布局文件获取视图
        ButtonViewHolder holder = new ButtonViewHolder(view);        //返回一个自定义的ViewHolder
        return holder;
    }


    @Override
    public void onBindViewHolder(final ButtonViewHolder holder, int position) {    //自定义布局文件呢中控件的操作
        // Any exception while binding is only printed, so a failing entry keeps whatever text,
        // style and listener the recycled holder already had.
        try {
            final RentOrderParser.ButtonObj buttonObj = buttonObjList.get(position);    //获取订单按钮数据
            holder.buttonName.setText(buttonObj.buttonName);        //设置按钮名称
            // Type 5 is filled (white text on green) when buttonType5Style is "1" and outlined
            // otherwise. Types 7, 2, 3 and 9 are always filled, and every other type is outlined
            // with green text.
            if ("5".equals(buttonObj.buttonType)) {
                if ("1".equals(buttonObj.buttonType5Style)) {
                    holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.side_menu_bg_white));
                    holder.buttonName.setBackgroundResource(R.drawable.green_radius_15dp);
                } else {
                    holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.new_green));
                    holder.buttonName.setBackgroundResource(R.drawable.green_line_radius_15);
                }
            } else if ("7".equals(buttonObj.buttonType)
                    || "2".equals(buttonObj.buttonType)
                    || "3".equals(buttonObj.buttonType)
                    || "9".equals(buttonObj.buttonType)) {
                holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.side_menu_bg_white));
                holder.buttonName.setBackgroundResource(R.drawable.green_radius_15dp);
            } else {
                holder.buttonName.setTextColor(mContext.getResources().getColor(R.color.new_green));
                holder.buttonName.setBackgroundResource(R.drawable.green_line_radius_15);
            }
            // A new listener replaces the one from the view's previous position on each bind and
            // captures this position's buttonObj.
            holder.buttonName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap is logged with the order number. Reorder types 4 and 6 use one
                    // event code; all others use another that also carries the displayed button
                    // text.
                    final Map<String, String> details = new HashMap<String, String>();
                    details.put("orderNo", orderEntity.orderNo);
                    if ("4".equals(buttonObj.buttonType) || "6".equals(buttonObj.buttonType)) {
                        AtLog.w(21, 261, details);
                    } else {
                        details.put("tx", holder.buttonName.getText().toString());
                        AtLog.w(21, 259, details);
                    }

                    // This click code runs outside the bind try block, so a context that is not an
                    // AppMainActivity throws here before any branch runs.
                    final AppMainActivity actH = (AppMainActivity) mContext;
                    // For business type 2, buttonType is ignored: the app opens buttonUrl resolved
                    // against the web front server and reports needRefresh false.
                    if (orderEntity != null && orderEntity.businessOrderType == 2) {
                        String url = AtzucheReleaseSwitch.getWebFrontServerURL(buttonObj.buttonUrl);
                        stH5Para h5Para = new stH5Para(url);
                        BannerViewTencentActivity.startThisAct(actH, h5Para);
                        if (mClickListener != null) {
                            mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                        }
                    } else {
                        // Types 1, 2, 3, 5 and 9 report needRefresh true, and types 7, 14 and 15
                        // report false. Types 4 and 6 notify only through the dialog callback. An
                        // unknown type is logged and nothing else happens.
                        if ("1".equals(buttonObj.buttonType)) {
                            String url = AtzucheReleaseSwitch.getWebFrontServerURL(buttonObj.buttonUrl);
                            // Type 1 passes a fixed title and true, whereas type 5 passes an empty
                            // title and false.
                            stH5Para h5Para = new stH5Para("费用明细", url, true);
                            BannerViewTencentActivity.startThisAct(actH, h5Para);
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                            }
                        } else if ("2".equals(buttonObj.buttonType)) {
                            // Types 2 and 3 behave identically: they notify the listener first,
                            // then open BuyProgress4Activity for this order number.
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                            }

                            BuyProgress4Activity.startThisAct(actH,
                                    orderEntity.orderNo);

                        } else if ("3".equals(buttonObj.buttonType)) {
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                            }
                            BuyProgress4Activity.startThisAct(actH,
                                    orderEntity.orderNo);
                        } else if ("4".equals(buttonObj.buttonType) || "6".equals(buttonObj.buttonType)) {
                            reqForOrderAgain(holder.buttonName, orderEntity.orderNo);
                        } else if ("5".equals(buttonObj.buttonType)) {
                            String url = AtzucheReleaseSwitch.getWebFrontServerURL(buttonObj.buttonUrl);
                            stH5Para h5Para = new stH5Para("", url, false);
                            BannerViewTencentActivity.startThisAct(actH, h5Para);
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                            }
                        } else if ("7".equals(buttonObj.buttonType)) {
                            // Type 7 logs an extra event, notifies the listener and then opens
                            // IDCardVerifActivity with the argument "1".
                            final Map<String, String> details1 = new HashMap<>();
                            details1.put("orderNo", orderEntity.orderNo);
                            AtLog.w(21, 262, details1);
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                            }
                            IDCardVerifActivity.startThisAct(actH, "1");
                        } else if ("9".equals(buttonObj.buttonType)) {
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
                            }
                            OrderSupplementActivity.startThisAct(actH,
                                    orderEntity.orderNo);
                        } else if ("14".equals(buttonObj.buttonType)) {
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                            }
                            ShowHeTongEmailDialog dialog = new ShowHeTongEmailDialog();
                            // Types 14 and 15 take the HTTP service from orderFragment, so the
                            // fragment must be non-null for these buttons.
                            dialog.show(actH, orderFragment.getAutoHttpService(), orderEntity.orderNo);
                        } else if ("15".equals(buttonObj.buttonType)) {
                            if (mClickListener != null) {
                                mClickListener.orderButtonClick(orderEntity, mOrderPosition, false);
                            }
                            ShowHeTongChooseDialog dialog = new ShowHeTongChooseDialog();
                            dialog.show(actH, orderFragment.getAutoHttpService(), orderEntity.orderNo);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //重写的itemCount方法返回Adapter要装载的Item总数
    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return buttonObjList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items shift.
        return position;
    }

    /**
     * ButterKnife fills item_view and buttonName through
     * OrderButtonAdapter$ButtonViewHolder_ViewBinding; only buttonName receives text, styling and
     * the click listener.
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder {    //ViewHolder的创建
        @BindView(R.id.item_view)
        LinearLayout item_view;    //按钮box
        @BindView(R.id.buttonName)
        TextView buttonName;    //按钮名称

        ButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The dialog input is built from this adapter's order: car number, address index, picture path
     * and the tapped button view. "EX005" is used both in the info object and in the request. The
     * dialog is shown on the fragment's activity, and the listener gets needRefresh true only when
     * the dialog invokes the callback.
     */
    private void reqForOrderAgain(View view, String orderNo) {
        OrderAgainChooseDialog.CarMoreInfo moreInfo = new OrderAgainChooseDialog.CarMoreInfo("EX005", orderEntity.carNo);
        moreInfo.setCarAddrIndex(orderEntity.carAddrIndex);
        moreInfo.setCarImageUrlAndPos(view, orderEntity.picPath);
        mOrderAgainChooseDialog.showDialog(orderFragment.getActivity(), moreInfo, "EX005", orderNo, () -> {
            if (mClickListener != null) {
                mClickListener.orderButtonClick(orderEntity, mOrderPosition, true);
            }
        });
    }

    /**
     * Receives the order, its position in the outer list, and whether that list should be reloaded
     * after the action.
     */
    public interface OnOrderButtonClickListener {
        void orderButtonClick(RentOrderParser.RentOrderEntity orderEntity, int item, boolean needRefresh);
    }

}
