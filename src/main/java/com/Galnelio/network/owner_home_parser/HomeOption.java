/*
 * Holds one home-screen option row: its icon resource id, label, type, right-side text, jump URL,
 * top-margin flag and hint icon. The constructor sets all seven fields and each has a setter to
 * change it later. Only getOptionText changes what it returns, turning a null or empty label into
 * "".
 */
package com.Galnelio.network.owner_home_parser;

import android.text.TextUtils;

public class HomeOption {
	private int iconId;
	private String optionText;
	private int type;
	private String rightText;
	private String jumpUrl;
	private boolean isMarginTop;
	private int hintIcon;

	public HomeOption(int iconId, String optionText, int type,
			String rightText, String jumpUrl, boolean isMarginTop, int hintIcon) {
		this.iconId = iconId;
		this.optionText = optionText;
		this.type = type;
		this.rightText = rightText;
		this.jumpUrl = jumpUrl;
		this.isMarginTop = isMarginTop;
		this.hintIcon = hintIcon;

	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getOptionText() {
		// TextUtils.isEmpty is true for both null and "", so this getter never returns null.
		// getRightText and getJumpUrl, by contrast, return whatever was stored, null included.
		if (TextUtils.isEmpty(optionText)) {
			return "";
		} else {
			return optionText;
		}
	}

	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	/**
	 * The boolean field is read through isMarginTop() and written through setMarginTop(), not
	 * through get and set names.
	 */
	public boolean isMarginTop() {
		return isMarginTop;
	}

	public void setMarginTop(boolean isMarginTop) {
		this.isMarginTop = isMarginTop;
	}

	public int getHintIcon() {
		return hintIcon;
	}

	public void setHintIcon(int hintIcon) {
		this.hintIcon = hintIcon;
	}

}
