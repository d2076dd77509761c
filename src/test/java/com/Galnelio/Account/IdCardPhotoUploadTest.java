package com.Galnelio.Account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.Galnelio.Account.Verif.DriverPhotoActivity;
import com.Galnelio.Account.Verif.sub_verif.IdCardDetailsActivity;
import com.Galnelio.auto.R;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The ID card photo step: the ID card photo taken on the legacy pages is uploaded (bucket and
 * credentials from the server, the photo put to the object store the custom environment names,
 * then its key posted with the typed name and number).
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardPhotoUploadTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WalletHelp.logIn(host, "13800000003");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void idCardPhotoIsUploadedAndTheCardPasses() throws Exception {
        File photo = new File(host.app.getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(host.app, IdCardDetailsActivity.class)
                .putExtra("idCardNo", "11010519491231002X").putExtra("idCardName", "王芳").putExtra("picPath", photo.getPath());
        Activity page = Robolectric.buildActivity(IdCardDetailsActivity.class, intent).setup().get();
        host.run(page, 1000);
        host.click(page.findViewById(R.id.btn_upload_idcard_info));
        Intent next = host.run(page, 5000);

        assertEquals("2", host.server.user("13800000003").get("idCardAuth").getAsString());
        assertNotNull(next);
        assertEquals(DriverPhotoActivity.class.getName(), next.getComponent().getClassName());
    }
}
