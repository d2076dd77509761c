/*
 * Read-only view of a tab title, implemented by TabTitleEntity.
 */
package com.Galnelio.main_v60.widget;

public interface TitleEntity {
    boolean isText();

    String getTitle();

    String getImagePath();

    int getTabImageWidth();

    int getTabImageHeight();
}
