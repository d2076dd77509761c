package com.unionpay.upomp.bypay.util;

/** The plug-in's answer to the merchant. */
public class UPOMP {
	/** True once a payment succeeded. */
	public static boolean payResult;
}
