/*
 * Plain holder for one featured article's ids, texts, counters and links, all as strings.
 */
package com.Galnelio.model.bean;

public class Wonderful {

    public String wonderfulId;
    public String wonderfulTitle;
    public String wonderfulIntro;
    public String wonderfulPraise;
    public String wonderfulComment;
    public String wonderfulBrowse;
    public String wonderfulisExternLink;
    public String wonderfulRedirectUrl;
    public String wonderfulisShowNaviBar;
    public String wonderfulTemplateUrl;
    public String wonderfulStatus;
    public String wonderfulStatusTxt;
    public String wonderfulCarPic;


    /**
     * A flag counts as set only for the exact string "1"; null, "0" or any other value gives
     * false.
     */
    public boolean isExternLink() {
        return "1".equals(wonderfulisExternLink);
    }

    public boolean isShowNaviBar() {
        return "1".equals(wonderfulisShowNaviBar);
    }

}
