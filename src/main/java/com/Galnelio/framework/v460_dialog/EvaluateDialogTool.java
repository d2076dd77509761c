/*
 * Shows an evaluation dialog over an Activity with a title, a cover image loaded by URL, main and
 * secondary text, and a cancel and a confirm button. showDialog creates the themed AlertDialog,
 * keeps it in a static field and hands it to l_showDialog. l_showDialog shows the dialog before
 * replacing the window content with the custom layout, then fills it from a stTitleMsgData and a
 * stTwoBtnData. The stTwoBtnData also picks the green or blue styling of both buttons. The caller
 * learns only of confirmation, through DialogOptCb.
 */
package com.Galnelio.framework.v460_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.gcssloop.widget.RCImageView;

/**
 * 评价对话框工具
 * - 标题、封面图片、内容、副内容
 * - 取消 / 确认 两个Button
 */
public class EvaluateDialogTool {

    /**
     * Last dialog created; each showDialog call replaces it, while the listeners close over the
     * instance passed to l_showDialog.
     */
    static private AlertDialog dlg = null;


    public static void showDialog(Activity context, stTitleMsgData tmData, stTwoBtnData btnData,DialogOptCb cb) {
        dlg = new AlertDialog.Builder(context, R.style.myCusstomDialog).create();
        l_showDialog(context, dlg, tmData, btnData,cb);
    }


    private static void l_showDialog(Activity context, AlertDialog dlg, stTitleMsgData tmData, stTwoBtnData btnData , final DialogOptCb cb ) {

        try {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // The custom layout replaces the window content only after show(), so every
            // findViewById below searches this layout.
            window.setContentView(R.layout.g_evaluate_fialog_view);

// 获取自定义Dialog布局中的控件
            TextView tv_title = window.findViewById(R.id.tv_title);
            RCImageView coverImage = window.findViewById(R.id.cover_imag);
            TextView tv_context = window.findViewById(R.id.tv_context);
            TextView btn_h_grey = window.findViewById(R.id.btn_h_grev);
            TextView btn_h_green = window.findViewById(R.id.btn_h_green);
            TextView sub_context = window.findViewById(R.id.sub_context);
            btn_h_grey.setText(btnData.cancelTxt);
            btn_h_green.setText(btnData.confirmTxt);

            btnData.setColorToConfirmBtn(btn_h_grey,btn_h_green);

            tv_title.setText(tmData.title);

            GlideUtils.loadImg(context, coverImage, AtzucheReleaseSwitch.checkImgUrl(tmData.iamgePath));
            tv_context.setText(tmData.contextText);
            // Null when the three-argument stTitleMsgData constructor was used; TextView shows
            // null as empty text.
            sub_context.setText(tmData.subContext);

            // Cancel only closes the dialog; the callback has no cancel event.
            btn_h_grey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();

                }
            });
            btn_h_green.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback the confirm button neither reports nor closes the
                    // dialog.
                    if(cb != null)
                    {
                        cb.onConfirm();
                        dlg.dismiss();
                    }
                }
            });

            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the first back press; it closes the dialog only when a callback
                    // exists and never calls onConfirm.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if(cb != null)
                        {
                            dlg.dismiss();
                        }

                        return true;//返回真拦截事件
                    } else {
                        return false;
                    }

                }
            });

        } catch (Exception e) {
            // On any setup failure the stack trace is printed and the dialog is closed, so a
            // half-filled dialog is not left showing.
            e.printStackTrace();
            dlg.dismiss();
        }


    }



    /**
     * Text content of the dialog; iamgePath is the cover image URL before checkImgUrl is applied.
     */
    static public class stTitleMsgData {
        String title;
        String iamgePath;
        String contextText;
        String subContext;

        public stTitleMsgData(String title, String iamgePath, String contextText, String subContext) {
            this.title = title;
            this.iamgePath = iamgePath;
            this.contextText = contextText;
            this.subContext = subContext;
        }
        public stTitleMsgData(String title, String iamgePath, String contextText) {
            this.title = title;
            this.iamgePath = iamgePath;
            this.contextText = contextText;

        }
    }

    /**
     * Button texts plus confirmBtnType, which is expected to be BTN_GREEN_TYPE or BTN_BLUE_TYPE.
     */
    static public class stTwoBtnData {

        String confirmTxt;
        String cancelTxt;
        int confirmBtnType;

        public static final int BTN_GREEN_TYPE  = 1;
        public static final int BTN_BLUE_TYPE  = 2;

        public stTwoBtnData(String confirmTxt, String cancelTxt, int confirmBtnType) {
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.confirmBtnType = confirmBtnType;
        }

        /**
         * Sets the cancel button's background and text colour and the confirm button's background
         * as one colour scheme, so the pair always match. Green (1) and any unrecognised type
         * produce the same green scheme, while blue (2) switches both buttons to blue. For
         * example, confirmBtnType 5 falls to the else branch and looks like green. Colours are
         * resolved through the application context, not the dialog's Activity.
         */
        public void setColorToConfirmBtn(TextView btn_h_grey, TextView btn_h_green){

            if(confirmBtnType == BTN_GREEN_TYPE)
            {
                btn_h_grey.setBackgroundResource(R.drawable.v600_dlg_grey_g_selector);
                btn_h_grey.setTextColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.green_b_v60));

                btn_h_green.setBackgroundResource(R.drawable.v600_dlg_green_selector);
            }
            else if(confirmBtnType == BTN_BLUE_TYPE)
            {
                btn_h_grey.setBackgroundResource(R.drawable.v600_dlg_grey_b_pressed);
                btn_h_grey.setTextColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.blue_b_v60));

                btn_h_green.setBackgroundResource(R.drawable.v600_dlg_blue_selector);
            }
            else {
                btn_h_grey.setBackgroundResource(R.drawable.v600_dlg_grey_g_selector);
                btn_h_grey.setTextColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.green_b_v60));

                btn_h_green.setBackgroundResource(R.drawable.v600_dlg_green_selector);
            }

        }

    }


    /**
     * Reports only a confirm tap; cancel and back presses are not delivered.
     */
    public interface DialogOptCb
    {
        public void onConfirm();
    }


}
