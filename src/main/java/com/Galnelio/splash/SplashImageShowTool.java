/*
 * Shows a downloaded splash image full-screen inside the ad view group. It hides the cover image,
 * the black cover and the wifi note, and shows the details button row only when the bean has a
 * jump URL. Sizing casts layout params, so the ad group must sit in a LinearLayout and the image
 * and button row in RelativeLayouts. Any exception, such as a failed cast or missing view, is
 * caught and printed, and the views stay as far as setup got.
 */
package com.Galnelio.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

public class SplashImageShowTool {

    static final String TAG = "SplashNextTool";

    public SplashImageShowTool() {

    }

    public void showImage(final SplashActivity activity, final View blackCover, final View adGroupView, final ImageView coverImage, final SplashDataBean splashData) {
        try {
            final ImageView videoPlayerImage = adGroupView.findViewById(R.id.video_player_image);
            final View detailsBtn = adGroupView.findViewById(R.id.ad_details_btn);
            final View btnLayout = adGroupView.findViewById(R.id.ad_btn_ll);
            final View wifiTxt = adGroupView.findViewById(R.id.wifiLoadedTxt);
            wifiTxt.setVisibility(View.GONE);


            coverImage.setVisibility(View.GONE);
            blackCover.setVisibility(View.GONE);

            resize(activity, adGroupView, videoPlayerImage);
            MyLog.i(TAG, "SplashNextTool, SplashImageShowTool, splashData.localFilePath_resUrl = " + splashData.localFilePath_resUrl);
            // Loads from the local path, not the remote URL, so the bean must have
            // localFilePath_resUrl set, as isNeedShow requires.
            GlideUtils.loadImgAsTransparent(activity, videoPlayerImage, splashData.localFilePath_resUrl);
            videoPlayerImage.setVisibility(View.VISIBLE);


            if (StringUtil.isNotEmpty(splashData.goUrl)) {
                resizeBottomH(activity, btnLayout);
                // A tap opens the ad details through the activity with false.
                detailsBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        activity.onJumpToAdDetails(false);
                    }
                });
                btnLayout.setVisibility(View.VISIBLE);
            } else {
                btnLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void resize(final SplashActivity activity, final View adGroupView, final ImageView videoPlayerImage) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adGroupView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        adGroupView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) videoPlayerImage.getLayoutParams();
        lp2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp2.topMargin = 0;
        videoPlayerImage.setLayoutParams(lp2);
    }


    private void resizeBottomH(SplashActivity activity, View btnLayout) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnLayout.getLayoutParams();
        int h = CommonUtils.getScreenRealHeight(activity);
        // The row sits 23% of the real screen height above the bottom, e.g. a height of 2400 px
        // gives a 552 px margin.
        lp.bottomMargin = (int) (h * 0.23f);
        btnLayout.setLayoutParams(lp);
    }
}
