package com.Galnelio.model.bean;

/**
 * Home-page ad and activity fields, carried on top of the AppParameters fields this class extends.
 */
public class MainAdvModels  extends AppParameters{
	//首页广告活动的字段
	public String cityId;
	public String cityName;
	public String seetitle;//上面头部标题文字,分享的字段，factivities
	public String picUrl;//首页广告图片链接,seeUrl
	public String seeUrl;//外链链接
	public String seeFlag;//查看链接标记，如果为1，则跳到详情页
	public String shareTitle;//："" 分享活动的标题
	public String shareText;//:"" 分享文案话术
	public String sharePicUrl;// ："" 分享活动图片
	public String shareUrl;//分享链接，也是H5跳转需要的链接
	public String shareFlag;//"0"分享到微信群，为1分享所有
	public String activitiesid;//活动id,用于活动结束统计
	//factivities
	public String activitiesTitle;//活动标题
	public String activitiesText;//  ：活动话术。没用的先申请字段


}
