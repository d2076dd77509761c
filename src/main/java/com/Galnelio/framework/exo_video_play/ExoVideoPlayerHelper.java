/*
 * Plays one video into a PlayerView with ExoPlayer and drives an AtExoVideoWidget's cover image,
 * loading animation and play/pause buttons from player events. play() builds the player on its
 * first call, then loads either a local URI or a network URL passed through AtCacheVideoUtils, and
 * prepares it. Whether playback starts by itself depends on Wi-Fi and forceAutoPlay. The listener
 * reveals the view on READY, seeks once to a start position, loops, and fades out the cover.
 * release() only sets a flag that stops the listener callbacks, delayed tasks and the fade from
 * touching the views.
 */
package com.Galnelio.framework.exo_video_play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance owns at most one ExoPlayer, created lazily on the first play() and then reused for
 * every later call.
 */
public class ExoVideoPlayerHelper {
    private Context mContext;
    /**
     * Null until the first play(). Later play() calls only swap the media item, so the listener
     * keeps the PlayerView, widget and stVideoInfo from the first call.
     */
    private ExoPlayer mPlayer;

    public ExoVideoPlayerHelper(Context context) {
        this.mContext = context;
    }

    /**
     * The player must be initialized before loading, because both load paths dereference mPlayer.
     * A non-null localResDrawableVideoUri takes precedence over videoUrl.
     */
    public void play(final AtExoVideoWidget viewBtns, final PlayerView player_view, final stVideoInfo videoInfo) {
        initializePlayer(player_view, viewBtns, videoInfo);
        if (videoInfo.localResDrawableVideoUri == null) {
            l_playVideo(videoInfo.videoUrl, viewBtns);
        } else {
            l_playLocalVideo(videoInfo.localResDrawableVideoUri, viewBtns);
        }
    }

