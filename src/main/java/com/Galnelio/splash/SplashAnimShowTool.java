/*
 * Plays the bundled raw splash video muted in a TextureView, with a still frame from it shown
 * first as a cover so the screen is not blank while the surface and player get ready. showAnim
 * sizes both views from that frame and calls l_playVideo, which waits for the surface.
 * videoRealPlay then prepares and starts the player and hides the cover on the first rendered
 * frame. Completion calls animEnd, and player and mSurface are kept so release can free them.
 */
package com.Galnelio.splash;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.splash.widget.MyTextureView;

import java.lang.reflect.Field;

public class SplashAnimShowTool {
    private final String TAG = "SplashAnimShowTool";
    public Surface mSurface;
    public MediaPlayer player;

    public interface SplashAnimShowCB {
        void animEnd();
    }

    public void showAnim(final SplashActivity activity, final ImageView video_player_image, final MyTextureView textureView, final SplashAnimShowCB callback) {
        try {
            Class<R.raw> rawClass = R.raw.class;
            // The raw id is read by name from the generated R.raw class; getInt ignores its
            // argument for a static field. That id builds the android.resource URI read by both
            // the retriever and the player.
            Field field = rawClass.getDeclaredField("splash_video");
            int rawId = field.getInt(this);
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + rawId);
            MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
            mRetriever.setDataSource(activity, uri);
            // The time is in microseconds, so this asks for the sync frame at or before the 1 s
            // mark. Its size stands in for the video size in resize.
            Bitmap bitmap = mRetriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            mRetriever.release();

            resize(activity, video_player_image, textureView, bitmap.getWidth(), bitmap.getHeight());

            video_player_image.setImageBitmap(bitmap);
            l_playVideo(activity, video_player_image, textureView, uri, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void l_playVideo(final SplashActivity activity, final ImageView video_player_image, final TextureView textureView, Uri uri, final SplashAnimShowCB callback) {
        player = new MediaPlayer();
        // Muted and not looping, so completion fires once and animEnd is called once.
        player.setVolume(0, 0);// 不出声音
        player.setLooping(false);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.animEnd();
            }
        });
        try {
            player.setDataSource(activity, uri);

            // Playback waits for the surface; only onSurfaceTextureAvailable acts.
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
                    videoRealPlay(video_player_image, surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
            });

            textureView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void videoRealPlay(final ImageView video_player_image, SurfaceTexture surface) {
        mSurface = new Surface(surface);
        player.setSurface(mSurface);

        // The prepared listener is set before prepare, so start runs once the player reports
        // ready.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 监听视频是否已经开始播放
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // 第一帧开始
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // 隐藏 imageView 图片这样 textureView 视频显示第一帧就会盖住 imageView
                            video_player_image.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                player.start();
            }
        });
        try {
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resize：控制视频显示的缩放比例
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    private void resize(final SplashActivity activity, final ImageView video_player_image, final TextureView textureView, int videoWidth, int videoHeight) {
        int topMargin = CommonUtils.Dp2Px(activity, 40);

        int screenWidth = CommonUtils.getScreenWidth(activity);
        int screenHeight = CommonUtils.getScreenHeight(activity);

        // 优先保证屏幕宽度完全显示
        int videoViewWidth = screenWidth;
        // Fit to width first. Example: a 1080x2340 screen and a 720x1280 frame give height
        // 1080/720*1280 = 1920, which is below 2340, so the view is 1080x1920.
        int videoViewHeight = (int) ((float) screenWidth * 1.0f / videoWidth * videoHeight);

        // If the fitted height reaches the screen height, fit height instead. Example: a 720x1600
        // frame gives 2400, at least 2340, so the view becomes 2340 high and 2340/1600*720 = 1053
        // wide.
        if ((screenWidth * 1.0f / videoWidth * videoHeight) >= screenHeight) { // 出现高度超标,则保证高度
            videoViewHeight = screenHeight;
            videoViewWidth = (int) ((float) screenHeight * 1.0f / videoHeight * videoWidth);
        }

        RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        videoViewLp.width = videoViewWidth;
        videoViewLp.height = videoViewHeight;

        videoViewLp.topMargin = topMargin;
        textureView.setLayoutParams(videoViewLp);

        // 封面图与视频保持相同的高度和上边距
        RelativeLayout.LayoutParams videoImgLp = (RelativeLayout.LayoutParams) video_player_image.getLayoutParams();
        // Only the cover's height and top margin follow the video; its width stays as laid out.
        videoImgLp.height = videoViewHeight;
        videoImgLp.topMargin = topMargin;
        video_player_image.setLayoutParams(videoImgLp);
    }

    /**
     * Fields are nulled, so a second call does nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

}
