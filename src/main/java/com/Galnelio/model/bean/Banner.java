/*
 * Adds a title, image, target link and id to the inherited tap-routing fields.
 */
package com.Galnelio.model.bean;

public class Banner extends AppParameters {
    public String title = "";// 标题
    public String imageUrl;//图片链接
    public String redirectUrl;// 点击跳转地址
    public String bannerId;//首页刷新数据的依据
}
