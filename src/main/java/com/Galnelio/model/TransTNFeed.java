/*
 * Carries a TransTN; isPayed is true only when the inherited resCode equals one of three fixed
 * codes, and false when resCode is empty.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.TransTN;
import com.Galnelio.utils.StringUtil;

public class TransTNFeed extends Feed {
	public TransTN transTn;
	
	public boolean isPayed() {
		if (StringUtil.isEmpty(resCode)) {
			return false;
		}
		if (resCode.equals("500028")||resCode.equals("500029")||resCode.equals("500043")) {
			return true;
		}
		return false;
	}
}
