/*
 * Builds one environment's H5 page URLs. load() joins the subclass root (or ROOT_URl when getRoot
 * is empty), a per-tag folder and the "latest" version, then derives the root, latest, article and
 * common-activity URLs from that base. The getters only return what load() stored.
 */
package com.cytavel.gateway.basic.environment;

import android.text.TextUtils;

import com.cytavel.android.component.envrionment.h5.AbstractH5Environment;

public abstract class AbstractBaseH5Environment extends AbstractH5Environment {

    private static final String ROOT_URl = "https://m.web.example/ebike-h5/";
    private static final String COMMON_ACTION_URL = "/activity/common";
    private String rootUrl;
    private String latestUrl;
    private String articleUrl;
    private String commonActionUrl;
    private static final String DEFAULT_VERSION = "latest";

    private static final String DEFAULT_VER_ROOT_PRO = "";
    private static final String DEFAULT_VER_ROOT_PRE = "pre";
    private static final String DEFAULT_VER_ROOT_UAT = "uat";
    private static final String DEFAULT_VER_ROOT_VUAT = "vuat";
    private static final String DEFAULT_VER_ROOT_FAT = "fat";
    private static final String DEFAULT_VER_ROOT_DEV = "dev";

    public AbstractBaseH5Environment(String envTag, String envFlavor) {
        super(envTag, envFlavor);

    }

    public String getRootUrl() {
        return rootUrl;
    }

    @Override
    public abstract String getRoot();

    @Override
    public void save() {

    }

    @Override
    public String getUrl(String path) {
        return getRootUrl() + path;
    }

    @Override
    public String getLatest() {
        return latestUrl;
    }

    @Override
    public String getArticle() {
        return articleUrl;
    }

    public String getCommonAction(String activityPage) {
        return commonActionUrl + activityPage;
    }

    @Override
    public void load() {
        // getRoot() is joined without a separator, so a custom root must end with "/", as ROOT_URl
        // does.
        String urlRoot = getRoot();
        if (TextUtils.isEmpty(urlRoot)) {
            urlRoot = ROOT_URl;
        }
        String envTag = this.envTag;
        String versionRoot = DEFAULT_VER_ROOT_PRO;
        // Tags not listed fall to the pro branch, which has an empty folder, and "devTest" shares
        // the dev folder. A null envTag throws NullPointerException in this switch.
        switch (envTag) {
            case "pro":
            default:
                versionRoot = DEFAULT_VER_ROOT_PRO;
                break;

            case "pre":
                versionRoot = DEFAULT_VER_ROOT_PRE;
                break;

            case "uat":
                versionRoot = DEFAULT_VER_ROOT_UAT;
                break;

            case "vuat":
                versionRoot = DEFAULT_VER_ROOT_VUAT;
                break;

            case "fat":
                versionRoot = DEFAULT_VER_ROOT_FAT;
                break;

            case "dev":
            case "devTest":
                versionRoot = DEFAULT_VER_ROOT_DEV;
                break;
        }
        // Example: with envTag "uat" and an empty getRoot(), the base becomes ROOT_URl +
        // "uat/latest", so latestUrl ends in "uat/latest/". For "pro" the folder is skipped,
        // giving ROOT_URl + "latest".
        if (!TextUtils.isEmpty(versionRoot)) {
            urlRoot = urlRoot + versionRoot;
            urlRoot = urlRoot + "/";
        }
        if (!TextUtils.isEmpty(DEFAULT_VERSION)) {
            urlRoot = urlRoot + DEFAULT_VERSION;
        }
        this.latestUrl = urlRoot + "/";
        this.rootUrl = urlRoot + "/index.html#/";
        // Both helpers read latestUrl, so they must run after it is assigned.
        initArticleUrl();
        initCommonAction();
    }

    private void initArticleUrl() {
        final String articleConfigUrl;
        articleConfigUrl = latestUrl + "article.html?";
        this.articleUrl = articleConfigUrl;
    }

    /**
     * 通用活动
     */
    private void initCommonAction() {
        final String commonActionConfigUrl;
        // substring(1) drops the leading slash, giving latestUrl +
        // "activity/common.html#/activity/common?". getCommonAction then appends its argument
        // after the "?".
        commonActionConfigUrl = latestUrl + COMMON_ACTION_URL.substring(1) + ".html#" + COMMON_ACTION_URL + "?";
        this.commonActionUrl = commonActionConfigUrl;
    }

}
