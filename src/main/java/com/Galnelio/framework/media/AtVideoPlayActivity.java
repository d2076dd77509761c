/*
 * Plays one video in an AtExoVideoWidget and returns playback progress to the caller.
 * startThisActForResult packs the video info, its index and id, and a start position into the
 * intent, under the result code for this screen. onCreate puts that position on the info and
 * builds the widget in player_view. The close button and the widget's close callback both call
 * finish. onPause and onResume pause and resume the widget, onDestroy releases it, and finish
 * reads the position and duration to build the result.
 */
package com.Galnelio.framework.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.exo_video_play.AtExoVideoWidget;
import com.Galnelio.framework.exo_video_play.stVideoInfo;
import com.Galnelio.global_data.ActivityResultCode;

import butterknife.ButterKnife;

/**
 * Plays one video full screen from a given position. Closing it returns to the caller the
 * video's index and id, the position reached (currentPosition), and whether it was watched to
 * the end (isFinish).
 */
public class AtVideoPlayActivity extends BaseActivity {

    View statusBarView;
    View btn_close;
    LinearLayout player_view;
    ImageView video_cover_image2;

    private AtExoVideoWidget mVideoWidget;
    /**
     * -1 when the extra is missing; passed back unchanged, like mVideoId, so the caller can match
     * the result to its list.
     */
    private int mVideoIndex;
    private String mVideoId;
    /**
     * Set only in finish, from the widget's position and duration.
     */
    private boolean mIsFinish = false;

    public static void startThisActForResult(Activity act, stVideoInfo info, int videoIndex, String videoId, long currentPosition) {
        Intent it = new Intent(act, AtVideoPlayActivity.class);
        it.putExtra("videoInfo", info);
        it.putExtra("videoIndex", videoIndex);
        it.putExtra("videoId", videoId);
        it.putExtra("currentPosition", currentPosition);
        act.startActivityForResult(it, ActivityResultCode.AtVideoPlayActivity_RetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_video_play_act);
        ButterKnife.bind(this);

        Intent it = getIntent();
        stVideoInfo info = (stVideoInfo) it.getSerializableExtra("videoInfo");
        mVideoIndex = it.getIntExtra("videoIndex", -1);
        mVideoId = it.getStringExtra("videoId");
        long position = it.getLongExtra("currentPosition", 0);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no info, only the close button works, and finish returns position 0 with isFinish
        // false.
        if (info == null) {
            return;
        }
        // The start position travels to the widget on the info object passed to setData.
        info.defPosition = position;
        mVideoWidget = new AtExoVideoWidget(this);
        player_view.addView(mVideoWidget.getView());
        mVideoWidget.initView_hideBtn(true, true);
        // The screen width in pixels is converted to dp for the widget.
        float widthDp = CommonUtils.Px2Dp(this, CommonUtils.getScreenWidth(this));
        mVideoWidget.setData(this, widthDp, info, new AtExoVideoWidget.AtExoVideoWidgetCB() {
            @Override
            public void onCloseView() {
                finish();
            }

            @Override
            public void onBigShowResult(long currentPosition) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoWidget != null) {
            mVideoWidget.tmpPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoWidget != null) {
            mVideoWidget.checkAndResumeVideo();
        }
    }

    @Override
    public void finish() {
        long position = 0;
        if (mVideoWidget != null) {
            try {
                position = mVideoWidget.getCurrentPosition();
                long duration = mVideoWidget.getDuration();
                // Within the last 1000 units counts as watched, in the units the widget reports:
                // with duration 60000 and position 59200, 59200 >= 59000 gives true. A duration of
                // 0 or less always gives false.
                mIsFinish = duration > 0 && position >= duration - 1000;
            } catch (Exception e) {
                // A failure here still sends a result: position keeps whatever was read before the
                // exception, and isFinish stays false.
                e.printStackTrace();
            }
        }
        Intent data = new Intent();
        data.putExtra("videoIndex", mVideoIndex);
        data.putExtra("videoId", mVideoId);
        data.putExtra("isFinish", mIsFinish);
        data.putExtra("currentPosition", position);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mVideoWidget != null) {
            // finish has already read the position by the time the widget is released here.
            mVideoWidget.release();
        }
        super.onDestroy();
    }
}
