/*
 * Bridge service named User that passes the login state to the page. getTokenAndKey and getToken
 * share replyToken, which reads the session from UserMMKV and replies with a fixed set of fields,
 * empty when there is no usable token; if the call asks for it, replyToken also opens the login
 * screen. getUserInfo reports the same identity fields without the token. Each reply goes through
 * callbackOk or callbackFail, which do nothing when the call allows no callback.
 */
package com.cytavel.nettest.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.Galnelio.framework.mmkv.UserMMKV;
import com.dalbelio.hybrid.BaseHybridService;
import com.dalbelio.hybrid.JsCallProto;
import com.carykey.hybrid.annotation.HybridMethod;
import com.carykey.hybrid.annotation.HybridService;

import org.json.JSONObject;

/**
 * User bridge service.
 *
 * 范围(3 个方法):
 *   getTokenAndKey  返回 token 等登录态字段
 *   getToken        同 getTokenAndKey
 *   getUserInfo     返回当前用户基础信息
 */
@HybridService(name = "User")
public class AotuUserService extends BaseHybridService {

	@HybridMethod
	public void getTokenAndKey(JsCallProto proto) {
		// Gives the same reply as getToken; key and ticket in it are always empty strings.
		replyToken(proto);
	}

	@HybridMethod
	public void getToken(JsCallProto proto) {
		replyToken(proto);
	}

	/**
	 * 取当前登录用户基础信息. 没登录就返 isLogin=false, 仍走成功 JS callback.
	 */
	@HybridMethod
	public void getUserInfo(JsCallProto proto) {
		try {
			Activity act = getActivity();
			UserMMKV memberVo = UserMMKV.getInstance();
			// A missing Activity counts as logged out, because isLogin is read through the
			// Activity.
			boolean loginFlag = act != null && memberVo.isLogin(act);

			JSONObject data = new JSONObject();
			data.put("isLogin", loginFlag);
			data.put("mobile", loginFlag ? safe(memberVo.getLoginNameOrMobile(act)) : "");
			// userGuid and memNo both carry getMemNo.
			data.put("userGuid", loginFlag ? safe(memberVo.getMemNo()) : "");
			data.put("memNo", loginFlag ? safe(memberVo.getMemNo()) : "");
			// userType is read even when logged out, unlike the other identity fields.
			data.put("userType", safe(memberVo.getUserType()));
			callbackOk(proto, data);
		} catch (Throwable e) {
			callbackFail(proto);
		}
	}

	private void replyToken(JsCallProto proto) {
		try {
			Activity act = getActivity();
			UserMMKV userVo = UserMMKV.getInstance();
			boolean isLogin = act != null && userVo.isLogin(act);
			// Example: a stored token of "0" becomes "" here and is then handled as logged out.
			String token = isLogin ? normalizeToken(userVo.getToken(act)) : "";

			if (!isLogin || TextUtils.isEmpty(token)) {
				// 未登录: 仅在入参 needLogin 为 true 时拉起登录页
				if (act != null && optBool(proto, "needLogin")) {
					// The login screen is looked up by class name; if it cannot be started, the
					// error is ignored and the logged-out reply still goes out.
					try {
						Intent intent = new Intent();
						intent.setClassName(act, "com.Galnelio.regist.LoginActivity");
						act.startActivity(intent);
					} catch (Exception ignore) {
					}
				}
				// The logged-out reply has no memNo key, while the logged-in reply has one.
				JSONObject data = new JSONObject();
				data.put("token", "");
				data.put("mobile", "");
				data.put("userGuid", "");
				data.put("key", "");
				data.put("ticket", "");
				data.put("isLogin", false);
				callbackOk(proto, data);
				return;
			}

			JSONObject data = new JSONObject();
			data.put("token", token);
			data.put("mobile", safe(userVo.getLoginNameOrMobile(act)));
			data.put("userGuid", safe(userVo.getMemNo()));
			data.put("memNo", safe(userVo.getMemNo()));
			data.put("key", "");
			data.put("ticket", "");
			data.put("isLogin", true);
			callbackOk(proto, data);
		} catch (Throwable e) {
			callbackFail(proto);
		}
	}

	// null 和 "0" 都视为无效 token, 统一成空串
	private String normalizeToken(String raw) {
		return raw == null || "0".equals(raw) ? "" : raw;
	}

	private boolean optBool(JsCallProto proto, String key) {
		try {
			String param = proto == null ? null : proto.getModel();
			if (TextUtils.isEmpty(param)) {
				return false;
			}
			// A missing key, or a model that is not JSON, reads as false, so the login screen
			// opens only when asked for.
			return new JSONObject(param).optBoolean(key, false);
		} catch (Exception ignore) {
			return false;
		}
	}

	private void callbackOk(JsCallProto proto, JSONObject data) {
		if (proto == null || !proto.canJsCallback()) return;
		getJsCallbackHandler().callbackOk(data, proto.getCallbackId());
	}

	/**
	 * A failure reply carries only the callback id.
	 */
	private void callbackFail(JsCallProto proto) {
		if (proto == null || !proto.canJsCallback()) return;
		getJsCallbackHandler().callbackFail(proto.getCallbackId());
	}

	private String safe(String s) {
		return s == null ? "" : s;
	}
}
