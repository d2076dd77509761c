package com.unionpay.upomp.bypay.other;

/** The reply reader under the name most tasks give it. */
public class BaseResponse extends ResponseParser {
}
