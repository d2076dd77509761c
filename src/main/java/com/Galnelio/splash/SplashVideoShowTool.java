/*
 * Plays a muted splash video on a TextureView inside the splash layout, and shows a cover image
 * and brand logo until the first frame renders. showVideo sizes the views and loads the images,
 * then hands the file to l_playVideo. l_playVideo waits for a surface before videoRealPlay
 * prepares and starts the player. Once the player is prepared, the clip length goes to
 * SplashVideoCB in whole seconds, and the cover fades out when rendering starts. The MediaPlayer
 * may be the one held by SplashAnimShowTool, and release() frees it and clears the field.
 */
package com.Galnelio.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.splash.widget.MXScale;
import com.Galnelio.splash.widget.MXSize;
import com.Galnelio.splash.widget.MyTextureView;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class SplashVideoShowTool {
    private final String TAG = "SplashVideoShowTool";

    /**
     * Either the anim tool's player, reset for reuse, or a new one; release() sets it back to
     * null.
     */
    private MediaPlayer player;
    /**
     * Receives the clip length once the player is prepared, or 0 when setting the data source
     * fails.
     */
    private SplashVideoCB mSplashVideoCB;

    /**
     * splash_view_rl must hold the video views and use LinearLayout params, and the cover must use
     * RelativeLayout params; a failed lookup or cast falls into the catch below, and playback is
     * never started.
     */
    public void showVideo(final SplashActivity activity, SplashAnimShowTool splashAnimShowTool, View splash_loading_ll, View splash_view_rl, ImageView splash_platform_img, SplashDataBean splashDataBean, SplashVideoCB splashVideoCB) {
        this.mSplashVideoCB = splashVideoCB;
        player = splashAnimShowTool.player;
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // reset() returns a reused player to the idle state, which setDataSource in
            // l_playVideo requires.
            player.reset();
        }
        // Volume 0 on both channels and no looping, so the splash plays silently and only once.
        player.setVolume(0, 0);
        player.setLooping(false);
        try {
            final ImageView video_player_image = splash_view_rl.findViewById(R.id.video_player_image);
            final MyTextureView textureView = splash_view_rl.findViewById(R.id.textureView);
            final View ad_details_btn = splash_view_rl.findViewById(R.id.ad_details_btn);
            final View ad_btn_ll = splash_view_rl.findViewById(R.id.ad_btn_ll);

            // The container and cover get the same height that resizeTextureView later gives the
            // video, so the cover fills the area the video will occupy.
            resizeOther(activity, splash_view_rl, video_player_image, splashDataBean.matchWidth, splashDataBean.matchHeight);

            splash_loading_ll.setVisibility(View.GONE);

            GlideUtils.loadImgAsTransparent(activity, video_player_image, splashDataBean.localFilePath_cover);
            video_player_image.setVisibility(View.VISIBLE);
            splash_platform_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(activity, splash_platform_img, splashDataBean.brandLogoImgUrl, R.color.transparent, R.drawable.app_logo);
            // The texture view stays hidden until its surface is needed for playback, so the cover
            // is seen instead of a blank surface.
            textureView.setVisibility(View.GONE);

            // Both this config and resizeTextureView after prepare use the bean's match size, not
            // a size reported by the decoder.
            final MXSize mxSize = new MXSize(splashDataBean.matchWidth, splashDataBean.matchHeight);
            textureView.config(mxSize, MXScale.CENTER_CROP);

            l_playVideo(activity, textureView, video_player_image, UriUtils.file2Uri(new File(splashDataBean.localFilePath_resUrl)), mxSize);

            // The details button appears only when there is a target URL; a click asks the
            // activity to open the ad details.
            if (StringUtil.isNotEmpty(splashDataBean.goUrl)) {
                ad_details_btn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        activity.onJumpToAdDetails(false);
                    }
                });
                ad_details_btn.setVisibility(View.VISIBLE);
            } else {
                ad_details_btn.setVisibility(View.GONE);
            }

            ad_btn_ll.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the data source first, then plays at once if a surface already exists, otherwise waits
     * for the surface callback; a failure here reports duration 0 to the callback.
     */
    private void l_playVideo(final SplashActivity activity, final MyTextureView textureView, final ImageView video_player_image, Uri uriWithResId, final MXSize videoSize) {
        try {
            player.setDataSource(activity, uriWithResId);
            // Playback starts once the texture view has a surface to render into.
            if (textureView.isAvailable()) {
                videoRealPlay(activity, textureView, video_player_image, textureView.getSurfaceTexture(), videoSize);
            } else {
                textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        videoRealPlay(activity, textureView, video_player_image, surface, videoSize);
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning true lets the TextureView release the SurfaceTexture itself.
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
                // A GONE TextureView is not drawn and gets no surface; showing it lets it create
                // one, which fires onSurfaceTextureAvailable and starts playback.
                textureView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mSplashVideoCB.onDuration(0);
            e.printStackTrace();
        }
    }

    private void videoRealPlay(final SplashActivity activity, final MyTextureView textureView, final ImageView video_player_image, SurfaceTexture surface, final MXSize videoSize) {
        if (surface != null) {
            player.setSurface(new Surface(surface));
        }
        // The listeners are set before prepare() below, so the prepared handler is in place when
        // preparation finishes.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = player.getDuration();
                // Whole seconds plus one: 4500 ms gives 4 + 1 = 5, and exactly 5000 ms gives 6.
                mSplashVideoCB.onDuration((duration / 1000) + 1);
                // Installed before start() so the first rendering-start event reaches it.
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            //表示播放已经渲染到屏幕，可以隐藏背景图，显示此时背景图会让人误认为播放不流畅
                            textureView.setVisibility(View.VISIBLE);
                            // Posting to the image's queue runs the fade after the current info
                            // callback returns.
                            video_player_image.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideAnim(video_player_image);
                                }
                            });
                        }
                        return false;
                    }
                });

                resizeTextureView(activity, textureView, videoSize.getWidth(), videoSize.getHeight());

                player.start();
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        try {
            // Synchronous prepare; on an exception the trace is only printed and onDuration is not
            // called.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height is the video height scaled to screen width, capped at screen height minus 100dp. For
     * example, a 1080x2340 screen at 3x density gives a cap of 2040, so a 1080x1920 clip gets 1920
     * and a 1080x2400 clip gets 2040.
     */
    private void resizeOther(SplashActivity activity, View pLay, ImageView video_player_image, float matchWidth, float matchHeight) {

        float screenWidth = CommonUtils.getScreenWidth(activity);
        float screenHeight = CommonUtils.getScreenHeight(activity);
        float screenHeightT = screenHeight - CommonUtils.Dp2Px(activity, 100f);

        float space_top = 0;//距离顶部（屏幕去除底部和顶部后），为0说明是占满整个屏幕高度的视频

        float videoWidth_scale = screenWidth;//缩放后的视频宽度

        float videoHeight_scale = videoWidth_scale / (matchWidth / matchHeight);//缩放后的视频高度

        // Below the cap the proportional height is kept; above it the height is clamped while the
        // width stays at screen width.
        if (videoHeight_scale <= screenHeightT) {
        } else {
            videoWidth_scale = screenWidth;
            videoHeight_scale = screenHeightT;
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pLay.getLayoutParams();
        linearParams.height = (int) videoHeight_scale;

        pLay.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams paramsT = (RelativeLayout.LayoutParams) video_player_image.getLayoutParams();
        paramsT.height = (int) videoHeight_scale;
        paramsT.topMargin = (int) space_top;
        video_player_image.setLayoutParams(paramsT);
    }

    /**
     * Same cap rule as resizeOther, applied to the texture view's width and height; both branches
     * keep the full screen width, so only the height can differ from the proportional value.
     */
    private void resizeTextureView(SplashActivity activity, MyTextureView textureView, float matchWidth, float matchHeight) {
        float videoWidth = matchWidth;
        float videoHeight = matchHeight;

        float screenWidth = CommonUtils.getScreenWidth(activity);
        float screenHeight = CommonUtils.getScreenHeight(activity);
        float screenHeightT = screenHeight - CommonUtils.Dp2Px(activity, 100f);

        float space_top = 0;//距离顶部（屏幕去除底部和顶部后），为0说明是占满整个屏幕高度的视频

        float videoWidth_scale = screenWidth;//缩放后的视频宽度

        //等比缩放
        float videoHeight_scale = videoWidth_scale / (videoWidth / videoHeight);//缩放后的视频高度

        if (videoHeight_scale <= screenHeightT) {
            //1.视频缩放后的高度 <= 屏幕可视高度，浪费屏幕空间。根据视频宽度，等比缩放和弹框宽度一样，居中显示。
            MyLog.d(TAG, "SplashVideoShowTool, resizeTextureView ... videoWidth_screen = " + videoWidth_scale);
            videoWidth_scale = screenWidth;
        } else {
            //2.视频缩放后的高度 > 屏幕可视高度，适配屏幕可视高度。根据视频高度，等比缩放和弹框屏幕），上下居中显示。
            MyLog.d(TAG, "SplashVideoShowTool, resizeTextureView ... videoWidth_scale = " + videoWidth_scale);
            videoWidth_scale = screenWidth;
            videoHeight_scale = screenHeightT;
        }

        RelativeLayout.LayoutParams paramsT = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        paramsT.width = (int) videoWidth_scale;
        paramsT.height = (int) videoHeight_scale;
        paramsT.topMargin = (int) space_top;
        textureView.setLayoutParams(paramsT);
        // 变换使用未按可视高度裁剪的等比缩放尺寸
        textureView.resetTransform(new MXSize(videoWidth_scale, videoWidth_scale / (videoWidth / videoHeight)));
    }

    /**
     * Fades the view to transparent while scaling it to 1.2x about its centre over 400 ms, then
     * sets it GONE; a view that is not visible is left unchanged.
     */
    private void hideAnim(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator textLoadHideAni = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            textLoadHideAni.setDuration(400);
            ObjectAnimator videoImageHideAniY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f);
            view.setPivotY(view.getHeight() / 2);
            videoImageHideAniY.setDuration(400);
            ObjectAnimator videoImageHideAniX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f);
            view.setPivotX(view.getWidth() / 2);
            videoImageHideAniX.setDuration(400);
            animatorSet.playTogether(textLoadHideAni, videoImageHideAniY, videoImageHideAniX);
            animatorSet.start();
            // A listener added just after start() still receives the end, because the set runs
            // over later frames.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * A second call does nothing because the field is nulled; a later showVideo then uses the anim
     * tool's player or creates a new one.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }


    /**
     * onDuration gets the seconds computed in onPrepared, or 0 after a data source error.
     */
    public interface SplashVideoCB {
        void onDuration(int duration);
    }
}
