/*
 * Reads one car comment summary from the response text, taking each field from the resData that
 * the base parser holds after super(data). haveData then decides whether the summary is usable by
 * requiring both a comment count and a car score.
 */
package com.Galnelio.carinfo_v669.bean;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;

public class RentCarInfoOfCommentBean extends IBaseParser {
	public String evalCount;// "evalCount": "11",车评论个数
	public String evalContent;// "evalContent": "这个真心不错哦",车评论评语
	public String evalName;// "evalName": "**(订单号:8786859)" 车评论人名+订单号
	public String portraitPath;// "portraitPath": "/M00/22/3A/Cr/zykacE2r4AWACh6rAAA8EY3OaW0465.png",车评论评语头像地址（使用时拼接上域名）
	public String evalTime;// "evalTime": "2015-06-07 23：24：00" 评语创建时间
	public JSONArray tagList;//[//标签描述的的List，有几条显示几个，尽量不大于3个，显示在评论的最上面


	
	public String level;//"level":"5" //评价等级
	public String carScore;//车辆总体评分和评论数量,如果为空不显示车评
	public String carCommentPath;//"carCommentPath": "userMobile:110&orderNo:112"

	public RentCarInfoOfCommentBean(String data){
		super(data);
		
		evalCount = JsonUtil.getValueOfStr2(resData, "evalCount");
		evalContent = JsonUtil.getValueOfStr2(resData, "evalContent");
		evalName = JsonUtil.getValueOfStr2(resData, "evalName");
		portraitPath = JsonUtil.getValueOfStr2(resData, "portraitPath");
		evalTime = JsonUtil.getValueOfStr2(resData, "evalTime");
		tagList = JsonUtil.getValueOfJsonArray(resData, "tagList");
		level = JsonUtil.getValueOfStr2(resData, "level");
		carScore = JsonUtil.getValueOfStr2(resData, "carScore");
		carCommentPath = JsonUtil.getValueOfStr2(resData, "carCommentPath");

	}
	
	/**
	 * Requires both evalCount and carScore to be non-empty. The content, name, tags and level are
	 * not checked, so a response that has a count but no score still reports no data.
	 */
	public boolean haveData(){
		return (StringUtil.isNotEmpty(evalCount)&&StringUtil.isNotEmpty(carScore));
	}
}
