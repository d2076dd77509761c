/*
 * Turns a server response into the data for a verification-tips dialog: a title, numbered tip
 * lines read from "tipList" and a quick-order package block read from "quickPackageVo". The
 * constructor hands the raw response to the base class and then runs init on the resulting
 * resData. Each array element becomes one stVerifyTip, and QuickPackageVo.init fills the shared
 * mQuickPackageVo instance. haveData decides whether there is anything to show.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户认证/会勘申请 Parser
 * 如果 {@link #verifyTipsList} & {@link #title} 为空，不展示Dialog
 *
 */

public class IDVerifyTipsParser extends IBaseParser {

	public IDVerifyTipsParser(String res) {
		super(res);
		// Field initializers run after super(res) and before this call, so verifyTipsList and
		// mQuickPackageVo already exist when init fills them.
		init(resData);
	}
	
	public boolean haveData() {
		// Both parts are required: a title "A" with an empty list gives false, and so does a list
		// of two tips with an empty title.
		return StringUtil.isNotEmpty(title) && verifyTipsList.size() > 0;
	}

	/** 标题 */
	public String title;
	/** 认证列表 */
	public List<stVerifyTip> verifyTipsList = new ArrayList<stVerifyTip>();
	/** 快速下单默认支付 里程包 */
	public QuickPackageVo mQuickPackageVo = new QuickPackageVo();

	public static class stVerifyTip{
		public stVerifyTip(int index,JSONObject jsonObject) {
			if(jsonObject == null){
				return;
			}
			type = JsonUtil.getValueOfStr(jsonObject, "type");
			// remark 需要加在 tipContent 后面
			remark = JsonUtil.getValueOfStr2(jsonObject, "remark");
			// The number comes from the caller and the remark is appended with no separator, so
			// index 2, tipContent "Bring ID" and remark "(required)" give "2. Bring ID(required)".
			tipContent = index + ". " + JsonUtil.getValueOfStr2(jsonObject,"tipContent") + remark;
			clickType = JsonUtil.getValueOfStr(jsonObject, "clickType");
			clickText = JsonUtil.getValueOfStr(jsonObject, "clickText");
			goUrl = JsonUtil.getValueOfStr(jsonObject, "goUrl");
		}
		/** 项目内容 */
		public  String tipContent;
		/** 是否可点击 0 不可 1 可点击 */
		public String clickType;
		/** 点击显示 */
		public String clickText;
		/** 跳转地址 */
		public String goUrl;
		/** 类型 */
		public String type;
		/** 备注，追加在 tipContent 后面 */
		public  String remark;
	}

	/** 快速下单默认支付里程包*/
	public class QuickPackageVo  {
		/** 提单标题 */
		public String popMsg;
		/** 按钮页 */
		public String buttonName;
		/** 按钮跳转 */
		public String goUrl;

		public void init(JSONObject jObj){
			// A missing "quickPackageVo" object leaves popMsg, buttonName and goUrl null.
			if(jObj == null) return;
			popMsg = JsonUtil.getValueOfStr(jObj, "popMsg");
			buttonName = JsonUtil.getValueOfStr2(jObj, "buttonName");
			goUrl = JsonUtil.getValueOfStr(jObj, "goUrl");

		}
	}
	
	public void init(JSONObject jsonObject) {
		if(jsonObject == null){
			return;
		}
		title = JsonUtil.getValueOfStr(jsonObject, "title");
		JSONArray jsArr = JsonUtil.getValueOfJsonArray(jsonObject,"tipList");
		if(jsArr != null){
			// Numbering is 1-based from i + 1. An element that throws is logged and skipped, but
			// later tips keep their own index, so the shown numbers can have a gap.
			for (int i = 0; i < jsArr.length(); i++) {
				try {
					stVerifyTip verTip = new stVerifyTip(i + 1,jsArr.getJSONObject(i));
					verifyTipsList.add(verTip);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 快速下单默认支付里程包
		JSONObject jObj =  JsonUtil.getValueOfObject(jsonObject,"quickPackageVo");
		// Always called, even with null, which init ignores.
		mQuickPackageVo.init(jObj);
		}
		

}
