/*
 * Builds and shows a bottom-anchored share sheet whose horizontal menu lists share targets, then
 * turns a tapped target into a ShareSDK share, a saved image, a web page launch or a nested
 * link-only sheet. A Builder supplies the activity, share data, CRM data, listener and optional
 * order/BBS values. createDialog must run before show, setCancelable or setCanceledOnTouchOutside,
 * because it inflates the layout, binds the views and creates the Dialog. In the car-detail modes
 * the caller's view sits in a scroll area, and each tap captures that area to a bitmap and cached
 * file so targets can share an image instead of a link. The class is itself the ShareSDK callback:
 * it forwards completion, error and cancel to the listener and reports completed shares to CRM.
 */
package com.Galnelio.framework.umshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.file_utils.AtFileUtils;
import com.Galnelio.framework.view_pick.ViewPickTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.bean.ShareCkBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public class UmengShareDialog implements PlatformActionListener {
    /**
     * Nesting depth handed to the listener in onPreBtnClick; 0 for a dialog built directly, set to
     * 1 on the secondary sheet opened by AsLink.
     */
    public int mDeepCount = 0;
    private Dialog dialog;
    private Activity mActivity;

    @BindView(R.id.content_layout)
    ScrollView content_layout;
    @BindView(R.id.content_layout_sub)
    LinearLayout content_layout_sub;
    @BindView(R.id.share_title)
    TextView share_title;
    @BindView(R.id.share_menu_a)
    RecyclerView share_menu_a;
    @BindView(R.id.share_cancel)
    TextView share_cancel;

    /**
     * Selects car-detail behaviour (hidden title, extra menu items, view capture, image-only
     * sharing); stays null unless set through the three-argument createDialog or initShareMode.
     * initView reads it once during createDialog, so a later initShareMode only changes click
     * handling and image decisions.
     */
    private emShareMode mShareMode;
    private UmShareBean shareBean;
    private ShareCkBean ckBean;
    private UmShareListener umShareListener;
    /**
     * Cached file path of the latest capture, sent by image-only shares; a null path makes
     * isOnlyImage fall back to link sharing unless its own save succeeds.
     */
    private String mTheShareImgPath;
    private Bitmap mTheShareBitmap;
    private String mOrderNo; // 订单号
    private String mBbsUrl; // 炫耀bbs地址
    /**
     * Vertical offset that show applies to content_layout after layout; it only matters when the
     * embedded view area is visible.
     */
    public int mInitScrollY = 0;

    /**
     * Private, so instances come only from Builder.build; the builder's references are taken as
     * they are, so any of them may be null.
     */
    private UmengShareDialog(Builder builder) {
        mActivity = builder.activity;
        shareBean = builder.shareBean;
        ckBean = builder.ckBean;
        umShareListener = builder.umShareListener;
        mOrderNo = builder.mOrderNo;
        mBbsUrl = builder.mBbsUrl;
    }

    /**
     * Binding must come before initView, which uses the bound fields, and initDialog needs the
     * inflated root. Also prepares the Xiaohongshu helper for the activity and returns this for
     * chaining.
     */
    public UmengShareDialog createDialog() {
        View mSharedialog = LayoutInflater.from(mActivity).inflate(R.layout.sharedialog, null);
        ButterKnife.bind(this, mSharedialog);
        initView(mSharedialog);
        initDialog(mSharedialog);
        XiaoHongShuShareUtils.init(mActivity);
        return this;
    }

    /**
     * The mode is set before delegating so that initView sees it when it picks the title and menu
     * items. The scroll offset is stored for show, and the caller's view is appended inside the
     * scroll area, which is made visible so that show and the capture act on it.
     */
    public UmengShareDialog createDialog(View theSharedView, emShareMode shareMode, int initScrollY) {
        mShareMode = shareMode;
        createDialog();
        mInitScrollY = initScrollY;
        content_layout_sub.addView(theSharedView);
        content_layout.setVisibility(View.VISIBLE);
        return this;
    }

    public void initShareMode(emShareMode shareMode){
        mShareMode = shareMode;
    }

    private void initView(View mSharedialog) {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Uses the full display width as the minimum so the sheet root spans the screen.
        int realWidth = wm.getDefaultDisplay().getWidth();
        mSharedialog.setMinimumWidth(realWidth);

        LinearLayoutManager myManager = new LinearLayoutManager(mActivity);
        myManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        share_menu_a.setNestedScrollingEnabled(true);
        share_menu_a.setLayoutManager(myManager);
        share_menu_a.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Comma-separated list of target keys for UmShareAdapter; null when no share bean was
        // supplied.
        String canshow = null;
        if (shareBean != null) {
            canshow = shareBean.getWays();
        }
        // Car-detail modes hide the title. Other modes switch it to the gift text only when both
        // an order number and a BBS url came through enableOrderShareMode; otherwise the layout's
        // own text stays.
        if (emShareMode.CAR_DETAILS == mShareMode || emShareMode.CAR_DETAILS_NoLink == mShareMode
                || emShareMode.CAR_DETAILS_NoLink_NoSave == mShareMode) {
            share_title.setVisibility(View.GONE);
        } else {
            if (StringUtil.isNotEmpty(mOrderNo) && StringUtil.isNotEmpty(mBbsUrl)) {
                share_title.setText("分享有礼");
            }
        }
        // Car-detail modes add local items: CAR_DETAILS gets save_bmp and as_link,
        // CAR_DETAILS_NoLink only save_bmp, and CAR_DETAILS_NoLink_NoSave none. Example: ways
        // "Wechat,QQ" in CAR_DETAILS becomes "Wechat,QQ,save_bmp,as_link".
        String extralItems = null;
        if (emShareMode.CAR_DETAILS == mShareMode) {
            extralItems = "save_bmp,as_link";
        } else if (emShareMode.CAR_DETAILS_NoLink == mShareMode) {
            extralItems = "save_bmp";
        }
        if (StringUtil.isNotEmpty(extralItems)) {
            canshow = canshow + "," + extralItems;
        }

        // Each tapped menu item reports its key string, which onShareItemClick matches against its
        // switch cases.
        UmShareAdapter myAdapter = new UmShareAdapter(mActivity, canshow, new UmShareAdapter.ShareItemOnclickCb() {
            @Override
            public void shareItemOnClick(String shareMode) {
                onShareItemClick(shareMode);
            }
        });
        share_menu_a.setAdapter(myAdapter);
        // The cancel button and a tap anywhere on the sheet root both report a cancel with no
        // platform, then dismiss, which also fires onDismiss.
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (umShareListener != null) {
                    umShareListener.onCancel(UmengShareDialog.this, null);
                }
                dlgDismiss();
            }
        });

        mSharedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (umShareListener != null) {
                    umShareListener.onCancel(UmengShareDialog.this, null);
                }
                dlgDismiss();
            }
        });
    }

    private void initDialog(View mSharedialog) {
        // Anchors the dialog to the bottom and widens it to the display width in pixels; the
        // attributes are read, changed and written back through setAttributes so the width takes
        // effect.
        dialog = new Dialog(mActivity, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(mSharedialog);

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Rect windowRect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        wlp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
    }

    /**
     * Needs createDialog to have run, since the dialog field is null before it.
     */
    public UmengShareDialog setCancelable(boolean b) {
        dialog.setCancelable(b);
        return this;
    }

    public UmengShareDialog setCanceledOnTouchOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
        return this;
    }

    /**
     * The scroll is posted so it runs after the dialog lays out its content, when scrollTo can
     * reach mInitScrollY. The menu is reset to its first item on every show because the same
     * instance may be shown again.
     */
    public void show() {
        if (null != content_layout && content_layout.getVisibility() == View.VISIBLE) {
            content_layout.post(new Runnable() {
                @Override
                public void run() {
                    content_layout.scrollTo(0, mInitScrollY);
                }
            });
        }
        if (share_menu_a != null) {
            share_menu_a.scrollToPosition(0);
        }
        dialog.show();
    }

    /**
     * Decides image-only sharing, and outside the car-detail modes the answer is false. In those
     * modes it saves the current capture again to the app cache and keeps the new path if that
     * save works. It returns true when any path is held, including one from the earlier save in
     * onShareItemClick.
     */
    private boolean isOnlyImage() {
        if (emShareMode.CAR_DETAILS == mShareMode || emShareMode.CAR_DETAILS_NoLink == mShareMode
                || emShareMode.CAR_DETAILS_NoLink_NoSave == mShareMode) {
            if (null != mTheShareBitmap) {
                File tfile = AtFileUtils.saveImageToAppCache(mTheShareBitmap, null);
                if (null != tfile) {
                    mTheShareImgPath = tfile.getAbsolutePath();
                }
            }
            // 是否有分享图片
            return mTheShareImgPath != null;
        }
        return false;
    }

    /**
     * Per-tap pipeline: capture in car-detail modes, tell the listener the channel-tagged url,
     * dispatch to the target handler, then dismiss this sheet. An unknown key skips dispatch but
     * still dismisses.
     */
    private void onShareItemClick(String shareMode) {
        if (emShareMode.CAR_DETAILS == mShareMode || emShareMode.CAR_DETAILS_NoLink == mShareMode
                || emShareMode.CAR_DETAILS_NoLink_NoSave == mShareMode) {
            ScrollView decorView = content_layout;
            // The whole scroll view is drawn to a bitmap, so the image includes the embedded view;
            // the capture is refreshed on every tap.
            mTheShareBitmap = ViewPickTool.getBitmapByView(decorView);

            File tfile = AtFileUtils.saveImageToAppCache(mTheShareBitmap, "auto_share_car.jpg");
            // If the save fails the path is null, which makes isOnlyImage false unless its own
            // save works.
            mTheShareImgPath = null != tfile ? tfile.getAbsolutePath() : null;
        }

        if (umShareListener != null) {
            // The url given to onPreBtnClick carries a channel parameter derived from the tapped
            // key by UmShareOptions, so each target gets a distinct link. shareBean is
            // dereferenced here whenever a listener is set.
            String shareUrl = CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode));
            umShareListener.onPreBtnClick(shareMode, mDeepCount, shareUrl);
        }
        switch (shareMode) {
            case "Wechat":
                Wechat(shareMode);//微信好友
                break;
            case "WechatMoments":
                WechatMoments(shareMode);//微信朋友圈
                break;
            case "QQ":
                QQ(shareMode);//QQ
                break;
            case "QZone":
                QZone(shareMode);//QQ空间
                break;
            case "SinaWeibo":
                SinaWeibo(shareMode);//新浪微博
                break;
            case "ShortMessage":
                ShortMessage(shareMode);//短信
                break;
            case "at_bbs":
                AtBbs(shareMode);//炫耀BBS
                break;
            case "save_bmp":
                SaveBmp(shareMode);//保存为图片
                break;
            case "as_link":
                AsLink(shareMode);//分享链接
                break;
            case "xhs":
                shareXiaoHongShu(shareMode);
                break;
            case "WXMini":
                WXMin(shareMode);//微信小程序
                break;
        }

        // Dismissal follows every dispatch, including AsLink, whose second sheet is a separate
        // Dialog and stays open.
        dlgDismiss();
    }

    /**
     * The listener hears onDismiss before the dialog closes; the null check covers calls made
     * before createDialog.
     */
    private void dlgDismiss() {
        if (umShareListener != null) {
            umShareListener.onDismiss(this);
        }
        if(dialog !=null){
            dialog.dismiss();
        }
    }

    /**
     * 验证指定包名的客户端是否已安装
     */
    private static boolean isValidClientSina(String packageName) {
        try {
            Context context = MobSDK.getContext();
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Picks the thumbnail for link shares. With a share url, the remote picture passed through
     * checkImgUrl is used. Without one, it tries a local path, then raw image data, then the
     * launcher icon. Does nothing when shareBean is null.
     */
    private void setWXShareImgeType(Platform.ShareParams sp){
        if(shareBean==null)return;
        if(StringUtil.isNotEmpty(shareBean.getShareURL())){
            sp.setImageUrl(AtzucheReleaseSwitch.checkImgUrl(shareBean.getSharePic()));
        }else{
            if(StringUtil.isNotEmpty(shareBean.getShareImagePath())){
                sp.setImagePath(shareBean.getShareImagePath());
            }else if (null != shareBean.getShareImageData()){
                sp.setImageData(shareBean.getShareImageData());
            }else{
                sp.setImageData(BitmapFactory.decodeResource(mActivity.getResources(),R.drawable.ic_launcher));
            }
        }
    }

    /**
     * 微信好友
     */
    private void Wechat(String shareMode) {
        // Image-only mode sends the cached capture; otherwise it sends a web page card with title,
        // text, thumbnail and the channel-tagged url. Results come back to this object's
        // callbacks.
        Platform.ShareParams sp = new Platform.ShareParams();
        if(isOnlyImage()){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath(mTheShareImgPath);
        } else {
            setWXShareImgeType(sp);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText(shareBean.getSharetext());
            sp.setTitle(shareBean.getTitleText());
            sp.setUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));
        }
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(this);
        wx.share(sp);
    }

    private void shareXiaoHongShu(String shareMode) {
        // Image-only mode sends the capture with empty title and text; otherwise it sends the
        // share picture, with title and text filled only in SHARE_DETAILS_H5 mode.
        if (isOnlyImage()) {
            XiaoHongShuShareUtils.shareImageNote(mActivity, "", "", mTheShareImgPath);
        } else {
            String imageUrl = AtzucheReleaseSwitch.checkImgUrl(shareBean.getSharePic());
            if( emShareMode.SHARE_DETAILS_H5 == mShareMode){
                XiaoHongShuShareUtils.shareImageNote(mActivity,
                        shareBean.getTitleText(),
                        shareBean.getSharetext(),
                        imageUrl);
            }else {
                XiaoHongShuShareUtils.shareImageNote(mActivity,
                        "",
                        "",
                        imageUrl);
            }
        }

    }

    /**
     * 微信小程序
     */
    private void WXMin(String shareMode) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The mini-program card is built entirely from shareBean.getWxMini(); its webpage url is
        // channel-tagged like the other links, and every value sent is logged.
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setImageUrl(AtzucheReleaseSwitch.checkImgUrl(shareBean.getWxMini().picUrl));
        sp.setWxPath(shareBean.getWxMini().path);
        sp.setWxUserName(shareBean.getWxMini().userName);
        sp.setWxMiniProgramType(shareBean.getWxMini().miniprogramType);
        sp.setText(shareBean.getWxMini().desc);
        sp.setTitle(shareBean.getWxMini().title);
        sp.setUrl(CommonUtils.addParmToUrl(shareBean.getWxMini().webpageUrl, UmShareOptions.transChannelUrlPara(shareMode)));

        MyLog.s("WXMin","WXMin() setImageUrl = "+AtzucheReleaseSwitch.checkImgUrl(shareBean.getWxMini().picUrl));
        MyLog.s("WXMin","WXMin() setWxPath = "+shareBean.getWxMini().path);
        MyLog.s("WXMin","WXMin() setWxUserName = "+shareBean.getWxMini().userName);
        MyLog.s("WXMin","WXMin() setWxMiniProgramType="+shareBean.getWxMini().miniprogramType);
        MyLog.s("WXMin","WXMin() setText="+shareBean.getWxMini().desc);
        MyLog.s("WXMin","WXMin() setUrl="+CommonUtils.addParmToUrl(shareBean.getWxMini().webpageUrl, UmShareOptions.transChannelUrlPara(shareMode)));
        MyLog.s("WXMin","WXMin() setTitle="+shareBean.getWxMini().title);

        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(this);
        wx.share(sp);
    }

    /**
     * 微信朋友圈
     */
    private void WechatMoments(String shareMode) {
        // Same parameters as Wechat, but sent to the Moments platform, so the channel tag differs.
        Platform.ShareParams sp = new Platform.ShareParams();
        if(isOnlyImage()){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath(mTheShareImgPath);
        } else {
            setWXShareImgeType(sp);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText(shareBean.getSharetext());
            sp.setTitle(shareBean.getTitleText());
            sp.setUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));
        }
        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);
        wm.setPlatformActionListener(this);
        wm.share(sp);
    }

    /**
     * 短信
     */
    private void ShortMessage(String shareMode) {
        Platform sm = ShareSDK.getPlatform(ShortMessage.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The SMS body is the share text with the channel-tagged url appended directly, with no
        // separator; there is no image or image-only branch here.
        sp.setText(shareBean.getSharetext()+CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));
        sp.setTitle(sp.getTitle());
        sm.setPlatformActionListener(this);
        sm.share(sp);
    }


    /**
     * QQ
     */
    private void QQ(String shareMode) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if(isOnlyImage()){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath(mTheShareImgPath);
        } else {
            // Link shares to QQ put the url in setTitleUrl rather than setUrl, and this branch
            // sets no share type.
            setWXShareImgeType(sp);
            sp.setText(shareBean.getSharetext());
            sp.setTitle(shareBean.getTitleText());
            sp.setTitleUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }


    /**
     * QQ空间
     */
    private void QZone(String shareMode) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if(isOnlyImage()){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath(mTheShareImgPath);
        } else {
            setWXShareImgeType(sp);
            sp.setText(shareBean.getSharetext());
            sp.setTitle(shareBean.getTitleText());
            sp.setTitleUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));

            // QZone also takes a site name and site url; the share text and the same tagged url
            // are reused for them.
            sp.setSite(shareBean.getSharetext());
            sp.setSiteUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));
        }
        Platform qz = ShareSDK.getPlatform(QZone.NAME);
        qz.setPlatformActionListener(this);
        qz.share(sp);
    }

    /**
     * 新浪微博
     */
    private void SinaWeibo(String shareMode) {
        Platform sw = ShareSDK.getPlatform(SinaWeibo.NAME);
        // SSOSetting(true) is applied before sharing. In link mode the text holds the title plus
        // the tagged url, and the url field is filled only when the Weibo app is not installed.
        sw.SSOSetting(true);
        Platform.ShareParams sp = new Platform.ShareParams();
        if(isOnlyImage()){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath(mTheShareImgPath);
        } else {
            sp.setText(shareBean.getTitleText() + CommonUtils.addParmToUrl(shareBean.getShareURL(), UmShareOptions.transChannelUrlPara(shareMode)));
            if (!isValidClientSina("com.sina.weibo")) {
                sp.setUrl("http://www.mob.com");
            }
        }
        sw.setPlatformActionListener(this);
        sw.share(sp);
    }


    /**
     * 炫耀BBS
     */
    private void AtBbs(String shareMode) {
        // Opens the BBS page in the in-app web activity and reports completion at once with no
        // platform, since no ShareSDK call is made.
        BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(null, mBbsUrl,false));
        if (null != umShareListener) {
            umShareListener.onComplete(this, null);
        }
    }


    /**
     * 保存为图片
     */
    private void SaveBmp(String shareMode) {
        // Writes the latest capture into the app's SD card directory under the fixed name
        // auto_share_car.png. With no capture, nothing is saved and no toast shows.
        if (null != mTheShareBitmap) {
            AtFileUtils.saveImageToSDCard(mTheShareBitmap, AtCacheDir.getAppSdcardDir(), "auto_share_car.png");
            ToastUtil.show("保存成功");
        }
    }

    private void AsLink(String shareMode) {

        // Rewrites the ways list on the shared bean through miniWX2WX, and the change stays on the
        // bean. It then opens a second sheet with the same bean, listener and CRM data but no mode
        // or order values, so that sheet has no car-detail extras and its taps share links.
        // mDeepCount of 1 marks it for onPreBtnClick.
        shareBean.setWays(UmShareOptions.miniWX2WX(shareBean.getWays()));

        UmengShareDialog umengShareDialog = new UmengShareDialog.Builder()
                .context(mActivity)
                .umShareListener(umShareListener)
                .crmBean(ckBean)
                .shareBean(shareBean)
                .build();
        umengShareDialog.createDialog();
        umengShareDialog.mDeepCount = 1;
        umengShareDialog.show();
    }


    /**
     * COMMON and SHARE_DETAILS_H5 share links, with H5 also passing title and text to Xiaohongshu.
     * The three CAR_DETAILS values capture the embedded view and differ only in which of save and
     * link items are added.
     */
    public enum emShareMode {
        COMMON,
        CAR_DETAILS,
        CAR_DETAILS_NoLink
        ,CAR_DETAILS_NoLink_NoSave,
        SHARE_DETAILS_H5,
    }


    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        if (this.umShareListener != null) {
            this.umShareListener.onComplete(this, platform);
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("分享成功");
                if (shareBean.getIsCallBackCRM() && ckBean != null) {
                    if (platform.getName().equals(SinaWeibo.NAME)) {//微博
                        UmShareStatistical.shareCRM("sinaWeibo",ckBean);
                    } else if (platform.getName().equals(Wechat.NAME)) {//微信好友
                        UmShareStatistical.shareCRM("weixinFriend",ckBean);
                    } else if (platform.getName().equals(WechatMoments.NAME)) {//微信朋友圈
                        UmShareStatistical.shareCRM("friendsCircle",ckBean);
                    } else if (platform.getName().equals(ShortMessage.NAME)) {//短信
                        UmShareStatistical.shareCRM("shortMessage",ckBean);
                    }  else if (platform.getName().equals(Email.NAME)) {//邮件
                        UmShareStatistical.shareCRM("email",ckBean);
                    }
                }
            }
        });

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (this.umShareListener != null) {
            this.umShareListener.onError(this, platform);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (this.umShareListener != null) {
            this.umShareListener.onCancel(this, platform);
        }
        ToastUtil.show("取消分享");
    }

    /**
     * Collects optional inputs without checking them, so build succeeds with nulls, but
     * createDialog needs an activity.
     */
    public static class Builder {
        private Activity activity;
        private UmShareBean shareBean;
        private ShareCkBean ckBean;
        private UmShareListener umShareListener;
        private String mOrderNo; // 订单号
        private String mBbsUrl; // 炫耀bbs地址

        public Builder() {
        }

        public Builder context(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder shareBean(UmShareBean umShareBean) {
            this.shareBean = umShareBean;
            return this;
        }

        public Builder crmBean(ShareCkBean umShareCommonBean) {
            this.ckBean = umShareCommonBean;
            return this;
        }

        public Builder umShareListener(UmShareListener umShareListener) {
            this.umShareListener = umShareListener;
            return this;
        }


        /**
         * When both values are set, non-car modes show the gift title, and AtBbs gets its url.
         */
        public Builder enableOrderShareMode(String orderNo, String bbsUrl){
            this.mOrderNo = orderNo;
            this.mBbsUrl = bbsUrl;
            return this;
        }

        public UmengShareDialog build() {
            return new UmengShareDialog(this);
        }

    }
}
