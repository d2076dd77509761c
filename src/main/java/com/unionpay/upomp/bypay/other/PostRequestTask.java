/*
 * Sends one HTTP POST with an XML body and hands the reply to the polling tasks through
 * PayGlobals.responseData. compute picks the connection route from the active network: a mobile
 * network whose extra info names a listed WAP APN goes through a fixed HTTP proxy, and everything
 * else connects directly. It then sets headers, writes the body as UTF-8, and reads the reply only
 * for a 2xx status while done is false and no earlier reply is waiting. The return value is the
 * HTTP status, -2 when none could be read, or -1 when done is set.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;

/**
 * Sends body as a UTF-8 POST to url and stores the reply in PayGlobals.responseData, where the
 * polling tasks pick it up.
 */
public class PostRequestTask extends BaseNetTask {
	// 请求报文接入
	private String body;
	private String url;
	/**
	 * Compared with PayGlobals.timeoutStamp when the reply is read; the reply is stored only on a
	 * match.
	 */
	private String tag;

	public PostRequestTask(Callback2 callback, String url, String body,
			String tag) {
		super(callback);
		this.url = url;
		this.body = body;
		this.tag = tag;
		// done starts false; if it is true when the status has been read, the reply is ignored and
		// compute returns -1.
		done = false;
	}

	@Override
	public Integer compute() {
		URL reqURL = null;
		// Stays -2 when no status code can be read.
		int iResponseCode = -2;
		HttpURLConnection conn = null;

		try {
			reqURL = new URL(url.trim());
		} catch (MalformedURLException e1) {
			// connectStatus 0 records a failed step; the method does not stop here.
			PayGlobals.connectStatus = 0;

			e1.printStackTrace();
		}

		ConnectivityManager connectivity = (ConnectivityManager) PayGlobals.currentContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != connectivity) {

			NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
			// A direct connection is used when there is no active network info, the network is
			// unavailable, or its type is anything other than mobile.
			if (null == networkinfo || !networkinfo.isAvailable()
					|| networkinfo.getType() != ConnectivityManager.TYPE_MOBILE) {
				try {
					conn = (HttpURLConnection) reqURL.openConnection();
				} catch (IOException e) {
					PayGlobals.connectStatus = 0;

					e.printStackTrace();
				}

			} else {

				String extraInfo = networkinfo.getExtraInfo();
				// Missing extra info becomes an empty string, so none of the APN names match and
				// the connection is opened directly.
				String netType = null == extraInfo ? "" : extraInfo.toLowerCase();
				Log.d("type", "ni.getType() =" + netType);
				if (netType.equals("cmwap") || netType.equals("uniwap")
						|| netType.equals("3gwap")) {

					Proxy proxy = new Proxy(Proxy.Type.HTTP,
							new InetSocketAddress("10.0.0.172", 80));
					try {
						conn = (HttpURLConnection) reqURL.openConnection(proxy);
					} catch (IOException e) {

						e.printStackTrace();
					}

				} else if (netType.equals("ctwap")) {
					Proxy proxy = new Proxy(Proxy.Type.HTTP,
							new InetSocketAddress("10.0.0.200", 80));
					try {

						conn = (HttpURLConnection) reqURL.openConnection(proxy);
					} catch (IOException e) {

						e.printStackTrace();
					}

				} else {

					try {
						conn = (HttpURLConnection) reqURL.openConnection();
					} catch (IOException e) {
						PayGlobals.connectStatus = 0;

						e.printStackTrace();
					}
				}

			}
		} else {
			try {
				conn = (HttpURLConnection) reqURL.openConnection();
			} catch (IOException e) {
				PayGlobals.connectStatus = 0;

				e.printStackTrace();
			}
		}

		conn.setConnectTimeout(PayGlobals.timeout); // 设置连接主机超时时间

		conn.setRequestProperty("Authorization", "Basic");
		conn.setRequestProperty("User-Agent", "Mozilla/5.0");
		// The session id stored by MainValidateTask after a "0000" reply is sent as a header once
		// non-empty; with an empty id no such header is sent.
		if (!PayGlobals.sessionId.equals(""))
			conn.setRequestProperty("sessionID", PayGlobals.sessionId);
		conn.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
		// Input and output are both enabled because the body is written and the reply read on the
		// same connection.
		conn.setDoInput(true); // 设置可从服务器读取内容
		conn.setDoOutput(true);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			PayGlobals.connectStatus = 0;

			e.printStackTrace();
		}

		try {
			// The trimmed body is encoded as UTF-8 to match the charset named in the Content-type
			// header.
			conn.getOutputStream().write(body.trim().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			PayGlobals.connectStatus = 0;

			e1.printStackTrace();
		} catch (IOException e) {
			PayGlobals.connectStatus = 0;

			e.printStackTrace();
		}

		try {
			iResponseCode = conn.getResponseCode();
		} catch (IOException e) {

			e.printStackTrace();
			iResponseCode = -2;
		}

		InputStream in = null;
		InputStreamReader reader = null;
		BufferedReader bufReader = null;

		// A reply is read only for a 2xx status while responseData is still null, so a reply
		// already waiting for a polling task is never overwritten. Example: status 200 with
		// responseData null reads the body, while status 302 leaves responseData as it is and
		// returns 302.
		if (done) {
			iResponseCode = -1;
		} else if (iResponseCode >= 200 && iResponseCode <= 299
				&& null == PayGlobals.responseData) {
			try {
				in = conn.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				conn.disconnect();
				return iResponseCode;
			}

			reader = new InputStreamReader(in);

			bufReader = new BufferedReader(reader);
			StringBuffer resultBuffer = new StringBuffer();
			String tempLine;

			try {
				// readLine drops line breaks, so a multi-line reply is joined into one string.
				while ((tempLine = bufReader.readLine()) != null) {
					resultBuffer.append(tempLine);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only the response of the request still being waited for is kept
			if (tag.equals(PayGlobals.timeoutStamp)) {

				PayGlobals.responseData = resultBuffer.toString();
			} else {
				// On a tag mismatch responseData is set to null, so the polling task keeps waiting
				// until payRequest is cleared or its counter runs out.
				PayGlobals.responseData = null;
			}
		}

		// Each reader or stream is closed in its own try, so a failure closing one does not skip
		// the others. The connection is disconnected last.
		if (null != reader) {
			try {
				reader.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		if (null != bufReader) {
			try {
				bufReader.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		if (null != in) {
			try {
				in.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		if (null != conn) {
			conn.disconnect();
		}

		return iResponseCode;
	}

}
