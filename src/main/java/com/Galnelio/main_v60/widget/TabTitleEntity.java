/*
 * Plain data holder for one tab title: either text or an image, chosen by isText, plus the image
 * path and size and a view id, read through the TitleEntity getters.
 */
package com.Galnelio.main_v60.widget;

import java.io.Serializable;

public class TabTitleEntity implements TitleEntity, Serializable {
    public String title;

    public String imagePath;

    public boolean isText;

    public int tabImageWidth;

    public int tabImageHeight;

    public int viewID;

    public void setText(boolean text) {
        isText = text;
    }

    public TabTitleEntity() {

    }
    /**
     * This constructor leaves imagePath null and both image sizes at 0. Width, height and viewID
     * have no setters and are set directly as public fields.
     */
    public TabTitleEntity(String title,boolean isText,int viewID) {
        this.title = title;
        this.isText = isText;
        this.viewID = viewID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public boolean isText() {
        return isText;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int getTabImageWidth() {
        return tabImageWidth;
    }

    @Override
    public int getTabImageHeight() {
        return tabImageHeight;
    }
}
