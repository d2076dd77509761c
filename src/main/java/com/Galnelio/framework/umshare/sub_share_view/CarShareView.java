/*
 * Builds the car share card view. createCarShareView inflates share_car_dlg_view and binds the
 * annotated fields first, because every setter below writes to those fields. It then fills the car
 * picture, the name, gearbox icon and plate, the price lines, and the banner, logo and QR image
 * from one RentCarInfoOfBaseBean. When qrCodeShareURL is non-empty, the QR code is drawn locally
 * as a bitmap. Otherwise a prebuilt QR image is loaded from sharePicUrl2.
 */
package com.Galnelio.framework.umshare.sub_share_view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.news_and_order.scan_code.QRCodeUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

public class CarShareView {
    @BindView(R.id.car_pic)
    ImageView car_pic;
    @BindView(R.id.ewm_img)
    ImageView ewm_img;
    @BindView(R.id.price_value_new)
    TextView price_value_new;
    @BindView(R.id.price_value_old)
    TextView price_value_old;
    @BindView(R.id.car_name_layout)
    View car_name_layout;
    @BindView(R.id.car_name)
    TextView car_name;
    @BindView(R.id.gbox_type)
    ImageView gbox_type;
    @BindView(R.id.plateNum)
    TextView plateNum;
    @BindView(R.id.share_banner)
    ImageView share_banner;
    @BindView(R.id.appLogo)
    ImageView appLogo;

    /**
     * Returns the inflated card without attaching it to any parent. carData, its carImagesUrlArr,
     * mShareInfo and carBaseInfoVO are all dereferenced without null checks.
     */
    public View createCarShareView(Activity activity, final RentCarInfoOfBaseBean carData) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_car_dlg_view,null);
        ButterKnife.bind(this,view);


        setCarPicView(activity,carData);
        setCarInfo(activity,carData);
        setCarPrice(activity,carData);
        setShareInfo(activity,carData);
        return view;
    }

    private void setCarPicView(Activity activity, RentCarInfoOfBaseBean carData) {
        String mCarUrl=null;
        // Only the first car image is used. With an empty list, mCarUrl stays null and null is
        // passed to loadImg.
        if(carData.carImagesUrlArr.size()>0){
            mCarUrl=carData.carImagesUrlArr.get(0);
            mCarUrl= AtzucheReleaseSwitch.checkImgUrl(mCarUrl);
        }

        GlideUtils.loadImg(activity,car_pic,mCarUrl);
        // The banner and logo are requested here with raw URLs. setShareInfo runs later and
        // requests them again after passing the URLs through checkImgUrl, so those requests are
        // issued last.
        GlideUtils.loadImg(activity,share_banner,carData.mShareInfo.sharePicCouponUrl);
        GlideUtils.loadImg(activity,appLogo,carData.mShareInfo.sharePicIntroductionUrl);
    }

    private void setCarInfo(final Activity activity, final RentCarInfoOfBaseBean carData) {
        //变速箱
        car_name_layout.post(new Runnable() {
            @Override
            public void run() {
                // This runs inside a Runnable posted to car_name_layout, so it happens later on
                // that view's message queue. "手" (manual) shows the manual icon and "自"
                // (automatic) shows the automatic icon. Any other value hides the icon.
                String gearBoxType = carData.carBaseInfoVO.gearBoxType;
                if (gearBoxType.equals("手")) {
                    gbox_type.setVisibility(View.VISIBLE);
                    gbox_type.setImageResource(R.drawable.gbox_sd_icon);
                } else if (gearBoxType.equals("自")) {
                    gbox_type.setVisibility(View.VISIBLE);
                    gbox_type.setImageResource(R.drawable.gbox_zd_icon);
                }else{
                    gbox_type.setVisibility(View.GONE);
                }

                // The three parts are joined with single spaces. For example, brand "A", type "B"
                // and sweptVolum "1.6L" give "A B 1.6L".
                String carName = carData.carBaseInfoVO.brand + " " + carData.carBaseInfoVO.type + " "
                        + carData.carBaseInfoVO.sweptVolum;
                car_name.setText(carName);
            }
        });

        //车牌号
        if (StringUtil.isNotEmpty(carData.plateNum)) {
            // The plate row is shown only for a non-empty plateNum and is removed from layout
            // otherwise.
            plateNum.setVisibility(View.VISIBLE);
            plateNum.setText(carData.plateNum);
        } else {
            plateNum.setVisibility(View.GONE);
        }

    }

    private void setCarPrice(Activity activity, RentCarInfoOfBaseBean carData) {
        // There are three cases. With preferentialPrice "199" and dayPrice "259", the new price is
        // "199" and the struck-through old line reads "原价¥259/天". With no preferential price and
        // guideDayPrice "300", the new price is dayPrice and the old line reads "市场价¥300/天". With
        // neither, the old line is hidden.
        if (StringUtil.isNotEmpty(carData.preferentialPrice)) {
            price_value_new.setText(carData.preferentialPrice);
            // setFlags replaces all paint flags, so anti-aliasing is set again together with the
            // strike-through.
            price_value_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            price_value_old.setText("原价¥" + carData.dayPrice + "/天");
        } else {
            price_value_new.setText(carData.dayPrice);
            if (StringUtil.isNotEmpty(carData.guideDayPrice)) {
                price_value_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                price_value_old.setText("市场价¥" + carData.guideDayPrice + "/天");
            } else {
                price_value_old.setVisibility(View.GONE);
            }
        }

    }

    private void setShareInfo(final Activity activity, final RentCarInfoOfBaseBean carData) {
        String banner = AtzucheReleaseSwitch.checkImgUrl(carData.mShareInfo.sharePicCouponUrl);
        GlideUtils.loadImg(activity,share_banner,banner);
        GlideUtils.loadImg(activity,appLogo, AtzucheReleaseSwitch.checkImgUrl(carData.mShareInfo.sharePicIntroductionUrl));
        // An empty qrCodeShareURL means the ready-made QR picture from sharePicUrl2 is loaded
        // instead of generating one.
        if (!StringUtil.isNotEmpty(carData.mShareInfo.qrCodeShareURL)) {
            String ewmImg= AtzucheReleaseSwitch.checkImgUrl(carData.mShareInfo.sharePicUrl2);
            GlideUtils.loadImg(activity,ewm_img,ewmImg);
        } else {
            // Generation is handed to HandlerUtils.runOnUiThread so the bitmap is set on ewm_img
            // from the UI thread.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadEwmImage(activity, carData.mShareInfo.qrCodeShareURL);

                }
            });
        }

    }

    private void loadEwmImage(Activity activity, String qrCodeUrl) {
        // The view has only just been inflated, so its measured size can be 0. In that case both
        // sides fall back to 86dp. Height is replaced only when width is not positive.
        int width = ewm_img.getMeasuredWidth();
        int height = ewm_img.getMeasuredHeight();
        if (width <= 0) {
            width = CommonUtils.Dp2Px(activity, 86);
            height = CommonUtils.Dp2Px(activity, 86);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = CommonUtils.Dp2Px(activity, 21);
        options.outHeight = CommonUtils.Dp2Px(activity, 21);
        // The QR code encodes qrCodeShareURL at the computed size in black on white. The
        // qrcode_logo drawable is decoded and passed along with a 0.2F factor.
        Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(qrCodeUrl, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.qrcode_logo, options),
                0.2F);
        ewm_img.setImageBitmap(bitmap);
    }
}
