/*
 * Carries the update-check response. The boolean helpers compare the flags to "1", and most
 * getters replace empty strings with defaults.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

/**
 * 版本更新
 */
public class ApkVersion {

    public String latestVersionNo;// 最新版本号
    public String downLink;// apk下载地址
    public String isForceUpdate;// 是否强制更新(1:是;0:否)
    public String isUpdate;// 是否更新(1:是;0:否)
    public String versionRemind;// 中文描述(用于页面红点)
    public String imageUrl; // 版本说明图片链接
    public String versionTitle;//	更新弹框标题，为空则使用“会员版本有更新”
    public String serviceTermsUrl;//	服务条款链接

    public String serviceTelephoneNum;//	公司客服电话 （取消电话更新）
    public String weChatQRCodeImgUrl;// 微信二维码图片
    public String czyz_serviceTermsUrl;//	畅租验证服务条款，为空则暂未上线
    public String dz_serviceTermsUrl;// 对租美动服务条款，为空则暂未上线

    public String version;// 版本名，例如1.8.1
    public String versionInfo;// 中文描述信息(用于弹出窗口)

    /**
     * Only "1" is true, so null, "0" or any other value means the update is not forced. Calling
     * equals on the literal keeps a null field from throwing.
     */
    public boolean isForceUpdate() {
        return "1".equals(isForceUpdate) ? true : false;
    }

    public boolean isUpdate() {
        return "1".equals(isUpdate) ? true : false;
    }

    public String getVersionInfo() {
        return StringUtil.isEmpty(versionInfo) ? "" : versionInfo;
    }

    public String getApkDownLink() {
        return StringUtil.isEmpty(downLink) ? "" : downLink;
    }

    public String getImageUrl() {
        return StringUtil.isEmpty(imageUrl) ? "" : imageUrl;
    }

    public String getVersion() {
        // Falls back to "0" instead of an empty string, so callers comparing versions get "0" when
        // none was sent.
        return StringUtil.isEmpty(version) ? "0" : version;
    }

    /**
     * Unlike the getters above, this and getVersionTitle return the raw field with no fallback, so
     * null passes through.
     */
    public String getVersionRemind() {
        return versionRemind;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

}
