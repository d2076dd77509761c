/*
 * Holds one share request's data: picture URL, local path or bitmap, text, dialog title, link,
 * mini-program data, channel list, and a CRM flag. Instances are made only through Builder, which
 * copies each value into the bean. After building, only ways can change. getSharePic does not
 * return the stored URL directly but passes it through AtzucheReleaseSwitch.checkImgUrl on each
 * call. UmShareWXMini copies mini-program fields from RentCarInfoOfBaseBean.ShareWXMini.
 */
package com.Galnelio.framework.umshare;

import android.graphics.Bitmap;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;

public class UmShareBean {
    /**
     * 分享图片的地址
     */
    private String sharePic;

    /**
     * 分享图片的 本地地址
     */
    private String shareImagePath;

    /**
     * 分享图片的 bitmap data
     */
    private Bitmap shareImageData;

    /**
     * 分享主要文案
     */
    private String sharetext;

    /**
     *  分享时弹出框的标题
     */
    private String titleText;

    /**
     * 分享的url 链接
     */
    private String shareURL;

    /**
     * 微信小程序直传
     */
    private UmShareWXMini wxMini;

    /**
     * key list    例如 WXMini,WechatMoments,QQ,QZone,SinaWeibo,ShortMessage
     */
    private String ways;

    /**
     * Copied from the builder; it is false when the builder never sets it.
     */
    private boolean isCallBackCRM;


    public  boolean getIsCallBackCRM(){
        return  isCallBackCRM;
    }

    public String getSharePic() {
        // The transformation runs on every call, so callers never see the raw stored value.
        return AtzucheReleaseSwitch.checkImgUrl(sharePic);
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public Bitmap getShareImageData() {
        return shareImageData;
    }

    public String getSharetext() {
        return sharetext;
    }

    public UmShareWXMini getWxMini() {
        return wxMini;
    }


    public String getTitleText() {
        return titleText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getWays() {
        return ways;
    }

    /**
     * Private, so Builder.build is the only way to create a bean; the builder's shareWXMini lands
     * in wxMini.
     */
    private UmShareBean(Builder builder) {
        sharePic = builder.sharePic;
        shareImagePath = builder.shareImagePath;
        shareImageData = builder.shareImageData;
        sharetext = builder.sharetext;
        titleText = builder.titleText;
        shareURL = builder.shareURL;
        ways = builder.ways;
        isCallBackCRM = builder.isCallBackCRM;
        wxMini = builder.shareWXMini;
    }
    /**
     * ways is the one field with a setter, so the channel list can be replaced after the bean is
     * built.
     */
    public void setWays(String ways) {
        this.ways = ways;
    }

    /**
     * Each setter stores its value and returns this for chaining; unset values stay null, and
     * isCallBackCRM stays false.
     */
    public static class Builder {
        private String sharePic;
        private String shareImagePath;
        private Bitmap shareImageData;
        private String sharetext;
        private String titleText;
        private String shareURL;
        private UmShareWXMini shareWXMini;
        private String ways;
        private boolean isCallBackCRM;

        public Builder sharePic(String val) {
            sharePic = val;
            return this;
        }

        public Builder shareImagePath(String val) {
            shareImagePath = val;
            return this;
        }

        public Builder shareImageData(Bitmap val) {
            shareImageData = val;
            return this;
        }

        public Builder sharetext(String val) {
            sharetext = val;
            return this;
        }

        public Builder titleText(String val) {
            titleText = val;
            return this;
        }

        public Builder shareURL(String val) {
            shareURL = val;
            return this;
        }

        public Builder ways(String val) {
            ways = val;
            return this;
        }
        public Builder isCallBackCRM(boolean val) {
            isCallBackCRM = val;
            return this;
        }
        public Builder shareWXMini(UmShareWXMini val){
            shareWXMini = val;
            return this;
        }
        /**
         * Each build makes a new bean from the current values; the Bitmap and UmShareWXMini
         * references are shared with the builder, not copied.
         */
        public UmShareBean build() {
            return new UmShareBean(this);
        }
    }


    /**
     * Mini-program share data with public fields; miniprogramType defaults to 0 and picUrl to an
     * empty string.
     */
    public static class UmShareWXMini {
        public String title;	// 小程序新版本兼容低版本的标题
        public String desc;		// 小程序新版本兼容低版本的描述
        public String webpageUrl;		// 小程序新版本兼容低版本的网页地址
        public String userName;			//  小程序原始id
        public String path;			// 小程序页面路径
        public int miniprogramType = 0;		// 0-正式版 1-测试版 2-体验版,  默认正式版
        public String picUrl = "";

        /**
         * Fills this instance in place and returns this; a null source leaves all fields
         * unchanged, and picUrl is never overwritten here.
         */
        public UmShareWXMini getWxMini(RentCarInfoOfBaseBean.ShareWXMini shareWXMini){
            if (shareWXMini != null) {
                title = shareWXMini.title;
                desc = shareWXMini.desc;
                webpageUrl = shareWXMini.webpageUrl;
                userName = shareWXMini.userName;
                path = shareWXMini.path;
                // An empty string gives 0 and "2" gives 2; a null value throws on isEmpty, and
                // non-numeric text throws NumberFormatException.
                miniprogramType = shareWXMini.miniprogramType.isEmpty() ?  0 : Integer.valueOf(shareWXMini.miniprogramType);
            }
            return this;
        }
    }
}
