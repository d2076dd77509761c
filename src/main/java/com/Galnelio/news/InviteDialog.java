/*
 * Shows a full-width, centered popup with a background image loaded from shareImg. Tapping the
 * image opens shareUrl in BannerViewTencentActivity and dismisses the popup; tapping the close
 * view only dismisses it. builder() must run before setCancelable, setCanceledOnTouchOutside or
 * show(), because builder() creates the Dialog they use. The context must be an Activity, since
 * the image tap and show() both cast it.
 */
package com.Galnelio.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.network.stH5Para;

public class InviteDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private ImageView bgImg;
    private ImageView close;
    private String shareImg,shareUrl;
    private int shareIconWidth,shareIconHeigth;

    /**
     * Only stores the arguments. Nothing is inflated or created until builder() runs.
     */
    public InviteDialog(Context context,String shareImg,String shareUrl,int shareIconWidth,int shareIconHeigth) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        this.shareImg=shareImg;
        this.shareUrl=shareUrl;
        this.shareIconWidth=shareIconWidth;
        this.shareIconHeigth=shareIconHeigth;
    }

    /**
     * Inflates invite_dialog_view, creates the Dialog and sets its window width to the display
     * width from DisplayMetrics. It then drops the title, sets the content and wires the views
     * through initView(). Returns this so the setters and show() can be chained.
     */
    public InviteDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.invite_dialog_view, null);
        dialog = new Dialog(context, R.style.myDialogStyles);
        Rect rect = new Rect();
        View decorView = dialog.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width =   dm.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
        // 设置Dialog View样式

        dialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
        // 设置Dialog可触摸性
        dialog.setCanceledOnTouchOutside(true);

        // 设置没有title的Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(null);
        // 设置Content View
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        initView();
        return this;
    }

    /**
     * Runs from builder() after setContentView, so the ids are found in the inflated view. The
     * image URL passes through AtzucheReleaseSwitch.checkImgUrl before GlideUtils loads it.
     */
    private void initView(){
        bgImg = view.findViewById(R.id.bgImg);
        close = view.findViewById(R.id.close);

        GlideUtils.loadImg(context,bgImg, AtzucheReleaseSwitch.checkImgUrl(shareImg));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        bgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started before the dismiss. The cast throws ClassCastException
                // if the constructor's context is not an Activity.
                BannerViewTencentActivity.startThisAct((Activity) context,new stH5Para(shareUrl));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }



    public InviteDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public InviteDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Nothing is shown if builder() was never called, leaving dialog null, or if the Activity
        // is already finishing.
        if (dialog != null && !((Activity)context).isFinishing()) {
            dialog.show();
        }
    }
}
