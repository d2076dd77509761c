package com.Galnelio.framework.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.ActivityUtils;
import com.Galnelio.utils.DialogUtils;

/**
 * Base of the app's screens: the common alerts (one button, two buttons, call a number) and the
 * title bar that a layout includes (back button left_button, text title_text).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set once the screen is destroyed, so late network callbacks leave its views alone.
     */
    protected boolean mActStoped = false;

    /**
     * Single-button alert callback.
     */
    public interface alterListen {
        void alterOnclick();
    }

    /**
     * Two-button alert callbacks: the first button, then the second.
     */
    public interface okCancleListen {
        void alterOk();

        void alterCancle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.add(this);
    }

    @Override
    protected void onDestroy() {
        mActStoped = true;
        ActivityUtils.remove(this);
        super.onDestroy();
    }

    /**
     * Fills the included title bar: title (kept when null), the back button shown when showBack
     * (a click finishes the screen), and the bar's bottom line shown when showLine.
     */
    public void initActTitle(String title, boolean showBack, boolean showLine) {
        TextView titleTv = findViewById(R.id.title_text);
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        View back = findViewById(R.id.left_button);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View line = findViewById(R.id.title_line);
        if (line != null) {
            line.setVisibility(showLine ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One-button alert with "确定".
     */
    public void SendAlter(String msg) {
        sendAlter(msg, "确定");
    }

    /**
     * One-button alert that only closes itself.
     */
    public void sendAlter(String msg, String btnText) {
        sendAlterlisten(msg, btnText, null, true);
    }

    public void sendAlterlisten(String msg, String btnText, alterListen listen) {
        sendAlterlisten(msg, btnText, listen, true);
    }

    /**
     * One-button alert; listen (may be null) runs after the dialog closes.
     */
    public void sendAlterlisten(String msg, String btnText, final alterListen listen, boolean isCancel) {
        DialogUtils.sendAlterlisten(this, msg, btnText, new alterListen() {
            @Override
            public void alterOnclick() {
                if (listen != null) {
                    listen.alterOnclick();
                }
            }
        }, isCancel);
    }

    /**
     * One-button alert in the owner (blue) style; listen may be null.
     */
    public void mSendAlter(String msg, String btnText, final alterListen listen) {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.myDialogStyles).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.blue_dialog);
        Button button = window.findViewById(R.id.sure);
        button.setText(btnText);
        TextView text = window.findViewById(R.id.dialogtext);
        text.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listen != null) {
                    listen.alterOnclick();
                }
            }
        });
    }

    /**
     * Two-button alert: okText calls alterOk, cancelText alterCancle.
     */
    public void AlterQuite(String msg, String okText, String cancelText, final okCancleListen listen) {
        DialogUtils.showTwoChooseDlg_V43(this, null, msg, okText, cancelText, new DialogUtils.DialogChooseCb() {
            @Override
            public void choosed(boolean isConfirm) {
                if (isConfirm) {
                    listen.alterOk();
                } else {
                    listen.alterCancle();
                }
            }
        });
    }

    public void DialogOkCancle(String msg, String okText, String cancelText, okCancleListen listen) {
        AlterQuite(msg, okText, cancelText, listen);
    }

    /**
     * Asks before calling phone.
     */
    public void PhoneAlter(String phone) {
        DialogUtils.PhoneAlter(this, phone);
    }
}
