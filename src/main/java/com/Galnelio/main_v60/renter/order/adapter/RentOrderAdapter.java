/*
 * Backs a ListView of rental orders by filling one recycled row view per order entity in
 * `mRentOrders`. A ButterKnife-bound `ViewHolder` is kept in each row's tag. Each bind lays out
 * the brand name to fit beside displacement and gearbox, after layout through `post`. It also
 * shows an optional car tag overlay, date range, status, cash-back label and a horizontal button
 * list. `getView` records the last view bound per position in `map`, which lets
 * `notifyItemChanged` rebind a single row in place. `refreshItemData` uses this to replace or
 * remove one order. After every full refresh, a listener is told whether any order remains.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.order.RentOrderFragment;
import com.Galnelio.main_v60.renter.order.parser.RentOrderParser;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.RoundImageView;
import com.gcssloop.widget.RCImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentOrderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RentOrderParser.RentOrderEntity> mRentOrders = new ArrayList<>();
    /**
     * Replaced on every bind of a row that has buttons, so it only refers to the most recently
     * created button adapter.
     */
    private OrderButtonAdapter mButtonAdapter;
    /**
     * Handed to each row's `OrderButtonAdapter`, so it must be set before rows are bound for
     * button clicks to reach it.
     */
    public OrderButtonAdapter.OnOrderButtonClickListener mClickListener;
    /**
     * Called from `notifyDataSetChanged` with true when at least one order exists and false when
     * the list is empty.
     */
    public OnNoneOrderCallBackListener mNoneOrderClickListener;

    /**
     * Stays null when the one-argument constructor is used; it is passed as is to every
     * `OrderButtonAdapter`.
     */
    private RentOrderFragment orderFragment;

    public RentOrderAdapter(Context context) {

        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public RentOrderAdapter(Context context,RentOrderFragment orderFragment) {

        mContext = context;
        this.orderFragment = orderFragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNoneOrderClickListener(OnNoneOrderCallBackListener callBackListener) {

        this.mNoneOrderClickListener = callBackListener;
    }

    public void setClickListener(OrderButtonAdapter.OnOrderButtonClickListener mClickListener) {

        this.mClickListener = mClickListener;
    }

    /**
     * With `newData` true, the caller's list object itself becomes the backing list, so later
     * appends also change the caller's list. With `newData` false, a null or empty list is
     * ignored. No refresh is triggered here; the caller must notify afterwards.
     */
    public void addData(List<RentOrderParser.RentOrderEntity> orderEntities, boolean newData) {

        if (newData) {
            mRentOrders = orderEntities;// new Data
        } else if (orderEntities != null && orderEntities.size() > 0) {
            mRentOrders.addAll(orderEntities);// old Data
        }
    }

    /**
     * @param orderPosition 只刷新单个订单
     */
    public void refreshItemData(ListView listView, RentOrderParser.RentOrderEntity orderEntity, int orderPosition) {

        // Exceptions from lookups or comparisons are printed and swallowed, leaving the list as
        // far as it got.
        try {
            // A null `orderEntity` removes the entry at `orderPosition`. For example, with 5
            // orders and `orderPosition` 2, index 2 is removed and the later indices never equal 2
            // again, so exactly one entry goes.
            if (mRentOrders != null && mRentOrders.size() > 0) {
                for (int index = 0; index < mRentOrders.size(); index++) {
                    RentOrderParser.RentOrderEntity mOrderEntity = mRentOrders.get(index);
                    if (orderEntity != null) {
                        // Every entry with the same `orderNo` is replaced. The redraw uses
                        // `orderPosition` rather than the matched index, so both must refer to the
                        // same row for the visible view to update.
                        if (orderEntity.orderNo.equals(mOrderEntity.orderNo)) {
                            mRentOrders.set(index, orderEntity);
                            notifyItemChanged(listView, orderPosition);
                        }
                    } else {
                        if (index == orderPosition) {
                            mRentOrders.remove(index);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyDataSetChanged() {

        // Observers are notified first. The listener then receives true for a non-empty list and
        // false for an empty one. Nothing is reported when the list is null or no listener is set.
        super.notifyDataSetChanged();

        if (mRentOrders != null) {
            boolean noneOrder = mRentOrders.size() > 0;
            if (mNoneOrderClickListener != null) {
                mNoneOrderClickListener.OnNoneOrderCallBack(noneOrder);
            }
        }
    }

    /**
     * @return Item total
     */
    @Override
    public int getCount() {

        return mRentOrders.size();
    }

    /**
     * @param position Item position
     * @return Order Entity Object
     */
    @Override
    public Object getItem(int position) {

        return mRentOrders.get(position);
    }

    /**
     * @param position Item position
     * @return Item ID
     */
    @Override
    public long getItemId(int position) {

        // Ids are just positions, so they shift when an order is removed.
        return position;
    }

    /**
     * Maps a position to the row view last bound for it. `notifyItemChanged` reads it to redraw
     * one row without a full refresh.
     */
    public Map<Integer,View> map = new HashMap<>();
    /**
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return Item View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view already carries its holder in the tag; a new view is inflated and bound
        // once, then tagged.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.v60_renter_order_item_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // A recycled view may still be listed under its old position. Removing it first keeps each
        // view under at most one position, so a later `notifyItemChanged` for the old position
        // cannot redraw this reused view.
        map.values().remove(convertView);
        map.put(position,convertView);
        final RentOrderParser.RentOrderEntity orderEntity = mRentOrders.get(position);
        final ViewHolder finalHolder = holder;
        // Runs after the pending layout pass, because the measured width of `carNameLayout` and
        // the width of `gearboxType` are still 0 before the row is laid out.
        holder.carNameLayout.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 设置品牌名显示的最大宽度
                 */
                //品牌的宽度
                int brandWidth = (int) CommonUtils.getBoldTextViewWidth(mContext, orderEntity.brandInfo, 15);
                int displacementWidth = 0;
                //排量的宽度
                if (StringUtil.isNotEmpty(orderEntity.sweptVolum)) {
                    String displacementString = orderEntity.sweptVolum;
                    finalHolder.displacement.setText(displacementString);
                    displacementWidth = (int) CommonUtils.getBoldTextViewWidth(mContext, displacementString, 15);
                } else {
                    finalHolder.displacement.setText("");
                }
                String gbType = orderEntity.gbType;
                //1 为手动 2 为自动
                if (StringUtil.parseToInt(gbType) == 1) {
                    finalHolder.gearboxType.setVisibility(View.VISIBLE);
                    finalHolder.gearboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                } else if (StringUtil.parseToInt(gbType) == 2) {
                    finalHolder.gearboxType.setVisibility(View.VISIBLE);
                    finalHolder.gearboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                } else {
                    finalHolder.gearboxType.setVisibility(View.GONE);
                }
                //计算gearboxType的宽度
                int gearboxWidth = finalHolder.gearboxType.getWidth();
                int displacementHorizontal = 0, gearboxtypeHorizontal = 0;
                //得到textview的LayoutParams对象
                LinearLayout.LayoutParams displacementlayoutparams = (LinearLayout.LayoutParams) finalHolder.displacement.getLayoutParams();
                displacementHorizontal = displacementlayoutparams.leftMargin + displacementlayoutparams.rightMargin;
                LinearLayout.LayoutParams gearboxtypelayoutparams = (LinearLayout.LayoutParams) finalHolder.gearboxType.getLayoutParams();
                gearboxtypeHorizontal = gearboxtypelayoutparams.leftMargin + gearboxtypelayoutparams.rightMargin;
                // Space left after the horizontal margins of displacement and gearbox. For
                // example, a 600 px layout with margins of 10+10 and 8+8 gives 564.
                int tempWidth = finalHolder.carNameLayout.getMeasuredWidth() - displacementHorizontal - gearboxtypeHorizontal;
                //最终品牌允许的最大宽度
                int maxWidth = tempWidth - displacementWidth - gearboxWidth;
                LinearLayout.LayoutParams brandparams = (LinearLayout.LayoutParams) finalHolder.brandName.getLayoutParams();
                brandWidth = brandWidth >= maxWidth ? maxWidth : brandWidth;
                brandparams.width = brandWidth;
                finalHolder.brandName.setLayoutParams(brandparams);
                finalHolder.brandName.setText(orderEntity.brandInfo);
            }
        });

        // 车贴标显示
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) holder.carImg.getLayoutParams();
        // The tag is shown only when it exists, has a non-empty URL and has positive width and
        // height. Otherwise everything is reset for recycled rows.
        if (orderEntity.carTag != null && StringUtil.isNotEmpty(orderEntity.carTag.imageUrl)
                && orderEntity.carTag.width > 0 && orderEntity.carTag.height > 0) {
            holder.car_tag_img.setVisibility(View.VISIBLE);
            holder.yx_frame_view.setVisibility(View.VISIBLE);
            // Insets the car image by 1 dp on each side while the tag frame is visible. The else
            // branch resets this to 0 so a recycled row does not keep the inset.
            rllp.setMargins(CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1),
                    CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1),
                    CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1),
                    CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1));
            RelativeLayout.LayoutParams carTagLaout = (RelativeLayout.LayoutParams) holder.car_tag_img.getLayoutParams();
            // The tag's width is halved, treated as dp, converted to px and scaled by 0.8. For
            // example, 120 gives 60 dp, which is 120 px at density 2 and then 96 px; the height
            // follows the same steps.
            carTagLaout.width = (int) (CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), orderEntity.carTag.width / 2) * 0.8);
            carTagLaout.height = (int) (CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), orderEntity.carTag.height / 2) * 0.8);
            holder.car_tag_img.setLayoutParams(carTagLaout);
            GlideUtils.loadImgNoErr(GalnelioApplication.getAppContext(), holder.car_tag_img,
                    AtzucheReleaseSwitch.checkImgUrl(orderEntity.carTag.imageUrl));
        } else {
            holder.yx_frame_view.setVisibility(View.GONE);
            rllp.setMargins(0, 0, 0, 0);
            holder.car_tag_img.setVisibility(View.GONE);
        }

        GlideUtils.loadImg(GalnelioApplication.getAppContext(), holder.carImg, AtzucheReleaseSwitch.checkImgUrl(orderEntity.picPath));

        // Produces "MM/dd-MM/dd·<useTimeText>·<cityName>" from the pickup and return time strings.
        // The city part and its separator are left out when the city is empty.
        holder.time.setText(getDateyyyyMM(orderEntity.getCarTimeText) + "-" + getDateyyyyMM(orderEntity.returnCarTimeText) + "·" + orderEntity.useTimeText + (StringUtil.isNotEmpty(orderEntity.cityName) ? "·" + orderEntity.cityName : ""));

        holder.deposit.setText(orderEntity.statusText);

        // 订单标签
        if (StringUtil.isNotEmpty(orderEntity.plusCashBackOrderLabel)) {
            holder.plusCashBackOrderLabel.setText(orderEntity.plusCashBackOrderLabel);
            // Only the exact flag "1" selects the highlight color; any other value, including
            // null, uses the muted color.
            if ("1".equals(orderEntity.plusCashBackFlag)) {
                holder.plusCashBackOrderLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_D07A3C));
            } else {
                holder.plusCashBackOrderLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c5a_alpha60));
            }
            holder.plusCashBackOrderLabel.setVisibility(View.VISIBLE);
        } else {
            holder.plusCashBackOrderLabel.setVisibility(View.GONE);
        }

        // 状态 7、8 使用深色字体，其余为红色
        if ("7".equals(orderEntity.status) || "8".equals(orderEntity.status)) {
            holder.deposit.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c5a));
        } else {
            holder.deposit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5949));
        }
        // A new button adapter and layout manager are created on every bind, carrying this row's
        // position and the fragment. Nested scrolling and overscroll are turned off for the inner
        // list. `buttonLists` must not be null here.
        if (orderEntity.buttonLists.size() > 0) {
            holder.buttonRecyclerView.setVisibility(View.VISIBLE);
            mButtonAdapter = new OrderButtonAdapter(mContext, orderEntity.buttonLists, orderEntity, mClickListener, position, orderFragment);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.buttonRecyclerView.setNestedScrollingEnabled(false);
            holder.buttonRecyclerView.setLayoutManager(layoutManager);
            holder.buttonRecyclerView.setHasFixedSize(true);
            holder.buttonRecyclerView.setAdapter(mButtonAdapter);
            holder.buttonRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            holder.buttonRecyclerView.setVisibility(View.GONE);
        }

        // The divider is hidden on the last row; `INVISIBLE` keeps its space in the layout, unlike
        // `GONE`.
        if (position != mRentOrders.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Fields are filled by the generated `RentOrderAdapter$ViewHolder_ViewBinding` when the
     * constructor calls `ButterKnife.bind`, and must keep the ids that binding looks up.
     */
    class ViewHolder {
        @BindView(R.id.carNameLayout)
        View carNameLayout;
        @BindView(R.id.brandName)
        TextView brandName;
        @BindView(R.id.displacement)
        TextView displacement;
        @BindView(R.id.gearboxType)
        ImageView gearboxType;
        @BindView(R.id.carImg)
        RoundImageView carImg;
        @BindView(R.id.yx_frame_view)
        FrameLayout yx_frame_view;
        @BindView(R.id.car_tag_img)
        RCImageView car_tag_img;
        @BindView(butterknife.R.id.time)
        TextView time;
        @BindView(R.id.deposit)
        TextView deposit;
        @BindView(R.id.plusCashBackOrderLabel)
        TextView plusCashBackOrderLabel;
        @BindView(R.id.buttonRecyclerView)
        RecyclerView buttonRecyclerView;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Redraws a row only when its position is on screen. The child index is relative to the first
     * visible row; for example, first visible 3 and position 5 give child 2.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View mView = listView.getChildAt(position - firstVisiblePosition);
            //得到要更新的item的view
            getView(position, mView, listView);
        }
    }

    /**
     * Unlike the overload above, this relies on `map` rather than the visible range. It does
     * nothing for a position that has never been bound.
     */
    public void notifyItemChanged(ListView listView, int index){
        View mView = map.get(index);
        if(mView!=null){
            getView(index,mView,listView);
        }
    }

    /**
     * 获取到指定格式的时间
     *
     * @param format
     * @return
     */
    public static String getDateyyyyMM(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = "";
        try {
            // Takes characters 4–6 and 6–8 of a "yyyyMMddHHmmss" string, producing "MM/dd". A null
            // or shorter input prints the exception and returns the empty string.
            str = format.substring(4, 6) + "/" + format.substring(6, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 获取到指定格式的时间
     *
     * @param format
     * @return
     */
    public static String getDateWeek(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = "";
        try {
            // The whole string is parsed as "yyyyMMddHHmmss" to get the weekday, and then " HH:mm"
            // is appended from characters 8–12. If parsing fails, the empty string is returned.
            Date date = dateFormat.parse(format);
            str = " " + DateUtils.getWeekOfDate(date);
            str = str + " " + format.substring(8, 10) + ":" + format.substring(10, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
