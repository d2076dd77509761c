/*
 * Fills the price-and-brand block of the car detail page from one parsed car-info response. The
 * constructor builds the photo view, createView inflates the layout, and initData stores parts of
 * the response in fields, then runs five display steps in order: photo, price and tags, coupon
 * row, small banner, brand line. The price step counts the tags it shows to pick which of two
 * struck-through price views appears, and may start a countdown whose end asks the activity to
 * reload the page. onDestroy releases that countdown, and the last three public methods pass calls
 * through to the photo view.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.ReceiveCouponDialog;
import com.Galnelio.carinfo.v591_sub_item.V512CarInfoBrandTypeView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoPhotoView;
import com.Galnelio.carinfo.v591_sub_item.V591RentCarInfoItemView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.common.LayoutUtils;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

/**
 * The bound view fields below are assigned by the generated binding class, and initView already
 * uses them, so binding must happen before initView runs.
 */
public class CarInfo1_PriceBrand extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.price_ll)
    View price_ll;
    @BindView(R.id.carDiscountPrice)
    TextView carDiscountPrice;
    @BindView(R.id.originalPrice)
    TextView originalPrice;
    @BindView(R.id.originalPrice2)
    TextView originalPrice2;

    @BindView(R.id.coupon_item)
    LinearLayout coupon_item;
    @BindView(R.id.yhq_value1)
    View yhq_value1;

    @BindView(R.id.price_yh_ll)
    LinearLayout price_yh_ll;
    @BindView(R.id.xr_yhq_tag)
    TextView xr_yhq_tag;

    @BindView(R.id.xslj_ll)
    View xslj_ll;
    @BindView(R.id.time_preference_tvalue_ll)
    View time_preference_tvalue_ll;
    @BindView(R.id.time_preference_text)
    TextView time_preference_text;
    @BindView(R.id.time_preference_tvalue)
    TextView time_preference_tvalue;

    @BindView(R.id.v640BannerImg)
    ImageView v640BannerImg;

    @BindView(R.id.carBrand)
    TextView carBrand;
    @BindView(R.id.rentoutCount)
    TextView rentoutCount;

    /**
     * Built in the constructor and reused across reloads; the photo, pager and current-item calls
     * all go through it.
     */
    private V591CarInfoPhotoView mV591CarInfoPhotoView;
    private String sceneCode;

    /**
     * Kept from createView because carInfoCounponInitView builds its http service on this root
     * view.
     */
    private View itemView;
    /**
     * At most one countdown is kept; a new one releases the old one first.
     */
    private CountDownWidget countDownWidget;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser.stPriceInfo mPriceInfo;
    private NewReadcarInfoToRenterParser.CarDetailPageBannerResVo bannerResVo;
    private NewReadcarInfoToRenterParser.stOtherInfo mOtherInfo;
    /**
     * Replaced with a new dialog on each coupon click while logged in.
     */
    private ReceiveCouponDialog mDialog;
    /**
     * The placeholder image is passed in by the caller and hidden here once the first car photo
     * has loaded.
     */
    private ImageView car_fake_image;//占位图
    private AutoHttpService mAutoHttpService;

    /**
     * The photo view is built over mContentView, which the super constructor must set up, so super
     * has to run first.
     */
    public CarInfo1_PriceBrand(NewCarInfoActivity newCarInfoActivity, String sceneCode, ImageView img) {
        super(newCarInfoActivity);
        this.sceneCode = sceneCode;
        this.car_fake_image = img;
        mV591CarInfoPhotoView = new V591CarInfoPhotoView(newCarInfoActivity, mContentView);
    }

    @Override
    public View createView() {
        // Inflated with no parent and attachToRoot false, so the caller decides where the returned
        // view goes.
        itemView = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.rent_carinfo_price_brand, null, false);
        return itemView;
    }

    @Override
    public void initView() {
        // These three start hidden; showCarPriceInfo shows them only when the data calls for it.
        xr_yhq_tag.setVisibility(View.GONE);
        xslj_ll.setVisibility(View.GONE);
        originalPrice2.setVisibility(View.GONE);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser readCarInfo) {
        // Every later step reads these cached parts, so readCarInfo and its base, price and
        // other-info parts must be non-null.
        mReadCarInfo = readCarInfo;
        mCarBaseInfo = readCarInfo.mCarBaseInfo;
        mPriceInfo = readCarInfo.mPriceInfo;
        bannerResVo = readCarInfo.mCarDetailPageBannerResVo;
        mOtherInfo = readCarInfo.mOtherInfo;

        showCarPic();
        showCarPriceInfo();
        carInfoCounponInitView();
        showBannerView();
        showCarBrandInfo();
    }

    /**
     * 车照片
     */
    private void showCarPic() {
        mV591CarInfoPhotoView.initData(mReadCarInfo.mCarBaseInfo, mReadCarInfo.barrageList, sceneCode, new GlideUtils.GlideUtilsCallback() {
            @Override
            public void onSuccess() {
                // Only the first success while the placeholder is still visible switches views;
                // later successes do nothing.
                if (car_fake_image.getVisibility() == View.VISIBLE) {
                    mV591CarInfoPhotoView.show();
                    // The photo view is shown first and the placeholder is hidden 100 ms later, so
                    // the placeholder keeps covering the area during the swap.
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            car_fake_image.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * 展示车上价信息
     */

    @SuppressLint("SetTextI18n")
    private void showCarPriceInfo() {
        // Becomes false only when there is no preferential price, a day price is present and there
        // is no guide price; the final visibility block then hides both struck prices.
        boolean hasStruckPrice = true;
        //车上价
        if (StringUtil.isNotEmpty(mCarBaseInfo.preferentialPrice)) {
            price_ll.setVisibility(View.VISIBLE);
            carDiscountPrice.setText(mCarBaseInfo.preferentialPrice);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText("原价¥" + mPriceInfo.dayPrice + "/天");
            originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice2.setText("原价¥" + mPriceInfo.dayPrice + "/天");
        } else if (StringUtil.isEmpty(mPriceInfo.dayPrice)) {
            //放一个透明占位图
            price_ll.setVisibility(View.INVISIBLE);
        } else {
            price_ll.setVisibility(View.VISIBLE);
            carDiscountPrice.setText(mPriceInfo.dayPrice);
            if (StringUtil.isNotEmpty(mCarBaseInfo.guidePrice)) {
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originalPrice.setText("市场价¥" + mCarBaseInfo.guidePrice + "/天");
                originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originalPrice2.setText("市场价¥" + mCarBaseInfo.guidePrice + "/天");
            } else {
                originalPrice.setVisibility(View.GONE);
                hasStruckPrice = false;
            }
        }

        // Counts the tags shown, 0 to 2; it decides which struck-price view is used below.
        int levelC = 0;
        //展示汽车标标签
        if (StringUtil.isNotEmpty(mReadCarInfo.couponNewUserInfoVO.text)) {
            xr_yhq_tag.setText(mReadCarInfo.couponNewUserInfoVO.text);
            LayoutUtils.autoTextViewWidth(xr_yhq_tag, mReadCarInfo.couponNewUserInfoVO.text, 9, 10);
            xr_yhq_tag.setVisibility(View.VISIBLE);
            levelC += 1;
        } else {
            xr_yhq_tag.setVisibility(View.GONE);
        }


        if (StringUtil.isNotEmpty(mReadCarInfo.carDetailLimitReductVo.limitReductTitle)) {
            xslj_ll.setVisibility(View.VISIBLE);
            time_preference_text.setText(mReadCarInfo.carDetailLimitReductVo.limitReductTitle);
            levelC += 1;
            // Without a countdown value the title still shows, but the timer row is hidden.
            if (StringUtil.isNotEmpty(mReadCarInfo.carDetailLimitReductVo.countdown)) {
                time_preference_tvalue_ll.setVisibility(View.VISIBLE);
                long requestTime = StringUtil.parseToLong(mReadCarInfo.carDetailLimitReductVo.countdown);
                beginCustdownTime(requestTime);
            } else {
                time_preference_tvalue_ll.setVisibility(View.GONE);
            }
        } else {
            xslj_ll.setVisibility(View.GONE);
        }

        // Example: a new-user tag plus a limited-reduction title gives levelC 2, so originalPrice
        // is hidden and originalPrice2 shows; with one tag or none, originalPrice shows.
        if (!hasStruckPrice) {
            originalPrice.setVisibility(View.GONE);
            originalPrice2.setVisibility(View.GONE);
        } else if (levelC > 1) {
            originalPrice.setVisibility(View.GONE);
            originalPrice2.setVisibility(View.VISIBLE);
        } else {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice2.setVisibility(View.GONE);
        }

    }

    //限时减价起始倒计时时间
    private void beginCustdownTime(long requestTime) {
        // Releasing the old widget stops a second timer running on the same text view when the
        // data is loaded again.
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
        countDownWidget = new CountDownWidget(mNewCarInfoActivity, time_preference_tvalue);
        // When the countdown ends, the whole page reloads to pick up fresh prices.
        countDownWidget.beginCountDown(requestTime, 0, new CountDownWidget.CountDownEndCb() {
            @Override
            public void timeEnded() {
                mNewCarInfoActivity.reloadPage();
            }
        });
    }

    public void carInfoCounponInitView() {
        // A new http service is made on each call and passed to the coupon dialog; itemView must
        // already exist.
        mAutoHttpService = new AutoHttpService(itemView);
        if (null != mCarBaseInfo.couponLabels && mCarBaseInfo.couponLabels.length() > 0) {
            coupon_item.setVisibility(View.VISIBLE);
            try {
                // Hidden first and shown only after every step succeeds, so any failure while
                // reading the first label leaves it hidden.
                yhq_value1.setVisibility(View.GONE);
                String labConpon = (String) mCarBaseInfo.couponLabels.get(0);
                TextView tv_counpon = yhq_value1.findViewById(R.id.tv_counpon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_counpon.getLayoutParams();
                layoutParams.leftMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                layoutParams.rightMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                tv_counpon.setLayoutParams(layoutParams);
                tv_counpon.setText(labConpon);
                tv_counpon.setTextSize(11);
                yhq_value1.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            coupon_item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The scene code is read from the activity at click time; this local hides the
                    // constructor's field of the same name.
                    String sceneCode = mNewCarInfoActivity.mBundleParser.getSceneCode();

                    GrowingIOUtil.gioShareLog("车主券", "车主优惠券");

                    // Logged-out users are sent to the login screen instead of the dialog.
                    boolean isLogin = AppMMkvData.getUserMMKV().isLogin(mNewCarInfoActivity);
                    if (isLogin) {
                        if (mReadCarInfo != null && mCarBaseInfo != null) {
                            mDialog = new ReceiveCouponDialog(mNewCarInfoActivity,mAutoHttpService, sceneCode, mCarBaseInfo.carNo, mReadCarInfo.mCarBaseInfo.senderNo);
                            mDialog.show();
                        }
                    } else {
                        LoginActivity.startThisAct(mNewCarInfoActivity, false);
                    }
                }
            });
        } else {
            coupon_item.setVisibility(View.GONE);
        }
    }

    /**
     * 展示小banner
     */
    private void showBannerView() {
        // The banner shows only when there is an image URL; a missing response object or an empty
        // URL hides it.
        if (bannerResVo != null && StringUtil.isNotEmpty(bannerResVo.imageUrl)) {
            v640BannerImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mNewCarInfoActivity, v640BannerImg, AtzucheReleaseSwitch.checkImgUrl(bannerResVo.imageUrl));
            v640BannerImg.setOnClickListener(view -> {
                // A banner without a target URL still shows but does nothing when tapped.
                if (StringUtil.isNotEmpty(bannerResVo.goUrl)) {
                    BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(bannerResVo.goUrl));
                }

            });
        } else {
            v640BannerImg.setVisibility(View.GONE);
        }
    }

    /**
     * 品牌和出租信息
     */
    private void showCarBrandInfo() {
        // Each branch ends with two spaces; the last one is later covered by the gearbox icon.
        // Example: brand "A", type null, volume "2.0" gives "A 2.0  ".
        String brandStr = "";
        String str = mCarBaseInfo.sweptVolum;
        if (str == null) {
            brandStr = mCarBaseInfo.brand + " " + mCarBaseInfo.type + "  ";
        } else {
            if (mCarBaseInfo.type == null) {
                brandStr = mCarBaseInfo.brand + " " + str + "  ";
            } else if (mCarBaseInfo.brand == null) {
                brandStr = mCarBaseInfo.type + " " + str + "  ";
            } else {
                brandStr = mCarBaseInfo.brand + " " + mCarBaseInfo.type + " " + str + "  ";
            }
        }

        carBrand.setText(brandStr);
        String gearBox = mCarBaseInfo.gearBoxType;
        if (StringUtil.isNotEmpty(gearBox)) {
            Drawable drawable = null;
            // Only the exact value "手" picks the first icon; any other non-empty value picks the
            // second.
            if (gearBox.equals("手")) {
                drawable = mNewCarInfoActivity.getResources().getDrawable(R.drawable.gbox_sd_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                drawable = mNewCarInfoActivity.getResources().getDrawable(R.drawable.gbox_zd_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            V512CarInfoBrandTypeView.CenterAlignImageSpan imageSpan = new V512CarInfoBrandTypeView.CenterAlignImageSpan(drawable);
            SpannableString spannable = new SpannableString(carBrand.getText());
            // The span covers only the last character. For "A 2.0  " (length 7) it spans index 6
            // to 7, so the icon takes the place of the final space.
            spannable.setSpan(imageSpan, carBrand.getText().length() - 1, carBrand.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            carBrand.setText(spannable);
        }

        String tripTime = mOtherInfo.succTransCount;
        // Empty, or a count that parses to 0, shows the new-listing text instead of a rental
        // count.
        if (StringUtil.isNotEmpty(tripTime) && StringUtil.parseToInt(tripTime) != 0) {
            rentoutCount.setText("已租" + tripTime + "次");
        } else {
            rentoutCount.setText("新车上架");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so its end callback, which reloads the page, is not left pending after
        // destroy.
        if (countDownWidget != null) {
            countDownWidget.release();
        }
    }

    /**
     * An image span that centres its drawable on the text line instead of sitting on the baseline.
     */
    public static class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint between ascent and descent, less half the drawable height. Example: y
            // 40, ascent -30, descent 8, drawable bottom 20 gives (48 + 10) / 2 - 10 = 19, so the
            // icon spans 19 to 39, centred at 29.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

            // Save and restore keep the translation from affecting anything drawn after the span.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public void hidePhotoView() {
        mV591CarInfoPhotoView.hide();
    }

    /**
     * Exposes the photo view's vp field to the caller.
     */
    public ViewPager getViewPage() {
        return mV591CarInfoPhotoView.vp;
    }

    /**
     * Changes the photo shown in the photo view to the given position.
     */
    public void setPicCurrentItem(int position) {
        mV591CarInfoPhotoView.setCurrentItem(position);
    }
}
