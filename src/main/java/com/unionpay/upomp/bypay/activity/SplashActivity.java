package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.CheckOrderStart;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The plug-in's start: the screen a merchant's app opens with its order, the extra "xml" holding
 * &lt;upomp application="LanchPay.Req"&gt; with merchantName, merchantId, merchantOrderId,
 * merchantOrderTime and merchantOrderAmt (fen). It checks the order with the plug-in server, which
 * opens the pay screen; the result goes back to the merchant through this screen.
 */
public class SplashActivity extends Activity {
	private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	/** Set by CheckOrderTask once the order check has answered. */
	public boolean finishedFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen the merchant's app opened: the plug-in's result goes back through it.
		PayGlobals.activity = this;
		PayGlobals.context = this;
		String xml = getIntent().getStringExtra("xml");
		Map<String, String> order = new HashMap<>();
		for (Matcher m = FIELD.matcher(xml == null ? "" : xml); m.find(); ) {
			order.put(m.group(1), m.group(2));
		}
		PayGlobals.merchantName = value(order, "merchantName");
		new Screen(this, "银联手机支付").text(PayGlobals.merchantName + " 正在核对订单…");
		if (xml == null) {
			return;
		}
		// A new payment: nothing of an earlier one's run is left to stop or answer it.
		PayGlobals.taskCancelled = false;
		PayGlobals.taskAlive = true;
		PayGlobals.responseData = null;
		PayGlobals.payRequest = null;
		PayGlobals.sessionId = "";
		PayGlobals.payFailed = false;
		PayGlobals.resultXml = "";
		UPOMP.payResult = false;
		Utils.skipSplash = false;
		PayGlobals.merchantId = value(order, "merchantId");
		PayGlobals.merchantOrderId = value(order, "merchantOrderId");
		PayGlobals.merchantOrderTime = value(order, "merchantOrderTime");
		PayGlobals.orderAmount = value(order, "merchantOrderAmt");
		CheckOrderStart.run(this);
	}

	private static String value(Map<String, String> order, String name) {
		return order.containsKey(name) ? order.get(name) : "";
	}
}
