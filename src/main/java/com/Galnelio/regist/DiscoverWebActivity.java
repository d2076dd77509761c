/*
 * Shows a web page in a WebView under a title bar. onCreate reads the "URL" and "title" extras
 * from the launching Intent and turns on JavaScript. It then loads the URL with the stored user
 * token appended directly to its end. The back key and the left title button both finish the
 * activity. onDestroy clears and destroys the WebView before the base teardown.
 */
package com.Galnelio.regist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DiscoverWebActivity extends BaseActivity {
	@ViewInject(R.id.webview)
	private WebView myWebView;
	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.left_button)
	private View leftButton;

	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service);
		// Injection must follow setContentView, since the annotated fields are looked up in that
		// layout and would stay null otherwise.
		ViewUtils.inject(this);
		url = getIntent().getStringExtra("URL");
		title = getIntent().getStringExtra("title");
		MyLog.i("url", url);
		title_back_g.setText(title);
		myWebView.getSettings().setJavaScriptEnabled(true);
		String token = AppMMkvData.getUserMMKV().getToken();
		myWebView.loadUrl(url + token);
		MyLog.i("url", url);

	}

	@OnClick(R.id.left_button)
	public void clickMethod(View view) {
		finish();
	}

	@Override
	public void onDestroy() {
		myWebView.removeAllViews();
		myWebView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
