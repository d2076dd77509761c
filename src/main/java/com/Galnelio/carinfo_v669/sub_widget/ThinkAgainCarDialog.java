/*
 * Builds a centered image pop-up for the detail screen from either of two pop-info shapes, limited
 * by a stored last-show time, and reports a tap on OK to a callback. builder decides whether to
 * show: it needs non-null info with an image URL and a check of the last show time that allows it.
 * On success it records the current time, inflates and binds the layout, sizes it and creates the
 * dialog. show must only follow a true result from builder, because the dialog exists only after
 * that.
 */
package com.Galnelio.carinfo_v669.sub_widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.LayoutUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;

import java.util.Date;

public class ThinkAgainCarDialog {

    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_ok)
    View btn_ok;
    private Activity mActivity;
    private Dialog dialog;
    private ThinkAgainCarDialogCB mThinkAgainCarDialogCB;
    /**
     * MMKV key under which the last show time is stored as a string of milliseconds.
     */
    private final String ThinkAgainCarDialogShowTime = "ThinkAgainCarDialogShowTime";

    public ThinkAgainCarDialog(Activity activity) {
        mActivity = activity;
    }

    public boolean builder(NewReadcarInfoToRenterParser.PopInfoVO popInfoVO) {
        if (null != popInfoVO && StringUtil.isNotEmpty(popInfoVO.imgUrl) && isNeedShowInToday()) {
            // 记录显示的时间
            OtherMMKV.getInstance().setStringValue(ThinkAgainCarDialogShowTime, DateUtils.getCurrentTimeMillis());

            View convertView = LayoutInflater.from(mActivity).inflate(R.layout.think_again_car_dlg, null);
            ButterKnife.bind(this, convertView);
            // Target width is the window width minus 60 dp in pixels; for example, a 1080 px
            // window at density 3 gives 1080 − 180 = 900 px.
            float width = CommonUtils.getWindowWidth(mActivity) - CommonUtils.Dp2Px(mActivity, 60.0F);
            // Must follow ButterKnife.bind, because init uses the bound layout, image and button.
            init(popInfoVO, width);
            // 定义Dialog布局和参数
            convertView.setMinimumWidth((int) width);
            dialog = new Dialog(mActivity, R.style.myDialogStyles);
            dialog.setTitle(null);
            dialog.setContentView(convertView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Outside taps do not close the pop-up.
            dialog.setCanceledOnTouchOutside(false);

            return true;
        }
        return false;
    }

    /**
     * Same flow as the other builder, for the pop-info type of RentCarInfoOfBaseBean.
     */
    public boolean builder(RentCarInfoOfBaseBean.PopInfoVO popInfoVO) {
        if (null != popInfoVO && StringUtil.isNotEmpty(popInfoVO.imgUrl) && isNeedShowInToday()) {
            // 记录显示的时间
            OtherMMKV.getInstance().setStringValue(ThinkAgainCarDialogShowTime, DateUtils.getCurrentTimeMillis());

            View convertView = LayoutInflater.from(mActivity).inflate(R.layout.think_again_car_dlg, null);
            ButterKnife.bind(this, convertView);
            float width = CommonUtils.getWindowWidth(mActivity) - CommonUtils.Dp2Px(mActivity, 60.0F);
            init(popInfoVO, width);
            // 定义Dialog布局和参数
            convertView.setMinimumWidth((int) width);
            dialog = new Dialog(mActivity, R.style.myDialogStyles);
            dialog.setTitle(null);
            dialog.setContentView(convertView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);

            return true;
        }
        return false;
    }

    // 根据上次显示的时间判断是否需要再次显示
    private boolean isNeedShowInToday() {
        long lastShowTime = StringUtil.parseToLong(OtherMMKV.getInstance().getStringValue(ThinkAgainCarDialogShowTime, null));

        // A stored time that parses to zero or less counts as never shown, so the pop-up is
        // allowed.
        if (lastShowTime <= 0)
            return true;

        Date lastShowDate = new Date(lastShowTime);
        Date currentDate = new Date();

        return DateUtils.isAfter(lastShowDate, currentDate);
    }

    private void init(NewReadcarInfoToRenterParser.PopInfoVO popInfoVO, float width) {
        // The layout is sized from the pop-up's own width and height together with the target
        // width computed in builder.
        LayoutUtils.setLayoutParamsOfZoom(layout, popInfoVO.width, popInfoVO.height, width);
        GlideUtils.loadImg(mActivity, image, popInfoVO.imgUrl);
        btn_ok.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Null-checked because this listener is attached in builder, before show supplies
                // the callback.
                if (mThinkAgainCarDialogCB != null)
                    mThinkAgainCarDialogCB.onConfirm();
            }
        });
    }

    private void init(RentCarInfoOfBaseBean.PopInfoVO popInfoVO, float width) {
        LayoutUtils.setLayoutParamsOfZoom(layout, popInfoVO.width, popInfoVO.height, width);
        GlideUtils.loadImg(mActivity, image, popInfoVO.imgUrl);
        btn_ok.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mThinkAgainCarDialogCB != null)
                    mThinkAgainCarDialogCB.onConfirm();
            }
        });
    }


    /**
     * Needs a prior true builder result, or dialog is null. The callback is stored right after
     * showing, so a later show replaces it.
     */
    public void show(ThinkAgainCarDialogCB thinkAgainCarDialogCB) {
        dialog.show();
        mThinkAgainCarDialogCB = thinkAgainCarDialogCB;
    }

    public interface ThinkAgainCarDialogCB {
        void onConfirm();
    }

}
