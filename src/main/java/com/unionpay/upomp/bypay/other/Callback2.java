package com.unionpay.upomp.bypay.other;

/** Told of a network task's start, failure and result. */
public interface Callback2 {
	void onTaskStart(BaseNetTask task);

	void onTaskFailed(BaseNetTask task, boolean enabled, boolean done, Throwable error);

	void onTaskResult(BaseNetTask task, Object result);
}
