package com.cytavel.networking.http.core;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Subclasses override either overload. By default the detailed callbacks forward to the short
 * ones, so overriding a detailed one without calling super silences its short one. The short ones
 * never get url, request or response.
 */
public abstract class HttpCallListener {

	/**
	 * 请求结束回调方法，转发给不带url的回调
	 * @param response response
	 * @param url 请求地址
	 * @param api 请求的Api或path
	 * @param params 请求参数
	 * @param httpMethod 请求方式
	 * @param costTime 请求耗时
	 */
	public void onResponse(Response response, String url, String api, String params, String httpMethod, long costTime) {
		onResponse(response, api, params, httpMethod, costTime);
	}

	/**
	 * 请求异常结束回调方法，转发给简化的异常回调
	 * @param request okhttp request
	 * @param response http response
	 * @param url 请求地址
	 * @param msg 错误信息
	 * @param costTime 请求耗时
	 * @param e 异常
	 */
	public void onException(Request request, Response response, String url, String msg, long costTime, Throwable e) {
		onException(msg, costTime, e);
	}

	/**
	 * 请求异常结束回调方法
	 * @param msg 错误信息
	 * @param costTime 请求耗时
	 * @param e 异常
	 */
	public void onException(String msg, long costTime, Throwable e) {}

	/**
	 * 请求结束回调方法
	 * @param response response
	 * @param api 请求的Api或path
	 * @param params 请求参数
	 * @param httpMethod 请求方式
	 * @param costTime 请求耗时
	 */
	public void onResponse(Response response, String api, String params, String httpMethod, long costTime) {}


}
