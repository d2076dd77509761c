package com.unionpay.upomp.bypay.other;

/** MessageDecoder under the name the pay and bind tasks give it. */
public class ResponseHelper extends MessageDecoder {
	public static Object parse(String xml, ResponseParser into) {
		return decode(xml, into);
	}
}
