/*
 * Renders the car detail screen's headline block: the price with an optional coupon or
 * market-price comparison, a brand, type and volume line ending in a gearbox icon, and the rental
 * count. createView inflates the layout. initData stores the parser's base, price and other
 * sections and at once calls showCarBaseInfo, which sets every bound view. initView and onDestroy
 * do nothing. All three sections must be non-null when initData runs.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

public class V591CarInfoBasicView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.priceFlag)
    TextView priceFlag;
    @BindView(R.id.carDiscountPrice)
    TextView carDiscountPrice;
    @BindView(R.id.originalPrice)
    TextView originalPrice;
    @BindView(R.id.carBrand)
    TextView carBrand;
    @BindView(R.id.rentoutCount)
    TextView rentoutCount;
    @BindView(R.id.price_qh_tag)
    TextView price_qh_tag;

    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser.stPriceInfo mPriceInfo;
    private NewReadcarInfoToRenterParser.stOtherInfo mOtherInfo;
    private NewReadcarInfoToRenterParser mReadCarInfo;

    public V591CarInfoBasicView(NewCarInfoActivity activity) {
        super(activity);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_basic_view, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser data) {
        mReadCarInfo = data;
        mCarBaseInfo = data.mCarBaseInfo;
        mPriceInfo = data.mPriceInfo;
        mOtherInfo = data.mOtherInfo;
        showCarBaseInfo();
    }

    /**
     * With a non-empty preferentialPrice of 88 and a dayPrice of 100, the large price shows 88
     * with the 券后 tag and the small line reads 原价¥100/天 struck through. Without a
     * preferentialPrice, the large price is dayPrice and the small line shows guidePrice as 市场价,
     * or is hidden.
     */
    private void showCarBaseInfo() {
        if (StringUtil.isNotEmpty(mCarBaseInfo.preferentialPrice)) {
            price_qh_tag.setVisibility(View.VISIBLE);
            price_qh_tag.setText("券后");
            priceFlag.setText("¥");
            carDiscountPrice.setText(mCarBaseInfo.preferentialPrice);
            // setFlags replaces every existing paint flag, so only strike-through and
            // anti-aliasing remain on this view's paint.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText("原价" + "¥" + mPriceInfo.dayPrice + "/天");
        } else {
            price_qh_tag.setVisibility(View.GONE);
            priceFlag.setText("¥");
            carDiscountPrice.setText(mPriceInfo.dayPrice);
            if (StringUtil.isNotEmpty(mCarBaseInfo.guidePrice)) {
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originalPrice.setText("市场价" + "¥" + mCarBaseInfo.guidePrice + "/天");
            } else {
                originalPrice.setVisibility(View.GONE);
            }
        }


        // Each variant ends in two spaces; the gearbox icon later covers the last one, leaving a
        // one-space gap. When a volume exists, only the type and brand are checked for null, in
        // that order.
        String swetp = mCarBaseInfo.sweptVolum;
        String showBrand;
        if (swetp == null) {
            showBrand = mCarBaseInfo.brand + " " + mCarBaseInfo.type + "  ";
            carBrand.setText(showBrand);
        } else {
            if (mCarBaseInfo.type == null) {
                showBrand = mCarBaseInfo.brand + " " + swetp + "  ";
                carBrand.setText(showBrand);
            } else if (mCarBaseInfo.brand == null) {
                showBrand = mCarBaseInfo.type + " " + swetp + "  ";
                carBrand.setText(showBrand);
            } else {
                // For brand Foo, type Bar and volume 1.6, this gives "Foo Bar 1.6  ", which is 13
                // characters.
                showBrand = mCarBaseInfo.brand + " " + mCarBaseInfo.type + " " + swetp + "  ";
                carBrand.setText(showBrand);
            }
        }

        //设置档位的变速箱icon
        String gearBoxType = mCarBaseInfo.gearBoxType;
        // The value 手 picks gbox_sd_icon and any other non-empty value picks gbox_zd_icon; an
        // empty or null gearBoxType leaves the text without an icon.
        if (StringUtil.isNotEmpty(gearBoxType)) {
            Drawable d;
            if (gearBoxType.equals("手")) {
                d = mNewCarInfoActivity.getResources().getDrawable(R.drawable.gbox_sd_icon);
                // 这一步必须要做,否则不会显示.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            } else {
                d = mNewCarInfoActivity.getResources().getDrawable(R.drawable.gbox_zd_icon);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            // CenterAlignImageSpan is reused from V512CarInfoBrandTypeView.
            V512CarInfoBrandTypeView.CenterAlignImageSpan imageSpan = new V512CarInfoBrandTypeView.CenterAlignImageSpan(d);
            SpannableString spannableString = new SpannableString(carBrand.getText());
            // The span covers only the last character, index 12 to 13 in the example above, so the
            // icon replaces that trailing space and no visible text.
            spannableString.setSpan(imageSpan, carBrand.getText().length() - 1, carBrand.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            carBrand.setText(spannableString);
        }
        String leaseCount = mOtherInfo.succTransCount;
        // An empty count and a count of zero both show 新车上架; a count of 12 reads 已租12次.
        if (StringUtil.isNotEmpty(leaseCount) && StringUtil.parseToInt(leaseCount) != 0) {
            rentoutCount.setText("已租" + leaseCount + "次");
        } else {
            rentoutCount.setText("新车上架");
        }
    }

    /**
     * Left empty because all rendering happens in showCarBaseInfo during initData.
     */
    @Override
    public void initView() {
    }

    @Override
    public void onDestroy() {

    }
}
