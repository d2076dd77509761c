package com.Galnelio.news_and_order.scan_code;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.Galnelio.framework.image_load.GlideUtils;

/**
 * Shows a pick-up or return code image enlarged, for the other party to scan; a tap closes it.
 * One instance shows one dialog at a time.
 */
public class ShowEwmCodeDialog {

    private Dialog mDialog;

    public void showDialog(Activity act, String imgUrl) {
        hideDialog();
        ImageView codeImg = new ImageView(act);
        codeImg.setAdjustViewBounds(true);
        GlideUtils.loadImg(act, codeImg, imgUrl);
        codeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        mDialog = new Dialog(act);
        mDialog.setContentView(codeImg);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
