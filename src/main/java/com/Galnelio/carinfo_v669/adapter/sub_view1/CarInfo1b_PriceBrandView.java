/*
 * Fills the price, brand line, rental count and favourite icon of a car detail from a base info
 * bean. On each call setData binds the views from the given content view and stores the bean. It
 * then runs the price, brand and favourite steps in that order. Touches on the favourite area are
 * forwarded to the activity's onClickCollect with the icon view, and the inner span draws the
 * gearbox icon centred on the text line.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.StringUtil;

public class CarInfo1b_PriceBrandView {
    private RentCarInfoActivity        rentCarInfoActivity;
    /**
     * Bean from the last setData with a non-null view; the price and brand steps read it, so they
     * must run after it is set.
     */
    private RentCarInfoOfBaseBean      mCarBaseInfo;

    @BindView(R.id.price_ll)               View                price_ll;               // 车辆价格区域
    @BindView(R.id.carDiscountPrice)       TextView            carDiscountPrice;       // 折扣价格
    @BindView(R.id.originalPrice)          TextView            originalPrice;          // 原价(有折扣价)或者指导价
    @BindView(R.id.originalPrice2)         TextView            originalPrice2;         // 原价(滚动后固定上面)
    @BindView(R.id.carBrand)               TextView            carBrand;               // 车品牌|款式|排气量|变速箱
    @BindView(R.id.rentoutCount)           TextView            rentoutCount;           // XX次已租
    @BindView(R.id.collectImageLayout)     View                collectImageLayout;     // 收藏图标
    @BindView(R.id.collectImage)           ImageView           collectImage;

    public CarInfo1b_PriceBrandView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    public void setData(View contentView, RentCarInfoOfBaseBean carBaseInfo) {
        if (contentView == null) {
            // A null view leaves the stored bean and the current texts as they were.
            return;
        }
        // Binding again on every call points the fields at the views of the latest content view.
        ButterKnife.bind(this, contentView);
        mCarBaseInfo = carBaseInfo;
        originalPrice2.setVisibility(View.GONE);     // 默认不可见
        this.showCarPriceInfo();
        this.showCarBrandInfo();
        initFaveView(carBaseInfo);
    }


    // 显示车辆价格
    private void showCarPriceInfo() {
        // There are four cases. A preferential price is shown large with the day price struck
        // through, for example 199 over a struck 原价¥250/天. Without one, an empty day price hides
        // the area but keeps its space. A day price with a guide price shows the struck market
        // price. A day price alone hides the original price line.
        originalPrice.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(mCarBaseInfo.preferentialPrice)) {
            price_ll.setVisibility(View.VISIBLE);
            carDiscountPrice.setText(mCarBaseInfo.preferentialPrice);
            // setFlags replaces every paint flag with anti-alias plus strike-through rather than
            // adding to the existing flags.
            originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.setText("原价¥" + mCarBaseInfo.dayPrice + "/天");

            originalPrice2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice2.setText("原价¥" + mCarBaseInfo.dayPrice + "/天");
        } else {
            // 无车辆优惠价
            if (StringUtil.isEmpty(mCarBaseInfo.dayPrice)) {
                price_ll.setVisibility(View.INVISIBLE);
            } else {
                price_ll.setVisibility(View.VISIBLE);
                carDiscountPrice.setText(mCarBaseInfo.dayPrice);
                if (StringUtil.isNotEmpty(mCarBaseInfo.guideDayPrice)) {
                    originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPrice.setText("市场价¥" + mCarBaseInfo.guideDayPrice + "/天");

                    originalPrice2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPrice2.setText("市场价¥" + mCarBaseInfo.guideDayPrice + "/天");

                } else {
                    originalPrice.setVisibility(View.GONE);
                }
            }
        }
        // This runs after every branch, so originalPrice2 always ends up hidden.
        originalPrice2.setVisibility(View.GONE);
    }

    // 显示车品牌汽车基础信息
    private void showCarBrandInfo(){
        // The text always ends in two spaces. For example brand "A", type "B", volume "1.6L" gives
        // "A B 1.6L  ". Every null part is dropped.
        String carSweptVolum = mCarBaseInfo.carBaseInfoVO.sweptVolum;
        String brandText = "";
        for (String part : new String[]{mCarBaseInfo.carBaseInfoVO.brand, mCarBaseInfo.carBaseInfoVO.type, carSweptVolum}) {
            if (part != null) {
                brandText += (brandText.isEmpty() ? "" : " ") + part;
            }
        }
        carBrand.setText(brandText + "  ");
        String gearBox = mCarBaseInfo.carBaseInfoVO.gearBoxType;
        // Only a non-empty gearbox value adds an icon: 手 selects gbox_sd_icon and any other value
        // selects gbox_zd_icon.
        if(StringUtil.isNotEmpty(gearBox)){
            Drawable mDrawable ;
            if (gearBox.equals("手")) {
                mDrawable = rentCarInfoActivity.getResources().getDrawable(R.drawable.gbox_sd_icon);
                // ImageSpan draws the drawable inside its bounds, so the bounds are set to its
                // minimum size before use.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
            } else {
                mDrawable = rentCarInfoActivity.getResources().getDrawable(R.drawable.gbox_zd_icon);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
            }

            // 用变速箱图标替换末尾的空格
            CenterAlignImageSpan span = new CenterAlignImageSpan(mDrawable);
            SpannableString ss = new SpannableString(carBrand.getText());
            // The span covers only the last character, the second trailing space. For "A B 1.6L  "
            // of length 10 it spans index 9 to 10, leaving one space between the text and the
            // icon.
            ss.setSpan(span, carBrand.getText().toString().length() - 1, carBrand.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            carBrand.setText(ss);
        }

        String succTransTime = mCarBaseInfo.succTransCount;
        // An empty count or one that parses to 0 shows 新车上架, so "0" and "" behave alike, while
        // "12" gives 已租12次.
        if(StringUtil.isNotEmpty(succTransTime) && StringUtil.parseToInt(succTransTime) != 0){
            rentoutCount.setText("已租" + succTransTime + "次");
        }else {
            rentoutCount.setText("新车上架");
        }
    }

    // 初始化收藏图标
    private void initFaveView(final RentCarInfoOfBaseBean carInfoBean) {
        // Only the exact string "1" picks car_info_fave_1; null or any other value gets
        // car_info_fave_0. The constant-first equals needs no null check.
        if ("1".equals(carInfoBean.fave)) {
            collectImage.setImageResource(R.drawable.car_info_fave_1);
        } else {
            collectImage.setImageResource(R.drawable.car_info_fave_0);
        }
        collectImageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The collect action fires on press. Returning true consumes every touch event on
                // this layout.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rentCarInfoActivity.onClickCollect(collectImage);
                }
                return true;
            }
        });
        collectImageLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                rentCarInfoActivity.onClickCollect(collectImage);
            }

        });
    }

    // 内部类：图片与文字垂直居中对齐的ImageSpan
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the icon on the text line. With baseline y, a negative ascent and a positive
            // descent, the middle of the text is y plus half their sum. For y = 100, ascent = -30,
            // descent = 8 and a 20px-high drawable, (108 + 70) / 2 - 10 = 79, so the icon spans 79
            // to 99 around the middle at 89.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring the canvas keeps the translation from shifting anything drawn
            // after the span.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

}
