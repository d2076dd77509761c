/*
 * Plain bean for one extra-panel entry: resIcon is a drawable resource id, and menuType gives a
 * fixed value to switch on, independent of the label shown.
 */
package com.Galnelio.v470_message.model;

/**
 * 聊天输入框"更多"面板的一项：图标、名称与类型
 */
public class MessageMenu {

    public enum MenuType {
        PHOTO,
        PICTURE
    }

    private int resIcon;
    private String menuName;
    private MenuType menuType;

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }
}
