/*
 * Holds one splash entry: the server's display settings and media URLs, plus local state such as
 * downloaded file paths, remaining plays and when the current day's count began. isNeedShow
 * decides from the show flag and the local files whether the entry can be shown. isSame and merge
 * let a freshly fetched copy inherit the local state of a matching cached copy. isCanPlay and
 * played enforce a daily play budget and a minimum gap for video. SplashCacheTool stores and reads
 * back whole beans, and the class implements Serializable.
 */
package com.Galnelio.splash;

import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.Serializable;

public class SplashDataBean implements Serializable {
    public String brandLogoImgUrl;//logo地址
    public String buttonPosition;//  跳过：0、立即体验：1
    public String localFilePath_resUrl;//视频或者图片本地path
    public String localFilePath_cover;//视频封面本地path

    public String isShow;//0不显示  1显示
    public String ppUpdateTime;//  ppUpdateTime更新时间
    public String contentType;//1-图片、2-视频
    private String url;//图片地址或视频地址
    private String coverImgUrl;//视频封面URL
    private String interval;//间隔
    public String goUrl;//跳转 url path

    public int matchWidth;//宽
    public int matchHeight;//高

    /**
     * displayMaxNum is the running count that played lowers; displayMaxNum_src is the configured
     * value it is reset to on each new day.
     */
    public int displayMaxNum;//视频剩余播放次数，每天初次播放时按配置值刷新
    public int displayMaxNum_src;//视频总播放次数 

    public int playInterval;//播放间隔，分钟

    private long lastDispalyTimeMillis;//当天首次播放的时间


    public boolean isNeedShow() {
        MyLog.e("aa", "real - bean , SplashCacheTool.isNeedShow()  isShow = " + isShow);
        MyLog.e("aa", "real - bean , SplashCacheTool.isNeedShow()  contentType = " + contentType);
        MyLog.e("aa", "real - bean , SplashCacheTool.isNeedShow()  localFilePath_resUrl = " + localFilePath_resUrl);
        MyLog.e("aa", "real - bean , SplashCacheTool.isNeedShow()  localFilePath_cover = " + localFilePath_cover);
        // Only the exact flag "1" can show. Type "1" then needs just the media path; any other
        // type, including null, needs both the media and cover paths.
        if ("1".equals(isShow)) {
            if ("1".equals(contentType)) {//图片
                return StringUtil.isNotEmpty(localFilePath_resUrl);
            } else {//视频
                return StringUtil.isNotEmpty(localFilePath_resUrl) && StringUtil.isNotEmpty(localFilePath_cover);
            }
        } else {
            return false;
        }
    }

    public boolean isCmdNotShow() {
        return !"1".equals(isShow);
    }


    public boolean isVideo() {
        return "2".equals(contentType);
    }

    public int getInterval() {
        // An empty or non-numeric value gives 0, e.g. "15" gives 15 and "1.5" gives 0.
        if(interval.isEmpty())
        {
            return 0;
        }
        try {
            return Integer.parseInt(interval);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getPPUpdateTime() {
        // Same rule as getInterval, parsed as a long.
        if(ppUpdateTime.isEmpty())
        {
            return 0;
        }
        try {
            return Long.parseLong(this.ppUpdateTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setInterval(String intervalstr) {
        this.interval = intervalstr;
    }
    public void setMediaUrl(String url) {
        this.url = url;
    }
    public void setVideoCoverImgUrl(String videoCoverImgUrl) {
        this.coverImgUrl = videoCoverImgUrl;
    }


    public boolean isSame(final SplashDataBean sd) {
        // Entries match only on equal content type. Video also needs equal media and cover URLs
        // and both old local paths; other types need the media URL and old media path. An old
        // entry with no saved files therefore counts as different, so its media is downloaded
        // again.
        if(StringUtil.equals(this.contentType,sd.contentType)){
            if("2".equals(this.contentType)){
                if (StringUtil.isNotEmpty(sd.localFilePath_resUrl) &&
                        StringUtil.equals(this.url, sd.url) &&
                        StringUtil.isNotEmpty(sd.localFilePath_cover)&&
                        StringUtil.equals(this.coverImgUrl, sd.coverImgUrl)) {
                    return true;
                }
            }else{
                if (StringUtil.isNotEmpty(sd.localFilePath_resUrl) &&StringUtil.equals(this.url, sd.url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * 只有通过相同的contentType和url与oldSd比较后如果相同，merge into sd
     */
    public void merge(final SplashDataBean oldSd) {
        // Copies the local paths and the remaining count from the cached bean.
        localFilePath_resUrl = oldSd.localFilePath_resUrl;
        localFilePath_cover = oldSd.localFilePath_cover;
        displayMaxNum = oldSd.displayMaxNum;

        boolean isCloseCheck = SPHelp.getInstance().getBooleanValue("isCloseCheckSpVideoMax", false);
        // With the "isCloseCheckSpVideoMax" switch on, the day-start time is not carried over and
        // this bean keeps its own value.
        if (!isCloseCheck) {
            lastDispalyTimeMillis = oldSd.lastDispalyTimeMillis;
        }
    }

    public void played() {
        displayMaxNum--;
    }

    /**
     * Mutates fields; readCache saves these changes only when this returns true.
     */
    public boolean isCanPlay() {
        boolean result = false;
        if (isVideo()) {// 视频才走播放次数和间隔的判断
            long now = System.currentTimeMillis();
            // The interval is measured from the day's reset time, because that time changes only
            // here. Example: playInterval 30 and reset at 9:00 give 30 > 30, false, at 9:30; at
            // 9:31 31 > 30 passes, and then displayMaxNum must still be above 0.
            if (!DateUtils.isSameDay(now, lastDispalyTimeMillis)) {
                result = true;
                displayMaxNum = displayMaxNum_src;// 新的一天，重置播放次数
                lastDispalyTimeMillis = now;
            } else {//间隔时间超过设定值，且剩余播放次数大于0，则继续播放
                boolean isCloseCheck = SPHelp.getInstance().getBooleanValue("isCloseCheckSpVideoMax", false);
                if (isCloseCheck) {
                    result = true;
                } else {
                    result = (now - lastDispalyTimeMillis) / 1000 / 60 > playInterval;
                }
            }
            if (result) {
                result = (displayMaxNum > 0);
            }
        } else {
            result = true;
        }
        return result;
    }
}
