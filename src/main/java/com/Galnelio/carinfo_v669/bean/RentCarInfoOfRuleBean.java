/*
 * Parses the rental rules response into three parts: scalar texts and links, a deposit-free
 * banner, and three lists of cancellation, deposit and restriction items. The constructor reads
 * the strings and the banner first, then walks each array in turn, reusing one local variable for
 * all three lookups. Each list is created empty and only appended to, so it is never null.
 * mDepositFreeBanner is assigned on every completed construction, so callers test isHaveData
 * rather than null.
 */
package com.Galnelio.carinfo_v669.bean;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentCarInfoOfRuleBean extends IBaseParser {
	
	public List<CancelRuleListItem> mCancelRuleList = new ArrayList<>();//"cancelRuleList"：[]//所有取消规则
	public List<YajinRuleListItem> mYajinRuleList = new ArrayList<>();//"yajinRuleList":[],//所有押金规则
	public List<CarRestrictionListItem> mCarRestrictionList = new ArrayList<>();//"carRestrictionList":[],//所有限制条件
	public String ruleSubTitle;//  ruleSubTitle:"艾尔法•罗密丽跑车技术高出风头就是暴富", //取消规则子标题
	public String getRevertExp;//  "getRevertExp": "http://www.sina.com/abc.html",//取还车说明
	public String cityRestrictionText;//  cityRestrictionText:"送餐就去玩儿", //城市限制描述
	public String cityRestrictionGoUrl;//"cityRestrictionGoUrl": "http://www.sina.com/abc.html" ,//城市限制查看更多跳转地址
	public String yajinRemark;// yajinRemark:"是大科技,剁了手就该发大脾气", //押金信息备注
	public String yajinSubRemark;//"yajinSubRemark":"九环四分钟飞机大炮该回家了", //押金备注可以跳转
	
	public DepositFreeBanner mDepositFreeBanner;//free_banner	免押服务（中台返回）
	
	public RentCarInfoOfRuleBean(String data){
		super(data);
		
		ruleSubTitle =  JsonUtil.getValueOfStr2(resData, "ruleSubTitle");
		getRevertExp =  JsonUtil.getValueOfStr2(resData, "getRevertExp");
		cityRestrictionText =  JsonUtil.getValueOfStr2(resData, "cityRestrictionText");
		cityRestrictionGoUrl =  JsonUtil.getValueOfStr2(resData, "cityRestrictionGoUrl");
		yajinRemark =  JsonUtil.getValueOfStr2(resData, "yajinRemark");
		yajinSubRemark =  JsonUtil.getValueOfStr2(resData, "yajinSubRemark");
		mDepositFreeBanner = new DepositFreeBanner(JsonUtil.getValueOfObject(resData, "depositFreeBanner"));
		
		
		JSONArray ary;
		
		ary = JsonUtil.getValueOfJsonArray(resData, "cancelRuleList");
		// Each element gets its own try, so an element that is not an object, or that fails to
		// read, is printed and skipped while the rest still load. A missing array leaves the list
		// empty.
		if (ary!=null){
			for (int i = 0; i < ary.length(); i++) {
				try{
					mCancelRuleList.add(new CancelRuleListItem((JSONObject)ary.get(i)));
				}catch(Exception e){
					e.printStackTrace();
				}
			}				
		}
		
		// Uses the same per-element skip rule as the cancel rules, and items keep their response
		// order.
		ary = JsonUtil.getValueOfJsonArray(resData, "yajinRuleList");
		if (ary!=null){
			for (int i = 0; i < ary.length(); i++) {
				try{
					mYajinRuleList.add(new YajinRuleListItem((JSONObject)ary.get(i)));

				}catch(Exception e){
					e.printStackTrace();
				}
			}				
		}
		
		// Uses the same skip rule again, and each restriction item converts its two boolean fields
		// while it is being built.
		ary = JsonUtil.getValueOfJsonArray(resData, "carRestrictionList");
		if (ary!=null){
			for (int i = 0; i < ary.length(); i++) {
				try{
					mCarRestrictionList.add(new CarRestrictionListItem((JSONObject)ary.get(i)));

				}catch(Exception e){
					e.printStackTrace();
				}
			}				
		}
	}
	
	public class CancelRuleListItem{//所有取消规则列表子项
		public String ruleConditionTitle;// ruleConditionTitle:"长沙很大,距离很远", //规则限制条件标题
		public String ruleDescText;//  "ruleDescText": "草莓才满意,发过火不拿出成绩靠啥",  //规则限制描述
		public String ruleDescSubText;//ruleDescSubText:"彩色贝壳打发沙发沙发是否", //规则限制描述颜色区分
		
		public CancelRuleListItem(JSONObject owner){
			ruleConditionTitle = JsonUtil.getValueOfStr2(owner, "ruleConditionTitle");
			ruleDescText = JsonUtil.getValueOfStr2(owner, "ruleDescText");
			ruleDescSubText = JsonUtil.getValueOfStr2(owner, "ruleDescSubText");

		}
	}
	
	public class YajinRuleListItem{//押金规则列表子项
		public String title;//"title":"取还车时间", 
		public String textDesc;//textDesc:"夏艾第一次吐槽的时候真不知道该从何吐槽",
		public YajinRuleListItem(JSONObject owner){
			title = JsonUtil.getValueOfStr2(owner, "title");
			textDesc = JsonUtil.getValueOfStr2(owner, "textDesc");
			
		}
	}
	
	public class CarRestrictionListItem{
		public String name;//  name:"城市限制",
		public String condition;//condition:"限制城市：上海", 
		public String flag;// flag:"是" ,
		public boolean engineFlag;// engineFlag:false ,
		public String goUrl;// "goUrl": "http://www.sina.com/abc.html",  
		public boolean goAllRuleWebFlag;// "goAllRuleWebFlag": false
		
		public CarRestrictionListItem(JSONObject owner){
			name = JsonUtil.getValueOfStr2(owner, "name");
			condition = JsonUtil.getValueOfStr2(owner, "condition");
			flag = JsonUtil.getValueOfStr2(owner, "flag");
			// The two boolean fields are read with getValueOfStr and converted by
			// StringUtil.parseToBoolean. flag, by contrast, is kept as raw text.
			engineFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(owner, "engineFlag"));
			goUrl = JsonUtil.getValueOfStr2(owner, "goUrl");
			goAllRuleWebFlag = StringUtil.parseToBoolean( JsonUtil.getValueOfStr(owner, "goAllRuleWebFlag"));
		}
	}
	
	public class DepositFreeBanner{//free_banner	免押服务（中台返回）
		public String goUrl;//	goUrl://"http://www.sina.com/abc.html", //免押服务页面跳转地址（拼接全）
		public String text;//text:"发达国家基本姐脚啊接口", //文本文案
		public String title;//title:"俄文翻译高科技公司等客户的活动平均房价是" //标题
		
		public DepositFreeBanner(JSONObject owner){
			goUrl = JsonUtil.getValueOfStr2(owner, "goUrl");
			text = JsonUtil.getValueOfStr2(owner, "text");
			title = JsonUtil.getValueOfStr2(owner, "title");
		}
		
		/**
		 * Hides the banner only when both title and text are empty. A banner with just one of them
		 * is still shown, whether or not goUrl is present. For example, an empty title with text
		 * "x" returns true.
		 */
		public boolean isHaveData(){//是否需要将此控件显示出来
			return !(StringUtil.isEmpty(title)&&StringUtil.isEmpty(text));
		}
	}
	
}
