/*
 * Shows a full-screen reminder image as one pop-up step and closes it when the image is tapped.
 * AppRenterHomeRemindTask launches it through startActivityForResult with the task's request code.
 * onCreate picks one of four images by screen height and the home-page A/B group.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.ui_mode.BlackWhiteUIMode;
import com.Galnelio.global_data.GlobalABTest;

public class AppRenterHomeRemindActivity extends BaseActivity {
    @BindView(R.id.remindImg)
    ImageView remindImg;

    /**
     * The result goes back to parentActivity's onActivityResult under requestCode.
     */
    public static void startThisActForResult(Activity parentActivity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(parentActivity, AppRenterHomeRemindActivity.class);
        parentActivity.startActivityForResult(intent, requestCode);
    }

    public static class AppRenterHomeRemindTask extends BasePopwindowTask {

        public AppRenterHomeRemindTask(Activity parentActivity, int taskRequestCode) {
            super(parentActivity, taskRequestCode);
        }

        /**
         * cb is not called here; this only launches the activity.
         */
        @Override
        public void runTask(TheTaskFinishCb cb) {
            startThisActForResult(mActivity, requestCode);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.app_renter_home_remind, null);
        setContentView(contentView);
        // Must run before remindImg is used below. For the image choice, a screen height of 2340
        // is above 2000 and gets rh_remind2340, a height of 1920 gets rh_remind1920, and the B
        // group of the home-page test gets the _b variant of either.
        ButterKnife.bind(this);
        BlackWhiteUIMode.applyBwuiMode(getWindow());

        // 根据屏幕高度进行切换 图片。
        if (CommonUtils.getScreenHeight(this) > 2000)
            remindImg.setImageResource(GlobalABTest.isTestA(GlobalABTest.emPageKeyOfABTest.PK_HomePage)?R.drawable.rh_remind2340:R.drawable.rh_remind2340_b);
        else
            remindImg.setImageResource(GlobalABTest.isTestA(GlobalABTest.emPageKeyOfABTest.PK_HomePage)?R.drawable.rh_remind1920:R.drawable.rh_remind1920_b);

        // Any tap on the image closes the reminder.
        remindImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}
