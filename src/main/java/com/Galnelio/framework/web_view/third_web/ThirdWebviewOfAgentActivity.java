/*
 * Shows a web page in a full-screen activity built on BaseAgentWebActivity, with an optional title
 * bar above it. startThisAct packs an stH5Para into the launch Intent. onCreate then binds the
 * views, styles the status bar, wires the back button and takes the bar title from the "title"
 * extra. The "redirectUrl" extra decides whether the bar is shown, and getUrl returns that same
 * extra as the page address. The other overrides give the back key to the page first and supply
 * the progress indicator's colour and height, the page container and title updates.
 */
package com.Galnelio.framework.web_view.third_web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

public class ThirdWebviewOfAgentActivity extends BaseAgentWebActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.head_ll)
    View head_ll;
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.title_back_b)
    TextView title_back_b;


    /**
     * Does nothing when h5Para is null or its h5Url is empty; otherwise it starts the activity and
     * slides it in with push_left_in, passing 0 so the calling activity gets no exit animation.
     */
    public static void startThisAct(Activity activity, stH5Para h5Para) {
        if (h5Para != null && !StringUtil.isEmpty(h5Para.h5Url)) {
            Intent intent = new Intent();
            h5Para.putIntent(intent);
            intent.setClass(activity, ThirdWebviewOfAgentActivity.class);
            activity.startActivity(intent);
            MyLog.e("web", "shen, ThirdWebviewOfAgentActivity3 url = " + h5Para.h5Url);
            activity.overridePendingTransition(R.anim.push_left_in, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.webview_of_agent, null);
        setContentView(rootView);
        // Fills the @BindView fields from rootView, so it must run before statusBarView,
        // title_back_b or head_ll are used below.
        ButterKnife.bind(this, rootView);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        // Looks up the same left_button view by id again before attaching the close handler.
        left_button = findViewById(R.id.left_button);
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // The layout's default title text is replaced only when the extra is present and
        // non-empty.
        String title = getIntent().getStringExtra("title");
        if (StringUtil.isNotEmpty(title)) {
            title_back_b.setText(title);
        }

        String redirectUrl = getIntent().getStringExtra("redirectUrl");
        // The first test wins: a null or empty address, or one containing "isHiddenNavi=1", hides
        // the bar even if "isHiddenNavi=0" also appears. An address with neither flag leaves the
        // layout's own visibility unchanged.
        if (StringUtil.isEmpty(redirectUrl) || redirectUrl.contains("isHiddenNavi=1")) {//隐藏导航栏
            head_ll.setVisibility(View.GONE);
        } else if (redirectUrl.contains("isHiddenNavi=0")) {//显示导航栏
            head_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return findViewById(R.id.webview_ll);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page gets the key first (for example Back for in-page history), and only if
        // handleKeyEvent reports it handled is the default key handling skipped.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getIndicatorColor() {
        String color = "#ff0000";
        return Color.parseColor(color);
    }

    @Override
    protected int getIndicatorHeight() {
        return 3;
    }

    @Override
    protected void setTitle(WebView view, String title) {
        super.setTitle(view, title);
        // Titles over 10 characters keep their first 10 characters plus "...", so a 12-character
        // title becomes 13 characters; the base class still receives the full title. This text
        // also replaces any title set from the "title" extra in onCreate.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10).concat("...");
        }
        title_back_b.setText(title);
    }

    @Override
    protected String getUrl() {
        // Read from the Intent on every call, so it is null when the extra was never set.
        return getIntent().getStringExtra("redirectUrl");
    }
}
