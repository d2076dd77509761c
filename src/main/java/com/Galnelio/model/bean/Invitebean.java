/*
 * Holds invitation counts, a group order number and a toast message, all as strings.
 */
package com.Galnelio.model.bean;

public class  Invitebean {
    public String inviteCnt;
	public String inviteSuccCnt;
	public String groupOrderNo;
	public String toast;
}
