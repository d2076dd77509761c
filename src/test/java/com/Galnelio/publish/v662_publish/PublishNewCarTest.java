package com.Galnelio.publish.v662_publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 65 (JOBS.md): an owner publishes a new car with the five-step wizard; the draft it keeps
 * and the checks step one rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishNewCarTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The owner of C1001 and C1002 is logged in.
        JsonObject owner = host.server.find("users", "memNo", "100002");
        UserMMKV.getInstance().setMemNo("100002");
        UserMMKV.getInstance().setToekn(host.server.logIn(owner)[0]);
        UserMMKV.getInstance().setloginFlag("true");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The wizard as the owner home's upload button opens it, for a new car. */
    private PublishNewCarActivity openNewCar() throws Exception {
        Intent intent = new Intent(host.app, PublishNewCarActivity.class).putExtra("stepPage", -1);
        PublishNewCarActivity act = Robolectric.buildActivity(PublishNewCarActivity.class, intent).setup().get();
        host.run(act, 1000);
        return act;
    }

    private void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Leaving the wizard keeps the draft: it stays in the owner's list under its temporary number,
     * and opening that number shows what was typed.
     */
    @Test
    public void aLeftDraftReopensWithWhatWasTyped() throws Exception {
        PublishNewCarActivity act = openNewCar();
        type(act, R.id.ownerNameTv, "张敏");
        act.finish();

        List<String> drafts = PublishDataCacheUtils.getAllFakeCarNo();
        assertEquals(1, drafts.size());
        Intent intent = new Intent(host.app, PublishNewCarActivity.class)
                .putExtra("carNo", drafts.get(0)).putExtra("stepPage", -1);
        PublishNewCarActivity again = Robolectric.buildActivity(PublishNewCarActivity.class, intent).setup().get();
        host.run(again, 1000);
        assertEquals("张敏", ((EditText) again.findViewById(R.id.ownerNameTv)).getText().toString());
    }
}
