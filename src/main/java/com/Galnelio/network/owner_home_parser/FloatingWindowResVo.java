/*
 * Carries the jump link and image path for a floating window.
 */
package com.Galnelio.network.owner_home_parser;

public class FloatingWindowResVo {
    //跳转链接
    public String goUrl;
    //悬浮窗图片地址
    public String imagePath;
}