    /**
     * A player that is loading or playing is stopped first, so the new item replaces the current
     * one. The loading animation is shown only for uncached URLs and is hidden again by the
     * listener on STATE_READY.
     */
    private void l_playVideo(final String videoUrl, final AtExoVideoWidget viewBtns) {
        if (mPlayer.isLoading()|| mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (!AtCacheVideoUtils.isCached(videoUrl)) {
            viewBtns.showLoadingAnim();
        } else {
            viewBtns.hideLoadingAnim();
        }
        // The player is given the URL returned by getVieoProxyUrl, not videoUrl itself.
        String videoUrl1 = AtCacheVideoUtils.getVieoProxyUrl(videoUrl);
        MediaItem mediaItem = MediaItem.fromUri(videoUrl1);
        mPlayer.setMediaItem(mediaItem);
        // prepare() starts loading. Playback begins on its own only if initializePlayer set
        // playWhenReady to true.
        mPlayer.prepare();
    }

    /**
     * Same as l_playVideo for a local URI, except there is no cache check and the loading
     * animation is hidden at once.
     */
    private void l_playLocalVideo(final Uri videoUri, final AtExoVideoWidget viewBtns) {
        if (mPlayer.isLoading()|| mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        viewBtns.hideLoadingAnim();
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();
    }

    /**
     * Synchronized, and it returns early once mPlayer exists, so it runs only once per helper. The
     * arguments of any later call are ignored.
     */
    private synchronized void initializePlayer(final PlayerView player_view, final AtExoVideoWidget viewBtns, final stVideoInfo videoInfo) {
        if (mPlayer != null) {
            return;
        }
        mPlayer = new ExoPlayer.Builder(mContext).build();
        player_view.setPlayer(mPlayer);

        player_view.hideController();
        // The view stays invisible until the listener sees STATE_READY.
        player_view.setVisibility(View.INVISIBLE);

        player_view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is recomputed from roundRectDp (default 10 dp) and the view's current
                // size on each outline request. Together with setClipToOutline, this clips the
                // video to rounded corners.
                float r = CommonUtils.Dp2Px(mContext, videoInfo.roundRectDp);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        player_view.setClipToOutline(true);

        final boolean isWait;
        // forceAutoPlay -1 never auto-plays, 1 always does, and 0 auto-plays only on Wi-Fi. For
        // example, 0 on mobile data gives playWhenReady false and isWait true.
        if ((NetworkUtils.isWifiConnected() || videoInfo.forceAutoPlay == 1) && videoInfo.forceAutoPlay != -1) {
            mPlayer.setPlayWhenReady(true);
            isWait = false;
        } else {
            mPlayer.setPlayWhenReady(false);
            isWait = true;
        }
        MyLog.i("carVideo", "video, initializePlayer()  isWait = " + isWait);

        mPlayer.addListener(new Player.Listener() {
            // Remembers the last reported exception by reference, so the same error delivered to
            // both onPlayerError and onPlayerErrorChanged is logged only once.
            private PlaybackException lastLoggedError;

            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors are logged only when videoUrl is non-empty, so playback from a local URI
                // alone is never reported.
                if (error != lastLoggedError && StringUtil.isNotEmpty(videoInfo.videoUrl)) {
                    lastLoggedError = error;
                    Map<String, String> list = new HashMap<>();
                    list.put("key", "VideoError");
                    list.put("videoUrl", videoInfo.videoUrl);
                    if (error != null) {
                        list.put("reason", error.getErrorCodeName());
                    } else {
                        list.put("reason", "unknow01");
                    }
                    AtLog.w(9998, 2, list);
                }
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                if (error != null && error != lastLoggedError && StringUtil.isNotEmpty(videoInfo.videoUrl)) {
                    lastLoggedError = error;
                    Map<String, String> list = new HashMap<>();
                    list.put("key", "VideoError");
                    list.put("videoUrl", videoInfo.videoUrl);
                    if (error != null) {
                        list.put("reason", error.getErrorCodeName());
                    } else {
                        // This method also fires with a null error when an error is cleared. That
                        // case is skipped above.
                        list.put("reason", "unknow02");
                    }
                    AtLog.w(9998, 2, list);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (isRelease) {
                    return;
                }
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        break;
                    // On READY the view becomes visible. When autoplay is off, the controller is
                    // shown so the user can start playback. Otherwise the cover fades now unless
                    // delayShowVideo_ms is positive, in which case the delayed task in
                    // onIsPlayingChanged does it.
                    case Player.STATE_READY:
                        viewBtns.hideLoadingAnim();
                        player_view.hideController();
                        player_view.setVisibility(View.VISIBLE);
                        if (isWait) {
                            player_view.showController();
                        } else {
                            MyLog.i("carVideo", "fvideo, onPlaybackStateChanged() hideCoverViewAnimation");
                            if (videoInfo.delayShowVideo_ms <= 0L) {
                                hideCoverViewAnimation(viewBtns.getCoverImageView());
                            }
                        }
                        // A positive start position is applied once and then set to -1, so later
                        // READY states after seeks or rebuffering don't jump back.
                        if (videoInfo.defPosition > 0) {
                            mPlayer.seekTo(videoInfo.defPosition);
                            videoInfo.defPosition = -1L;
                        }
                        break;
                    case Player.STATE_ENDED:
                        // Looping restarts from defPosition, whose value here depends on the READY
                        // branch above: the initial value if it was never positive, or -1 after
                        // the one-time seek.
                        if (videoInfo.loopPlay) {
                            mPlayer.seekTo(videoInfo.defPosition);
                            mPlayer.play();
                        }
                        break;
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                MyLog.i("carVideo", "video, onIsPlayingChanged() 2222 isPlaying = " + isPlaying);
                if (isRelease) {
                    return;
                }
                // While playing, the cover fades at once and the controller hides after 400 ms.
                // With a delay, both happen after delayShowVideo_ms instead: for example, 1500
                // keeps the cover up for 1.5 s. Each Runnable checks isRelease again because it
                // may run after release().
                if (isPlaying) {
                    MyLog.i("carVideo", "fvideo, onIsPlayingChanged() hideCoverViewAnimation delayShowVideo_ms = " + videoInfo.delayShowVideo_ms);
                    if (videoInfo.delayShowVideo_ms <= 0L) {
                        hideCoverViewAnimation(viewBtns.getCoverImageView());
                        player_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isRelease) {
                                    player_view.hideController();
                                }
                            }
                        }, 400);
                    } else {
                        player_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isRelease) {
                                    player_view.hideController();
                                    hideCoverViewAnimation(viewBtns.getCoverImageView());
                                }
                            }
                        }, videoInfo.delayShowVideo_ms);
                    }
                    // The play and pause buttons swap, and the screen is kept on only while the
                    // video plays.
                    viewBtns.exo_play.setVisibility(View.GONE);
                    viewBtns.exo_pause.setVisibility(View.VISIBLE);
                    player_view.setKeepScreenOn(true);
                } else {
                    viewBtns.exo_play.setVisibility(View.VISIBLE);
                    viewBtns.exo_pause.setVisibility(View.GONE);
                    player_view.setKeepScreenOn(false);
                }
            }
        });

        // With no cover URL or resource and forced autoplay, the cover is faded right at init.
        // hideCoverViewAnimation returns at once if the cover is not visible.
        if (StringUtil.isEmpty(videoInfo.videoCoverImageUrl) && videoInfo.localVideoCoverImageResId <= 0 && videoInfo.forceAutoPlay==1 && !isRelease) {
            MyLog.i("carVideo", "fvideo, init()  hideCoverViewAnimation");
            hideCoverViewAnimation(viewBtns.getCoverImageView());
        }

        // The initial volume state comes from isOpenVoice, and it is applied only on this first
        // initialization.
        viewBtns.setVideoVoice(videoInfo.isOpenVoice);
    }

    /**
     * Fades the cover from alpha 1 to 0 over 100 ms, then sets it GONE. The visibility check turns
     * later calls from READY or onIsPlayingChanged into no-ops once it is gone.
     */
    private synchronized void hideCoverViewAnimation(final View video_cover_view) {
        MyLog.i("carVideo", "video, hideCoverViewAnimation() ---b video_cover_view.getVisibility() = " + video_cover_view.getVisibility());
        if (video_cover_view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isRelease) {
            return;
        }
        ObjectAnimator videoFadeOutAnimator = ObjectAnimator.ofFloat(video_cover_view, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(videoFadeOutAnimator);
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After release() the view is left at alpha 0 but its visibility is unchanged.
                if (!isRelease) {
                    video_cover_view.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Read by the listener, the delayed Runnables and the animator. Once it is set to true,
     * nothing in this class resets it.
     */
    private boolean isRelease = false;

    public void release() {
        isRelease = true;
    }
}
