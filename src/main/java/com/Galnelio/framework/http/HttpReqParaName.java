/*
 * Holds the token and orderNo keys as constants; AutoMultipleHttpService declares the same two
 * values.
 */
package com.Galnelio.framework.http;

/**
 * http请求 参数的名字
 * 
 * **/
public class HttpReqParaName
{
	public static final String token	= "token";
	public static final String orderNo	= "orderNo";
}
