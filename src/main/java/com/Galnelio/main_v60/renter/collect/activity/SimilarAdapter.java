/*
 * Shows similar cars in a grid made of a header card, one card per car and a footer card, with the
 * card kind taken from the isHeader and isFooter flags on each SimilarCarBean. The owner hands in
 * the whole list through setupData, which redraws everything; getItemViewType picks the kind per
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills grid cards
 * and the header. Card image size comes from a width worked out once in the constructor, and taps
 * on a grid card go to the callback set by setCallback.
 */
package com.Galnelio.main_v60.renter.collect.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.renter.collect.activity.model.SimilarCarBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 相似车列表的adapter
 */
public class SimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * windowWidth is the screen width in pixels; reqWidth is the width of one grid card, used to
     * size its image.
     */
    private int windowWidth, reqWidth;

    /**
     * Kept by reference, so a caller that changes this list afterwards must call setupData again
     * to have the grid redrawn.
     */
    private List<SimilarCarBean> similarCarBeans;
    /**
     * The three view types are consecutive values starting at 5376; the activity reads the header
     * and footer values to make those rows span the full width.
     */
    static int VIEW_TYPE_HEADER_VIEW = 5 * 1024 + 256;// header类型
    static int VIEW_TYPE_GRID = VIEW_TYPE_HEADER_VIEW + 1;// gdrid对象样式
    static int VIEW_TYPE_FOOTER = VIEW_TYPE_GRID + 1;// footer

    private ISimilarCallback similarCallback;

    SimilarAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        windowWidth = CommonUtils.getWindowWidth(context);
        // Card width is the screen width less 20dp on each side and 20dp between the two columns,
        // split in two; if the screen is 1080px and 20dp is 60px this is (1080 - 120 - 60) / 2 =
        // 450.
        reqWidth = (windowWidth - CommonUtils.Dp2Px(context, 20) * 2 - CommonUtils.Dp2Px(context, 20)) / 2;
    }

    void setupData(List<SimilarCarBean> similarCarBeans) {
        this.similarCarBeans = similarCarBeans;
        // Every row is redrawn; no finer change notice is sent.
        notifyDataSetChanged();
    }

    public void setCallback(ISimilarCallback similarCallback) {
        this.similarCallback = similarCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than header or footer gets a grid card, which matches the grid
        // fallback in getItemViewType.
        if (VIEW_TYPE_HEADER_VIEW == viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_similar_empty, parent, false);
            return new HeaderViewHolder(view);
        } else if (VIEW_TYPE_FOOTER == viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_similar_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_collected_grid, parent, false);
            return new SimilarGridHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        if (type == VIEW_TYPE_GRID) {
            SimilarGridHolder similarGridHolder = (SimilarGridHolder) holder;
            ViewGroup.LayoutParams layoutParams = similarGridHolder.carIconImg.getLayoutParams();
            // Image height keeps a 110:162 ratio to the card width in integer pixels; with
            // reqWidth 450 and 110dp and 162dp as 330 and 486 pixels the height is 450 * 330 / 486
            // = 305.
            layoutParams.height = (reqWidth * CommonUtils.Dp2Px(similarGridHolder.carIconImg.getContext(), 110)) / CommonUtils.Dp2Px(similarGridHolder.carIconImg.getContext(), 162);
            similarGridHolder.carIconImg.setLayoutParams(layoutParams);

            // Final so the listener below keeps this position's bean; each bind sets a new
            // listener, so a recycled card opens the car it now shows.
            final SimilarCarBean carBean = getItem(position);
            similarGridHolder.setupData(carBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (similarCallback != null) {
                        similarCallback.onJumpDetail(v, carBean);
                    }
                }
            });
        } else if (type == VIEW_TYPE_HEADER_VIEW) {
            ((HeaderViewHolder) holder).setupData(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItem is not reached before data is set.
        return similarCarBeans == null ? 0 : similarCarBeans.size();
    }

    private SimilarCarBean getItem(int index) {
        // Returns null only when no list was set; an index outside the list throws from List.get.
        return similarCarBeans == null ? null : similarCarBeans.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        SimilarCarBean similarCarBean = getItem(position);
        if (similarCarBean != null) {
            // Header is checked before footer, so a bean with both flags is drawn as the header.
            if (similarCarBean.isHeader)
                return VIEW_TYPE_HEADER_VIEW;
            else if (similarCarBean.isFooter)
                return VIEW_TYPE_FOOTER;
            else
                return VIEW_TYPE_GRID;
        } else {
            // A missing item falls back to a grid card.
            return VIEW_TYPE_GRID;
        }
    }

    /**
     * 已收藏车辆
     */
    static class SimilarGridHolder extends RecyclerView.ViewHolder {
        /**
         * 车辆图片
         */
        @BindView(R.id.img_collect_img)
        ImageView carIconImg;
        /**
         * 被收藏标识
         */
        @BindView(R.id.img_collect_flag)
        ImageView collectedFlagImg;
        /**
         * 变速箱类型
         */
        @BindView(R.id.img_type)
        ImageView typeImg;
        /**
         * 相似车标识
         */
        @BindView(R.id.txt_collect_similar)
        TextView similarFlagTxt;
        /**
         * 车型 + 品牌
         */
        @BindView(R.id.txt_collect_name)
        TextView carNameTxt;
        /**
         * 具体车型
         */
        @BindView(R.id.txt_collect_brand)
        TextView brandTxt;
        /**
         * 排量
         */
        @BindView(R.id.txt_collect_output)
        TextView outputTxt;
        /**
         * 综合评级
         */
        @BindView(R.id.txt_collect_rate)
        TextView rateTxt;
        /**
         * 车牌号
         */
        @BindView(R.id.txt_collect_license)
        TextView licenseTxt;
        /**
         * 天价格
         */
        @BindView(R.id.txt_collect_price)
        TextView dayPriceTxt;
        /**
         * 划掉的天价格
         */
        @BindView(R.id.txt_collect_cut_price)
        TextView cutPriceTxt;
        /**
         * 优惠券后价格
         */
        @BindView(R.id.txt_coupon_price)
        TextView couponPriceTxt;


        SimilarGridHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through SimilarAdapter$SimilarGridHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        private void setTxt(TextView view, String value) {
            // Null and empty values both write an empty string, so a recycled card does not keep
            // the previous car's text.
            if (!TextUtils.isEmpty(value)) {
                view.setText(value);
            } else {
                view.setText("");
            }
        }

        private void setupData(SimilarCarBean similarCarBean) {
            if (similarCarBean != null) {
                // The cover URL goes through AtzucheReleaseSwitch.checkImgUrl before Glide loads
                // it with no animation.
                Glide.with(carIconImg.getContext()).load(AtzucheReleaseSwitch.checkImgUrl(similarCarBean.coverPic)).dontAnimate().into(carIconImg);
                // gearBoxType "1" selects the gbox_sd icon; any other value, null included,
                // selects gbox_zd.
                GlideUtils.loadImg(typeImg.getContext(), typeImg, TextUtils.equals("1", similarCarBean.gearBoxType) ? R.drawable.gbox_sd_icon : R.drawable.gbox_zd_icon);
                setTxt(carNameTxt, similarCarBean.brand);
                // The type line is hidden when there is no type, so it takes no space in the card.
                if (!TextUtils.isEmpty(similarCarBean.type)) {
                    brandTxt.setVisibility(View.VISIBLE);
                    setTxt(brandTxt, similarCarBean.type);
                } else {
                    brandTxt.setVisibility(View.GONE);
                }
                setTxt(outputTxt, similarCarBean.sweptVolum);
                setTxt(rateTxt, similarCarBean.carScore);
                setTxt(licenseTxt, similarCarBean.plateNum);
                // With a preferential price, that price is the main figure and the day price is
                // shown struck through; otherwise the day price is formatted into the day_price
                // string as HTML, and the guide day price, if any, is struck through.
                if (!TextUtils.isEmpty(similarCarBean.preferentialPrice)) {
                    dayPriceTxt.setText(similarCarBean.preferentialPrice);
                    couponPriceTxt.setText(similarCarBean.dayPrice);
                    // setFlags replaces all paint flags, so anti-aliasing is set again together
                    // with the strike-through.
                    couponPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    dayPriceTxt.setText(Html.fromHtml(String.format(dayPriceTxt.getResources().getString(R.string.day_price), similarCarBean.dayPrice)));
                    if (!TextUtils.isEmpty(similarCarBean.guideDayPrice)) {
                        couponPriceTxt.setText(similarCarBean.guideDayPrice);
                        couponPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        couponPriceTxt.setText("");
                    }
                }
            }
        }
    }

    /**
     * Header card whose only changing part is the title view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        View titleView;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void setupData(SimilarCarBean similarCarBean) {
            // A null bean leaves the title visibility as it was; showTitle true shows it, false
            // removes it from layout.
            if (similarCarBean != null) {
                titleView.setVisibility(similarCarBean.showTitle ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Footer card with nothing to bind; its layout is shown as inflated.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lets the owner react to a tap on a grid card, receiving the tapped view and that card's
     * bean.
     */
    public interface ISimilarCallback {

        void onJumpDetail(View view, SimilarCarBean similarCarBean);
    }
}
