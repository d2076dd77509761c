/*
 * Shows a modal reminder over an Activity whose only action is a tappable text that reports
 * confirmation through a callback. showDialog creates the themed AlertDialog, keeps it in a static
 * field and passes it to l_showDialog. l_showDialog shows the dialog first and only then swaps in
 * the custom layout and wires the tap and back-key handling.
 */
package com.Galnelio.framework.v460_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.widget.MyLog;

public class BindmobileRemindDialog {

    /**
     * Holds the most recently created dialog; each showDialog call overwrites it.
     */
    static AlertDialog dlg = null;
    public static boolean DEBUG;

    public static void showDialog(Activity context,DialogOptCb cb) {
        dlg = new AlertDialog.Builder(context, R.style.myCusstomDialog).create();
        l_showDialog(context, dlg,cb);
    }


    private static void l_showDialog(final Context context, final AlertDialog dlg, final DialogOptCb cb) {

        try {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.activity_bindmobile_tool);
            TextView operateText = window.findViewById(R.id.operateText);

            operateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback the tap does nothing and the dialog stays open.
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
                    // Only the first back press event (repeat count 0) is handled. It is always
                    // consumed, and it closes the dialog only when a callback was given.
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
            // Setup failures are only logged; a dialog shown before the failure stays on screen.
            MyLog.d("error msg", e.toString());
        }


    }


    public interface DialogOptCb
    {
        public void onConfirm();
    }

}
