/*
 * Shows a car's brand line and rental count from the parsed car model. initData keeps references
 * to the model's parts and calls showCarBaseInfo. That method builds the brand/type/displacement
 * text, puts a gearbox icon in place of its final character using CenterAlignImageSpan, and then
 * fills the rental-count text. The model's mCarBaseInfo and mOtherInfo must be non-null.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

public class V512CarInfoBrandTypeView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    /**
     * Of these fields, only mCarBaseInfo and mOtherInfo are read, both in showCarBaseInfo.
     */
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser.stPriceInfo mPriceInfo;
    private NewReadcarInfoToRenterParser.stOtherInfo mOtherInfo;

    @BindView(R.id.carBrand)
    TextView carBrand;
    @BindView(R.id.rentoutCount)
    TextView rentoutCount;

    public V512CarInfoBrandTypeView(NewCarInfoActivity newCarInfoActivity) {
        super(newCarInfoActivity);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v512_carinfo_brand_type_view, null, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(NewReadcarInfoToRenterParser newReadCarInfoModel) {
        mReadCarInfo = newReadCarInfoModel;
        mCarBaseInfo = newReadCarInfoModel.mCarBaseInfo;
        mPriceInfo = newReadCarInfoModel.mPriceInfo;
        mOtherInfo = newReadCarInfoModel.mOtherInfo;
        showCarBaseInfo();
    }

    /**
     * Whichever branch runs, the text ends in two spaces, and the gearbox span later covers the
     * last of them. For example, brand A, type null and sweptVolum 1.6L give "A 1.6L  ".
     */
    private void showCarBaseInfo() {
        String sweptVolum = mCarBaseInfo.sweptVolum;
        if (sweptVolum == null) {
            carBrand.setText(mCarBaseInfo.brand + " " + mCarBaseInfo.type + "  ");
        } else {
            if (mCarBaseInfo.type == null) {
                carBrand.setText(mCarBaseInfo.brand + " " + sweptVolum + "  ");
            } else {
                if (mCarBaseInfo.brand == null) {
                    carBrand.setText(mCarBaseInfo.type + " " + sweptVolum + "  ");
                } else {
                    carBrand.setText(mCarBaseInfo.brand + " " + mCarBaseInfo.type + " " + sweptVolum + "  ");
                }
            }
        }
        String gearBoxType = mCarBaseInfo.gearBoxType;
        // The value 手 picks gbox_sd_icon, and any other non-empty value picks gbox_zd_icon.
        // Setting the bounds to the drawable's minimum size gives the span a drawing size. The
        // span covers exactly the final character.
        if (StringUtil.isNotEmpty(gearBoxType)) {
            Drawable drawable = null;
            if (gearBoxType.equals("手")) {
                drawable = mNewCarInfoActivity.getResources().getDrawable(R.drawable.gbox_sd_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                drawable = mNewCarInfoActivity.getResources().getDrawable(R.drawable.gbox_zd_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            SpannableString spanString = new SpannableString(carBrand.getText());
            spanString.setSpan(span, carBrand.getText().length() - 1, carBrand.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            carBrand.setText(spanString);
        }

        // A non-empty count that parses to anything other than zero shows as "已租N次"; for example,
        // "12" gives "已租12次". An empty count or "0" shows "新车上架".
        String succTransCount = mOtherInfo.succTransCount;
        if (StringUtil.isNotEmpty(succTransCount) && (StringUtil.parseToInt(succTransCount) != 0)) {
            rentoutCount.setText("已租" + succTransCount + "次");
        } else {
            rentoutCount.setText("新车上架");
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 居中对齐文字和图片
     */
    public static class CenterAlignImageSpan extends ImageSpan {


        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        /**
         * (y + descent + y + ascent) / 2 is the middle of the text line around baseline y, and
         * subtracting half the drawable height centres the icon on that middle. For example, with
         * y=40, ascent=-30 and descent=8, the middle is 29, and a 20px-tall drawable gets
         * transY=19. save and restore keep the translation from affecting later text.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
