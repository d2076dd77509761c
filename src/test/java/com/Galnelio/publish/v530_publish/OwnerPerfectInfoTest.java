package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 66 (JOBS.md), its first step: the owner 13800000003, who has not verified the ID card,
 * signed the owner agreement or had the face checked yet, sees what is still to provide and goes
 * on to the back of the card.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerPerfectInfoTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        UserMMKV.getInstance().setloginFlag("true");
        UserMMKV.getInstance().setMemNo("100003");
        UserMMKV.getInstance().setToekn(host.server.logIn(host.server.find("users", "memNo", "100003"))[0]);
        UserMMKV.getInstance().setUserMode(UserMMKV.USER_MODE_OWNER);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Job 66: both sides of the ID card wait for their upload, the agreement for its signing and
     * the face check for the owner; the back opens its own page.
     */
    @Test
    public void theMissingIdCardBackOpensItsPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublisPerfecCarSubActivity.startAct(from);
        Activity page = Robolectric.buildActivity(PublisPerfecCarSubActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 1500);
        List<String> texts = host.texts(page);
        assertTrue(texts.toString(), texts.contains("去上传"));
        assertTrue(texts.toString(), texts.contains("去签署"));
        assertTrue(texts.toString(), texts.contains("请验证"));

        Thread.sleep(400);
        host.click(page.findViewById(R.id.idCardBack_step2));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PublishIdCardBackActivity.class.getName(), next.getComponent().getClassName());
    }
}
