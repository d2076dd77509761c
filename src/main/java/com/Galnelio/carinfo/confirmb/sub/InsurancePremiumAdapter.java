/*
 * Renders insurance service options in a RecyclerView. Each item is one option from
 * serviceRadioList, or, when isLeftHead is set, a single header column holding the row labels.
 * Each item stacks a title, a nested vertical list of detail rows, a price block and a choice
 * marker. onBindViewHolder builds these through the init steps, all reading from the data given to
 * setData. The selected column comes from getSelctedItemIndex. Taps on options that are not
 * required go to Confirm4InsurancePremium.onItemClick, and tip positions are reported to
 * InsurancePremiumViewCB after layout.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.views.Confirm4InsurancePremium;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.PremiumModuleResVo;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import java.util.List;

public class InsurancePremiumAdapter extends RecyclerView.Adapter<InsurancePremiumAdapter.InsurancePremiumViewHolder> {
    /**
     * Source of every bound value, set by setData. getItemCount returns 0 while this or its
     * portfolioInsuranceResVo is null.
     */
    private PremiumModuleResVo mPremiumModuleResVo;
    private Activity mActivity;
    /**
     * True for the single label column. In that case getItemCount returns 1, no selection view or
     * item click is set, and position 0 gets the header title, the totals labels and the left-side
     * corners.
     */
    private boolean isLeftHead;// 是否是 header
    /**
     * Pixel sizes converted once in the constructor: dp10 is the corner radius and dp1_5 the edge
     * padding or margin.
     */
    private int dp10, dp1_5;
    private String carNo;
    /**
     * Receives the on-screen centre x of an item whose topTipText is non-empty. It may be null, in
     * which case no tip is reported.
     */
    private InsurancePremiumViewCB mInsurancePremiumViewCB;
    private Confirm4InsurancePremium mConfirm4InsurancePremium;

    public InsurancePremiumAdapter(Confirm4InsurancePremium context, Activity tmpActivity, String carNo, boolean isLeftHead) {
        mConfirm4InsurancePremium = context;
        mActivity = tmpActivity;
        this.carNo = carNo;
        dp10 = CommonUtils.Dp2Px(tmpActivity, 10);
        dp1_5 = CommonUtils.Dp2Px(tmpActivity, 1.5f);
        this.isLeftHead = isLeftHead;
    }

    /**
     * Only stores the data and the callback and notifies nothing, so the caller must refresh the
     * adapter after changing the data.
     */
    public void setData(PremiumModuleResVo tmpPremiumModuleResVo, InsurancePremiumViewCB tmpInsurancePremiumViewCB) {
        mPremiumModuleResVo = tmpPremiumModuleResVo;
        mInsurancePremiumViewCB = tmpInsurancePremiumViewCB;
    }

    /**
     * centerX is in screen pixels, measured after the item is laid out.
     */
    public interface InsurancePremiumViewCB {
        void initShow(int centerX, String tipText);
    }

    @NonNull
    @Override
    public InsurancePremiumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.insurance_premium_itemview, parent, false);
        return new InsurancePremiumViewHolder(itemView);
    }

    /**
     * Binds one item in a fixed order of steps. The choice section and the nested list get color
     * mode 0, which getRowColorAsMode maps to transparent, while the price block gets mode 1 and
     * so a tinted background. The nested rows then alternate colors starting from mode 0.
     */
    @Override
    public void onBindViewHolder(@NonNull InsurancePremiumViewHolder holder, int pos) {
        // 背景
        initBfBackground(holder, pos);

        // 标题
        initBfTitleView(holder, pos);

        // 选择
        initBfChoiceView(holder, pos, 0);

        // 价格显示
        initBfPiceView(holder, pos, 1);

        // 中间列表
        initBfListView(holder, pos, 0);

        // 选中
        if (!isLeftHead) {
            // The column index is captured at bind time. The header column gets no listener here.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    do_itemOnClick(pos);
                }
            });
        }
    }

    /**
     * Items whose required flag is "1" cannot be toggled, so their clicks are dropped. Any other
     * column index goes to Confirm4InsurancePremium.onItemClick, which taps on the nested rows
     * also reach.
     */
    private void do_itemOnClick(int pos) {
        boolean mustInclu = "1".equals(mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).required);
        if (!mustInclu) {
            mConfirm4InsurancePremium.onItemClick(pos);
        }
    }

    /**
     * Sets the column width, corner shape and edge spacing by position, then the left divider and
     * the selection marker.
     */
    private void initBfBackground(InsurancePremiumViewHolder holder, int pos) {
        // 确定item的宽度
        if (isLeftHead) {
            // 左侧头部
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.usItem_whole_ll.getLayoutParams();
            layoutParams.width = CommonUtils.Dp2Px(mActivity, 90);
            holder.usItem_whole_ll.setLayoutParams(layoutParams);
        } else {
            // 其他item
            String s = mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).itemName;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.usItem_whole_ll.getLayoutParams();
            // Width follows the option name: its measured width at text size 10 plus 26dp. For
            // example, a name measuring 60px where 26dp is 78px gives a width of 138px.
            layoutParams.width = (int) (CommonUtils.getTextViewWidth(mActivity, s, 10) + CommonUtils.Dp2Px(mActivity, 26));
            holder.usItem_whole_ll.setLayoutParams(layoutParams);
        }

        // In the label column getItemCount is 1, so position 0 is also the last item. Because this
        // branch is tested first, it takes the left-side corners (top-left on the title, top-left
        // and bottom-left on the body) and hides the left divider.
        if (isLeftHead && pos == 0) {
            holder.usTitle_bkg.setCornerRadius(dp10, 0, 0, 0);
            holder.usItem_whole_bkg.setCornerRadius(dp10, 0, 0, dp10);
            setLRMargin(holder.usTitle_bkg, dp1_5 * 2, true);
            holder.lineLeft.setVisibility(View.GONE);
        } else if (getItemCount() - 1 == pos) {
            holder.usTitle_bkg.setCornerRadius(0, dp10, 0, 0);
            holder.usItem_whole_bkg.setCornerRadius(0, dp10, dp10, 0);
            setLRMargin(holder.usTitle_bkg, dp1_5, false);
            setLRMargin(holder.usItem_whole_bkg, dp1_5, false);
            holder.lineLeft.setVisibility(View.VISIBLE);
        } else {
            setLRMargin(holder.usTitle_bkg, 0, true);
            setLRMargin(holder.usItem_whole_bkg, 0, true);
            holder.usTitle_bkg.setCornerRadius(0, 0, 0, 0);
            holder.usItem_whole_bkg.setCornerRadius(0, 0, 0, 0);
            if (pos == 0) {
                holder.lineLeft.setVisibility(View.GONE);
            } else {
                holder.lineLeft.setVisibility(View.VISIBLE);
            }
        }

        // 选中状态
        int i = mPremiumModuleResVo.getSelctedItemIndex();
        if (!isLeftHead && i == pos) {
            holder.usItem_select_view.setVisibility(View.VISIBLE);
        } else {
            holder.usItem_select_view.setVisibility(View.GONE);
        }

        // Requested after the corner radii, padding and margins above change, so the bubble
        // layouts pick up the new values.
        holder.usTitle_bkg.requestUpdateBubble();
        holder.usTitle_bkg.invalidate();
        holder.usItem_whole_bkg.requestUpdateBubble();
    }


    /**
     * A positive margin with isLR true is applied as fill padding and returns before the layout
     * params are touched. A positive margin with isLR false sets a dp1_5 right margin and clears
     * the left one. Zero clears both margins.
     */
    private void setLRMargin(BubbleRelativeLayout tmp, int margin, boolean isLR) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
        if (margin > 0) {
            if (isLR) {
                tmp.setFillPadding(margin);
                return;
            } else {
                layoutParams.rightMargin = dp1_5;
                layoutParams.leftMargin = 0;
            }
        } else {
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
        }
        tmp.setLayoutParams(layoutParams);
    }

    /**
     * The header shows a fixed title with its description and more marker, and opens a web page on
     * tap. Option columns show their icon and name with an empty click handler, which replaces any
     * listener a recycled holder carried.
     */
    private void initBfTitleView(InsurancePremiumViewHolder holder, int pos) {
        if (isLeftHead && pos == 0) {
            holder.usTitle_icon.setVisibility(View.GONE);
            holder.usTitleTv.setText("服务项目");
            holder.usTitleTv_more.setVisibility(View.VISIBLE);
            holder.usDescTv.setVisibility(View.VISIBLE);
            holder.usTitle_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    MyLog.e("ipa", "ipa url = " + mPremiumModuleResVo.portfolioInsuranceResVo.h5Parameter(carNo));
                    // The page is built from h5Parameter(carNo) and started for a result with
                    // request code 11001.
                    BannerViewTencentActivity.startThisActForResult(mActivity, new stH5Para(mPremiumModuleResVo.portfolioInsuranceResVo.h5Parameter(carNo)), 11001);
                }
            });
        } else {
            String iconUrl = mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).iconUrl;
            // With no icon URL the icon is hidden, so a recycled holder does not keep an older
            // image visible.
            if (StringUtil.isNotEmpty(iconUrl)) {
                GlideUtils.loadImgAsTransparentAndOriginal(mActivity, holder.usTitle_icon, iconUrl);
                holder.usTitle_icon.setVisibility(View.VISIBLE);
            } else {
                holder.usTitle_icon.setVisibility(View.GONE);
            }
            holder.usTitleTv_more.setVisibility(View.GONE);
            holder.usTitleTv.setText(mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).itemName);
            holder.usDescTv.setVisibility(View.GONE);
            holder.usTitle_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                }
            });
        }
        // Read from serviceRadioList at pos in both branches, so the header column uses the first
        // option's tip text.
        final String topTipText = mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).topTipText;
        if (StringUtil.isNotEmpty(topTipText) && mInsurancePremiumViewCB != null) {
            // Posted so that it runs after layout, when getLocationOnScreen and getWidth return
            // laid-out values. The centre is the left edge plus half the width; for example, an
            // item at x 300 that is 200px wide reports 400.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    int m = location[0] + holder.itemView.getWidth() / 2;
                    mInsurancePremiumViewCB.initShow(m, topTipText);
                }
            });
        }
    }

    /**
     * A new nested adapter is created on every bind. Its rows are the shown insurance details,
     * with each cell looked up for column myPos, and a tap on any row goes through do_itemOnClick
     * for this column.
     */
    private void initBfListView(InsurancePremiumViewHolder holder, int myPos, int rowColorMode) {
        final int readLiePos = myPos;
        BaofeiItemAdapter tmpBaofeiItemAdapter = new BaofeiItemAdapter(mPremiumModuleResVo.portfolioInsuranceResVo.getShow_insuranceDetailList(), myPos, rowColorMode, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                do_itemOnClick(readLiePos);
            }
        });
        // Vertical scrolling is disabled and the list is auto-measured, so the nested list grows
        // to its full height inside the item rather than scrolling on its own.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        holder.usItemList.setNestedScrollingEnabled(false);
        holder.usItemList.setLayoutManager(mLinearLayoutManager);
        // With no item animator, rebinding does not animate row changes.
        holder.usItemList.setItemAnimator(null);
        holder.usItemList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        holder.usItemList.setHasFixedSize(true);
        holder.usItemList.setAdapter(tmpBaofeiItemAdapter);
    }

    /**
     * The header shows the totals labels. Option columns show the servicePriceList entry at the
     * same index, so that list must be at least as long as serviceRadioList.
     */
    private void initBfPiceView(InsurancePremiumViewHolder holder, int pos, int rowColorMode) {
        int rowColor;
        if (isLeftHead && pos == 0) {
            holder.usPrice_a.setText(mPremiumModuleResVo.portfolioInsuranceResVo.totalPriceVO.name);
            CommonViewUtils.setTextViewValue(holder.usPrice_b, mPremiumModuleResVo.portfolioInsuranceResVo.totalPriceVO.discountName);
            CommonViewUtils.setTextViewValue(holder.usPrice_c, mPremiumModuleResVo.portfolioInsuranceResVo.totalPriceVO.reduceName);
            rowColor = getRowColorAsMode(rowColorMode, false);
            holder.usPrice_ll.setBackgroundColor(rowColor);
        } else {
            int i = mPremiumModuleResVo.getSelctedItemIndex();
            holder.usPrice_a.setText(mPremiumModuleResVo.portfolioInsuranceResVo.totalPriceVO.servicePriceList.get(pos).priceDesc);
            CommonViewUtils.setTextViewValue(holder.usPrice_b, mPremiumModuleResVo.portfolioInsuranceResVo.totalPriceVO.servicePriceList.get(pos).conditionDesc);
            CommonViewUtils.setTextViewValue(holder.usPrice_c, mPremiumModuleResVo.portfolioInsuranceResVo.totalPriceVO.servicePriceList.get(pos).discountDesc);
            // Tinted as selected when this is the selected column. With the mode 1 passed from
            // onBindViewHolder, this gives color_EEF9F7 when selected or color_FBFBFC otherwise.
            rowColor = getRowColorAsMode(rowColorMode, i == pos);
            holder.usPrice_ll.setBackgroundColor(rowColor);
        }
    }

    /**
     * Picks the choice marker: text only for the header, a filled icon for the selected column, a
     * disabled filled icon for a required column that is not selected, and otherwise an empty
     * icon.
     */
    private void initBfChoiceView(InsurancePremiumViewHolder holder, int pos, int rowColorMode) {
        int rowColor;
        if (isLeftHead && pos == 0) {
            holder.setUsChoice(true, false, null);
            rowColor = getRowColorAsMode(rowColorMode, false);
            holder.usChoice_ll.setBackgroundColor(rowColor);
        } else {
            if (mPremiumModuleResVo.getSelctedItemIndex() == pos) {
                holder.setUsChoice(false, true, mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).tips);
                rowColor = getRowColorAsMode(rowColorMode, true);
                holder.usChoice_ll.setBackgroundColor(rowColor);
            } else {
                boolean mustInclu = "1".equals(mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).required);
                if (mustInclu) {
                    holder.setMustUsChoice(mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).tips);
                } else {
                    holder.setUsChoice(false, false, mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.get(pos).tips);
                }
                rowColor = getRowColorAsMode(rowColorMode, false);
                holder.usChoice_ll.setBackgroundColor(rowColor);
            }
        }
    }

    /**
     * Even modes give a transparent color. Odd modes give color_EEF9F7 when selected and
     * color_FBFBFC otherwise. Nested rows pass rowColorMode + position, so with mode 0 rows 0, 1,
     * 2 come out transparent, tinted, transparent.
     */
    public int getRowColorAsMode(int rowColorMode, boolean isSelect) {
        if (rowColorMode % 2 == 0) {
            return ContextCompat.getColor(mActivity, R.color.transparent);
        } else {
            if (isSelect) {
                return ContextCompat.getColor(mActivity, R.color.color_EEF9F7);
            } else {
                return ContextCompat.getColor(mActivity, R.color.color_FBFBFC);
            }
        }
    }

    /**
     * Non-empty text is shown. Otherwise the text is cleared and the view made INVISIBLE, which
     * keeps its space in the layout.
     */
    public void setTextViewValue(TextView textView, String value) {
        if (StringUtil.isNotEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The header adapter has one column and the option adapter one per serviceRadioList entry.
     * Neither has any until data with a portfolioInsuranceResVo is set.
     */
    @Override
    public int getItemCount() {
        if (mPremiumModuleResVo != null && mPremiumModuleResVo.portfolioInsuranceResVo != null) {
            if (isLeftHead) {
                return 1;
            } else {
                return mPremiumModuleResVo.portfolioInsuranceResVo.serviceRadioList.size();
            }
        } else {
            return 0;
        }
    }

    class InsurancePremiumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.usItem_whole_ll)
        RelativeLayout usItem_whole_ll;

        @BindView(R.id.usItem_whole_bkg)
        BubbleRelativeLayout usItem_whole_bkg;

        @BindView(R.id.usItem_select_view)
        View usItem_select_view;

        @BindView(R.id.usTitle_bkg)
        BubbleRelativeLayout usTitle_bkg;

        @BindView(R.id.usTitle_ll)
        LinearLayout usTitle_ll;

        @BindView(R.id.usTitle_icon)
        ImageView usTitle_icon;

        @BindView(R.id.usTitleTv)
        TextView usTitleTv;

        @BindView(R.id.usDescTv)
        TextView usDescTv;

        @BindView(R.id.usTitleTv_more)
        View usTitleTv_more;

        @BindView(R.id.usItemList)
        RecyclerView usItemList;

        @BindView(R.id.usPrice_ll)
        LinearLayout usPrice_ll;

        @BindView(R.id.usPrice_a)
        TextView usPrice_a;

        @BindView(R.id.usPrice_b)
        TextView usPrice_b;

        @BindView(R.id.usPrice_c)
        TextView usPrice_c;

        @BindView(R.id.usChoice_ll)
        RelativeLayout usChoice_ll;

        @BindView(R.id.usChoiceTv)
        TextView usChoiceTv;

        @BindView(R.id.usChoiceIcon)
        ImageView usChoiceIcon;

        @BindView(R.id.lineLeft)
        View lineLeft;

        InsurancePremiumViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * When isTextIcon is true, the text view is shown and the icon hidden. Otherwise the text
         * is hidden and isSelect chooses the filled or empty icon drawable.
         */
        public void setUsChoice(boolean isTextIcon, boolean isSelect, String text) {
            if (isTextIcon) {
                usChoiceTv.setVisibility(View.VISIBLE);
                usChoiceIcon.setVisibility(View.GONE);
            } else {
                usChoiceTv.setVisibility(View.GONE);
                if (isSelect) {
                    usChoiceIcon.setImageResource(R.drawable.v651_confirm_filled);
                } else {
                    usChoiceIcon.setImageResource(R.drawable.v651_confirm_empty);
                }
            }
        }

        /**
         * Marks a required, unselected column with the disabled filled icon and hides the text.
         */
        public void setMustUsChoice(String text) {
            usChoiceTv.setVisibility(View.GONE);
            usChoiceIcon.setImageResource(R.drawable.v651_confirm_filled_disable);
        }
    }

    /**
     * Lists the detail rows inside one column. As an inner class, it takes isLeftHead, mActivity,
     * getRowColorAsMode and the selected index from the enclosing adapter.
     */
    public class BaofeiItemAdapter extends RecyclerView.Adapter<BaofeiItemAdapter.BaofeiItemViewHolder> {

        /**
         * Index of the column that owns this list. It is used to pick each row's cell and to tint
         * the rows of the selected column.
         */
        int readLiePos;
        /**
         * Base for alternating row colors: row pos uses rowColorMode + pos.
         */
        int rowColorMode;
        List<PremiumModuleResVo.PortfolioInsuranceResVo.InsuranceDetailListItem> mAllBaofeiListData;
        OnMultiClickListener multiClickListener;

        BaofeiItemAdapter(List<PremiumModuleResVo.PortfolioInsuranceResVo.InsuranceDetailListItem> mAllBaofeiListData, int readLiePos, int rowColorMode, OnMultiClickListener multiClickListener) {
            this.mAllBaofeiListData = mAllBaofeiListData;
            this.readLiePos = readLiePos;
            this.rowColorMode = rowColorMode;
            this.multiClickListener = multiClickListener;
        }

        @NonNull
        @Override
        public BaofeiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.insurance_premium_itemview_sub, parent, false);
            return new BaofeiItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaofeiItemViewHolder holder, int pos) {
            float height;
            if (pos == 0) {
                height = CommonUtils.Dp2Px(mActivity, 48);
                holder.line.setVisibility(View.GONE);
            } else {
                height = CommonUtils.Dp2Px(mActivity, 40);
                holder.line.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = (int) height;
            holder.itemView.setLayoutParams(layoutParams);
            // The label column shows each insurance name, uses an unselected stripe color, and
            // sets an empty click handler that replaces any earlier listener.
            if (isLeftHead) {
                holder.setBfItemAsText(mAllBaofeiListData.get(pos).insuranceName);
                holder.itemView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                    }
                });
                int rowColor = getRowColorAsMode(rowColorMode + pos, false);
                holder.itemView.setBackgroundColor(rowColor);
            } else {
                // The cell for this row in this column. When it is null, the row keeps whatever
                // content and listener its holder already had.
                PremiumModuleResVo.PortfolioInsuranceResVo.InsuranceDetailListItem.ServiceItemVO tmp = mAllBaofeiListData.get(pos).getServiceItemList(readLiePos);
                if (tmp != null) {
                    // Type "2" cells show their value as text. Any other type is a yes/no mark,
                    // where value "0" shows the unsupported icon and anything else the supported
                    // one.
                    if ("2".equals(tmp.type)) {
                        holder.setBfItemAsText(tmp.value);
                    } else {
                        if ("0".equals(tmp.value)) {
                            holder.setBfItemAsIcon(R.drawable.un_supported);
                        } else {
                            holder.setBfItemAsIcon(R.drawable.supported);
                        }
                    }
                    holder.itemView.setOnClickListener(multiClickListener);
                }
                int i = mPremiumModuleResVo.getSelctedItemIndex();
                // Rows of the selected column get the selected tint on odd stripes.
                int rowColor = getRowColorAsMode(rowColorMode + pos, readLiePos == i);
                holder.itemView.setBackgroundColor(rowColor);
            }
        }

        @Override
        public int getItemCount() {
            if (mAllBaofeiListData != null) {
                return mAllBaofeiListData.size();
            }
            return 0;
        }

        /**
         * Shows a row either as text or as an icon. Each of the two setters makes one of them
         * visible and hides the other.
         */
        class BaofeiItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.line)
            View line;

            @BindView(R.id.bfItemTv)
            TextView bfItemTv;

            @BindView(R.id.bfItemIcon)
            ImageView bfItemIcon;

            BaofeiItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void setBfItemAsText(String text) {
                bfItemTv.setText(text);
                bfItemTv.setVisibility(View.VISIBLE);
                bfItemIcon.setVisibility(View.GONE);
            }

            public void setBfItemAsIcon(int res) {
                bfItemIcon.setImageResource(res);
                bfItemTv.setVisibility(View.GONE);
                bfItemIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
