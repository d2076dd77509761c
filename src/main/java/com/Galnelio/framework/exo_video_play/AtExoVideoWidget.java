/*
 * Embeds a video player with cover images, a sound toggle, a loading spinner and close and
 * full-screen buttons. getView inflates the layout once, binds the views through
 * AtExoVideoWidget_ViewBinding, sets the click handlers and creates the ExoVideoPlayerHelper, so
 * it must run before any method that touches views. setData then sizes the container, picks a
 * cover and starts playback through the helper. tmpPause and checkAndResumeVideo share a saved
 * position, and onActivityResult takes back the position returned by AtVideoPlayActivity.
 */
package com.Galnelio.framework.exo_video_play;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.media.AtVideoPlayActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

public class AtExoVideoWidget {

    @BindView(R.id.videoPlayer)
    PlayerView videoPlayer;
    @BindView(R.id.video_cover_image)
    ImageView video_cover_image;
    @BindView(R.id.video_cover_image2)
    ImageView video_cover_image2;

    @BindView(R.id.btn_voice)
    ImageView btn_voice;
    @BindView(R.id.btn_close)
    View btn_close;
    @BindView(R.id.btn_big_show)
    View btn_big_show;
    @BindView(R.id.video_cover_image_ll)
    View video_cover_image_ll;
    @BindView(R.id.video_ll)
    View video_ll;
    /**
     * Set by setData; the full-screen button, pauseWithCoverImage and replayWithCoverImage read
     * it, so they need setData to have run.
     */
    private stVideoInfo mstVideoInfo;


    @BindView(R.id.videoLoadingImg)
    ImageView videoLoadingImg;

    private ValueAnimator videoLoadingAnimator;
    private Activity mActivity;
    private boolean isOpenVoice = false;
    /**
     * -1 means no volume has been saved yet; otherwise it holds the level to restore when sound is
     * turned back on.
     */
    private float prevVolume = -1;
    private View rootView;

    @BindView(R.id.exo_play)
    ImageButton exo_play;
    @BindView(R.id.exo_pause)
    ImageButton exo_pause;
    /**
     * Created in getView along with the views; setData and release use it, so both need getView to
     * have run first.
     */
    private ExoVideoPlayerHelper mExoVideoPlayerHelper;
    private AtExoVideoWidgetCB mAtExoVideoWidgetCB;

    public AtExoVideoWidget(Activity act){
        mActivity = act;
    }

    /**
     * Each call builds a new animator that spins the image through one turn every 800 ms at
     * constant speed, endlessly, and replaces the previous reference; hideLoadingAnim pauses only
     * the animator from the latest call.
     */
    public void showLoadingAnim(){
        videoLoadingImg.setVisibility(View.VISIBLE);
        videoLoadingAnimator = ObjectAnimator.ofFloat(videoLoadingImg, "rotation", 0,359);
        videoLoadingAnimator.setDuration(800);
        videoLoadingAnimator.setInterpolator(new LinearInterpolator());
        //设置动画的重复次数，这里设置的是无限循环,可使用valueAnimator.start()开始无限循环的旋转动画
        videoLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        videoLoadingAnimator.start();
    }

    public void hideLoadingAnim(){
        if(videoLoadingAnimator != null){
            videoLoadingAnimator.pause();
        }
        videoLoadingImg.setVisibility(View.GONE);
    }


    /**
     * Inflates on the first call and returns the same view after that, with the lock keeping two
     * threads from inflating twice. The view is inflated without a parent, so the caller must add
     * it to a layout. Binding must come before bindClick, which uses the bound fields.
     */
    public View getView(){
        synchronized (this){
            if(rootView == null){
                synchronized (this){
                    if(rootView == null){
                        rootView = LayoutInflater.from(mActivity).inflate(R.layout.video_common_widget, null, false);
                        ButterKnife.bind(this, rootView);
                        bindClick();
                        mExoVideoPlayerHelper = new ExoVideoPlayerHelper(mActivity);
                    }
                }
            }
        }
        return rootView;
    }

    /**
     * Can be the first call on the widget, since it inflates through getView.
     */
    public void initView_hideBtn(boolean hideClose, boolean hideBigShow){
        getView();
        btn_close.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        btn_big_show.setVisibility(hideBigShow ? View.GONE : View.VISIBLE);
    }


    public void hideBtnVoice(boolean hide){
        btn_voice.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * true removes the PlayerView's built-in controls and false restores them; setVideoR has the
     * same effect.
     */
    public void hideVideoCtrl(boolean b){
        videoPlayer.setUseController(!b);
    }

    public void setVideoR(boolean b){
        videoPlayer.setUseController(!b);
    }

    /**
     * The value is truncated to int and set as the right margin unchanged, so 12.7 gives 12; the
     * cast requires video_ll to sit in a LinearLayout.
     */
    public void initView_marginRight(float dp){
        getView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) video_ll.getLayoutParams();
        float height = dp;
        layoutParams.rightMargin = (int)height;
        video_ll.setLayoutParams(layoutParams);
    }

