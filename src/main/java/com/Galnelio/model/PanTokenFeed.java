/*
 * Wraps a payment token and checks response codes tied to already-paid states.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PanToken;
import com.Galnelio.utils.StringUtil;

public class PanTokenFeed extends Feed {
	
	public PanToken panToken; 
	 
	 /**
	  * True for 500028, 500029 or 500043, the same three codes PayResultFeed names; null or empty
	  * resCode gives false.
	  */
	 public boolean isPayed() {
		 if (StringUtil.isEmpty(resCode)) {
			return false;
		}
		 return resCode.equals("500028") 
				 || resCode.equals("500029")
				 ||resCode.equals("500043");
		 
	 }

	/**
	 * 校验码提示是否存在
	 * @return T/F
	 */
	public boolean validCodeTipIsNotEmpty(){
		// Null-safe: a missing panToken means no tip.
		if (panToken == null) {
			return false;
		}else {
			return StringUtil.isNotEmpty(panToken.validCodeTip);
		}

	}
}
