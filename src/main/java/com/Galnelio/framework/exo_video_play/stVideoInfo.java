/*
 * Serializable holder for one video's URLs, size and playback options, which ExoVideoPlayerHelper
 * reads. It is filled either from a parser bean via init() or from JSON with one of two key sets.
 * The playback options keep their defaults unless the caller sets them.
 */
package com.Galnelio.framework.exo_video_play;

import android.net.Uri;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.network.parser.PublishNewCarPreSucessParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class stVideoInfo implements Serializable {
    public String videoUrl;
    public String videoCoverImageUrl;
    public int width;
    public int height;
    public Uri localResDrawableVideoUri;
    public int localVideoCoverImageResId;
    /**
     * A positive value is used for one seek on the first READY, after which the helper sets it to
     * -1.
     */
    public long defPosition = 0;//开始播放时间戳
    public int forceAutoPlay = 0;//强制播放-1不播放 0按默认 1播放
    public boolean isOpenVoice;
    /**
     * Corner radius in dp, used by the player view's outline.
     */
    public int roundRectDp = 10;
    public boolean loopPlay = false;
    public long delayShowVideo_ms = 0;//延迟显示视频

    public void init(PublishNewCarPreSucessParser.AcceptOrderResVO.VideoInfoListBean videoInfoListBean) {
        this.videoUrl = videoInfoListBean.videoUrl;
        this.videoCoverImageUrl = videoInfoListBean.coverUrl;
        this.width = videoInfoListBean.width;
        this.height = videoInfoListBean.height;
    }

    /**
     * Only videoUrl counts, so a holder with just localResDrawableVideoUri reports no video.
     */
    public boolean isHaveVideo() {
        return StringUtil.isNotEmpty(videoUrl);
    }

    /**
     * Reads "url" and "coverImgUrl" with getValueOfStr2, falling back to "videoUrl" and "coverUrl"
     * via getValueOfStr when these are empty. Null JSON leaves every field at its default.
     */
    public stVideoInfo(JSONObject videoInfoListBean) {
        if (videoInfoListBean == null) {
            return;
        }
        this.videoUrl = JsonUtil.getValueOfStr2(videoInfoListBean, "url");
        if (StringUtil.isEmpty(videoUrl)) {
            this.videoUrl = JsonUtil.getValueOfStr(videoInfoListBean, "videoUrl");
        }
        this.videoCoverImageUrl = JsonUtil.getValueOfStr2(videoInfoListBean, "coverImgUrl");
        if (StringUtil.isEmpty(videoCoverImageUrl)) {
            this.videoCoverImageUrl = JsonUtil.getValueOfStr(videoInfoListBean, "coverUrl");
        }
        this.width = StringUtil.parseToInt(JsonUtil.getValueOfStr2(videoInfoListBean, "width"));
        this.height = StringUtil.parseToInt(JsonUtil.getValueOfStr2(videoInfoListBean, "height"));
    }

    /**
     * void_null only selects this overload and is never read. Both URLs go through
     * AtzucheReleaseSwitch.checkImgUrl, and the size comes from the cover image's width and height
     * keys.
     */
    public stVideoInfo(JSONObject infoJson, boolean void_null) {
        if (infoJson == null) {
            return;
        }
        this.videoUrl = AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr(infoJson, "videoPath"));
        this.videoCoverImageUrl = AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr(infoJson, "videoCoverImagePath"));
        this.width = StringUtil.parseToInt(JsonUtil.getValueOfStr2(infoJson, "videoCoverImageWidth"));
        this.height = StringUtil.parseToInt(JsonUtil.getValueOfStr2(infoJson, "videoCoverImageHeight"));
    }
}
