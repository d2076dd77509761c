/*
 * Builds H5 URLs by appending a page or article name to roots that a subclass supplies.
 */
package com.cytavel.android.component.envrionment.h5;

import com.cytavel.android.component.envrionment.IEnvironment;

public abstract class AbstractH5Environment implements IEnvironment {
    protected String modulePackageName;
    protected String envTag;

    public AbstractH5Environment(String modulePackageName, String envTag) {
        this.modulePackageName = modulePackageName;
        this.envTag = envTag;
        // Runs during construction, before a subclass constructor body has set its own fields.
        load();
    }

    protected abstract String getRoot();

    public abstract String getLatest();

    public abstract String getArticle();

    public String getUrl(String page) {
        // Plain concatenation with no separator added between root and page.
        return getRoot() + page;
    }

    public String getLatestUrl(String page) {
        return getLatest() + page;
    }

    public String getArticleUrl(String article) {
        return getArticle() + article;
    }
}
