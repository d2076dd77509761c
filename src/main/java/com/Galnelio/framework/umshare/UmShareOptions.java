/*
 * Defines the share channel keys and maps each key to a display name, an H5 name, or a URL query
 * fragment. Each instance builds a key-to-item table in its constructor. getChoosed turns a
 * comma-separated list of native keys or H5 names into items from that table, falling back to six
 * default channels. The static translators share one rule: an unknown key yields an empty string,
 * and a null key throws from the string switch.
 */
package com.Galnelio.framework.umshare;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UmShareOptions {
    /**
     * These strings are the entries of comma-separated channel lists such as UmShareBean.ways and
     * the keys of mAllShareOptions.
     */
    public static final String SHARE_KEY_weixin = "Wechat";
    public static final String SHARE_KEY_wx_pyq = "WechatMoments";
    public static final String SHARE_KEY_qq = "QQ";
    public static final String SHARE_KEY_qzone = "QZone";
    public static final String SHARE_KEY_wb = "SinaWeibo";
    public static final String SHARE_KEY_sms = "ShortMessage";
    public static final String SHARE_KEY_at_bbs = "at_bbs";
    // 小程序直传
    public static final String SHARE_KEY_WX_mini = "WXMini";
    // 保存到相册
    public static final String SHARE_KEY_save_bmp = "save_bmp";

    public static final String SHARE_KEY_as_link = "as_link";

    public static final String SHARE_KEY_xiaohongshu = "xhs";


    /**
     * Returns "WXMini,WechatMoments,QQ,xhs": it has no SMS, and WXMini stands in for Wechat.
     */
    public static String getNoSmsShareChannels(){
        return  SHARE_KEY_WX_mini +","+SHARE_KEY_wx_pyq + ","+SHARE_KEY_qq+","+SHARE_KEY_xiaohongshu;
    }
    public static String transChannelName(String shareKey){
        String shareName = "";
        // Wechat and WXMini get the same label; save_bmp and as_link are not listed and yield "".
        switch (shareKey){
            case SHARE_KEY_weixin:
                shareName = "微信好友";
                break;
            case SHARE_KEY_WX_mini:
                shareName = "微信好友";
                break;
            case SHARE_KEY_wx_pyq:
                shareName = "朋友圈";
                break;
            case SHARE_KEY_qq:
                shareName = "QQ";
                break;
            case SHARE_KEY_qzone:
                shareName = "Qzone";
                break;
            case SHARE_KEY_wb:
                shareName = "新浪微博";
                break;
            case SHARE_KEY_sms:
                shareName = "短信";
                break;
            case SHARE_KEY_at_bbs:
                shareName = "bbs";
                break;
            case SHARE_KEY_xiaohongshu:
                shareName = "小红书";
                break;
        }
        return shareName;
    }

    public static String transChannelH5Name(String shareKey){
        String shareName = "";
        // Only the six core channels map here; WXMini, at_bbs, xhs, save_bmp and as_link all yield
        // "".
        switch (shareKey){
            case SHARE_KEY_weixin:
                shareName = "weixinFriend";
                break;
            case SHARE_KEY_wx_pyq:
                shareName = "friendsCircle";
                break;
            case SHARE_KEY_qq:
                shareName = "qq";
                break;
            case SHARE_KEY_qzone:
                shareName = "qzone";
                break;
            case SHARE_KEY_wb:
                shareName = "sinaWeibo";
                break;
            case SHARE_KEY_sms:
                shareName = "shortMessage";
                break;
        }
        return shareName;
    }
    //无论是短信还是其他核心都一样
    public static  String transChannelUrlPara(String shareKey){
        // Every listed key becomes a "channelName=" fragment, e.g. WXMini gives
        // "channelName=weixinFriend" and as_link gives "channelName=save_as_link"; an unknown key
        // yields "", not an empty parameter.
        String shareName = "";
        switch (shareKey){
            case SHARE_KEY_weixin:
                shareName = "channelName="+"weixinFriend";
                break;
            case SHARE_KEY_WX_mini:
                shareName = "channelName="+"weixinFriend";
                break;
            case SHARE_KEY_wx_pyq:
                shareName = "channelName="+"friendsCircle";
                break;
            case SHARE_KEY_qq:
                shareName = "channelName="+"qq";
                break;
            case SHARE_KEY_qzone:
                shareName = "channelName="+"qzone";
                break;
            case SHARE_KEY_wb:
                shareName = "channelName="+"sinaWeibo";
                break;
            case SHARE_KEY_sms:
                shareName = "channelName="+"shortMessage";
                break;
            case SHARE_KEY_at_bbs:
                shareName = "channelName="+SHARE_KEY_at_bbs;
                break;
            case SHARE_KEY_xiaohongshu:
                shareName = "channelName="+SHARE_KEY_xiaohongshu;
                break;
            case SHARE_KEY_save_bmp:
                shareName = "channelName="+SHARE_KEY_save_bmp;
                break;
            case SHARE_KEY_as_link:
                shareName = "channelName="+"save_as_link";
                break;
        }
        return shareName;
    }

    /**
     * An inner, non-static class, so each item needs an enclosing UmShareOptions; its
     * package-private fields are read directly by UmShareAdapter.
     */
    public class stShareItem{
        public stShareItem(String sharekeyword, String shareName, int shareIconResId) {
            this.sharekeyword = sharekeyword;
            this.shareName = shareName;
            this.shareIconResId = shareIconResId;
        }
        String 	sharekeyword;
        String	shareName;
        int		shareIconResId;

    };
    /**
     * Filled once by the constructor with 11 entries; a repeated key would replace the earlier
     * item.
     */
    Map<String,stShareItem>	mAllShareOptions = new HashMap<>();

    public UmShareOptions(){
        initAllShareOptions();
    }

    private void initAllShareOptions(){
        initShareOptions(SHARE_KEY_weixin,"微信好友",R.drawable.share_wx);
        // WXMini reuses Wechat's label and icon, so its tile looks the same.
        initShareOptions(SHARE_KEY_WX_mini,"微信好友",R.drawable.share_wx); // 图标一样处理
        initShareOptions(SHARE_KEY_wx_pyq,"朋友圈",R.drawable.share_wx_pyq);
        initShareOptions(SHARE_KEY_qq, "QQ", R.drawable.share_qq);
        initShareOptions(SHARE_KEY_qzone, "QQ空间", R.drawable.share_qzone);
        initShareOptions(SHARE_KEY_wb,"新浪微博",R.drawable.share_wb);
        initShareOptions(SHARE_KEY_sms,"短信",R.drawable.share_sms);
        initShareOptions(SHARE_KEY_at_bbs,"去社区发帖",R.drawable.share_at_bbs);
        initShareOptions(SHARE_KEY_xiaohongshu,"小红书",R.drawable.xhs_icon);
        initShareOptions(SHARE_KEY_save_bmp,"保存到相册",R.drawable.share_save_bmp);
        initShareOptions(SHARE_KEY_as_link,"链接分享",R.drawable.share_at_link);
}

    private void initShareOptions(String shareKeyWord,String shareName,int shareIconResId){
        stShareItem shareItem = new stShareItem(shareKeyWord, shareName, shareIconResId);
        mAllShareOptions.put(shareKeyWord, shareItem);
    }

    public static String miniWX2WX(String type){
        // replaceAll treats the pattern as a regex, but "WXMini" has no special characters, so
        // "WXMini,QQ" becomes "Wechat,QQ".
        String tmp = type.replaceAll(SHARE_KEY_WX_mini,SHARE_KEY_weixin);
        return tmp;
    }
    /**
     * Inverse of transChannelH5Name, plus "xhs"; an unrecognised name yields "".
     */
    private String transChannelH5Way(String chioceWay){
        String fromH52shareKey = "";
        switch (chioceWay){
            case "weixinFriend":
                fromH52shareKey = SHARE_KEY_weixin;
                break;
            case "friendsCircle":
                fromH52shareKey = SHARE_KEY_wx_pyq;
                break;
            case "qq":
                fromH52shareKey = SHARE_KEY_qq;
                break;
            case "qzone":
                fromH52shareKey = SHARE_KEY_qzone;
                break;
            case "sinaWeibo":
                fromH52shareKey = SHARE_KEY_wb;
                break;
            case "shortMessage":
                fromH52shareKey = SHARE_KEY_sms;
                break;
            case "xhs":
                fromH52shareKey = SHARE_KEY_xiaohongshu;
                break;
        }
        return fromH52shareKey;
    }
    /**
     * Trace: "weixinFriend,QQ,foo" gives weixinFriend via the H5 names to Wechat, then QQ
     * directly, and drops foo, so the result is [Wechat, QQ]. Order is kept, repeats are kept, and
     * entries are not trimmed, so " QQ" matches nothing.
     */
    public ArrayList<stShareItem> getChoosed(String choices){
        ArrayList<stShareItem> choosed = new ArrayList<>();
        if(StringUtil.isNotEmpty(choices)){
            String[] chioceKeys = choices.split(",");
            for(int i = 0; i < chioceKeys.length; i++){
                stShareItem shareItem = mAllShareOptions.get(chioceKeys[i]);
                if (shareItem != null){
                    choosed.add(shareItem);
                }else{
                    String key1 = transChannelH5Way(chioceKeys[i]); //主要是为了兼容H5传入
                    if(StringUtil.isNotEmpty(key1)){
                        stShareItem shareItem1 = mAllShareOptions.get(key1);
                        if (shareItem1 != null){
                            choosed.add(shareItem1);
                        }
                    }
                }
            }
        }
        // 如果列表为空 则使用默认分享
        if (choosed.size() ==0){
            // A null, empty or fully unknown list ends here with Wechat, Moments, QQ, QZone, Weibo
            // and SMS, so the result is never empty.
            choosed.add( mAllShareOptions.get(SHARE_KEY_weixin));
            choosed.add( mAllShareOptions.get(SHARE_KEY_wx_pyq));
            choosed.add( mAllShareOptions.get(SHARE_KEY_qq));
            choosed.add( mAllShareOptions.get(SHARE_KEY_qzone));
            choosed.add( mAllShareOptions.get(SHARE_KEY_wb));
            choosed.add( mAllShareOptions.get(SHARE_KEY_sms));
        }
        return choosed;
    }
}
