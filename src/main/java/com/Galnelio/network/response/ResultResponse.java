/*
 * Handles replies with no payload of their own: only the base parser reads the string, and the
 * local step returns the feed unchanged.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.ResultFeed;

/***
 * 不需要返回值处理
 */
public class ResultResponse extends AbsBaseResponse{
	public String TAG = "ResultResponse";
	
	public ResultFeed parseResponse(ResultFeed feed, String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private ResultFeed parseLocalResponse(ResultFeed feed, String res) {
		return feed;
	}

}
