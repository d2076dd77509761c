/*
 * Covers the agreement text under the pay button and the half-screen CommonWebPopActivity it
 * opens. Tapping the agreement's clickable span starts the pop with the agreement URL. The pop
 * loads that URL in a WebView it adds to webLayout, sizes its container from the intent's height
 * extra, and finishes when its close button is clicked. The other tests open a pop with no URL,
 * which finishes during setup, and send a tel: link on a device without a dialer, which the pop
 * consumes while staying open.
 */
package com.cytavel.allpay.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Galnelio.start.AppHost;
import com.cytavel.allpay.base.activity.CommonBaseWebActivity;
import com.cytavel.allpay.base.activity.CommonWebPopActivity;
import com.cytavel.allpay.base.view.AgreementView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * An agreement named under the pay button opens its page in the half-screen web pop.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPopWebTest {

    /**
     * Built per test for its click helper and stopped afterwards.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tappingAnAgreementOpensItsPageInThePop() {
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementView view = new AgreementView(cashier);
        AgreementView.AgreementInfo info = new AgreementView.AgreementInfo();
        info.setName("代扣服务协议");
        info.setUrl("http://localhost/agreement");
        // With a null first argument, the text is a fixed prefix followed by the agreement names.
        view.setAgreement(null, Collections.singletonList(info));

        TextView text = view.findViewById(R.id.agreement_tv);
        assertEquals("点击按钮表示同意 代扣服务协议", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        // Only the name is clickable, so one agreement yields exactly one span.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // Calling onClick directly stands for a tap on the name.
        spans[0].onClick(text);

        // The view starts the pop from the activity that owns it, so the intent is read from the
        // cashier's shadow.
        Intent started = shadowOf(cashier).getNextStartedActivity();
        assertEquals(CommonWebPopActivity.class.getName(), started.getComponent().getClassName());
        CommonWebPopActivity pop = Robolectric.buildActivity(CommonWebPopActivity.class, started).setup().get();
        ViewGroup webLayout = pop.findViewById(R.id.webLayout);
        // The WebView is created at runtime as webLayout's first child, which is why that child is
        // null when no URL is given.
        WebView web = (WebView) webLayout.getChildAt(0);
        assertEquals("http://localhost/agreement", shadowOf(web).getLastLoadedUrl());
        // The container's height must equal the KEY_CONTAINER_HEIGHT extra the view put in the
        // intent; 0 is only the default if the extra is absent.
        assertEquals(started.getIntExtra(CommonWebPopActivity.KEY_CONTAINER_HEIGHT, 0),
                pop.findViewById(R.id.container_layer).getLayoutParams().height);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.closeIv).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.backIv).getVisibility());

        // host.click returns true when the click was performed.
        assertTrue(host.click(pop.findViewById(R.id.closeIv)));
        assertEquals(true, pop.isFinishing());
    }

    @Test
    public void aPopWithoutUrlClosesAtOnce() {
        // An intent without KEY_WEB_URL finishes the pop during setup, and no WebView is added.
        CommonWebPopActivity pop = Robolectric.buildActivity(CommonWebPopActivity.class, new Intent()).setup().get();
        assertEquals(true, pop.isFinishing());
        assertNull(((ViewGroup) pop.findViewById(R.id.webLayout)).getChildAt(0));
    }

    @Test
    public void aPhoneLinkOnADeviceWithoutDialerKeepsThePageOpen() {
        CommonWebPopActivity pop = Robolectric.buildActivity(CommonWebPopActivity.class, new Intent()
                .putExtra(CommonBaseWebActivity.KEY_WEB_URL, "http://localhost/agreement")).setup().get();
        WebView web = (WebView) ((ViewGroup) pop.findViewById(R.id.webLayout)).getChildAt(0);
        // a tablet: no app takes ACTION_DIAL
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Returning true means the pop consumed the tel link itself rather than loading it, and
        // the assertion below shows it did not finish.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertFalse(pop.isFinishing());
    }
}
