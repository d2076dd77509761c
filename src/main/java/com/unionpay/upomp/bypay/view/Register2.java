package com.unionpay.upomp.bypay.view;

import android.widget.EditText;

/**
 * The second step of registration: the card, its PIN, expiry and CVN2 and the mobile number, and
 * the three inputs whose focus its listener follows.
 */
public class Register2 {
	EditText firstInput;
	EditText menuInput;
	EditText lastInput;
	int focusIndex;
	String cardNo = "";
	String pin = "";
	String expiry = "";
	String cvn = "";
	String phone = "";

	public static EditText getFirstInput(Register2 register) {
		return register.firstInput;
	}

	public static EditText getMenuInput(Register2 register) {
		return register.menuInput;
	}

	public static EditText getLastInput(Register2 register) {
		return register.lastInput;
	}

	public static void setFocusIndex(Register2 register, int index) {
		register.focusIndex = index;
	}

	public static String getCardNo(Register2 register) {
		return register.cardNo;
	}

	public static String getPin(Register2 register) {
		return register.pin;
	}

	/** The PIN as it is sent, in place of the typed one. */
	public static void setEncryptedPin(Register2 register, String pin) {
		register.pin = pin;
	}

	public static String getExpiry(Register2 register) {
		return register.expiry;
	}

	public static String getCvn(Register2 register) {
		return register.cvn;
	}

	public static String getPhone(Register2 register) {
		return register.phone;
	}
}