    /**
     * Call after getView, because binding assigns this field. Later visibility changes in setData,
     * getCoverImageView and pauseWithCoverImage act on the given view, while the play-on-click
     * listener stays on the bound one.
     */
    public void initView_customCoverView(View coverView) {
        video_cover_image_ll.setVisibility(View.GONE);
        video_cover_image_ll = coverView;
    }


    /**
     * 绑定点击事件
     */
    private void bindClick() {
        // Both start hidden; INVISIBLE keeps the player's space in the layout while it waits for
        // playback.
        video_cover_image_ll.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.INVISIBLE);
        videoPlayer.setShowShuffleButton(false);
        //设置音频
        btn_voice.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setVideoVoice(!isOpenVoice);
            }
        });

        video_cover_image_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                videoPlayer.getPlayer().play();
            }
        });
        exo_play.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A player in the ended state would not restart on play alone, so it seeks back to
                // the start first.
                if(videoPlayer.getPlayer().getPlaybackState() ==  Player.STATE_ENDED){
                    videoPlayer.getPlayer().seekTo(0);
                }
                videoPlayer.getPlayer().play();
            }
        });
        exo_pause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                videoPlayer.getPlayer().pause();
            }
        });

        btn_big_show.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Pauses and passes the current position so full-screen playback continues from
                // it; the position it returns arrives in onActivityResult.
                videoPlayer.getPlayer().pause();
                AtVideoPlayActivity.startThisActForResult(mActivity, mstVideoInfo, -1,null, videoPlayer.getPlayer().getCurrentPosition());
            }
        });

        btn_close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                videoPlayer.getPlayer().stop();
                if(mAtExoVideoWidgetCB != null){
                    mAtExoVideoWidgetCB.onCloseView();
                }
            }
        });

    }



    public void setData(Activity act, float videoViewWidth_dp, stVideoInfo stVideoInfo, AtExoVideoWidgetCB cb) {
        mAtExoVideoWidgetCB = cb;
        mstVideoInfo = stVideoInfo;

        // Scales the container height to the video's aspect ratio for the given width: for
        // 1920×1080 and a width of 360, 1080 / 1920 × 360 = 202.5, stored as 202. Sizing is
        // skipped when either dimension is not positive.
        if(stVideoInfo.height > 0 && stVideoInfo.width > 0){
            float height = stVideoInfo.height;
            float width = stVideoInfo.width;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) video_ll.getLayoutParams();
            float tmp_w = videoViewWidth_dp;
            float tmp_h = (height / width) * tmp_w;
            layoutParams.height = (int)tmp_h;
            video_ll.setLayoutParams(layoutParams);
        }

        // A remote URL loads into video_cover_image inside the container; otherwise a positive
        // local resource id uses video_cover_image2; otherwise the container shows with nothing
        // loaded. pauseWithCoverImage makes the same choice.
        if(StringUtil.isNotEmpty(stVideoInfo.videoCoverImageUrl)){
            video_cover_image_ll.setVisibility(View.VISIBLE);
            video_cover_image2.setVisibility(View.GONE);
            GlideUtils.loadImgAsTransparent(act, video_cover_image, stVideoInfo.videoCoverImageUrl);
        }else if(stVideoInfo.localVideoCoverImageResId > 0){
            //设置封面图
            video_cover_image_ll.setVisibility(View.GONE);
            video_cover_image2.setVisibility(View.VISIBLE);
            GlideUtils.loadImg_res(act, video_cover_image2, stVideoInfo.localVideoCoverImageResId);
        }else{
            video_cover_image_ll.setVisibility(View.VISIBLE);
            video_cover_image2.setVisibility(View.GONE);
        }

        mExoVideoPlayerHelper.play(this, videoPlayer, stVideoInfo);
    }

    /**
     * Example: at volume 1.0, turning sound off saves 1.0 and sets 0, and turning it on restores
     * 1.0. If the first call turns sound on, nothing has been saved yet, so the current volume is
     * captured and applied again.
     */
    public void setVideoVoice(boolean open){
        isOpenVoice = open;
        if(open){
            if(prevVolume == -1){
                prevVolume = videoPlayer.getPlayer().getVolume();
            }
            videoPlayer.getPlayer().setVolume(prevVolume);
            btn_voice.setImageResource(R.drawable.volume_on);
        }else{
            prevVolume = videoPlayer.getPlayer().getVolume();
            videoPlayer.getPlayer().setVolume(0.f);
            btn_voice.setImageResource(R.drawable.volume_off);
        }
    }

    /**
     * 获取封面图的控件
     * @return
     */
    public View getCoverImageView() {
        // Returns whichever cover is showing, judged by whether the second image is visible.
        if(video_cover_image2.getVisibility() == View.VISIBLE){
            return video_cover_image2;
        }else{
            return video_cover_image_ll;
        }
    }

    public void pauseWithCoverImage() {
        videoPlayer.setVisibility(View.INVISIBLE);
        // Matches setData's choice: the second image only when there is no remote URL and a
        // positive local resource id is set.
        if(!StringUtil.isNotEmpty(mstVideoInfo.videoCoverImageUrl) && mstVideoInfo.localVideoCoverImageResId > 0){
            video_cover_image2.setVisibility(View.VISIBLE);
        }else{
            video_cover_image_ll.setVisibility(View.VISIBLE);
        }
        pause();
    }

    public void replayWithCoverImage() {
        videoPlayer.setVisibility(View.VISIBLE);
        replay();

        // The cover stays over the player for delayShowVideo_ms after play starts; then whichever
        // cover is visible is hidden.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                getCoverImageView().setVisibility(View.GONE);
            }
        },mstVideoInfo.delayShowVideo_ms);
    }

    public void seekTo(long ms){
        videoPlayer.getPlayer().seekTo(ms);
    }

    public void pause(){
        if(videoPlayer.getPlayer() == null)return;
        videoPlayer.getPlayer().pause();
        // An explicit pause cancels any pending temporary pause, so checkAndResumeVideo will not
        // restart the video.
        isTmpPause_pos = -1;
    }


    /**
     * -1 means no temporary pause is pending; otherwise it holds the playback position in ms saved
     * by tmpPause.
     */
    long isTmpPause_pos  = -1;

    public void tmpPause(){
        if(videoPlayer.getPlayer() == null)return;
        // Saves a position only when the video was playing, so a video that was already paused
        // stays paused when checkAndResumeVideo runs.
        if(videoPlayer.getPlayer().isPlaying()){
            videoPlayer.getPlayer().pause();
            isTmpPause_pos = videoPlayer.getPlayer().getCurrentPosition();
        }
    }

    public boolean isPlaying() {
        if(videoPlayer.getPlayer() == null) return false;
        return videoPlayer.getPlayer().isPlaying();
    }

    public void replay() {
        if(videoPlayer.getPlayer() == null) return;
        videoPlayer.getPlayer().play();
    }

    /**
     * Example: after tmpPause at 12000 ms, this seeks to 12000, plays and resets the field to -1,
     * so a second call does nothing.
     */
    public void checkAndResumeVideo() {
        if(videoPlayer.getPlayer() == null )return;
        if(isTmpPause_pos < 0)return;
        videoPlayer.getPlayer().seekTo(isTmpPause_pos);
        videoPlayer.getPlayer().play();
        isTmpPause_pos = -1;
    }



    /**
     * Releases the helper first, then the player, which it detaches so the null checks in pause,
     * tmpPause, isPlaying and replay return early afterwards. Needs getView to have run, since the
     * helper is created there.
     */
    public synchronized void release() {
        mExoVideoPlayerHelper.release();
        if(videoPlayer != null && videoPlayer.getPlayer() != null) {
            videoPlayer.getPlayer().release();
            videoPlayer.setPlayer(null);
        }
    }

    /**
     * Unlike pause, this and getCurrentPosition use the player without a null check, so call them
     * only while a player is attached.
     */
    public long getDuration(){
        return videoPlayer.getPlayer().getDuration();
    }

    public long getCurrentPosition(){
        return videoPlayer.getPlayer().getCurrentPosition();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a RESULT_OK return from the full-screen activity, and returning true means
        // the result was consumed. A missing position defaults to 0. A callback, if set, takes
        // over resuming; otherwise the widget seeks and plays itself.
        if(requestCode == ActivityResultCode.AtVideoPlayActivity_RetCode && resultCode == Activity.RESULT_OK){
            if(data == null) return false;
            long currentPosition = data.getLongExtra("currentPosition", 0);
            if(mAtExoVideoWidgetCB != null){
                mAtExoVideoWidgetCB.onBigShowResult(currentPosition);
            }else{
                seekTo(currentPosition);
                replay();
            }
            return true;
        }
        return false;
    }

    /**
     * onCloseView runs after the close button stops the player; onBigShowResult receives the
     * position from full-screen playback in place of the default seek and play.
     */
    public interface AtExoVideoWidgetCB{
        void onCloseView();
        void onBigShowResult(long currentPosition);
    }
}
