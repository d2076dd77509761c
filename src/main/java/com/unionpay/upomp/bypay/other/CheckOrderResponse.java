package com.unionpay.upomp.bypay.other;

/** A reply of the plug-in server, as the tasks that read it name it. */
public class CheckOrderResponse extends ResponseResult {
}
