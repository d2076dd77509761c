/*
 * Backs a list of supplementary-payment orders. Each row shows an order's number, car picture and
 * details, a foldable nested list of its fee records, and a pay check mark. Rows come from the
 * supplementDetailVOS list, which addSupplementData replaces or extends, and per-row fold state
 * (isExpand, itemCount) is stored on each SupplementDetailVO so it survives view recycling. The
 * nested CostDetailItemAdapter reads itemCount to decide how many fee rows to show, and the fold
 * bar's click changes itemCount and asks it to redraw. Tapping the pay area keeps at most one
 * order selected, then notifies the OnRefreshMoneyListener.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.order.adapter.supplement.PaySupplement3Adapter;
import com.Galnelio.main_v60.renter.order.parser.TransSupplementParser;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderSupplementAdapter extends BaseAdapter {


    /**
     * Backing rows; getSupplementDetailVOS returns this same list object, and its
     * SupplementDetailVO items also carry UI state (selected, isExpand, itemCount) that this
     * adapter writes.
     */
    private List<TransSupplementParser.SupplementDetailVO> supplementDetailVOS = new ArrayList<>();

    private Activity mAct;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Optional; itemOnclick calls it after each selection change and skips it when null.
     */
    private OnRefreshMoneyListener moneyListener;


    public void setMoneyListener(OnRefreshMoneyListener moneyListener) {
        this.moneyListener = moneyListener;
    }

    /**
     * The context must be an Activity: it is cast here and later used to open the order screen, so
     * any other Context fails the cast with ClassCastException.
     */
    public OrderSupplementAdapter(Context context) {
        this.mContext = context;
        this.mAct = (Activity) context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * true clears the existing rows before adding, false appends after them; either way the list
     * is redrawn.
     */
    public void addSupplementData(boolean isFirstData, List<TransSupplementParser.SupplementDetailVO> dataList) {
        if (isFirstData) {
            supplementDetailVOS.clear();
            supplementDetailVOS.addAll(dataList);
        } else {
            supplementDetailVOS.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<TransSupplementParser.SupplementDetailVO> getSupplementDetailVOS() {
        return supplementDetailVOS;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return supplementDetailVOS.size();
    }

    @Override
    public TransSupplementParser.SupplementDetailVO getItem(int position) {
        return supplementDetailVOS.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View holder pattern: a new row inflates the layout and stores its holder as the view
        // tag, while a recycled row reuses that tag, so every view state below has to be set again
        // on each call.
        ExtraPaymentViewHolder finalMViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_extra_payment_item_view, null, false);
            finalMViewHolder = new ExtraPaymentViewHolder(convertView);
            convertView.setTag(finalMViewHolder);
        } else {
            finalMViewHolder = (ExtraPaymentViewHolder) convertView.getTag();
        }
        final TransSupplementParser.SupplementDetailVO itemData = supplementDetailVOS.get(position);
        //orderType   1:短租2:套餐3:长租4:代步车套餐
        if ("1".equals(itemData.orderType)) {
            finalMViewHolder.orderNo.setText("短租订单：" + itemData.orderNo);
        } else if ("2".equals(itemData.orderType)) {
            finalMViewHolder.orderNo.setText("套餐订单：" + itemData.orderNo);
        } else if ("3".equals(itemData.orderType)) {
            finalMViewHolder.orderNo.setText("长租订单：" + itemData.orderNo);
        } else if ("4".equals(itemData.orderType)) {
            finalMViewHolder.orderNo.setText("代步车套餐：" + itemData.orderNo);
        } else {
            // Any other order type shows the bare order number without a prefix.
            finalMViewHolder.orderNo.setVisibility(View.VISIBLE);
            finalMViewHolder.orderNo.setText(itemData.orderNo);
        }
        GlideUtils.loadImg(GalnelioApplication.getAppContext(), finalMViewHolder.carImageView, AtzucheReleaseSwitch.checkImgUrl(itemData.picPath));
        // Deferred with post so it runs after layout, when carNameLayout has a measured width;
        // before layout getMeasuredWidth would still be 0.
        finalMViewHolder.carNameLayout.post(new Runnable() {
            @Override
            public void run() {
                //记录brandinfo的width
                int infoWidth = (int) CommonUtils.getTextViewWidth(OrderSupplementAdapter.this.mContext, itemData.brandInfo, 17);
                //记录排量volum的width
                int sweptWidth = 0;
                if (StringUtil.isNotEmpty(itemData.sweptVolum)) {
                    String sweptVolum = itemData.sweptVolum;
                    sweptWidth = (int) CommonUtils.getTextViewWidth(OrderSupplementAdapter.this.mContext, sweptVolum, 17);
                    finalMViewHolder.carSweptVolum.setText(sweptVolum);
                } else finalMViewHolder.carSweptVolum.setText("");
                String gboxStr = itemData.gbType;
                // gbType 1 and 2 each pick a gearbox icon; any other parsed result hides the icon.
                if (StringUtil.parseToInt(gboxStr) == 1) {
                    finalMViewHolder.gboxType.setVisibility(View.VISIBLE);
                    finalMViewHolder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                } else if (StringUtil.parseToInt(gboxStr) == 2) {
                    finalMViewHolder.gboxType.setVisibility(View.VISIBLE);
                    finalMViewHolder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                } else {
                    finalMViewHolder.gboxType.setVisibility(View.GONE);
                }
                int dp25 = CommonUtils.Dp2Px(OrderSupplementAdapter.this.mContext, 25);
                //剩余的宽度
                int preCutWidth = (finalMViewHolder.carNameLayout.getMeasuredWidth() - sweptWidth - dp25);
                // The brand text gets whatever width is left after the displacement text and a
                // 25dp allowance. For example, a 300px row, 60px displacement and 75px for 25dp at
                // 3x density leave 165px, so a 200px brand text is clipped to 165px while a 120px
                // one keeps 120px.
                if (infoWidth >= preCutWidth) {
                    infoWidth = preCutWidth;
                }
                //重新修正infoWidth
                LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) finalMViewHolder.brandInfo.getLayoutParams();
                infoParams.width = infoWidth;
                finalMViewHolder.brandInfo.setLayoutParams(infoParams);
                finalMViewHolder.brandInfo.setText(itemData.brandInfo);
            }
        });
        finalMViewHolder.carPlateNum.setText(itemData.plateNum);
        finalMViewHolder.carLimitMileage.setText(itemData.limitMileage);
        finalMViewHolder.carinfoBasicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyProgress4Activity.startThisAct(mAct, itemData.orderNo);
            }
        });
        // Only the last row shows the bottom line view.
        if (position == supplementDetailVOS.size() - 1) {
            finalMViewHolder.line.setVisibility(View.VISIBLE);
        } else {
            finalMViewHolder.line.setVisibility(View.GONE);
        }
        final List<TransSupplementParser.SupplementRecordVO> supplementRecordVOS = itemData.supRecordVOList;
        // Orders without fee records hide the fee list and skip the fold setup below.
        if (supplementRecordVOS == null || supplementRecordVOS.size() <= 0) {
            finalMViewHolder.mListView.setVisibility(View.GONE);
        } else {
            finalMViewHolder.mListView.setVisibility(View.VISIBLE);

            // A fresh cost adapter is created on every bind, so its own state, such as
            // isShowStatus, starts over whenever this row is redrawn.
            final CostDetailItemAdapter costAdapter = new CostDetailItemAdapter(itemData, supplementRecordVOS, itemData.supDifferenceVOList);

            ViewGroup.LayoutParams rootLayout = finalMViewHolder.rootView.getLayoutParams();

            //折叠时显示的条数
            final int defaultItemShowCount = supplementRecordVOS.size() - itemData.surplusNum;
            // surplusNum is the number of fee rows hidden while folded. With 5 records and
            // surplusNum 2, defaultItemShowCount is 3, the fold bar shows and the row root is 80dp
            // high. With surplusNum 0 the test is false, the fold bar is hidden and the root uses
            // 52dp.
            if (supplementRecordVOS.size() > defaultItemShowCount) {
                if (!itemData.isExpand) {
                    finalMViewHolder.tvFoldText.setText("展开查看更多费用明细(" + itemData.surplusNum + ")");
                    finalMViewHolder.expanded_view.setVisibility(View.VISIBLE);
                    finalMViewHolder.expand_line.setVisibility(View.GONE);
                    rootLayout.height = CommonUtils.Dp2Px(mContext, 80);
                    rootLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    finalMViewHolder.tvFoldText.setText("收起");
                    finalMViewHolder.expanded_view.setVisibility(View.VISIBLE);
                    finalMViewHolder.expand_line.setVisibility(View.GONE);
                    rootLayout.height = CommonUtils.Dp2Px(mContext, 80);
                    rootLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                finalMViewHolder.expanded_view.setVisibility(View.GONE);
                finalMViewHolder.expand_line.setVisibility(View.VISIBLE);
                rootLayout.height = CommonUtils.Dp2Px(mContext, 52);
                rootLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            finalMViewHolder.rootView.setLayoutParams(rootLayout);


            // itemCount below zero means not yet set. It is computed once from the fold state and
            // then kept on the data object, so later rebinds of a recycled row show the same
            // number of fee rows.
            if (itemData.itemCount < 0) {
                if (!itemData.isExpand && supplementRecordVOS.size() > defaultItemShowCount) {
                    itemData.itemCount = defaultItemShowCount;
                } else {
                    itemData.itemCount = supplementRecordVOS.size();
                }
            }
            finalMViewHolder.mListView.setAdapter(costAdapter);
            finalMViewHolder.expanded_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fee list's current count decides the action. If it equals the folded
                    // count, the list expands to all records. If it equals the full size, it folds
                    // back, but only with more than 3 records, since CostDetailItemAdapter ignores
                    // itemCount otherwise. In the example, the count goes from 3 to 5 on the first
                    // click and back to 3 on the next.
                    if (costAdapter.getCount() == defaultItemShowCount) {
                        itemData.isExpand = true;
                        itemData.itemCount = supplementRecordVOS.size();
                        costAdapter.addItemNum(itemData);
                        finalMViewHolder.tvFoldText.setText("收起");
                        rotateArrow(finalMViewHolder.iv_arrow, false);
                    } else if (costAdapter.getCount() == supplementRecordVOS.size() && supplementRecordVOS.size() > 3) {
                        itemData.isExpand = false;
                        itemData.itemCount = defaultItemShowCount;
                        costAdapter.addItemNum(itemData);
                        finalMViewHolder.tvFoldText.setText("展开查看更多费用明细(" + itemData.surplusNum + ")");
                        rotateArrow(finalMViewHolder.iv_arrow, true);
                    }
                }
            });
        }
        // The pay area shows the total with a yuan suffix and a check image that mirrors the row
        // data's selected flag.
        finalMViewHolder.tvPayMoney.setText(itemData.totalSupAmt + "元");
        if (itemData.selected) {
            finalMViewHolder.cb_pay_money.setImageResource(R.drawable.check_img_480);
        } else {
            finalMViewHolder.cb_pay_money.setImageResource(R.drawable.no_check_img_480);
        }
        finalMViewHolder.rlPayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnclick(itemData);
            }
        });
        return convertView;
    }

    /**
     * Single choice: tapping the selected order clears it, and tapping another clears every order
     * first and then selects it, so at most one order is ever selected. The list is then redrawn
     * and the listener, if set, is told to refresh the amount.
     */
    private void itemOnclick(TransSupplementParser.SupplementDetailVO itemData) {
        if (itemData.selected) {
            itemData.selected = false;
        } else {
            for (int i = 0; i < supplementDetailVOS.size(); i++) {
                supplementDetailVOS.get(i).selected = false;
            }
            itemData.selected = true;
        }
        notifyDataSetChanged();
        if (moneyListener != null) {
            moneyListener.OnRefresh();
        }
    }

    static class ExtraPaymentViewHolder {
        @BindView(R.id.orderNo)
        TextView orderNo;
        @BindView(R.id.statusText)
        TextView statusText;
        @BindView(R.id.carinfo_basic_layout)
        LinearLayout carinfoBasicLayout;
        @BindView(R.id.order_info_layout)
        RelativeLayout orderInfoLayout;
        @BindView(R.id.carImageView)
        RoundImageView carImageView;
        @BindView(R.id.brandInfo)
        TextView brandInfo;
        @BindView(R.id.car_sweptVolum)
        TextView carSweptVolum;
        @BindView(R.id.gbox_type)
        ImageView gboxType;
        @BindView(R.id.car_name_layout)
        LinearLayout carNameLayout;
        @BindView(R.id.car_plateNum)
        TextView carPlateNum;
        @BindView(R.id.car_limitMileage)
        TextView carLimitMileage;
        @BindView(R.id.mListView)
        FillHeight_ListView mListView;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_fold_text)
        TextView tvFoldText;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.expanded_view)
        LinearLayout expanded_view;
        @BindView(R.id.expand_line)
        View expand_line;
        @BindView(R.id.cb_pay_money)
        ImageView cb_pay_money;
        @BindView(R.id.tv_pay_money)
        TextView tvPayMoney;
        @BindView(R.id.rl_pay_money)
        RelativeLayout rlPayMoney;
        @BindView(R.id.rootView)
        RelativeLayout rootView;

        ExtraPaymentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Shows the fee records of one order. It is an inner class, so it uses the outer adapter's
     * inflater and mContext.
     */
    public class CostDetailItemAdapter extends BaseAdapter {
        private List<TransSupplementParser.SupDifferenceVO> supDifferenceVOList;
        private TransSupplementParser.SupplementDetailVO supplementDetailVO;
        /**
         * One flag shared by every row of this adapter. It starts true, so a modified-order fee
         * row shows its breakdown open at first, and a tap on any such row flips it.
         */
        private boolean isShowStatus = true;
        private List<TransSupplementParser.SupplementRecordVO> supRecordVOList;

        public CostDetailItemAdapter(TransSupplementParser.SupplementDetailVO orderVO, List<TransSupplementParser.SupplementRecordVO> costDetailBeans, List<TransSupplementParser.SupDifferenceVO> supDifferenceVOList) {
            this.supplementDetailVO = orderVO;
            this.supRecordVOList = costDetailBeans;
            this.supDifferenceVOList = supDifferenceVOList;
        }

        /**
         * Takes the order object whose itemCount the caller has just changed, then redraws so
         * getCount returns the new count.
         */
        public void addItemNum(TransSupplementParser.SupplementDetailVO orderVO) {
            this.supplementDetailVO = orderVO;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            //超过3条数据时，按itemCount显示
            if (supRecordVOList.size() > 3) {
                // itemCount must lie between 0 and the list size; a larger value makes getView ask
                // supRecordVOList for a position past its end, which throws
                // IndexOutOfBoundsException.
                return supplementDetailVO.itemCount;
            }
            return supRecordVOList.size();
        }

        @Override
        public Object getItem(int position) {
            return supRecordVOList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CostItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.extra_payment_cost_item_view, parent, false);
                viewHolder = new CostItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CostItemViewHolder) convertView.getTag();
            }

            final CostItemViewHolder finalViewHolder = viewHolder;

            TransSupplementParser.SupplementRecordVO item = supRecordVOList.get(position);
            viewHolder.tvCostName.setText(item.cashName);
            viewHolder.tvCostMoney.setText(item.cashAmt + "元");
            // Only the fee named with exactly this text gets the arrow and an expandable breakdown
            // built from supDifferenceVOList. Other fees hide both and get a listener that does
            // nothing, which replaces any listener left on a recycled row.
            if ("修改订单产生的费用".equals(item.cashName)) {
                finalViewHolder.right_arrow.setVisibility(View.VISIBLE);
                showTheExpandView(finalViewHolder);

                finalViewHolder.right_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        isShowStatus = !isShowStatus;
                        showTheExpandView(finalViewHolder);
                    }
                });

            } else {
                finalViewHolder.sub_cost_ll.setVisibility(View.GONE);
                finalViewHolder.right_arrow.setVisibility(View.GONE);
                finalViewHolder.right_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {

                    }
                });
            }

            return convertView;
        }

        /**
         * Applies isShowStatus. When open, it turns the arrow 180 degrees, shows the breakdown and
         * sets a new PaySupplement3Adapter on each call; when closed, it resets the rotation and
         * hides the breakdown.
         */
        private void showTheExpandView(CostItemViewHolder finalViewHolder) {
            if (isShowStatus) {
                finalViewHolder.right_arrow.setRotation(180);
                finalViewHolder.sub_cost_ll.setVisibility(View.VISIBLE);
                finalViewHolder.sub_cost_listView.setAdapter(new PaySupplement3Adapter(mContext, supDifferenceVOList));
            } else {
                finalViewHolder.right_arrow.setRotation(0);
                finalViewHolder.sub_cost_ll.setVisibility(View.GONE);
            }
        }

        class CostItemViewHolder {
            @BindView(R.id.tv_cost_name)
            TextView tvCostName;
            @BindView(R.id.right_ll)
            View right_ll;
            @BindView(R.id.tv_cost_money)
            TextView tvCostMoney;
            @BindView(R.id.right_arrow)
            ImageView right_arrow;
            @BindView(R.id.sub_cost_ll)
            View sub_cost_ll;
            @BindView(R.id.sub_cost_listView)
            FillHeight_ListView sub_cost_listView;

            CostItemViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 箭头动画效果抽离成方法
     *
     * @param viewRef       箭头控件
     * @param isDrawableRes 是否示需要收起状态的箭头
     */
    public static void rotateArrow(ImageView viewRef, boolean isDrawableRes) {
        // Pivot at the view's centre; before layout the width and height are 0, so the pivot falls
        // at the top-left corner.
        float pivotX = viewRef.getWidth() / 2f;
        float pivotY = viewRef.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        //箭头向下 0度 - 180度 箭头朝上 180度 - 360度
        if (isDrawableRes) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else {
            fromDegrees = 0f;
            toDegrees = 180f;
        }

        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(500);
        // setFillAfter keeps the view drawn at the final angle after the 500ms animation, so the
        // arrow stays turned even though the view's rotation property is not changed.
        animation.setFillAfter(true);
        viewRef.startAnimation(animation);
    }
}
