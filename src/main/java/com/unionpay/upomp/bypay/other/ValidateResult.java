/*
 * Holds the fields decoded from a validation reply; MobileValidTask reads code, desc and amount
 * from it. Each string field starts empty rather than null, so the code.equals checks there do not
 * throw when the decoder leaves a field unset; session has no default.
 */
package com.unionpay.upomp.bypay.other;

public class ValidateResult {

    private String code = "";
    private String desc = "";
    private String name = "";
    private String amount = "";
    private String title = "";
    private String remark = "";
    private String token = "";
    private SessionInfo session;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSession(SessionInfo session) {
		this.session = session;
	}

}
