package com.Galnelio.model.bean;

import android.view.View;

/**
 * Holding a View keeps its Context reachable for as long as this bean lives.
 */
public class ShareCkBean {
	/**分摄像机入口
	 * 0 其他(取车提示，用车过程，还车信息）	1车辆详情	2取车相关 	3乘车人信息 	4其他（筛选，搜索）  5我的行程  6报价页
	 */
	public String entryId;
	/**
	 * 分摄像机 乘车人信息 Source来源标识 1 主动点击添加按钮 2 通过使用服务添加  其他（筛选，搜索）或为空，默认为主动点击
	 */
	public String source;
	/**	
	 * null 常规在view上发送
		1 在popwin上发送
	*/ 
	public View view; //在view上发送统计，为null默认为0

}
