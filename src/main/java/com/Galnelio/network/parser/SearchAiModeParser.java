/*
 * Reads the display settings for an AI search entry from resData: image URL, width and height,
 * button text, tags and question link. The two dimensions are read as integers through
 * getValueOfStrInt, and every field is set once in the constructor.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

public class SearchAiModeParser extends IBaseParser {

	// "aiImgUrl":"smart/多拉",//"ai预存的图片地址
	//	"aiImgWidth": 220, //ai图片的宽
	//	"aiImgHeigh": 180, //ai图片的高
	//	"butText": "智能配车" //ai文案说明

	public String aiImgUrl ; //": 图片连接
	public int aiImgWidth ;
	public int aiImgHeigh ;
	public String butText ;
	public String aiTags;
	public String questionUrl;
	public SearchAiModeParser(String json) {
		super(json);

		aiImgUrl = JsonUtil.getValueOfStr2(resData,"aiImgUrl");
		aiImgWidth = JsonUtil.getValueOfStrInt(resData,"aiImgWidth");
		aiImgHeigh = JsonUtil.getValueOfStrInt(resData,"aiImgHeigh");
		butText = JsonUtil.getValueOfStr2(resData,"butText");
		aiTags = JsonUtil.getValueOfStr2(resData,"aiTags");
		questionUrl = JsonUtil.getValueOfStr2(resData,"questionUrl");
	}
}
